// Stand-in for Google Mobile Ads, an ad service: no ad server is reached and no ad is displayed.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
