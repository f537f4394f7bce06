/*
 * Hosts an ExoPlayer-backed media library session that plays audio and exposes it to controllers
 * and the system media notification. onCreate builds the player, wraps it in AodAvailableCommands
 * with a NetworkErrorListener attached, and gives that wrapper to a MediaLibrarySession whose
 * SessionCallback reads the exoPlayer field and scope directly to run custom commands.
 * onStartCommand puts the service in the foreground when a media button starts it, and
 * onTaskRemoved pauses playback and stops the service. onDestroy cancels the scope and releases
 * the player and session, nulling both fields so later callbacks see null.
 */
package com.garredex.news.component.aod

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.pm.ServiceInfo
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.SessionCommand
import androidx.core.app.ServiceCompat
import androidx.media3.datasource.DataSourceBitmapLoader
import androidx.media3.session.CacheBitmapLoader
import androidx.media3.session.DefaultMediaNotificationProvider

import app.notification.PlaybackActionProvider

import com.google.common.collect.ImmutableList
import com.garredex.news.R
import com.garredex.news.activity.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import timber.log.Timber

@UnstableApi
class JTBCExoAudioService : MediaLibraryService() {

    /**
     * SessionCallback.onConnect grants these five commands and onCustomCommand matches on their
     * customAction strings, so both sides read the same objects defined here.
     */
    companion object {

        val LOAD_STREAMING_URL_COMMAND = SessionCommand("SESSION_COMMAND_LOAD_STREAMING_URL", Bundle.EMPTY)
        val PLAY_COMMAND = SessionCommand("SESSION_COMMAND_PLAY", Bundle.EMPTY)
        val PAUSE_COMMAND = SessionCommand("SESSION_COMMAND_PAUSE", Bundle.EMPTY)
        val FAST_FORWARD_COMMAND = SessionCommand("SESSION_COMMAND_FAST_FORWARD", Bundle.EMPTY)
        val REWIND_COMMAND = SessionCommand("SESSION_COMMAND_REWIND", Bundle.EMPTY)


        /**
         * Uses the undefined icon constant so the drawable from imageResID supplies the icon;
         * pressing the button sends command to SessionCallback.onCustomCommand.
         */
        fun createButton(displayName: String, imageResID: Int, command: SessionCommand): CommandButton {
            return CommandButton.Builder(CommandButton.ICON_UNDEFINED)
                .setDisplayName(displayName)
                .setIconResId(imageResID)
                .setSessionCommand(command)
                .build()
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy; onGetSession dereferences it with !!, so a
     * controller that binds outside that window throws.
     */
    var session: MediaLibrarySession? = null
    /**
     * Holds the raw player, not the forwarding wrapper; SessionCallback calls play, pause, seekTo
     * and setMediaSource on it through safe calls, so those calls do nothing once it is null.
     */
    var exoPlayer: ExoPlayer? = null
    /**
     * SessionCallback launches delayed stream loads here on the main thread; SupervisorJob keeps
     * one failed launch from cancelling the others, and onDestroy cancels the whole scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Safe to create before onCreate because the callback only keeps the service reference and
     * reads its fields when callbacks arrive.
     */
    val sessionCallback = SessionCallback(this@JTBCExoAudioService)

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? {
        return session!!
    }

    override fun onCreate() {
        super.onCreate()
        Timber.tag("📌📌📌LifeCycle").log(Log.DEBUG, "JTBCExoAudioService - onCreate")

        // Notification channels exist only from API 26; the null check avoids recreating the
        // channel the default provider posts to, and low importance keeps it silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (notificationManager.getNotificationChannel(DefaultMediaNotificationProvider.DEFAULT_CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    DefaultMediaNotificationProvider.DEFAULT_CHANNEL_ID,
                    getString(DefaultMediaNotificationProvider.DEFAULT_CHANNEL_NAME_RESOURCE_ID),
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationManager.createNotificationChannel(channel)
            }
        }

        setMediaNotificationProvider(PlaybackActionProvider(this))

        val player = ExoPlayer.Builder(this).apply {
            // Pauses playback when audio output becomes noisy, for example when headphones are
            // unplugged.
            setHandleAudioBecomingNoisy(true)
            // The true flag makes ExoPlayer handle audio focus itself, pausing or ducking when
            // other apps take focus.
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build(), true
            )
        }.build()

        exoPlayer = player

        // The session is given this wrapper instead of player, so controllers reach the player
        // through it; the network error listener is attached through the same wrapper.
        val forwardingPlayer = AodAvailableCommands(player)
        forwardingPlayer.addListener(NetworkErrorListener(this))

        // The session only accepts a player that can be advertised to controllers
        Assertions.checkArgument(player.canAdvertiseSession())

        val sessionCommands = ImmutableList.of<SessionCommand>()
        val customLayout = ImmutableList.of<CommandButton>()
        val mediaButtonPreferences = ImmutableList.of<CommandButton>()
        // Rewind and fast-forward buttons for the custom layout; SessionCallback carries out their
        // commands as 15-second seeks.
        val commandButtonsForMediaItems = ImmutableList.copyOf(
            if (Build.VERSION.SDK_INT < 33)
                listOf(
                    createButton("REWIND", R.drawable.ic_widget_24_back, REWIND_COMMAND),
                    createButton("FAST_FORWARD", R.drawable.ic_widget_24_forward, FAST_FORWARD_COMMAND),
                ).toTypedArray()
            else
                listOf(
                    createButton("REWIND", R.drawable.ic_widget_24_back, REWIND_COMMAND),
                    createButton("FAST_FORWARD", R.drawable.ic_widget_24_forward, FAST_FORWARD_COMMAND),
                ).toTypedArray()
        )

        // CacheBitmapLoader keeps the last loaded bitmap, so repeated notification updates with
        // the same artwork URI do not load it again.
        this.session = MediaLibrarySession.Builder(this, forwardingPlayer, sessionCallback)
            .setCustomLayout(commandButtonsForMediaItems)
            .setBitmapLoader(CacheBitmapLoader(DataSourceBitmapLoader(this@JTBCExoAudioService)))
            .build()

        // Tapping the notification opens the package's launch intent, or MainActivity when there
        // is none; NEW_TASK is needed because a service has no task of its own.
        val sessionIntent =
            (packageManager.getLaunchIntentForPackage(packageName) ?: Intent(
                this@JTBCExoAudioService,
                MainActivity::class.java
            )).run {
                setPackage(null)
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            }

        // From API 31 a PendingIntent must declare its mutability. Request code 1 keeps this
        // intent separate from the request code 0 used in onStartCommand.
        val pendingIntentFlag = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_MUTABLE
            else -> PendingIntent.FLAG_UPDATE_CURRENT
        }

        val pi = PendingIntent.getActivity(this@JTBCExoAudioService, 1, sessionIntent, pendingIntentFlag)
        session?.setSessionActivity(pi)
    }

    /**
     * Removing the app from recents pauses the players and stops the service, so playback does not
     * continue without a task.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        Timber.tag("📌📌📌LifeCycle").log(Log.DEBUG, "JTBCExoAudioService - onTaskRemoved")
        pauseAllPlayersAndStopSelf()
    }

    /**
     * When a media button starts the service, a placeholder notification with id 1001 is posted
     * with startForeground before the base class handles the intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.tag("📌📌📌LifeCycle").log(Log.DEBUG, "JTBCExoAudioService - onStartCommand : ${intent?.action}")

        if(intent?.action == Intent.ACTION_MEDIA_BUTTON)
        {
            try {
                // Below API 26 this block is skipped and nothing is posted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val pendingIntentFlag = when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        else -> PendingIntent.FLAG_UPDATE_CURRENT
                    }

                    val notificationIntent = Intent(this@JTBCExoAudioService, MainActivity::class.java).apply {
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }

                    val pendingIntent = PendingIntent.getActivity(
                        this@JTBCExoAudioService, 0, notificationIntent, pendingIntentFlag
                    )

                    val builder = NotificationCompat.Builder(this@JTBCExoAudioService, "default_channel_id").apply {
                        setSmallIcon(R.drawable.ic_status)
                        setContentIntent(pendingIntent)
                        setContentText("Newsline 뉴스앱이 실행중입니다.")
                        setShowWhen(false)
                    }
                    val notification = builder.build()

                    // From API 29 the call takes an explicit foreground service type, here media
                    // playback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ServiceCompat.startForeground(this, 1001, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                    } else {
                        startForeground(1001, notification)
                    }
                }
            } catch (e: Exception) {
                Timber.tag("AOD Player").log(Log.WARN, "startForeground failed: ${e.message}")
                stopSelf()
                return START_NOT_STICKY
            }
        }

        // The base class routes media button intents to the session, and its return value is
        // discarded; START_STICKY asks the system to recreate the service after it is killed.
        super.onStartCommand(intent, flags, startId)
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.tag("📌📌📌LifeCycle").log(Log.DEBUG, "JTBCExoAudioService - onDestroy")
        // Cancelling the scope first drops any stream load still waiting in SessionCallback before
        // the player it would use is released.
        scope.cancel()

        exoPlayer?.release()

        // A failure while releasing the session is swallowed so that both fields are still
        // cleared.
        try {
            session?.let {
                it.release()
            }
        } catch (e: Exception) {
            //ignore
        }
        // With both fields null, later calls such as service.exoPlayer?.play() do nothing, and
        // onGetSession throws.
        session = null
        exoPlayer = null
    }

    /**
     * Only logs the event; nothing is freed here or in onTrimMemory.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Timber.tag("📌📌📌LifeCycle").log(Log.DEBUG, "JTBCExoAudioService - onLowMemory")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Timber.tag("📌📌📌LifeCycle").log(Log.DEBUG, "JTBCExoAudioService - onTrimMemory")
    }
}
