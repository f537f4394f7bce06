package com.garredex.news.component.aod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.g_2;
import android.support.v4.media.session.w_2;

/**
 * Pauses playback whenever this receiver fires while the media session gate
 * reports an active session.
 */
public final class AudioNoisyReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        intent.getAction();
        if (MediaSessionGate.isActive()) {
            w_2 session = MediaSessionHolder.session;
            g_2 controls = MediaSessionHolder.getController();
            if (controls != null) controls.a.pause();
        }
    }
}
