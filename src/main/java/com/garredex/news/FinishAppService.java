package com.garredex.news;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import aod.AodManager;
import base.BaseActivity2;

/**
 * Runs while the older screens are open; when the app's task is swiped away it stops the audio
 * and closes the screens still on the stack.
 */
public final class FinishAppService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        AodManager.stop();
        BaseActivity2.finishAll();
        stopSelf();
    }
}
