/*
 * Pauses playback through the shared media session's transport controls when any non-null
 * broadcast arrives while AodManager reports it is active.
 */
package com.garredex.news.audioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaControllerCompat;

import config.LogConfig;

import player.AodManager;
import player.MediaSessionHolder;

 public final class AudioNoisyReceiver extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      if (LogConfig.LOG_ENABLE.booleanValue()) {

      }

      if (intent != null) {
         if (LogConfig.LOG_ENABLE.booleanValue()) {

         }

         if (AodManager.isActive()) {
            MediaControllerCompat.TransportControls controls = MediaSessionHolder.getTransportControls();
            // The controls can be null, and then the broadcast is ignored.
            if (controls != null) {
               controls.pause();
            }
         }
      }

   }
}
