/*
 * Stand-in for the ad service's banner, which no registry here serves: a loaded banner is a blank
 * grey strip.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest)
    {
        setBackgroundColor(0xFFBDBDBD);
    }
}
