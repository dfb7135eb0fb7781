/*
 * Runs the launch screen: it shows a wave spinner, loads ad settings cached in the "bdcPref"
 * preferences, and, when online, fetches a remote text file whose entries overwrite and re-save
 * those settings. Every outcome of that fetch ends in next(), which may show a consent form before
 * calling goToMain. goToMain starts loading an app open ad and then either runs a countdown that
 * waits for the ad or posts a fixed 3-second delay. Either path ends in nextActivity, which opens
 * one of two screens depending on whether the device admin receiver is active. The public static
 * fields keep the fetched values where other code can read them, and the handler and timer fields
 * are shared with onDestroy so a closed splash stops both.
 */
package com.almevik.wavetolockunlockscreen;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.github.ybq.android.spinkit.style.Wave;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class COM_ALMEVIK_SplashActivity extends Activity {


    /**
     * Set to 1 on every onCreate; no method in this class reads it afterwards.
     */
    public static int checkAds;

    /**
     * Passed to the ConsentSDK builder; since next() always runs after getOnlineIds, it already
     * holds the cached or fetched value by then.
     */
    public static String pubid = "11";

    public static String  startAdFlagOnline = "1";

    public static String ads_loading_flg = "1";
    public static String isappopen_show_wallpapervidcolle = "0";

    /**
     * getOnlineIds replaces these three colours with cached values whose fallbacks are different
     * colours, so these initial values hold only until it runs.
     */
    public static String native_bg_color = "#1E3E70";
    public static String native_button_color = "#3EC3DA";
    public static String native_text_color = "#ffffff";

    /**
     * Ad ids default to the string "11"; goToMain compares appopenSplash against this same value
     * to choose between the countdown and the fixed delay.
     */
    public static String banner_main = "11";
    public static String fullscreen_preload	= "11";
    public static String fullscreen_start = "11";
    public static String fullscreen_start_back	= "11";
    public static String nativeid_start = "11";
    public static String appopen = "11";

    public static String appopenSplash = "11";
    /**
     * Seconds the countdown waits for the app open ad. It is set only from the server file (15 if
     * that value is not an integer) and is never saved to preferences, so each launch starts at 30
     * until a fetch replaces it.
     */
    public static long appopenSplashtime = 30;

    /**
     * Stays 0, so the bar is only given a starting value; the wave drawable animates it as
     * indeterminate.
     */
    int progressInt = 0;
    Context context = this;
    /**
     * Opened in getOnlineIds and written from the OkHttp callback thread; they must be set before
     * that request is queued.
     */
    SharedPreferences sharedPreferences;
    private ConsentSDK consentSDK;
    SharedPreferences.Editor myEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_almevik_activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Reset on each launch of this screen.
        checkAds = 1;

        ProgressBar progressBar = findViewById(R.id.progress_bar);
        Wave wave = new Wave();
        progressBar.setIndeterminateDrawable(wave);
        progressBar.setProgress(progressInt);

       COM_ALMEVIK_Utl.SetUIRelativeVivo(context,findViewById(R.id.logo1),1080,1140);
        COM_ALMEVIK_Utl.SetUIRelative(context,findViewById(R.id.logo2),720,110);


        // Starts the chain that leads to the next screen; nothing else in onCreate advances it.
        getOnlineIds();


    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities below this one in the task, so pressing back
        // here leaves the app rather than returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once closed, the splash opens no next screen later.
        handler.removeCallbacksAndMessages(null);
        // The timer is created only when appopenSplash is not "11", so it may still be null here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for any other request code are ignored; for code 100, the first permission found
        // denied finishes the splash.
        if (requestCode == 100) {
            for (int i = 0; i < grantResults.length; i++) {
                Log.e("Pr", permissions[i] + "  " + grantResults[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    COM_ALMEVIK_SplashActivity.this.finish();
                    return;
                }
            }
        }
    }




    private void getOnlineIds() {

        // Cached values load first, so an offline launch or a failed fetch still uses the values
        // saved after the last successful fetch.
        sharedPreferences = getSharedPreferences("bdcPref",Context.MODE_PRIVATE);
        myEdit = sharedPreferences.edit();


        ads_loading_flg = sharedPreferences.getString("ads_loading_flg","1");
        isappopen_show_wallpapervidcolle = sharedPreferences.getString("isappopen_show_wallpapervidcolle","1");
        banner_main = sharedPreferences.getString("banner_main","11");
        startAdFlagOnline = sharedPreferences.getString("startAdFlagOnline","1");
        fullscreen_preload = sharedPreferences.getString("fullscreen_preload","11");
        fullscreen_start = sharedPreferences.getString("fullscreen_start","11");
        fullscreen_start_back = sharedPreferences.getString("fullscreen_start_back","11");
        nativeid_start =  sharedPreferences.getString("nativeid_start","11");

        native_bg_color = sharedPreferences.getString("native_bg_color","#FFFFFF");
        native_button_color = sharedPreferences.getString("native_button_color","#4286F4");
        native_text_color = sharedPreferences.getString("native_text_color","#000000");

        appopen	= sharedPreferences.getString("appopen","11");
        appopenSplash	= sharedPreferences.getString("appopenSplash","11");
        pubid = sharedPreferences.getString("pubid","11");

        // Every branch ends in next(): offline, an exception while queuing, a network failure, a
        // non-success status, and a parsed response.
        if (isNetworkAvailable()) {
                try {
                    final OkHttpClient client = new OkHttpClient();
                    // The package name and "v5.txt" are appended with no separator; for package
                    // "a.b" the URL ends in "a.bv5.txt".
                    String url = getResources().getString(R.string.srv_link) + getPackageName() + "v5.txt";
                    Request request = new Request.Builder()
                            .url(url)
                            .build();

                    // enqueue runs these callbacks on an OkHttp worker thread, so next() is posted
                    // back to the main thread before it touches views or starts activities.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    next();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (!response.isSuccessful()) {
                                response.close();
                                // Handed to the failure path: OkHttp only logs what a callback throws.
                                onFailure(call, new IOException("Unexpected code " + response));
                            } else {
                                Headers responseHeaders = response.headers();
                                for (int i = 0; i < responseHeaders.size(); i++) {
                                    // Prints each response header to standard output; the header
                                    // values are not used otherwise.
                                    System.out.println(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                                }
                                String responseBody = response.body().string().trim();
                                // Entries are "key$value" pairs separated by '#'
                                String[] param = responseBody.split("#");
                                for (int i = 0; i < param.length; i++) {
                                    // The '$' is escaped because split takes a regular expression,
                                    // in which a bare '$' means end of input.
                                    String flag = param[i].split("\\$")[0].trim();
                                    switch (flag) {

                                        case "banner_main":
                                            banner_main = param[i].split("\\$")[1].trim();
                                            break;
                                        case "startAdFlagOnline":
                                            startAdFlagOnline = param[i].split("\\$")[1].trim();
                                            break;
                                        case "fullscreen_preload":
                                            fullscreen_preload = param[i].split("\\$")[1].trim();
                                            break;
                                        case "fullscreen_start":
                                            fullscreen_start = param[i].split("\\$")[1].trim();
                                            break;
                                        case "appopenSplashtime":
                                            try {
                                                // A value such as "20" gives a 20-second countdown;
                                                // anything that does not parse falls back to 15.
                                                appopenSplashtime = Integer.parseInt(param[i].split("\\$")[1].trim());
                                            } catch (Exception e) {
                                                appopenSplashtime = 15;
                                            }
                                            break;

                                        case "fullscreen_start_back":
                                            fullscreen_start_back = param[i].split("\\$")[1].trim();
                                            break;
                                        case "nativeid_start":
                                            nativeid_start = param[i].split("\\$")[1].trim();
                                            break;
                                        case "ads_loading_flg":
                                            ads_loading_flg = param[i].split("\\$")[1].trim();
                                            break;
                                        case "isappopen_show_wallpapervidcolle":
                                            isappopen_show_wallpapervidcolle = param[i].split("\\$")[1].trim();
                                            break;
                                        case "native_button_color":
                                            // The file gives colours without the '#'; "3EC3DA"
                                            // becomes "#3EC3DA".
                                            native_button_color = "#"+param[i].split("\\$")[1].trim();
                                            break;

                                        case "native_text_color":
                                            native_text_color = "#"+param[i].split("\\$")[1].trim();
                                            break;

                                        case "native_bg_color":
                                            native_bg_color = "#"+param[i].split("\\$")[1].trim();
                                            break;
                                        case "appopen":
                                            appopen	= param[i].split("\\$")[1].trim();
                                            break;
                                        case "appopenSplash":
                                            appopenSplash	= param[i].split("\\$")[1].trim();
                                            break;
                                        case "pubid":
                                            pubid	= param[i].split("\\$")[1].trim();
                                            break;

                                    }
                                }


                                // Saves every fetched value except appopenSplashtime, so the next
                                // launch can use them even if it cannot reach the server.
                                myEdit.putString("ads_loading_flg",ads_loading_flg);
                                myEdit.putString("isappopen_show_wallpapervidcolle",isappopen_show_wallpapervidcolle);
                                myEdit.putString("banner_main",COM_ALMEVIK_SplashActivity.banner_main);
                                myEdit.putString("startAdFlagOnline",startAdFlagOnline);
                                myEdit.putString("fullscreen_preload",fullscreen_preload);
                                myEdit.putString("fullscreen_start",fullscreen_start);
                                myEdit.putString("fullscreen_start_back",fullscreen_start_back);
                                myEdit.putString("nativeid_start",nativeid_start);
                                myEdit.putString("native_bg_color",native_bg_color);
                                myEdit.putString("native_text_color",native_text_color);
                                myEdit.putString("native_button_color",native_button_color);
                                myEdit.putString("appopen",appopen);
                                myEdit.putString("appopenSplash",appopenSplash);
                                myEdit.putString("pubid",pubid);

                                // commit writes synchronously, which is acceptable here because
                                // this runs on the callback thread; the writes finish before
                                // next() is posted.
                                myEdit.commit();


                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        next();
                                    }
                                });

                            }

                        }
                    });
                } catch (Exception e) {
                    next();
                }
        } else {
            next();
        }
    }

    void next() {
        // The response can arrive after the user has pressed back, and this check stops that late
        // result from opening another screen.
        if (isFinishing()) {
            return;
        }

        // Rebuilt on each call so the builder gets the pubid value that getOnlineIds just set.
        initConsentSDK(getApplicationContext());

        // Consent is asked only when it has not already been recorded and the device is online; in
        // every other case the splash goes straight to goToMain.
        if(!isConsentDone() && isNetworkAvailable() ){
            if (ConsentSDK.isUserLocationWithinEea(getApplicationContext())) {
                consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                    @Override
                    public void onResult(boolean userPrefersAdFree) {
                        // Completion is recorded whichever choice the user made, so the form is
                        // not shown again on later launches.
                        setPref();
                        ConsentSDK.Builder.dialog.dismiss();
                        goToMain();
                    }
                });
            } else {
                // No need to show consent dialog
                goToMain();
            }
        }else{
            // Consent already given or no network
            goToMain();
        }

    }

    public void goToMain() {

                // Reset before a new ad load, so the countdown always starts from its full length.
                secondsRemaining = 0;
                // If an ad is already loaded, its context is removed before a fresh load is
                // started against this activity.
                if (((MyApplication) getApplication()).appOpenAdManager.isAdAvailable()) {
                    ((MyApplication) getApplication()).appOpenAdManager.removeAppOpenContext();
                }
                ((MyApplication) getApplication()).appOpenAdManager.loadAd(COM_ALMEVIK_SplashActivity.this);

                // Any value except "11", in any letter case, turns on the countdown that waits for
                // the ad; "11" gives a plain 3-second pause.
                if (!appopenSplash.equalsIgnoreCase("11")) {
                    createTimer(appopenSplashtime);
                }else{

                    // Posted to the shared handler, so onDestroy can cancel it if the splash
                    // closes first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextActivity();
                        }
                    }, 3000);

                }

    }

    private long secondsRemaining;
    private final Handler handler = new Handler();
    private CountDownTimer countDownTimer;

    private void nextActivity() {
        ResizeHelper.loadInterstitial(getApplicationContext());

        DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName receiverName = new ComponentName(context, COM_ALMEVIK_Admin.class);
        // Opens the start screen if the admin receiver is already active, and the accessibility
        // screen otherwise.
        if (dpm.isAdminActive(receiverName)){
            startActivity(new Intent(context, COM_ALMEVIK_StartActivity.class));

        }else {
            startActivity(new Intent(context, AccessibilityActivity.class));

        }

        // Finishing here means back from the next screen does not return to the splash.
        finish();

    }

    private void createTimer(long seconds) {
        // Ticks once a second. The first tick comes almost at once with, for example, 29999 ms
        // left of 30 s, which gives 29+1 = 30; that is not below 30, so the checks first take
        // effect on the second tick (29).
        countDownTimer =
                new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        secondsRemaining = ((millisUntilFinished / 1000) + 1);
                        // Checked in order: the network has gone away, the ad failed to load, or
                        // the ad is ready. Each case cancels the timer, so it acts only once.
                        if (secondsRemaining < seconds && !isNetworkAvailable()) {
                            MyApplication.needToShow = false;
                            nextActivity();
                            cancel();
                        }else  if (secondsRemaining < seconds && ((MyApplication) getApplication()).appOpenAdManager.isFaildLoadingAd()) {
                            MyApplication.needToShow = false;
                            ((MyApplication) getApplication()).appOpenAdManager.isFaildLoadingAd=false;
                                nextActivity();
                                cancel();
                        }else if (secondsRemaining < seconds && ((MyApplication) getApplication()).appOpenAdManager.isAdAvailable()) {
                                // When the ad is ready it is shown, and nextActivity waits for the
                                // completion listener rather than running at once.
                                Application application = getApplication();
                                if (!(application instanceof MyApplication)) {
                                    MyApplication.needToShow = false;
                                    nextActivity();
                                    cancel();
                                    return;
                                }


                                ((MyApplication) application)
                                        .showAdIfAvailable(
                                                COM_ALMEVIK_SplashActivity.this,
                                                new MyApplication.OnShowAdCompleteListener() {
                                                    @Override
                                                    public void onShowAdComplete() {

                                                        MyApplication.needToShow = false;
                                                        nextActivity();
                                                    }
                                                });
                                // Stops further ticks so the ad is not requested again while it is
                                // on screen.
                                cancel();
                            }
                    }

                    @Override
                    public void onFinish() {
                        // Runs if no tick ended the wait, for example when the ad was still
                        // loading after the full time; it makes one last attempt to show the ad,
                        // and the listener then moves on.
                        secondsRemaining = 0;

                        Application application = getApplication();
                        if (!(application instanceof MyApplication)) {
                            MyApplication.needToShow = false;
                            nextActivity();
                            return;
                        }


                        ((MyApplication) application)
                                .showAdIfAvailable(
                                        COM_ALMEVIK_SplashActivity.this,
                                        new MyApplication.OnShowAdCompleteListener() {
                                            @Override
                                            public void onShowAdComplete() {

                                                MyApplication.needToShow = false;
                                                nextActivity();
                                            }
                                        });
                    }
                };

        countDownTimer.start();

    }


    private boolean isNetworkAvailable() {
        // Reports true only for a connected active network; this is checked both before the fetch
        // and on every countdown tick.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void initConsentSDK(Context context) {

        // Built with the activity rather than the application context passed in, which is not
        // used.
        consentSDK = new ConsentSDK.Builder(COM_ALMEVIK_SplashActivity.this)
                .addCustomLogTag("CUSTOM_TAG")         // Custom Log Cat Tag
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Privacy policy url
                .addPublisherId(pubid)  // AdMob publisher id
                .build();

    }

    void setPref(){
        // Consent state is kept in its own "consentpreff" file, apart from the ad settings in
        // "bdcPref".
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);

        SharedPreferences.Editor myEdit = sharedPreferences.edit();
        myEdit.putBoolean("isDone", true);
        myEdit.apply();
    }

    boolean isConsentDone(){
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install counts as not yet consented.
        return  sharedPreferences.getBoolean("isDone",false);
    }

}
