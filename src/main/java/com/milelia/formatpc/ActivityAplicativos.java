/*
 * Shows a scrolling list of fixed app entries, each with an icon, a name and a description, and
 * opens a web link when an entry is tapped. onCreate builds the entries once from string and
 * drawable resources plus hard-coded URLs, hands the list to the inner adapter and attaches the
 * adapter to the RecyclerView. The adapter inflates one row layout per holder and binds rows by
 * position. The toolbar's up arrow and the back key both just finish the activity.
 */
package com.milelia.formatpc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ActivityAplicativos extends AppCompatActivity
{
    /**
     * Inner row model: icone is a drawable resource id passed to setImageResource, and link is a
     * URL string that is parsed when the row is tapped.
     */
    private class Aplicativo
    {
        private String nome;
        private String descricao;
        private int icone;
        private String link;

        public String getNome() { return nome; }
        public void setNome(String nome) { this.nome = nome; }

        public String getDescricao() { return descricao; }
        public void setDescricao(String descricao) { this.descricao = descricao; }

        public int getIcone() { return icone; }
        public void setIcone(int icone) { this.icone = icone; }

        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }

        public Aplicativo(String nome, String descricao, int icone, String link)
        {
            this.nome = nome;
            this.descricao = descricao;
            this.icone = icone;
            this.link = link;
        }
    }

    /**
     * Reads straight from the list it was given, so the list must be fully built before
     * setAdapter; rows match list indexes, with position 0 showing the first entry added.
     */
    private class AdapterListaAplicativos extends RecyclerView.Adapter<AdapterListaAplicativos.ViewHolder>
    {
        /**
         * Caches the three child views of one inflated row, so binding a recycled row does not
         * repeat the findViewById lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView ivIconeAplicativo;
            public TextView tvNomeAplicativo;
            public TextView tvDescricaoAplicativo;

            public ViewHolder(View itemView)
            {
                super(itemView);

                ivIconeAplicativo = (ImageView)itemView.findViewById(R.id.ivIconeAplicativo);
                tvNomeAplicativo = (TextView)itemView.findViewById(R.id.tvNomeAplicativo);
                tvDescricaoAplicativo = (TextView)itemView.findViewById(R.id.tvDescricaoAplicativo);
            }
        }

        private ArrayList<Aplicativo> aplicativos;
        private Context context;

        public AdapterListaAplicativos(ArrayList<Aplicativo> aplicativos, Context context)
        {
            this.aplicativos = aplicativos;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // attachToRoot is false because the RecyclerView adds the row itself; passing parent
            // still lets the row's layout parameters be resolved against it.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_lista_aplicativos, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            // Declared final so the anonymous click listener below can capture this row's entry.
            final Aplicativo aplicativo = aplicativos.get(position);

            holder.ivIconeAplicativo.setImageResource(aplicativo.getIcone());
            holder.tvNomeAplicativo.setText(aplicativo.getNome());
            holder.tvDescricaoAplicativo.setText(aplicativo.getDescricao());

            // Each bind sets a new listener that replaces the old one, so a recycled row always
            // opens the link of the entry it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // ACTION_VIEW with a parsed URI lets the system choose an app that can open
                    // the link; startActivity belongs to the enclosing activity, which this
                    // non-static inner adapter can call.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(aplicativo.getLink())));
                }
            });
        }

        @Override
        public int getItemCount()
        {
            // Counts the shared list, so the row count always equals the number of entries added
            // in onCreate.
            return aplicativos.size();
        }
    }

    RecyclerView rvAplicativos;
    ArrayList<Aplicativo> aplicativos;
    private AdapterListaAplicativos adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aplicativos);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can return null, so the up arrow is set only when the toolbar was
        // installed as the action bar.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        rvAplicativos = (RecyclerView)findViewById(R.id.recyclerView);

        // Fixed size tells the RecyclerView that changes to its content do not change its own
        // dimensions, so it can skip relayout of the view itself.
        rvAplicativos.setHasFixedSize(true);
        rvAplicativos.setLayoutManager(new LinearLayoutManager(this));

        // Eight entries are added in display order; names and descriptions come from string
        // resources, while the icons and URLs are fixed in code.
        aplicativos = new ArrayList<Aplicativo>();

        aplicativos.add(new Aplicativo(getResources().getString(R.string.msgNomeEuNunca), getResources().getString(R.string.msgDescricaoEuNunca), R.drawable.eununca_logo_512, "https://play.google.com/store/apps/details?id=com.milelia.eununca"));
        aplicativos.add(new Aplicativo(getResources().getString(R.string.msgNomeSoccerTeamGenerator), getResources().getString(R.string.msgDescricaoSoccerTeamGenerator), R.drawable.ftg_logo_512, "https://play.google.com/store/apps/details?id=com.milelia.footballteamsgenerator"));
        aplicativos.add(new Aplicativo(getResources().getString(R.string.msgNomeMercador), getResources().getString(R.string.msgDescricaoMercador), R.drawable.mercador_logo, "https://play.google.com/store/apps/details?id=com.milelia.mercador"));
        aplicativos.add(new Aplicativo(getResources().getString(R.string.msgNomeFitWeek), getResources().getString(R.string.msgDescricaoFitWeek), R.drawable.fitweek_logo, "https://play.google.com/store/apps/details?id=com.milelia.fitweek"));
        aplicativos.add(new Aplicativo(getResources().getString(R.string.msgNomeTopFunk), getResources().getString(R.string.msgDescricaoTopFunk), R.drawable.playlistmelhoresfunks_logo, "https://play.google.com/store/apps/details?id=com.milelia.playlistmelhoresfunks"));
        aplicativos.add(new Aplicativo(getResources().getString(R.string.msgNomeTopPop), getResources().getString(R.string.msgDescricaoTopPop), R.drawable.toppop_logo_512, "https://play.google.com/store/apps/details?id=com.milelia.toppop"));
        aplicativos.add(new Aplicativo(getResources().getString(R.string.msgNomeTopKPop), getResources().getString(R.string.msgDescricaoTopKPop), R.drawable.topkpop_logo_512, "https://play.google.com/store/apps/details?id=com.milelia.topkpop"));
        aplicativos.add(new Aplicativo(getResources().getString(R.string.msgNomeTopGospel), getResources().getString(R.string.msgDescricaoTopGospel), R.drawable.topgospel_logo_512, "https://play.google.com/store/apps/details?id=com.milelia.topgospel"));

        adapter = new AdapterListaAplicativos(aplicativos, this);

        rvAplicativos.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow reports android.R.id.home and is routed to onBackPressed, which finishes
        // the activity; super still runs afterwards for every item.
        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Overridden to finish only, so back and up behave the same.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }
}
