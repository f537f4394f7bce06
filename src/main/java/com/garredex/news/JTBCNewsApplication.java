/*
 * Application subclass that records itself in a static field on creation, turns on Crashlytics
 * collection and installs Timber's debug tree. Other code reaches the lazy user agent, the lazy
 * vibrator helper and the shared settings through that static instance, so they work only after
 * onCreate has run.
 */
package com.garredex.news;

import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.webkit.WebSettings;

import androidx.multidex.MultiDexApplication;

import app.ui.VibratorHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garredex.news.common.ServerType;

import kotlin.Lazy;
import kotlin.LazyKt;

import timber.log.Timber;

public final class JTBCNewsApplication extends MultiDexApplication {

    public static JTBCNewsApplication instance;
    /**
     * Computed on the first getValue from this application context, then reused.
     */
    public final Lazy<String> userAgent = LazyKt.lazy(() -> WebSettings.getDefaultUserAgent(this));
    public final Lazy<VibratorHelper> vibratorHelper = LazyKt.lazy(() -> new VibratorHelper(this));
    public String url = "";
    public String appVersion = "";
    public ServerType serverType = ServerType.Companion.fromServerType("real");

    public static void vibrateDevice(JTBCNewsApplication application) {
        VibratorHelper helper = (VibratorHelper) application.vibratorHelper.getValue();
        int sdkInt = Build.VERSION.SDK_INT;
        Vibrator vibrator = helper.vibrator;
        // VibrationEffect exists from API 26, and older devices take the millisecond overload;
        // both give a 20 ms vibration, the newer one at default amplitude.
        if (sdkInt >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(20L, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(20L);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so that PrefsHelper and other static readers find it.
        instance = this;

        // Turn Crashlytics data collection on and persist the choice
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        Timber.plant(new Timber.DebugTree());
    }

    /** The older screens' settings, in the app's default shared preferences. */
    public static final class PrefsHelper {
        private PrefsHelper() {
        }

        private static android.content.SharedPreferences prefs() {
            // Reads instance, so any call before onCreate throws a NullPointerException; the file
            // is the package name plus _preferences, opened in private mode.
            return instance.getSharedPreferences(instance.getPackageName() + "_preferences", MODE_PRIVATE);
        }

        public static String getString(String key, String defaultValue) {
            return prefs().getString(key, defaultValue);
        }

        public static void putString(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }

        public static boolean getBoolean(String key, boolean defaultValue) {
            return prefs().getBoolean(key, defaultValue);
        }

        public static void putBoolean(String key, boolean value) {
            prefs().edit().putBoolean(key, value).apply();
        }
    }
}
