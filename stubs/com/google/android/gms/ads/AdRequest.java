// Stand-in for Google Mobile Ads, an ad service: no ad server is reached and no ad is displayed.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
