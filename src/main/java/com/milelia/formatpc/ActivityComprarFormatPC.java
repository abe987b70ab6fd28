package com.milelia.formatpc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import billing.BillingService;

/**
 * Sells the paid version, which removes the ads. Opened by ActivityHomeScreen for result (request
 * 0): a paid purchase is saved in its preferences and returned as RESULT_OK, so that the home screen
 * checks them again.
 */
public class ActivityComprarFormatPC extends AppCompatActivity
{
    /**
     * The product sold, also the preference key that ActivityHomeScreen reads.
     */
    static final String PRODUTO_PRO = "com.milelia.formatpc.pro";

    TextView tvResultadoCompra;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comprar_formatpc);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        tvResultadoCompra = (TextView) findViewById(R.id.tvResultadoCompra);

        findViewById(R.id.btnComprar).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                comprar();
            }
        });
    }

    /**
     * Saves the purchase and returns only when the store answers that it was paid; otherwise says
     * so and stays.
     */
    private void comprar()
    {
        if (new BillingService().comprar(this, PRODUTO_PRO))
        {
            getSharedPreferences(ActivityHomeScreen.PREFS_FORMATPC, MODE_PRIVATE).edit().putBoolean(PRODUTO_PRO, true).apply();
            setResult(RESULT_OK);
            finish();
        }
        else
        {
            tvResultadoCompra.setText(R.string.msgCompraNaoConcluida);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        finish();
    }
}
