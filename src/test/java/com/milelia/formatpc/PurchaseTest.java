/*
 * Tests the purchase path that starts at the drawer's remove-ads item. The home screen starts the
 * purchase screen for result with request 0, and setUp builds that screen from the started intent.
 * An unpaid answer must leave the message shown, save no flag and keep the ads. A paid answer,
 * forced by a Robolectric shadow over BillingService.comprar, must save the flag and return
 * RESULT_OK; once home receives that result, ads are gone from every screen.
 */
package com.milelia.formatpc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import billing.BillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest
{
    /** Makes the billing stand-in answer paid; only tests use it. */
    @Implements(BillingService.class)
    public static class ShadowBillingServicePago
    {
        @Implementation
        protected boolean comprar(Activity activity, String produto)
        {
            return true;
        }
    }

    private ActivityHomeScreen home;
    /**
     * pedido keeps the started intent so that a result can be handed back to home later.
     */
    private ShadowActivity.IntentForResult pedido;
    private ActivityComprarFormatPC compra;

    @Before
    public void abrirCompra()
    {
        MainActivity.aplicativoComprado = false;
        home = Telas.abrirApp();
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_remover_anuncios, 0);
        pedido = shadowOf(home).getNextStartedActivityForResult();
        // Request 0 is the code that home's result handling expects from this screen.
        assertEquals(0, pedido.requestCode);
        compra = Telas.seguir(home);
    }

    private SharedPreferences preferencias()
    {
        return home.getSharedPreferences(ActivityHomeScreen.PREFS_FORMATPC, Activity.MODE_PRIVATE);
    }

    @Test
    public void unpaidPurchaseSaysSoAndSavesNothing()
    {
        compra.findViewById(R.id.btnComprar).performClick();

        assertEquals(home.getString(R.string.msgCompraNaoConcluida), compra.tvResultadoCompra.getText().toString());
        // The literal key must equal PRODUTO_PRO; changing only one of them fails this check.
        assertFalse(preferencias().contains("com.milelia.formatpc.pro"));
        assertFalse(compra.isFinishing());
        // With nothing paid, home still offers the remove-ads item and shows its banner.
        assertTrue(home.navigationView.getMenu().findItem(R.id.nav_remover_anuncios).isVisible());
        assertEquals(View.VISIBLE, home.adView.getVisibility());
    }

    @Test
    @Config(shadows = ShadowBillingServicePago.class)
    public void paidPurchaseIsSavedAndHidesTheAds()
    {
        compra.findViewById(R.id.btnComprar).performClick();

        assertTrue(preferencias().getBoolean("com.milelia.formatpc.pro", false));
        assertEquals(Activity.RESULT_OK, shadowOf(compra).getResultCode());
        assertTrue(compra.isFinishing());

        // receiveResult looks up request 0 for pedido's intent and hands RESULT_OK to home, which
        // makes home read the preferences again.
        shadowOf(home).receiveResult(pedido.intent, Activity.RESULT_OK, null);
        assertFalse(home.navigationView.getMenu().findItem(R.id.nav_remover_anuncios).isVisible());
        assertEquals(View.GONE, home.adView.getVisibility());
        // Each screen is opened after the result, so it sees the flag that home set and hides its
        // banner.
        assertEquals(View.GONE, ((ActivitySoftwaresUteis) Telas.abrirMenu(home, R.id.nav_softwares_uteis)).adView.getVisibility());
        assertEquals(View.GONE, ((ActivityOutrosTutoriais) Telas.abrirMenu(home, R.id.nav_outros_tutoriais)).adView.getVisibility());
        // Tapping row 0 opens the tutorial from the intent that home started.
        Telas.linha(home.rvSistemasOperacionais, 0).performClick();
        assertEquals(View.GONE, ((ActivityTutorialInstalacaoSistema) Telas.seguir(home)).adView.getVisibility());
    }
}
