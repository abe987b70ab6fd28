/*
 * Tests the step-by-step tutorial screen, reached by tapping a system on the home screen or a row
 * of the other-tutorials list. They check the step counter, the Back and Next buttons, the image
 * pager with its dots, the information item and its dialog, and the error path when nothing is
 * selected. Finishing and closing the full-screen ad run as posted or delayed work, so tests idle
 * the main looper for set times before checking.
 */
package com.milelia.formatpc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest
{
    @Before
    public void naoComprado()
    {
        // The static flag is reset so that ads, and the interstitial the last test depends on, are
        // shown.
        MainActivity.aplicativoComprado = false;
    }

    /**
     * Launches the app, taps the system at posicao and builds the tutorial from the intent that
     * tap started.
     */
    private static ActivityTutorialInstalacaoSistema abrirSistema(int posicao)
    {
        ActivityHomeScreen home = Telas.abrirApp();
        Telas.linha(home.rvSistemasOperacionais, posicao).performClick();
        return Telas.seguir(home);
    }

    private static int ativo(ActivityTutorialInstalacaoSistema tutorial, int ponto)
    {
        // Returns the drawable resource that dot ponto was made from, which is how the active dot
        // is told apart from the others.
        return shadowOf(((ImageView) tutorial.llSlideDots.getChildAt(ponto)).getDrawable()).getCreatedFromResId();
    }

    private static MenuItem informacoes(ActivityTutorialInstalacaoSistema tutorial)
    {
        return ((Toolbar) tutorial.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_InformacoesSistemaOperacional);
    }

    private static void esperar(long segundos)
    {
        // Runs the main-looper tasks due within the given seconds, reaching delayed work without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
    }

    @Test
    public void tappingASystemStepsThroughItsTutorial()
    {
        ActivityTutorialInstalacaoSistema tutorial = abrirSistema(0);
        assertEquals("Windows 10", tutorial.getTitle().toString());
        // The first system starts at step 1 of 5 with Back invisible and one dot for its one
        // image.
        assertEquals("1 / 5", tutorial.tvPassoAtual.getText().toString());
        assertTrue(tutorial.tvInstrucao.getText().toString().startsWith("Back up your files"));
        assertEquals(View.INVISIBLE, tutorial.btnVoltar.getVisibility());
        assertEquals(1, tutorial.llSlideDots.getChildCount());

        tutorial.btnProximo.performClick();
        tutorial.btnProximo.performClick();
        tutorial.btnProximo.performClick();
        // After three Next taps, step 4 has two images, so the pager and the dots both count 2,
        // and dot 0 starts active.
        assertEquals("4 / 5", tutorial.tvPassoAtual.getText().toString());
        assertEquals(View.VISIBLE, tutorial.btnVoltar.getVisibility());
        assertEquals(2, tutorial.viewPager.getAdapter().getCount());
        assertEquals(2, tutorial.llSlideDots.getChildCount());
        assertEquals(R.drawable.active_dot, ativo(tutorial, 0));
        // Paging to image 1 must move the active drawable from dot 0 to dot 1.
        tutorial.viewPager.setCurrentItem(1);
        assertEquals(R.drawable.nonactive_dot, ativo(tutorial, 0));
        assertEquals(R.drawable.active_dot, ativo(tutorial, 1));

        tutorial.btnVoltar.performClick();
        assertEquals("3 / 5", tutorial.tvPassoAtual.getText().toString());
        tutorial.btnProximo.performClick();
        tutorial.btnProximo.performClick();
        // From step 3, two Next taps reach step 5, where Next reads Finish; Back from there
        // restores Next.
        assertEquals("Finish", tutorial.btnProximo.getText().toString());
        tutorial.btnVoltar.performClick();
        assertEquals("Next", tutorial.btnProximo.getText().toString());

        tutorial.btnProximo.performClick();
        tutorial.btnProximo.performClick();
        // Next again reaches step 5 and Finish is tapped, yet the screen is only seen finishing
        // after three seconds of looper time.
        esperar(3);
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void informationItemShowsTheSystemsInformation()
    {
        ActivityTutorialInstalacaoSistema tutorial = abrirSistema(1);
        // The second system has information, so the toolbar item is visible and opens a dialog
        // with its requirements as the message.
        assertTrue(informacoes(tutorial).isVisible());

        ((Toolbar) tutorial.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_InformacoesSistemaOperacional, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Needs a 2 GHz dual-core processor, 4 GB of RAM and 25 GB of free disk space.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void otherTutorialsListTheDataFileAndOpenTheStepperWithoutInformation()
    {
        ActivityOutrosTutoriais outros = Telas.abrirMenu(Telas.abrirApp(), R.id.nav_outros_tutoriais);
        assertEquals(2, outros.rvOutrosTutoriais.getAdapter().getItemCount());
        // The list holds two tutorials, and each row view is itself the TextView, so linha's
        // result is cast directly.
        assertEquals("Enter the boot menu", ((TextView) Telas.linha(outros.rvOutrosTutoriais, 1)).getText().toString());

        Telas.linha(outros.rvOutrosTutoriais, 1).performClick();
        ActivityTutorialInstalacaoSistema tutorial = Telas.seguir(outros);
        assertEquals("Enter the boot menu", tutorial.getTitle().toString());
        assertEquals("1 / 2", tutorial.tvPassoAtual.getText().toString());
        // A tutorial from this list has no system information, so the item is hidden; with 2 steps
        // the first Next already shows Finish.
        assertFalse(informacoes(tutorial).isVisible());

        tutorial.btnProximo.performClick();
        assertEquals("Finish", tutorial.btnProximo.getText().toString());
        tutorial.btnVoltar.performClick();
        assertEquals("Next", tutorial.btnProximo.getText().toString());
        tutorial.btnProximo.performClick();
        // Here Finish ends the screen at once, with no waiting.
        tutorial.btnProximo.performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void bannersLoadAndTheMidpointInterstitialShowsOnLeaving()
    {
        ActivityHomeScreen home = Telas.abrirApp();
        // A non-null background shows that each screen's banner was loaded.
        assertNotNull(home.adView.getBackground());
        assertNotNull(((ActivitySoftwaresUteis) Telas.abrirMenu(home, R.id.nav_softwares_uteis)).adView.getBackground());
        assertNotNull(((ActivityOutrosTutoriais) Telas.abrirMenu(home, R.id.nav_outros_tutoriais)).adView.getBackground());

        ActivityTutorialInstalacaoSistema tutorial = abrirSistema(1);
        assertNotNull(tutorial.adView.getBackground());
        // After a single step, Back leaves at once with no full-screen ad.
        tutorial.btnProximo.performClick();
        tutorial.onBackPressed();
        assertTrue(tutorial.isFinishing());

        tutorial = abrirSistema(1);
        // After two steps, Back shows the ad dialog first; the screen stays open for two seconds
        // and has finished by three, when the dialog has closed.
        tutorial.btnProximo.performClick();
        tutorial.btnProximo.performClick();
        tutorial.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        esperar(2);
        assertFalse(tutorial.isFinishing());
        esperar(1);
        assertFalse(dialog.isShowing());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void openedWithNothingSelectedSaysSoAndEnds()
    {
        ActivityHomeScreen.sistemaOperacionalSelecionado = null;
        // With the static selection cleared and the intent asking for a system tutorial, the
        // screen shows an error toast and finishes during setup.
        Intent intent = new Intent().putExtra("TipoTutorial", "SistemaOperacional");

        ActivityTutorialInstalacaoSistema tutorial = Robolectric.buildActivity(ActivityTutorialInstalacaoSistema.class, intent).setup().get();
        assertEquals("Error, nothing selected", ShadowToast.getTextOfLatestToast());
        assertTrue(tutorial.isFinishing());
    }
}
