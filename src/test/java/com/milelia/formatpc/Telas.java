package com.milelia.formatpc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the app's screens the way the app itself joins them. */
final class Telas
{
    /** Launches the manifest's launcher activity and follows it to the home screen. */
    static ActivityHomeScreen abrirApp()
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return seguir(Robolectric.buildActivity(MainActivity.class, launcher).setup().get());
    }

    /** Sets up the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T seguir(Activity origem)
    {
        Intent intent = shadowOf(origem).getNextStartedActivity();
        try
        {
            Class<T> classe = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(classe, intent).setup().get();
        }
        catch (ClassNotFoundException e)
        {
            throw new AssertionError(e);
        }
    }

    /** Picks a drawer item on the home screen and sets up the screen it opens. */
    static <T extends Activity> T abrirMenu(ActivityHomeScreen home, int item)
    {
        home.navigationView.getMenu().performIdentifierAction(item, 0);
        return seguir(home);
    }

    static View linha(RecyclerView lista, int posicao)
    {
        return lista.findViewHolderForAdapterPosition(posicao).itemView;
    }
}
