/*
 * Robolectric tests that start the app from its launcher intent and check the home screen. They
 * cover its system list in two locales, Back closing the drawer, the backup agent in the manifest,
 * and the screens opened from the drawer. The Telas helpers build each screen from the intent that
 * the previous one started, so screens are joined the same way the app joins them.
 */
package com.milelia.formatpc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest
{
    @Before
    public void naoComprado()
    {
        // The flag is static and outlives each test, so a purchase made earlier in the run would
        // otherwise hide this run's ads.
        MainActivity.aplicativoComprado = false;
    }

    private static void assertVisualiza(Activity origem, String endereco)
    {
        // getNextStartedActivity takes the intent off the queue, so each call checks one start: a
        // view intent carrying exactly this address.
        Intent intent = shadowOf(origem).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(endereco), intent.getData());
    }

    @Test
    public void launcherOpensTheHomeScreen()
    {
        ActivityHomeScreen home = Telas.abrirApp();

        assertNotNull(home.findViewById(R.id.rvSistemasOperacionais));
        // Not finishing shows that the home screen stayed open after the launcher finished itself.
        assertFalse(home.isFinishing());
    }

    @Test
    public void listsTheSystemsOfTheLanguagesDataFile()
    {
        RecyclerView lista = Telas.abrirApp().rvSistemasOperacionais;
        // The default locale lists three systems; row 0 must show its name and a logo drawable
        // resolved from the logo name.
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals("Windows 10", ((TextView) Telas.linha(lista, 0).findViewById(R.id.tvNomeSistemaOperacional)).getText().toString());
        assertNotNull(((ImageView) Telas.linha(lista, 0).findViewById(R.id.ivLogoSistemaOperacional)).getDrawable());

        // After switching to pt, the next launch must still list three systems in the same order.
        // Tapping row 0 stores it in the static selection, whose requirements text is in
        // Portuguese.
        RuntimeEnvironment.setQualifiers("pt");
        lista = Telas.abrirApp().rvSistemasOperacionais;
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals("Linux Mint", ((TextView) Telas.linha(lista, 2).findViewById(R.id.tvNomeSistemaOperacional)).getText().toString());
        Telas.linha(lista, 0).performClick();
        assertTrue(ActivityHomeScreen.sistemaOperacionalSelecionado.getInformacoes().startsWith("Requer"));
    }

    @Test
    public void backClosesTheOpenDrawerBeforeLeaving()
    {
        ActivityHomeScreen home = Telas.abrirApp();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);

        home.onBackPressed();
        // Back closes the drawer with an animation; idling the looper, computeScroll and a further
        // idle let the close run to the end before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(home.isFinishing());

        // Once the drawer is closed, a second Back finishes the home screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backupAgentOfTheManifestBacksUpThePurchasePreferences()
    {
        // The manifest must name MyBackupAgent, and it must use the same preferences file as the
        // home screen so that the purchase flag is backed up; setupBackupAgent checks that the
        // agent can be created.
        String agente = RuntimeEnvironment.getApplication().getApplicationInfo().backupAgentName;
        assertEquals(MyBackupAgent.class.getName(), agente);
        assertEquals(ActivityHomeScreen.PREFS_FORMATPC, MyBackupAgent.PREFS_FORMATPC);
        Robolectric.setupBackupAgent(MyBackupAgent.class);
    }

    @Test
    public void aboutOpensFromTheDrawerAndUpLeaves()
    {
        ActivitySobre sobre = Telas.abrirMenu(Telas.abrirApp(), R.id.nav_sobre);

        // Clicking android.R.id.home acts as the toolbar's Up arrow, which ActivitySobre turns
        // into finish().
        shadowOf(sobre).clickMenuItem(android.R.id.home);
        assertTrue(sobre.isFinishing());
    }

    @Test
    public void ourAppsListsEightAppsThatOpenTheirStorePage()
    {
        ActivityAplicativos aplicativos = Telas.abrirMenu(Telas.abrirApp(), R.id.nav_aplicativos);
        RecyclerView lista = aplicativos.rvAplicativos;
        // Eight apps are listed, and tapping the first must start a view intent for its store
        // page.
        assertEquals(8, lista.getAdapter().getItemCount());
        assertEquals("Never Have I Ever", ((TextView) Telas.linha(lista, 0).findViewById(R.id.tvNomeAplicativo)).getText().toString());
        assertNotNull(((ImageView) Telas.linha(lista, 0).findViewById(R.id.ivIconeAplicativo)).getDrawable());

        Telas.linha(lista, 0).performClick();
        assertVisualiza(aplicativos, "https://play.google.com/store/apps/details?id=com.milelia.eununca");
    }

    @Test
    public void usefulSoftwareListsNameAndDescriptionAndOpensTheSite()
    {
        ActivitySoftwaresUteis softwares = Telas.abrirMenu(Telas.abrirApp(), R.id.nav_softwares_uteis);
        RecyclerView lista = softwares.rvSoftwares;
        // Row 1 is used for the name, the description and the tap, which must open that software's
        // site.
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals("7-Zip", ((TextView) Telas.linha(lista, 1).findViewById(R.id.tvNomeSoftware)).getText().toString());
        assertEquals("Opens and makes compressed files.", ((TextView) Telas.linha(lista, 1).findViewById(R.id.tvDescricaoSoftware)).getText().toString());

        Telas.linha(lista, 1).performClick();
        assertVisualiza(softwares, "https://www.7-zip.org");
    }
}
