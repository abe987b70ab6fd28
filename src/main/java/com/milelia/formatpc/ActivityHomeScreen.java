/*
 * Loads a list of operating systems, each with its numbered install steps and images, from a raw
 * JSON resource picked by a language string, then shows them in a RecyclerView. Tapping a row
 * stores that entry in a public static field and opens the tutorial activity. The navigation
 * drawer launches the other screens, and the purchase screen is started for a result so the
 * purchase flag can be checked again on return. Purchase state is read from private shared
 * preferences into a static flag on MainActivity, and that flag decides whether ads load or
 * whether the ad view and the buy item are hidden.
 */
package com.milelia.formatpc;

import Control.Instrucao;
import Control.SistemaOperacional;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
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

/**
 * Tela principal do App, onde o usuário irá escolher um sistema operacional para ver o tutorial de instalação e ter acesso ao menu lateral, que permite acessar a tela de compras (para obter a versão PRO do App), a tela de sobre, a tela de aplicativos, a tela de outros tutoriais e a tela de softwares úteis
 */
public class ActivityHomeScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Binds each SistemaOperacional to a row with its logo and name; it keeps the list reference
     * that consultarDados creates, so that method must run before this adapter is built.
     */
    private class AdapterListaSistemasOperacionais extends RecyclerView.Adapter<AdapterListaSistemasOperacionais.ViewHolder>
    {
        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView ivLogoSistemaOperacional;
            public TextView tvNomeSistemaOperacional;

            public ViewHolder(View itemView)
            {
                super(itemView);

                ivLogoSistemaOperacional = (ImageView) itemView.findViewById(R.id.ivLogoSistemaOperacional);
                tvNomeSistemaOperacional = (TextView) itemView.findViewById(R.id.tvNomeSistemaOperacional);
            }
        }

        private ArrayList<SistemaOperacional> sistemasOperacionais;
        private Context context;

        public AdapterListaSistemasOperacionais(ArrayList<SistemaOperacional> sistemasOperacionais, Context context)
        {
            this.sistemasOperacionais = sistemasOperacionais;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_lista_sistemas_operacionais, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            final SistemaOperacional sistemaOperacional = sistemasOperacionais.get(position);

            // Logo holds a drawable name, not an id, so it is resolved by name in this app's
            // package; getIdentifier returns 0 when no drawable has that name.
            int resLogoID = getResources().getIdentifier(sistemaOperacional.getLogo(), "drawable", getPackageName());

            holder.ivLogoSistemaOperacional.setImageResource(resLogoID);
            holder.tvNomeSistemaOperacional.setText(sistemaOperacional.getNome());

            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The chosen entry is handed over through this static field; the intent
                    // carries only the TipoTutorial extra, with the value SistemaOperacional.
                    sistemaOperacionalSelecionado = sistemaOperacional;

                    Intent intent = new Intent(ActivityHomeScreen.this, ActivityTutorialInstalacaoSistema.class);
                    intent.putExtra("TipoTutorial", "SistemaOperacional");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return sistemasOperacionais.size();
        }
    }

    /**
     * Name of the private preferences file that holds the purchase flag read in
     * verificarAplicativoComprado.
     */
    public static final String PREFS_FORMATPC = "PrefsFormatPC";
    SharedPreferences preferencias;
    AdView adView;
    /**
     * Static, so the last request built outlives this activity instance; a request is built only
     * when the app is not purchased.
     */
    static AdRequest adRequest;
    /**
     * Assigned just before the tutorial activity is launched from a row tap, and null until the
     * first tap.
     */
    public static SistemaOperacional sistemaOperacionalSelecionado;
    RecyclerView rvSistemasOperacionais;
    private ArrayList<SistemaOperacional> sistemasOperacionais;
    private AdapterListaSistemasOperacionais adapter;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        rvSistemasOperacionais = (RecyclerView)findViewById(R.id.rvSistemasOperacionais);
        adView = (AdView)findViewById(R.id.adView);
        navigationView = (NavigationView)findViewById(R.id.nav_view);

        // Must run before the adapter is built below, because the adapter keeps the list that this
        // call creates.
        try
        {
            consultarDados();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        rvSistemasOperacionais.setHasFixedSize(true);
        rvSistemasOperacionais.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AdapterListaSistemasOperacionais(sistemasOperacionais, this);

        rvSistemasOperacionais.setAdapter(adapter);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar, and syncState sets the hamburger icon to
        // match whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Runs after navigationView is assigned, because it looks up the buy item in that view's
        // menu.
        verificarAplicativoComprado();
    }

    /**
     * Método que consulta no arquivo JSON referente ao idioma os dados referentes aos sistemas operacionais
     * @throws JSONException
     */
    private void consultarDados() throws JSONException
    {
        try
        {
            // Only the values en_us and pt_br are mapped to a raw JSON file here.
            String lingua = getResources().getString(R.string.lingua);

            InputStream is = null;

            if (lingua.equals("en_us"))
                is = getResources().openRawResource(R.raw.sistemas_operacionais_en_us);
            else if (lingua.equals("pt_br"))
                is = getResources().openRawResource(R.raw.sistemas_operacionais_pt_br);

            // The whole stream is copied into a StringWriter 1024 chars at a time; for example, a
            // 2500-char file reads as 1024, 1024 and 452, after which read returns -1 and the loop
            // ends.
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];

            try
            {
                // Decoding explicitly as UTF-8 keeps accented text intact whatever the platform's
                // default charset is.
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                int n;

                while ((n = reader.read(buffer)) != -1)
                {
                    writer.write(buffer, 0, n);
                }
            }
            finally
            {
                // Closing in finally releases the raw resource stream even when reading throws.
                is.close();
            }

            sistemasOperacionais = new ArrayList<>();

            String jsonDadosBasicos = writer.toString();

            JSONObject jsonObject = new JSONObject(jsonDadosBasicos);

            // Expected shape: a root SistemasOperacionais array whose objects have Nome, Logo,
            // Informacoes and an Instrucoes array, where each step has Passo, Instrucao and an
            // Imagens array of objects holding one Imagem string. Any missing key makes its get
            // call throw JSONException.
            JSONArray jsonArraySistemasOperacionais = jsonObject.getJSONArray("SistemasOperacionais");

            for (int i = 0; i < jsonArraySistemasOperacionais.length(); i++)
            {
                JSONObject jsonObjectSistemaOperacional = jsonArraySistemasOperacionais.getJSONObject(i);
                JSONArray jsonArrayInstrucoes = jsonObjectSistemaOperacional.getJSONArray("Instrucoes");

                ArrayList<Instrucao> instrucoes = new ArrayList<>();

                for (int j = 0; j < jsonArrayInstrucoes.length(); j++)
                {
                    JSONObject jsonObjectInstrucao = jsonArrayInstrucoes.getJSONObject(j);
                    JSONArray jsonArrayImages = jsonObjectInstrucao.getJSONArray("Imagens");

                    ArrayList<String> imagens = new ArrayList<>();

                    for (int k = 0; k < jsonArrayImages.length(); k++)
                    {
                        JSONObject jsonObjectImagem = jsonArrayImages.getJSONObject(k);

                        // Each image object is flattened to its Imagem string, so the objects
                        // {"Imagem":"a"} and {"Imagem":"b"} become the list [a, b].
                        imagens.add(jsonObjectImagem.getString("Imagem"));
                    }

                    // Steps are kept in file order; Passo is stored as read and is not used for
                    // sorting here.
                    instrucoes.add(new Instrucao(jsonObjectInstrucao.getInt("Passo"), jsonObjectInstrucao.getString("Instrucao"), imagens));
                }

                // The four fields go to the SistemaOperacional constructor in the order Nome,
                // Logo, Informacoes, then the step list.
                sistemasOperacionais.add(new SistemaOperacional(jsonObjectSistemaOperacional.getString("Nome"), jsonObjectSistemaOperacional.getString("Logo"), jsonObjectSistemaOperacional.getString("Informacoes"), instrucoes));
            }
        }
        catch (Exception e)
        {
            // Every exception, JSONException included, is caught and printed here, so callers of
            // this method do not see it.
            e.printStackTrace();
        }
    }

    /**
     * Método que verifica se o aplicativo está comprado para ocultar os anúncios e a opção de compra ou carregar os anúncios
     */
    private void verificarAplicativoComprado()
    {
        // MODE_PRIVATE keeps this preferences file readable only by this app.
        preferencias = getSharedPreferences(PREFS_FORMATPC, MODE_PRIVATE);

        // Defaults to false when the key has never been written, so a fresh install shows ads.
        MainActivity.aplicativoComprado = preferencias.getBoolean("com.milelia.formatpc.pro", false);

        navigationView.setNavigationItemSelectedListener(this);

        MenuItem menuItemNav_ComprarVersaoPro = navigationView.getMenu().findItem(R.id.nav_remover_anuncios);

        // When purchased, the ad view is hidden with GONE so it takes no space and no ad request
        // is built; otherwise a new request is built and loaded each time this method runs.
        if (MainActivity.aplicativoComprado)
        {
            menuItemNav_ComprarVersaoPro.setVisible(false);
            adView.setVisibility(View.GONE);
            adView.setEnabled(false);
        }
        else
        {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Back first closes an open drawer; only when the drawer is shut does it leave the screen.
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.nav_outros_tutoriais)
        {
            Intent intent = new Intent(this, ActivityOutrosTutoriais.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_softwares_uteis)
        {
            Intent intent = new Intent(this, ActivitySoftwaresUteis.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_remover_anuncios)
        {
            Intent intent = new Intent(this, ActivityComprarFormatPC.class);
            // Request code 0 is the value that onActivityResult matches to check the purchase
            // again.
            startActivityForResult(intent, 0);
        }
        else if (id == R.id.nav_sobre)
        {
            Intent intent = new Intent(this, ActivitySobre.class);
            startActivity(intent);
        }
        else if (id == R.id.nav_aplicativos)
        {
            Intent intent = new Intent(this, ActivityAplicativos.class);
            startActivity(intent);
        }

        // The drawer closes after any item, and returning true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Ao voltar da Activity de comprar o aplicativo, verifica se o aplicativo foi comprado
     * @param requestCode código da requisição
     * @param resultCode código do resultado da requisição
     * @param data objeto "data" retornado a partir do código do resultado
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 0 returning RESULT_OK triggers the check again; a cancelled purchase screen
        // leaves the ads as they were.
        if (requestCode == 0)
        {
            if (resultCode == RESULT_OK)
            {
                verificarAplicativoComprado();
            }
        }
    }
}
