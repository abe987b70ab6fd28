/*
 * Stand-in for the ad service's full-screen ad, which no registry here serves. A loaded ad is
 * blank: show() closes it at once by posting onAdClosed to the main thread, so a listener set just
 * after show() still hears it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    private boolean loaded;
    private AdListener adListener;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest)
    {
        loaded = true;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void show()
    {
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (adListener != null)
                    adListener.onAdClosed();
            }
        });
    }
}
