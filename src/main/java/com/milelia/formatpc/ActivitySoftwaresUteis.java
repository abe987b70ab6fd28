/*
 * Loads the SoftwaresUteis array from the same language-specific raw JSON resource the tutorial
 * list uses, and turns each entry into a Software with a name, a description and a site. The
 * entries are listed in a RecyclerView, with a banner ad unless MainActivity's purchase flag is
 * set. onCreate runs consultarDados first so the adapter gets the assigned list. Tapping a row
 * parses the entry's Site string as a URI and opens it with an ACTION_VIEW intent, leaving the
 * choice of app to the system.
 */
package com.milelia.formatpc;

import Control.Software;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySoftwaresUteis extends AppCompatActivity {
    AdView adView;
    RecyclerView rvSoftwares;
    /**
     * Assigned only in consultarDados. It is null if the resource could not be read, and it is
     * partly filled if a later entry fails to parse.
     */
    ArrayList<Software> softwares;
    private AdapterListaSoftwares adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_softwares_uteis);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() !=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        rvSoftwares = findViewById(R.id.rvSoftwares);
        adView = findViewById(R.id.adView);

        // Must run before the adapter is built below; errors are printed inside consultarDados
        // rather than thrown here.
        try {
            consultarDados();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        rvSoftwares.setHasFixedSize(true);
        rvSoftwares.setLayoutManager(new LinearLayoutManager(ActivitySoftwaresUteis.this));
        adapter = new AdapterListaSoftwares(softwares, this);
        rvSoftwares.setAdapter(adapter);

        // Bought app: the banner is disabled and hidden without any request. Otherwise a default
        // AdRequest loads it.
        if(MainActivity.aplicativoComprado){
            adView.setEnabled(false);
            adView.setVisibility(View.GONE);
        }
        else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Picks the raw file by the R.string.lingua value, reads it whole as UTF-8, and builds one
     * Software per element of SoftwaresUteis. Each element needs Nome, Descricao and Site strings;
     * the first missing one throws JSONException, which the catch prints, and the earlier entries
     * are kept.
     */
    private void consultarDados() throws JSONException{
        InputStream inputStream = null; //Variável para guardar dados que viram do arquivo JSON

        try {
            String lingua = getResources().getString(R.string.lingua);

            if (lingua.equals("en_us")) {
                inputStream = getResources().openRawResource(R.raw.sistemas_operacionais_en_us);
            } else if (lingua.equals("pt_br")) {
                inputStream = getResources().openRawResource(R.raw.sistemas_operacionais_pt_br);
            }


            // Chunked copy: each write uses the count n returned by read, so a short final chunk
            // adds no extra chars; -1 ends the loop.
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(
                        new InputStreamReader(inputStream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                // In finally so the resource is released even if reading throws.
                inputStream.close();
            }

            softwares = new ArrayList<>();

            String jsonDadosBasicos = writer.toString();
            JSONObject jsonObject = new JSONObject(jsonDadosBasicos);

            //Captura todos os softwares do arquivo JSON para a variável.
            JSONArray jsonArraySoftwares = jsonObject.getJSONArray("SoftwaresUteis");
            // The list keeps the JSON array order, which becomes the on-screen order.
            for (int i = 0; i < jsonArraySoftwares.length(); i++) {
                JSONObject jsonObjectSoftware = jsonArraySoftwares.getJSONObject(i);

                softwares.add(new Software(jsonObjectSoftware.getString("Nome"), jsonObjectSoftware.getString("Descricao"), jsonObjectSoftware.getString("Site")));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private class AdapterListaSoftwares extends RecyclerView.Adapter<AdapterListaSoftwares.ViewHolder> {
        private ArrayList<Software> softwares;
        private Context context;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvNomeSoftware, tvDescricaoSoftware;

            public ViewHolder(View itemView) {
                super(itemView);

                tvNomeSoftware = itemView.findViewById(R.id.tvNomeSoftware);
                tvDescricaoSoftware = itemView.findViewById(R.id.tvDescricaoSoftware);
            }
        }

        /**
         * Stores the list reference from onCreate, so the rows reflect whatever consultarDados
         * added.
         */
        public AdapterListaSoftwares(ArrayList<Software> softwares, Context context) {
            this.softwares = softwares;
            this.context = context;
        }

        @NonNull
        @Override
        public AdapterListaSoftwares.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.template_lista_softwares_uteis, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(v);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterListaSoftwares.ViewHolder viewHolder, int i) {
            // Final so the anonymous listener can use this row's software; the listener is
            // replaced on each bind.
            final Software software = softwares.get(i);

            viewHolder.tvNomeSoftware.setText(software.getNome());
            viewHolder.tvDescricaoSoftware.setText(software.getDescricao());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uri.parse accepts any string; startActivity throws ActivityNotFoundException
                    // if no installed app handles the resulting URI.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(software.getSite()));
                    startActivity(browserIntent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return softwares.size();
        }
    }
}
