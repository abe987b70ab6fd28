package com.milelia.formatpc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: opens the home screen and leaves, so Back there leaves the app.
 */
public class MainActivity extends AppCompatActivity
{
    /**
     * Whether the paid version was bought. ActivityHomeScreen sets it from the preferences, and the
     * other screens read it to hide their ads.
     */
    public static boolean aplicativoComprado = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(this, ActivityHomeScreen.class));
        finish();
    }
}
