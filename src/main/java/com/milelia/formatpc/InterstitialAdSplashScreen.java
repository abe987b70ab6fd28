/*
 * Wraps one Google Mobile Ads interstitial built on the application context. createWallAd creates
 * it, requestNewInterstitial starts loading, isAdLoaded polls readiness and displayLoadedAd shows
 * it.
 */
package com.milelia.formatpc;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdSplashScreen {

    public Context context; 
    public InterstitialAd mInterstitialAd;
    
    public InterstitialAdSplashScreen (Application mApplication) {
    	this.context = mApplication;
    }
    
    /**
     * Must run before the other methods, since each uses mInterstitialAd. Calling it again
     * replaces the ad object and drops any ad already loaded.
     */
    public void createWallAd() {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }
    
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();	
        mInterstitialAd.loadAd(adRequest);
    }
    
    public boolean isAdLoaded() {
    	return mInterstitialAd.isLoaded();
    }
    
    public void displayLoadedAd() {
		mInterstitialAd.show();
    }
    
}
