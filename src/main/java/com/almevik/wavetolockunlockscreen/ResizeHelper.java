/*
 * Preloads one interstitial ad for the ad unit in the splash activity's static field and keeps it
 * in a static field for later screens. A failed load sets that field to null.
 */
package com.almevik.wavetolockunlockscreen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ResizeHelper {

    // The preloaded interstitial, kept for the screens after the splash.
    public static InterstitialAd mInterstitialAd;

    public static void loadInterstitial(Context context) {
        // Each call starts a new request with no guard against one in flight, so the callback that
        // arrives last decides the field.
        InterstitialAd.load(context, COM_ALMEVIK_SplashActivity.fullscreen_preload, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }
}
