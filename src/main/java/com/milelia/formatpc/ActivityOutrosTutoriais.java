/*
 * Reads a language-specific raw JSON resource into a list of Tutorial objects and shows their
 * names in a RecyclerView, with a banner ad unless MainActivity's purchase flag is set. Each
 * Tutorial holds its ordered Instrucao steps, and each step holds its image names. onCreate must
 * call consultarDados before building the adapter, because the adapter keeps the list reference
 * that consultarDados assigns. Tapping a row stores that Tutorial in the static
 * tutorialSelecionado field and opens ActivityTutorialInstalacaoSistema with TipoTutorial set to
 * OutroTutorial, which tells that activity to read the static field.
 */
package com.milelia.formatpc;

import Control.Instrucao;
import Control.Tutorial;

import android.content.Context;
import android.content.Intent;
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

public class ActivityOutrosTutoriais extends AppCompatActivity {
    /**
     * Static hand-off to ActivityTutorialInstalacaoSistema, which reads it in onCreate rather than
     * from the intent; it keeps the last tapped tutorial after this activity finishes.
     */
    public static Tutorial tutorialSelecionado;

    AdView adView;
    RecyclerView rvOutrosTutoriais;
    /**
     * Assigned only inside consultarDados. It stays null if reading fails before that point, and
     * it keeps the tutorials added so far if parsing fails partway.
     */
    private ArrayList<Tutorial> tutoriais;
    private AdapterListaOutrosTutoriais adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outros_tutoriais);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() !=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        rvOutrosTutoriais = findViewById(R.id.rvOutrosTutoriais);
        adView = findViewById(R.id.adView);

        // Must run before the adapter is created below so the adapter receives the assigned list;
        // consultarDados catches its own exceptions and only prints them.
        try {
            consultarDados();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Declares that adapter content changes never change the RecyclerView's own size.
        rvOutrosTutoriais.setHasFixedSize(true);
        rvOutrosTutoriais.setLayoutManager(new LinearLayoutManager(ActivityOutrosTutoriais.this));
        adapter = new AdapterListaOutrosTutoriais(tutoriais, this);
        rvOutrosTutoriais.setAdapter(adapter);

        // When the app is bought, the banner is hidden and disabled and no request is made;
        // otherwise a default AdRequest loads it.
        if(MainActivity.aplicativoComprado){
            adView.setVisibility(View.GONE);
            adView.setEnabled(false);
        }
        else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Chooses the raw file by the R.string.lingua value (en_us or pt_br), reads it whole as UTF-8,
     * then walks OutrosTutoriais, Instrucoes and Imagens to build the nested objects. A missing
     * key makes getJSONArray, getString or getInt throw JSONException, which the final catch
     * prints, so parsing stops at the first bad entry.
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


            // Copies the stream in 1024-char chunks, writing only the n chars each read returned;
            // for example, 2500 chars arrive as 1024 + 1024 + 452, and -1 marks the end.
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
                // Closing in finally releases the resource even when decoding or reading throws.
                inputStream.close();
            }

            // Created only after the file is fully read, so a read failure leaves the field null.
            tutoriais = new ArrayList<>();

            String jsonDadosBasicos = writer.toString();
            JSONObject jsonObject = new JSONObject(jsonDadosBasicos);

            //Captura todos os tutoriais do arquivo JSON para a variável.
            JSONArray jsonArrayOutrosTutoriais = jsonObject.getJSONArray("OutrosTutoriais");
            for (int iOutrosTutoriais = 0; iOutrosTutoriais < jsonArrayOutrosTutoriais.length(); iOutrosTutoriais++) {
                JSONObject jsonObjectTutorial = jsonArrayOutrosTutoriais.getJSONObject(iOutrosTutoriais);
                //Variável para armazenar as instruçoes
                ArrayList<Instrucao> instrucoes = new ArrayList<>();

                //Captura todas as instruções dentro do tutorial
                JSONArray jsonArrayInstrucoes = jsonObjectTutorial.getJSONArray("Instrucoes");
                // The Passo value read below becomes the displayed step number, kept separate from
                // the instruction's index in the list.
                for (int iInstrucoesAtual = 0; iInstrucoesAtual < jsonArrayInstrucoes.length(); iInstrucoesAtual++) {
                    JSONObject jsonObjectInstrucao = jsonArrayInstrucoes.getJSONObject(iInstrucoesAtual);
                    //Variável para armazenar as imagens
                    ArrayList<String> imagens = new ArrayList<>();

                    //Captura todas as imagens dentro da instrução
                    JSONArray jsonArrayImages = jsonObjectInstrucao.getJSONArray("Imagens");
                    for (int iImagens = 0; iImagens < jsonArrayImages.length(); iImagens++) {
                        JSONObject jsonObjectImagem = jsonArrayImages.getJSONObject(iImagens);
                        //Insere imagem
                        imagens.add(jsonObjectImagem.getString("Imagem"));
                    }

                    //Insere instrução / Passo
                    instrucoes.add(new Instrucao(jsonObjectInstrucao.getInt("Passo"), jsonObjectInstrucao.getString("Instrucao"), imagens));
                }

                //Insere o tutorial com todas as informações
                tutoriais.add(new Tutorial(jsonObjectTutorial.getString("Nome"), instrucoes));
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

    /**
     * Reads the list reference handed over by onCreate; getItemCount and onBindViewHolder both
     * work from it.
     */
    private  class AdapterListaOutrosTutoriais extends RecyclerView.Adapter<AdapterListaOutrosTutoriais.ViewHolder> {
        private ArrayList<Tutorial> tutoriais;
        private Context context;

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tvNomeTutorial;

            public ViewHolder(View itemView){
                super(itemView);

                tvNomeTutorial = itemView.findViewById(R.id.tvNomeTutorial);
            }
        }

        public AdapterListaOutrosTutoriais(ArrayList<Tutorial> tutoriais, Context context) {
            this.tutoriais = tutoriais;
            this.context = context;
        }

        @NonNull
        @Override
        public AdapterListaOutrosTutoriais.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, final int i) {
            // Passes attachToRoot as false because RecyclerView attaches the row itself, while the
            // parent still supplies the layout params.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.template_lista_outros_tutoriais, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(v);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterListaOutrosTutoriais.ViewHolder viewHolder, int i) {
            // Captured as final so the click listener refers to this row's tutorial; each rebind
            // replaces the listener with one for the new position.
            final Tutorial tutorial = tutoriais.get(i);

            viewHolder.tvNomeTutorial.setText(tutorial.getNome());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set before startActivity, because the target activity reads this
                    // static field in onCreate.
                    tutorialSelecionado = tutorial;
                    Intent intent = new Intent(ActivityOutrosTutoriais.this, ActivityTutorialInstalacaoSistema.class);
                    intent.putExtra("TipoTutorial", "OutroTutorial");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return tutoriais.size();
        }
    }
}
