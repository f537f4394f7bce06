/*
 * Briefly runs as a foreground service to launch FinishAppService and then shuts itself down. On
 * API 26 and above it registers a low-importance notification channel, posts an empty notification
 * through startForeground, starts FinishAppService, removes the notification and stops itself. On
 * older versions onStartCommand only returns.
 */
package com.garredex.news

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

class FinishAppServiceOreo : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val NOTIFICATION_CHANNEL_ID = "Jtbc 뉴스 서비스"
            val channelName = "Example 뉴스 서비스"
            // IMPORTANCE_LOW lets the channel's notification appear without sound.
            val needHigherImportance = NotificationManager.IMPORTANCE_LOW
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, needHigherImportance)

            (this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(notificationChannel)

            val notification: Notification = NotificationCompat.Builder(this, notificationChannel.id)
                .build()

            this.startForeground(3, notification)
            startService(Intent(this, FinishAppService::class.java))
            this.stopForeground(true)
            this.stopSelf()
        }
        // START_NOT_STICKY means the system does not recreate this service after killing it unless
        // a new start is pending.
        return START_NOT_STICKY
    }

}
