/*
 * Drives the whole app in Robolectric as a scripted run with no assertions: it only prints the
 * screens, dialogs and saved preferences it sees. Each start begins with the launch intent. A loop
 * then builds every activity the app starts, advances the main looper in 100 ms steps with brief
 * real sleeps, and handles each new dialog. The loop ends after a run of passes with no new
 * screen.
 */
package com.almevik.wavetolockunlockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here: the manifest's launcher activity, then each
 * screen it opens, printing them and their dialogs; a consent dialog is answered with its first
 * choice. Settings: -Dqualifiers=de-rDE, -Dadmin=true (device admin active), -Doffline=true,
 * -Dstarts=2 (start the app again).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Applied before any activity is built, so every screen in the run sees this locale and
        // region.
        if (System.getProperty("qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("admin")) {
            shadowOf(app.getSystemService(DevicePolicyManager.class))
                    .setActiveAdmin(new ComponentName(app, COM_ALMEVIK_Admin.class));
        }
        if (Boolean.getBoolean("offline")) {
            // A null active network makes the app see no connection.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        // Kept across starts, so a dialog already printed and answered is not handled a second
        // time.
        Dialog seen = null;
        // Integer.getInteger gives the default 1 when the property is missing or not a number, so
        // one start runs by default.
        for (int start = 1; start <= Integer.getInteger("starts", 1); start++) {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Runs the app's time on, with short real waits for the network, until 40 s pass with no new screen.
            for (int quiet = 0; quiet < 400; quiet++) {
                // On the first pass this is the launch intent; after that it is the next activity
                // the app started, or null when nothing new started.
                if (intent != null) {
                    System.out.println("screen: " + intent.getComponent().getShortClassName());
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                    quiet = 0;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The real sleep gives background threads, such as network calls, time to post
                // their results to the main looper before the next pass.
                Thread.sleep(10);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // getLatestDialog keeps returning the same dialog between passes, so only a
                // showing dialog not handled before is acted on.
                if (dialog != seen && dialog != null && dialog.isShowing()) {
                    seen = dialog;
                    // Any AlertDialog is taken to be the consent dialog and its positive button is
                    // pressed. Any other dialog is taken to be the privacy policy dialog, and only
                    // its web view's last URL is printed.
                    if (dialog instanceof AlertDialog) {
                        System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getMessage());
                        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    } else {
                        WebView page = dialog.findViewById(R.id.wv_privacy_policy);
                        System.out.println("dialog: privacy policy " + shadowOf(page).getLastLoadedUrl());
                    }
                }
                // Removes the oldest queued start from the shadow's queue, so each started screen
                // is built exactly once.
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        // These hold the config the splash saved and the recorded consent choice.
        System.out.println("bdcPref: " + app.getSharedPreferences("bdcPref", 0).getAll());
        System.out.println("consentpreff: " + app.getSharedPreferences("consentpreff", 0).getAll());
    }
}
