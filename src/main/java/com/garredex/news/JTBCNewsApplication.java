package com.garredex.news;

import datacollection.DataCollectionArbiter;

import core.LogHandler;
import core.PropertyInitializer;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Vibrator;

import androidx.compose.ui.graphics.u_2;
import androidx.multidex.MultiDexApplication;

import app.ui.VibratorHelper;

import com.google.firebase.FirebaseApp;
import com.garredex.news.common.ServerType;

import logging.DebugLog;

import java.util.ArrayList;

import tasks.CompletionSource;

import kotlin.Lazy;
import kotlin.LazyKt;

import crashlytics.CrashlyticsComponent;

public final class JTBCNewsApplication extends MultiDexApplication {

    public static JTBCNewsApplication instance;
    public final Lazy startupLazy = LazyKt.lazy(new PropertyInitializer(this, 0));
    public final Lazy vibratorHelper = LazyKt.lazy(new PropertyInitializer(this, 1));
    public String url = "";
    public ServerType serverType = ServerType.Companion.fromServerType("real");

    public static void vibrateDevice(JTBCNewsApplication application) {
        VibratorHelper helper = (VibratorHelper) application.vibratorHelper.getValue();
        int sdkInt = Build.VERSION.SDK_INT;
        Vibrator vibrator = helper.vibrator;
        if (sdkInt >= 26) {
            // Both branches request 20 ms; this one runs only on API 26 and above.
            vibrator.vibrate(u_2.n(20L));
        } else {
            vibrator.vibrate(20L);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set only after super.onCreate(); reads of instance before this point see null.
        instance = this;

        CrashlyticsComponent crashlytics = FirebaseApp.getInstance().get(CrashlyticsComponent.class);
        if (crashlytics == null) {
            // Throws when no Crashlytics component is registered with the default FirebaseApp.
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        Boolean isEnabled = Boolean.TRUE;
        DataCollectionArbiter arbiter = crashlytics.controller.b;
        // Turn Crashlytics data collection on and persist the choice
        synchronized (arbiter) {
            arbiter.collectionEnabled = false;
            arbiter.enabledOverride = isEnabled;
            SharedPreferences.Editor editor =
                    ((SharedPreferences) arbiter.preferences).edit();
            editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            editor.apply();
            synchronized (arbiter.lock) {
                // When collection is on, the current source completes once and the flag stops a
                // second trySetResult; when off, a completed source is replaced by a fresh one.
                if (arbiter.isAutomaticDataCollectionEnabled()) {
                    if (!arbiter.hasPendingSource) {
                        ((CompletionSource) arbiter.completionSource).trySetResult(null);
                        arbiter.hasPendingSource = true;
                    }
                } else if (arbiter.hasPendingSource) {
                    arbiter.completionSource = new CompletionSource();
                    arbiter.hasPendingSource = false;
                }
            }
        }

        LogHandler logHandler = new LogHandler();
        ((ArrayList) DebugLog.instance.handlers).add(logHandler);
    }

}
