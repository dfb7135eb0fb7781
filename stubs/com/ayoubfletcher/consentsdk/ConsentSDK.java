// Stand-in for the consent SDK, an ad service no registry here serves: it reaches no consent
// server. The user's region comes from the device's country, and checkConsent asks with a plain
// dialog naming the privacy policy.
package com.ayoubfletcher.consentsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class ConsentSDK {

    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU", "MT", "NL",
            "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    private final Builder builder;

    private ConsentSDK(Builder builder) {
        this.builder = builder;
    }

    public static boolean isUserLocationWithinEea(Context context) {
        String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        return EEA_COUNTRIES.contains(country);
    }

    /** Shows the consent dialog, kept in Builder.dialog; the choice is reported to the callback. */
    public void checkConsent(final ConsentCallback callback) {
        Log.d(builder.logTag, "Asking consent for publisher " + builder.publisherId);
        Builder.dialog = new AlertDialog.Builder(builder.activity)
                .setMessage("We use your data to show you relevant ads. Privacy policy: " + builder.privacyPolicyUrl)
                .setCancelable(false)
                .setPositiveButton("Relevant ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(false);
                    }
                })
                .setNegativeButton("Ad-free", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(true);
                    }
                })
                .show();
    }

    public interface ConsentCallback {
        void onResult(boolean userPrefersAdFree);
    }

    public static class Builder {

        public static AlertDialog dialog;

        private final Activity activity;
        private String logTag = "ConsentSDK";
        private String privacyPolicyUrl;
        private String publisherId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addCustomLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder addPrivacyPolicy(String privacyPolicyUrl) {
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(this);
        }
    }
}
