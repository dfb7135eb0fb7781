// Stand-in for Google Mobile Ads, an ad service: no ad server is reached and no ad is displayed.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
