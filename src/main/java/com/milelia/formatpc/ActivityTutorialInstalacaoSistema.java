/*
 * Steps through the instructions of either an operating-system guide or another tutorial one at a
 * time, showing the text, a step counter and a swipeable image pager with position dots. The
 * TipoTutorial intent extra chooses the source: SistemaOperacional reads
 * ActivityHomeScreen.sistemaOperacionalSelecionado, and OutroTutorial reads
 * ActivityOutrosTutoriais.tutorialSelecionado. The previous screen must set that static field
 * before starting this activity. The back and next buttons change instrucaoAtual and call
 * exibirInstrucao, which rebuilds the buttons, pager and dots for that index. If the app is not
 * bought, reaching the middle step requests an interstitial ad, and onBackPressed shows it, once
 * loaded, before finishing.
 */
package com.milelia.formatpc;

import Control.Instrucao;
import Control.SistemaOperacional;
import Control.Tutorial;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ActivityTutorialInstalacaoSistema extends AppCompatActivity {
    /**
     * exibirAnuncioFinal becomes true when the interstitial is requested at the middle step;
     * onBackPressed checks it to decide whether to show that ad.
     */
    boolean exibirAnuncioFinal = false, exibirAnuncioMeio = false;

    AdRequest adRequest;
    AdView adView;
    Button btnVoltar, btnProximo;
    InterstitialAdSplashScreen interstitialAdSplashScreen;
    LinearLayout llSlideDots;
    String tipoTutorial;
    SistemaOperacional sistemaOperacional;
    Tutorial tutorial;
    TextView tvInstrucao, tvPassoAtual;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    ImageView[] ivDots;
    /**
     * instrucaoAtual is the zero-based step index, qtdeIntrucoes is the number of steps, and
     * dotsContador is the number of images in the current step.
     */
    int instrucaoAtual = 0, qtdeIntrucoes, dotsContador;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_instalacao_sistema);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() !=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        viewPager = findViewById(R.id.viewPager);
        tvInstrucao = findViewById(R.id.tvInstrucao);
        tvPassoAtual = findViewById(R.id.tvPassoAtual);
        btnVoltar = findViewById(R.id.btnVoltar);
        btnProximo = findViewById(R.id.btnProximo);
        adView = findViewById(R.id.adView);
        llSlideDots = findViewById(R.id.llSlideDots);

        // tipoTutorial stays null without extras, yet exibirInstrucao and onCreateOptionsMenu both
        // compare it, so callers must pass the TipoTutorial extra.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            tipoTutorial = extras.getString("TipoTutorial");

            if(tipoTutorial.equals("SistemaOperacional")){
                if(ActivityHomeScreen.sistemaOperacionalSelecionado != null){
                    sistemaOperacional = ActivityHomeScreen.sistemaOperacionalSelecionado;
                    qtdeIntrucoes = sistemaOperacional.getInstrucoes().size();
                    setTitle(sistemaOperacional.getNome());
                    // Called only after qtdeIntrucoes is set, because exibirInstrucao uses the
                    // count to choose the button states.
                    exibirInstrucao(instrucaoAtual);
                }
                else{
                    Toast.makeText(getApplicationContext(), "Error, nothing selected", Toast.LENGTH_SHORT).show();
                    // No interstitial has been requested yet, so onBackPressed goes straight to
                    // finish.
                    onBackPressed();
                }
            }
            else if(tipoTutorial.equals("OutroTutorial")){
                if(ActivityOutrosTutoriais.tutorialSelecionado != null){
                    tutorial = ActivityOutrosTutoriais.tutorialSelecionado;
                    qtdeIntrucoes = tutorial.getInstrucoes().size();
                    setTitle(tutorial.getNome());
                    exibirInstrucao(instrucaoAtual);
                }
                else{
                    Toast.makeText(getApplicationContext(), "Error, nothing selected", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }
            }
        }

        if(MainActivity.aplicativoComprado){
            adView.setVisibility(View.GONE);
            adView.setEnabled(false);
        }
        else {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs no lower-bound check because exibirInstrucao hides and disables this
                // button at index 0.
                instrucaoAtual--;
                exibirInstrucao(instrucaoAtual);
            }
        });
        btnProximo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing next on the last step moves one past the end, so the activity leaves
                // instead of displaying; for example, with 5 steps, index 4 becomes 5 and calls
                // onBackPressed.
                instrucaoAtual++;
                if (instrucaoAtual == qtdeIntrucoes) {
                    onBackPressed();
                } else {
                    exibirInstrucao(instrucaoAtual);
                }
            }
        });
    }

    /**
     * The parameter shadows the field of the same name, and callers pass that field. The branches
     * cover the first, middle and last steps. With a single step, index 0 is both first and last,
     * so only the first branch runs and the next button keeps its normal label.
     */
    private void exibirInstrucao(int instrucaoAtual){
        if (instrucaoAtual == 0) {
            btnVoltar.setEnabled(false);
            btnVoltar.setVisibility(View.INVISIBLE);
            btnProximo.setText(getResources().getString(R.string.btnProximo));
        } else if (instrucaoAtual > 0 && instrucaoAtual < qtdeIntrucoes - 1) {

            btnVoltar.setEnabled(true);
            btnVoltar.setVisibility(View.VISIBLE);

            btnProximo.setText(getResources().getString(R.string.btnProximo));

            // qtdeIntrucoes / 2 uses integer division: 7 steps and 6 steps both trigger at index
            // 3. With fewer than three steps there is no middle step, so nothing is requested. The
            // exibirAnuncioFinal flag limits this to one request per activity, even when the user
            // passes that step again.
            if(instrucaoAtual == (qtdeIntrucoes / 2) && !MainActivity.aplicativoComprado){
                if(!MainActivity.aplicativoComprado){
                    if(!exibirAnuncioFinal){
                        exibirAnuncioFinal = true;
                        // Requesting here gives the ad time to load before onBackPressed checks
                        // isAdLoaded.
                        interstitialAdSplashScreen = new InterstitialAdSplashScreen(getApplication());
                        interstitialAdSplashScreen.createWallAd();
                        interstitialAdSplashScreen.requestNewInterstitial();
                    }
                }
            }
        } else if(instrucaoAtual == qtdeIntrucoes - 1){
            btnVoltar.setEnabled(true);
            btnVoltar.setVisibility(View.VISIBLE);
            btnProximo.setText(getResources().getString(R.string.btnProximoFinalizar));
        }

        // Each image name is resolved to a drawable ID in this package by name; getIdentifier
        // returns 0 when no drawable has that name.
        ArrayList<Integer> imagens = new ArrayList<>();
        if(tipoTutorial.equals("SistemaOperacional")){
            tvInstrucao.setText(sistemaOperacional.getInstrucoes().get(instrucaoAtual).getInstrucao());
            // Shows the step's Passo value over the total count, for example 3 / 8, so the
            // numerator comes from the data and not from the index.
            tvPassoAtual.setText(String.valueOf(sistemaOperacional.getInstrucoes().get(instrucaoAtual).getPasso()) + " / " + String.valueOf(sistemaOperacional.getInstrucoes().size()));

            for (String imagem : sistemaOperacional.getInstrucoes().get(instrucaoAtual).getImagens()) {
                Integer resImagemID = getResources().getIdentifier(imagem, "drawable", getPackageName());
                imagens.add(resImagemID);
            }
        }
        else if(tipoTutorial.equals("OutroTutorial")){
            tvInstrucao.setText(tutorial.getInstrucoes().get(instrucaoAtual).getInstrucao());
            tvPassoAtual.setText(String.valueOf(tutorial.getInstrucoes().get(instrucaoAtual).getPasso()) + " / " + String.valueOf(tutorial.getInstrucoes().size()));

            for (String imagem : tutorial.getInstrucoes().get(instrucaoAtual).getImagens()) {
                Integer resImagemID = getResources().getIdentifier(imagem, "drawable", getPackageName());
                imagens.add(resImagemID);
            }
        }

        //Carregando as imagens no slider
        llSlideDots.removeAllViews();
        viewPagerAdapter = new ViewPagerAdapter(this, imagens);
        viewPager.setAdapter(viewPagerAdapter);

        dotsContador = viewPagerAdapter.getCount();
        ivDots = new ImageView[dotsContador];

        for (int i = 0; i < dotsContador; i++) {
            ivDots[i] = new ImageView(ActivityTutorialInstalacaoSistema.this);
            ivDots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(8, 0, 8, 0);

            llSlideDots.addView(ivDots[i], params);
        }
        // Highlights dot 0 to match the pager's first page, so each instruction needs at least one
        // image.
        ivDots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

        //Slider
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every dot to inactive, then marks the one for the selected page.
                for (int i = 0; i < dotsContador; i++) {
                    ivDots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nonactive_dot));
                }

                ivDots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_informacoes_sistema_operacional, menu);
        MenuItem menuItemInformacoes = menu.findItem(R.id.action_InformacoesSistemaOperacional);

        if(tipoTutorial.equals("OutroTutorial")){
            menuItemInformacoes.setEnabled(false);
            menuItemInformacoes.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId() == android.R.id.home)
            onBackPressed();
        else if(item.getItemId() == R.id.action_InformacoesSistemaOperacional){
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getResources().getString(R.string.action_InformacoesSistemaOperacional));
            alert.setMessage(sistemaOperacional.getInformacoes());
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alert.show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if(!MainActivity.aplicativoComprado){
            if(exibirAnuncioFinal){
                // interstitialAdSplashScreen is non-null here because exibirAnuncioFinal is set
                // true only where it is created.
                if(interstitialAdSplashScreen.isAdLoaded()){
                    final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar_TranslucentDecor);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_layout);
                    dialog.show();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAdSplashScreen.displayLoadedAd();
                            // Dismissing the dialog and finishing wait for the ad to close;
                            // setCancelable(false) keeps a back press from closing the dialog in
                            // the meantime.
                            interstitialAdSplashScreen.mInterstitialAd.setAdListener(new AdListener(){
                                @Override
                                public void onAdClosed(){
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    }, 3000);
                }
                else{
                    finish();
                }
            }
            else {
                finish();
            }
        }
        else {
            finish();
        }
    }
}
