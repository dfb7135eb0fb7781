/*
 * Runs the splash against a local MockWebServer that answers its config request. The tests check
 * how the answer is parsed and saved, that a failed answer falls back to saved values, that the
 * splash ad's outcome moves the app on, and when the consent dialog appears. The HTTP call runs on
 * a real background thread, so waitFor mixes looper advances with real sleeps until a condition
 * holds. The interstitial's static field is reset before each test so that a value from an earlier
 * test cannot satisfy a check.
 */
package com.almevik.wavetolockunlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The splash online, with the config server on srv_link's port. */
@RunWith(RobolectricTestRunner.class)
public class SplashOnlineTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences the splash saves its config to and reads it back from.
     */
    private final SharedPreferences config = app.getSharedPreferences("bdcPref", 0);
    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        // A fixed port, because the app's URL is fixed; start throws if the port is already taken.
        server.start(8099);
        ResizeHelper.mInterstitialAd = null;
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the app's time on, with short real waits for OkHttp's answer, until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 2000 passes of 50 ms looper time each, which is 100 s of app time and about 10 s
        // of real sleep. It returns early once done holds and does not fail on a timeout, so the
        // caller's assertions must catch that.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private String startAppAndWaitForNextScreen(MockResponse answer) throws InterruptedException {
        // Queued before the activity starts, so the splash's first request receives this answer.
        server.enqueue(answer);
        Robolectric.buildActivity(COM_ALMEVIK_SplashActivity.class).setup();
        // peek leaves the intent in the queue for the get on the next line.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        // null means nothing started within waitFor's limit.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void configIsReadSavedAndTheAppGoesOnAskingNoConsentOutsideTheEea() throws Exception {
        // The test expects entries split on # and key from value on $, with the space before
        // native_bg_color ignored. It expects a leading # added to the color and appopenSplashtime
        // to read 15 after the value soon.
        String next = startAppAndWaitForNextScreen(new MockResponse().setBody(
                "banner_main$ca-app-pub-1/1# native_bg_color$112233#appopenSplashtime$soon#appopenSplash$11#pubid$pub-9\n"));
        assertEquals("/com.almevik.wavetolockunlockscreenv5.txt", server.takeRequest().getPath());
        assertEquals("ca-app-pub-1/1", COM_ALMEVIK_SplashActivity.banner_main);
        assertEquals("#112233", COM_ALMEVIK_SplashActivity.native_bg_color);
        assertEquals(15, COM_ALMEVIK_SplashActivity.appopenSplashtime);
        // Parsed values both go into the static fields and are saved to bdcPref, where an offline
        // start reads them.
        assertEquals("ca-app-pub-1/1", config.getString("banner_main", null));
        assertEquals("#112233", config.getString("native_bg_color", null));
        assertEquals("pub-9", config.getString("pubid", null));
        // Under the default locale, which is outside the EEA, no consent dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(AccessibilityActivity.class.getName(), next);
    }

    @Test
    public void anUnsuccessfulAnswerGoesOnWithTheSavedConfig() throws Exception {
        config.edit().putString("banner_main", "saved").commit();
        // The 404 body is not applied even though it holds a valid entry; the splash still moves
        // on and keeps the saved value.
        assertNotNull(startAppAndWaitForNextScreen(new MockResponse().setResponseCode(404).setBody("banner_main$x")));
        assertEquals("saved", COM_ALMEVIK_SplashActivity.banner_main);
    }

    /** With a 600 s countdown, the app reaches the admin screen within 60 s only through the splash ad's outcome. */
    private void goesOnLongBeforeTheCountdownEnds(String answer) throws InterruptedException {
        // Under Robolectric uptimeMillis follows the looper clock, so this measures the app time
        // that waitFor advanced.
        long start = SystemClock.uptimeMillis();
        String next = startAppAndWaitForNextScreen(new MockResponse().setBody(answer + "#appopenSplashtime$600"));
        assertTrue(SystemClock.uptimeMillis() - start < 60_000);
        assertEquals(AccessibilityActivity.class.getName(), next);
    }

    @Test
    public void aLoadedSplashAdIsShownAndTheAppGoesOnWhenItClosesWithTheInterstitialLoaded() throws Exception {
        goesOnLongBeforeTheCountdownEnds("appopenSplash$ca-app-pub-1/2#fullscreen_preload$ca-app-pub-1/3");
        // Showing handed the ad out of the manager, so none is held afterwards.
        assertFalse(((MyApplication) app).appOpenAdManager.isAdAvailable());
        // Idling runs the tasks still queued, including the interstitial load's callback that
        // fills ResizeHelper's field.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ResizeHelper.mInterstitialAd);
    }

    @Test
    public void aFailedSplashAdGoesOnSoon() throws Exception {
        goesOnLongBeforeTheCountdownEnds("appopenSplash$not-an-id");
        assertFalse(((MyApplication) app).appOpenAdManager.isFaildLoadingAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ResizeHelper.mInterstitialAd);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void inTheEeaConsentIsAskedAndAnyChoiceIsRecordedAndGoesOn() throws Exception {
        server.enqueue(new MockResponse().setBody("appopenSplash$11"));
        Robolectric.buildActivity(COM_ALMEVIK_SplashActivity.class).setup();
        // Waits for the dialog rather than for a started screen, because no screen starts before a
        // choice is made.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(app.getString(R.string.privacy_link)));
        // The test expects either button to record the choice, so pressing the negative one is
        // enough to check this.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(app.getSharedPreferences("consentpreff", 0).getBoolean("isDone", false));
        // Right after the choice nothing has started; 3 s more of looper time brings the next
        // screen.
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void consentAlreadyDoneGoesStraightOn() throws Exception {
        // With isDone already saved, no dialog is shown even in an EEA locale and the splash moves
        // straight on.
        app.getSharedPreferences("consentpreff", 0).edit().putBoolean("isDone", true).commit();
        assertNotNull(startAppAndWaitForNextScreen(new MockResponse().setBody("appopenSplash$11")));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
