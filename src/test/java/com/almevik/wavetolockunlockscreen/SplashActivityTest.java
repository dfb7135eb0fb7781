/*
 * Runs the splash activity with no network, so it works only from config saved in the bdcPref
 * preferences and from its own timers. Robolectric's main looper is advanced by set amounts to see
 * when the splash moves on. The next screen is read from the application's queue of started
 * activities, and static fields on the splash class are set or read directly. The tests cover logo
 * sizes, back, permission results, and the wait before the next screen with and without a saved ad
 * id.
 */
package com.almevik.wavetolockunlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.github.ybq.android.spinkit.style.Wave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The splash offline, where it reads its saved config and asks no server. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void offline() {
        // Runs before each test; a null active network is how the app is made to see no
        // connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Starting from the launch intent also checks that the manifest's launcher is the splash
     * activity.
     */
    private COM_ALMEVIK_SplashActivity startApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(COM_ALMEVIK_SplashActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(COM_ALMEVIK_SplashActivity.class, launch).setup().get();
    }

    /**
     * Advances the main looper's clock and runs every task that falls due within that time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Reading removes the intent from the queue, so each call gives the next started screen,
        // or null when none is left.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashShowsLogosSizedToTheScreenAndTheWave() {
        Activity splash = startApp();
        DisplayMetrics screen = splash.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams logo1 = splash.findViewById(R.id.logo1).getLayoutParams();
        // logo1 fills the width and is 1140/1080 of it tall, so a 1080-pixel-wide screen gives
        // 1080 x 1140 and the shape holds on any width.
        assertEquals(screen.widthPixels, logo1.width);
        assertEquals(screen.widthPixels * 1140 / 1080, logo1.height);
        RelativeLayout.LayoutParams logo2 = (RelativeLayout.LayoutParams) splash.findViewById(R.id.logo2).getLayoutParams();
        // logo2 scales each axis on its own: width by 720/1080 of the screen width, height by
        // 110/1920 of the screen height. On 1080 x 1920 that gives 720 x 110.
        assertEquals(screen.widthPixels * 720 / 1080, logo2.width);
        assertEquals(screen.heightPixels * 110 / 1920, logo2.height);
        // The resize must keep logo2's RelativeLayout rule placing it below logo1.
        assertEquals(R.id.logo1, logo2.getRule(RelativeLayout.BELOW));
        ProgressBar progressBar = splash.findViewById(R.id.progress_bar);
        assertTrue(progressBar.getIndeterminateDrawable() instanceof Wave);
    }

    @Test
    public void backClosesTheTaskAndNothingOpensLater() {
        ActivityController<COM_ALMEVIK_SplashActivity> splash =
                Robolectric.buildActivity(COM_ALMEVIK_SplashActivity.class).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // Destroying the activity and then running 4 s of looper time checks that no delayed task
        // still opens a screen once the splash is gone.
        splash.destroy();
        idleFor(4000);
        assertNull(nextScreen());
    }

    @Test
    public void onlyADeniedPermissionForRequest100ClosesTheSplash() {
        Activity splash = startApp();
        String[] two = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        // Neither an empty result for code 100, all-granted results, nor denials under another
        // code finish the splash.
        splash.onRequestPermissionsResult(100, new String[0], new int[0]);
        splash.onRequestPermissionsResult(100, two, new int[] {granted, granted});
        splash.onRequestPermissionsResult(7, two, new int[] {denied, denied});
        assertFalse(splash.isFinishing());
        // One denial among the results for code 100 is enough to finish it.
        splash.onRequestPermissionsResult(100, two, new int[] {granted, denied});
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void withoutASplashAdItGoesOnAfterThreeSecondsAskingNoConsentOffline() {
        Activity splash = startApp();
        // Nothing has started at 2.9 s, and the next screen has started by 3.1 s, so the wait ends
        // between the two.
        idleFor(2900);
        assertNull(nextScreen());
        idleFor(200);
        // de-rDE puts the device in an EEA country, yet with no network no consent dialog is
        // shown.
        assertNull(ShadowDialog.getLatestDialog());
        // Without an active admin, the splash leads to the admin request screen.
        assertEquals(AccessibilityActivity.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineItGoesOnWithTheSavedConfigAfterASecondToTheStartScreenOfAnActiveAdmin() {
        // Committed before the activity starts so its onCreate reads them; the saved banner id
        // then shows up in the static field.
        app.getSharedPreferences("bdcPref", 0).edit()
                .putString("appopenSplash", "ca-app-pub-1/2").putString("banner_main", "saved").commit();
        shadowOf(app.getSystemService(DevicePolicyManager.class))
                .setActiveAdmin(new ComponentName(app, COM_ALMEVIK_Admin.class));
        // Set before the start; even with this value, the next screen arrives between 0.5 s and
        // 2.5 s of looper time.
        COM_ALMEVIK_SplashActivity.appopenSplashtime = 30;
        Activity splash = startApp();
        assertEquals("saved", COM_ALMEVIK_SplashActivity.banner_main);
        idleFor(500);
        assertNull(nextScreen());
        idleFor(2000);
        // With the admin already active, the splash skips the request screen and opens the start
        // screen.
        assertEquals(COM_ALMEVIK_StartActivity.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());
    }
}
