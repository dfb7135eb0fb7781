/*
 * Keeps app-wide ad state: a static flag for the splash screen and one manager holding at most one
 * app open ad. loadAd starts a request with the splash's ad unit id, unless a request is running
 * or an ad is already held. showAdIfAvailable takes the held ad out of the field before showing
 * it. It calls the listener when the ad is closed or fails to show, or at once when none is held,
 * so the caller moves on only from that listener.
 */
package com.almevik.wavetolockunlockscreen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class MyApplication extends Application {

    // Cleared by the splash screen once its ad is done.
    public static boolean needToShow;

    public AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenAdManager = new AppOpenAdManager();
    }

    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, onShowAdCompleteListener);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * An inner class, so each manager belongs to this Application object and is reached through
     * appOpenAdManager.
     */
    public class AppOpenAdManager {

        private AppOpenAd appOpenAd;
        private boolean isLoadingAd;
        /**
         * Set true by a failed load and reset to false when the next load starts, so while a
         * request runs it reads false, the same as before any load.
         */
        public boolean isFaildLoadingAd;

        /** Loads an app open ad for the splash screen's ad unit, unless one is loading or loaded. */
        public void loadAd(Context context) {
            // A call during a load or with an ad held returns at once, so repeated calls never
            // start parallel requests.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            isFaildLoadingAd = false;
            // The ad unit id is read from the splash activity's static field at call time, so that
            // field must be filled before this runs.
            AppOpenAd.load(context, COM_ALMEVIK_SplashActivity.appopenSplash, new AdRequest.Builder().build(),
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoadingAd = false;
                            // Failure is only recorded here; nothing retries, so another load
                            // needs a new loadAd call.
                            isFaildLoadingAd = true;
                        }
                    });
        }

        public boolean isAdAvailable() {
            return appOpenAd != null;
        }

        public boolean isFaildLoadingAd() {
            return isFaildLoadingAd;
        }

        public void removeAppOpenContext() {
            // Drops the held ad without showing it, which lets the next loadAd start a fresh
            // request.
            appOpenAd = null;
        }

        /** Shows the loaded ad; the listener is called when it closes, fails to show, or at once without an ad. */
        public void showAdIfAvailable(Activity activity, final OnShowAdCompleteListener onShowAdCompleteListener) {
            if (!isAdAvailable()) {
                onShowAdCompleteListener.onShowAdComplete();
                return;
            }
            AppOpenAd ad = appOpenAd;
            // Cleared before show, so one ad is never shown twice and isAdAvailable reads false
            // while it is on screen.
            appOpenAd = null;
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    onShowAdCompleteListener.onShowAdComplete();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    onShowAdCompleteListener.onShowAdComplete();
                }
            });
            ad.show(activity);
        }
    }
}
