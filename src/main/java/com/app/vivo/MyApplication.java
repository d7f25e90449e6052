/*
 * Sets up process-wide services at startup and decides which screen opens first. onCreate
 * configures date formatting, crash reporting, request error messages, dialog layout, the country
 * list, the shared OkGo HTTP client, the notification channel and the ad SDK. startFirstActivity
 * picks language selection, login or the main screen from stored settings and the stored user.
 * onInvalidTokenID clears the user before rerouting, and a static flag records whether an activity
 * is in the foreground.
 */
package com.app.vivo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.app.vivo.Country.CountriesManager;
import com.app.vivobee1.Account.LoginActivity;
import com.app.vivobee1.Account.SignUpActivity;
import com.app.vivobee1.Data.AppRepository;
import com.app.vivobee1.IDD.IDDDialActivity;
import com.app.vivobee1.Main.MainActivity;
import com.app.vivobee1.Settings.SelectLanguageActivity;
import com.crashlytics.android.Crashlytics;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;

import io.fabric.sdk.android.Fabric;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import pp.library.DateTime.DateTime;
import pp.library.Dialog.PPDialogManager;
import pp.library.Language.Language;
import pp.library.Networks.JsonCallback;
import pp.library.Networks.JsonCallbackEx;
import pp.library.PPApplication;
import pp.library.R;

public class MyApplication extends PPApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate, so classes in secondary dex
        // files can load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DateTime.setIsAMPMLowerCase(true);

        Fabric.with(this, new Crashlytics());

        // 404500 is the default error code, and parseError below turns it into the time-out
        // message; any other result keeps the original exception.
        JsonCallback.setDefaultErrorCode(404500);
        JsonCallbackEx.setCallbackHandle(new JsonCallbackEx.CallbackHandle() {
            @Override
            public Exception parseError(Call call, int result, Exception e) {
                switch (result) {
                    case 404500:
                        return new Exception(getString(R.string.STR_REQUEST_TIME_OUT_CONTENT));
                    default:
                        return e;
                }
            }

        });

        PPDialogManager.setHorizontalButtonBar(false);

        CountriesManager.initCountries(this);

        HttpHeaders headers = new HttpHeaders();
        headers.put("Content-Type", "application/json");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Reads may take 3 × 60 × 1000 = 180000 ms (three minutes); writes and connects get one
        // minute each.
        builder.readTimeout(3 * 60 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS);

        // Every OkGo request then uses this client and sends the JSON Content-Type header.
        OkGo.getInstance().init(this).setOkHttpClient(builder.build()).addCommonHeaders(headers);

        // Notification channels exist only from Android 8.0 (API 26); this channel, named from
        // resources, uses high importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            String channelId  = getString(com.app.vivobee.R.string.default_notification_channel_id);
            String channelName = getString(com.app.vivobee.R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);

            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channel);
        }
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, String> map = sdk.getMVConfigurationMap("YOUR_MOBVISTA_APP_ID", "YOUR_MOBVISTA_APP_KEY");
        sdk.init(map, this);
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Any configuration change, such as a language or orientation switch, ends the whole
        // process instead of letting activities adapt.
        super.onConfigurationChanged(newConfig);
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(0);
    }

    @Override
    public void onInvalidTokenID() {
        // The user is set to null before startFirstActivity reads it back to choose a screen.
        AppRepository.setUser(null);
        startFirstActivity();
    }

    @Override
    public void startFirstActivity() {
        Intent ii;

        if ("Productiton".endsWith("Staging")) {

        } else {
            if ("Productiton".endsWith("IDD")) {
                ii = new Intent(this, IDDDialActivity.class);
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);
                return;
            }
        }

        // Until a language has been chosen, the language picker opens first; otherwise the stored
        // user is read so that getUser reflects it.
        if (Language.isSetLanguage()) {

            AppRepository.readUser();

            if ("Productiton".endsWith("Staging")) {
                ii = new Intent(this, SignUpActivity.class);
                            } else {
                ii = new Intent(this, LoginActivity.class);
                            }
        // A stored user overrides the login choice and goes straight to MainActivity.
        if (AppRepository.getUser() != null) {
            ii = new Intent(this, MainActivity.class);
        }
        // NEW_TASK is required because this starts an activity from the Application context rather
        // than from an Activity; CLEAR_TOP removes any activities above the target in its task.
        ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ii);
        } else {
            ii = new Intent(this, SelectLanguageActivity.class);
            ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ii);
        }

    }

    /**
     * Shared by the whole process: true after activityResumed, false after activityPaused, and
     * false until the first resume.
     */
    public static boolean activityVisible;         // Variable that will check the
    // current activity state

    public static boolean isActivityVisible() {
        return activityVisible;                  // return true or false
    }

    public static void activityResumed() {
        activityVisible = true;                  // this will set true when activity resumed
    }

    public static void activityPaused() {
        activityVisible = false;                 // this will set false when activity paused

    }


}
