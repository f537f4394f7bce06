/*
 * A media browser service that plays one audio stream through a MediaPlayer and exposes it through
 * a MediaSessionCompat. Controllers send custom commands to create the player and load a stream
 * URL. Transport callbacks such as prepare, play, pause, seek and stop then drive the player. Each
 * change goes through updatePlaybackState, which publishes the state and the allowed actions to
 * the session and moves the service into or out of the foreground with a notification. Player
 * events reach a PlaybackListener as positions, durations and formatted time text. A player must
 * exist, created by COMMAND_INIT_PLAYER or COMMAND_LOAD_STREAMING_URL, and the session queue must
 * be non-empty before onPlay starts anything.
 */
package com.garredex.news.audioplayer

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast

import androidx.media.MediaBrowserServiceCompat

import app.core.common.util.TimeFormatter
import app.core.media.player.AudioFocusHelper
import app.core.media.player.AudioSessionHelper
import app.core.media.player.MetadataHolder
import app.core.media.player.PlaybackListener
import app.core.media.ui.notification.NotificationHelper

import com.garredex.news.JtbcNewsApplication

class JtbcAudioService : MediaBrowserServiceCompat() {

    companion object {
        const val DEFAULT_QUEUE_INDEX = 0
    }

    /**
     * Root id handed out by onGetRoot; onLoadChildren lists items only for this id.
     */
    private val mediaRootId = "BROWSER_ID_MEDIA_ROOT"

    private var session: MediaSessionCompat? = null

    private var player: MediaPlayer? = null
    /**
     * Last state published by updatePlaybackState; onSeekTo republishes it with a new position.
     */
    private var playbackState = PlaybackStateCompat.STATE_NONE
    /**
     * Seek target held while the player is not playing; -1 means none. updatePlaybackState reports
     * it instead of the player position and clears it once PLAYING is published.
     */
    private var seekPosition = -1

    /**
     * Set when the player has finished and been released; the next onPlay clears it rather than
     * starting playback.
     */
    private var playedToCompletion = false

    /**
     * Registered in onPlay and unregistered on pause or stop.
     */
    private val noisyReceiver = AudioNoisyReceiver()

    private val foregroundState = ForegroundState()

    /**
     * Receives prepared, progress and completion events; it starts as the helper's default
     * listener.
     */
    private var listener: PlaybackListener? = AudioSessionHelper.instance.defaultListener

    override fun onCreate() {
        super.onCreate()

        // The session's token becomes the service token, so browsers admitted by onGetRoot control
        // this session.
        session = MediaSessionCompat(this, "JtbcAudioService")
        session?.setCallback(sessionCallback)
        session?.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                        or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                        or MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS
        )
        sessionToken = session?.sessionToken
    }

    override fun onDestroy() {
        // Stopping first publishes STOPPED, which cancels the notification and leaves the
        // foreground, before the session is released.
        stopPlayback()
        session?.release()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): MediaBrowserServiceCompat.BrowserRoot? {
        // Only uid 1000 or this app's own uid gets a root; any other client receives null, which
        // refuses the browser connection.
        return if (1000 == clientUid || android.os.Process.myUid() == clientUid) {
            MediaBrowserServiceCompat.BrowserRoot(mediaRootId, null)
        } else null
    }

    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        if (mediaRootId == parentId) {
            // Seeds default metadata so the first load of the root lists an item; a later
            // onPrepare overwrites it.
            if (MetadataHolder.metadata == null) {
                MetadataHolder.update("Example Radio", "Example Radio가 실행중입니다.", "Example Media", 100L, "JTBC_AOD")
            }

            val mediaItems = mutableListOf<MediaBrowserCompat.MediaItem>()

            // The root has at most one child: the current metadata's description as a playable
            // item.
            MetadataHolder.metadata?.let {
                val item = MediaBrowserCompat.MediaItem(it.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
                mediaItems.add(item)
            }

            result.sendResult(mediaItems)
        } else {
            // Any id other than the root has no items.
            result.sendResult(mutableListOf())
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Not sticky: if the system kills the service, it is not recreated until something starts
        // or binds it again.
        return Service.START_NOT_STICKY
    }

    /**
     * Stop the service if swiped out of tasks manager.
     * @param rootIntent The Intent for task root.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopSelf()
    }

    private fun initPlayer() {
        try {
            // An existing player is reused; the listeners below are set again on every call.
            if (player == null) {
                player = MediaPlayer()
            }

            // Devices above SDK 21 get AudioAttributes; SDK 21 and below fall back to the stream
            // type.
            if (Build.VERSION.SDK_INT > 21) {
                player?.setAudioAttributes(
                        AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                )
            } else {
                player?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }

            player?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer) {
                    // Fires after prepareAsync completes; the duration in milliseconds and its
                    // formatted text go to the listener.
                    val duration = player.duration
                    val timeText = TimeFormatter.instance.format(duration)

                    listener?.onPrepared(duration, timeText)
                }
            })

            player?.setOnBufferingUpdateListener(object : MediaPlayer.OnBufferingUpdateListener {
                override fun onBufferingUpdate(player: MediaPlayer, percent: Int) {
                    // Buffering updates double as progress ticks: the current position is reported
                    // with the buffered percent, and any exception is printed and that tick
                    // dropped.
                    try {
                        val position = player.currentPosition
                        val timeText = TimeFormatter.instance.format(position)

                        listener?.onProgress(position, timeText, percent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

            player?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(player: MediaPlayer) {
                    // Published before releasePlayer so the paused position is still read from the
                    // live player.
                    updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)

                    releasePlayer()

                    playedToCompletion = true

                    listener?.onCompleted()
                }
            })

            // Returning false from onError makes MediaPlayer call the completion listener, so an
            // error ends the same way as a finished stream.
            player?.setOnErrorListener(JtbcAudioService.ErrorListener)
            player?.setOnInfoListener(MediaInfoLogger)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun pausePlayback() {
        try {
            if (player != null) {
                unregisterReceiver(noisyReceiver)

                player?.pause()

                // Reported after pause so isPlaying reflects the paused player; audio focus is
                // given up before PAUSED is published.
                AudioSessionHelper.instance.setPlaying(player?.isPlaying)
                AudioSessionHelper.audioManager?.abandonAudioFocus(AudioFocusHelper.focusListener)

                updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun releasePlayer() {
        try {
            if (player != null) {
                // Clearing the reference lets initPlayer build a new player next time, and makes
                // pause and stop skip player work until then.
                AudioSessionHelper.instance.setPlaying(false)

                player?.release()
                player = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun updatePlaybackState(state: Int) {
        playbackState = state

        // Example: paused at 10000 ms and seeked to 30000 ms, seekPosition is 30000, so PAUSED is
        // published at 30000; the next PLAYING publish still reports 30000 and then resets it to
        // -1. With no pending seek and no player, 0 is used.
        var position: Long? = null
        if (seekPosition >= 0) {
            position = seekPosition.toLong()
            if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
                seekPosition = -1
            }
        }

        if (position == null) {
            position = player?.currentPosition?.toLong() ?: 0L
        }

        val stateBuilder = PlaybackStateCompat.Builder()

        // STOPPED offers play but not stop, PAUSED adds stop, PLAYING offers pause and seek but
        // not play, and any other state, such as NONE, offers play, pause and play-pause together.
        stateBuilder.setActions(
                when (playbackState) {
                    PlaybackStateCompat.STATE_STOPPED -> PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                            PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                    PlaybackStateCompat.STATE_PAUSED -> PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_STOP or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                            PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                    PlaybackStateCompat.STATE_PLAYING -> PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_STOP or
                            PlaybackStateCompat.ACTION_SEEK_TO or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                            PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                    else -> PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_PLAY_PAUSE or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_STOP or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                            PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH
                }
        )
        // Speed 1.0 with an elapsed-realtime timestamp lets controllers extrapolate the position
        // while playing.
        stateBuilder.setState(playbackState, position, 1.0f, SystemClock.elapsedRealtime())
        val stateBuilt = stateBuilder.build()

        session?.setPlaybackState(stateBuilt)

        // The same id 9009 is used to start, update and cancel, so all three branches act on one
        // notification.
        when (stateBuilt.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                if (!foregroundState.isForeground) {
                    foregroundState.isForeground = true
                }

                // startForeground runs on every PLAYING publish, including seeks while playing,
                // and rebuilds the notification each time.
                startForeground(9009,
                        NotificationHelper.instance.build(JtbcNewsApplication.appContext(), sessionToken))
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                val context = JtbcNewsApplication.appContext()
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(
                        9009,
                        NotificationHelper.instance.build(context, sessionToken))

                // false keeps the paused notification on screen while the service leaves the
                // foreground.
                stopForeground(false)
            }
            PlaybackStateCompat.STATE_STOPPED -> {
                (JtbcNewsApplication.appContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                        9009)

                stopForeground(true)
                // STOPPED also ends the service itself.
                stopSelf()

                foregroundState.isForeground = false
            }
        }
    }

    private fun stopPlayback() {
        try {
            if (player != null) {
                // Registered in onPlay; a pause has already given it up, which throws here.
                try { unregisterReceiver(noisyReceiver) } catch (e: IllegalArgumentException) { }
                releasePlayer()
            }

            // Published even without a player, so a stop always cancels the notification and stops
            // the service.
            updatePlaybackState(PlaybackStateCompat.STATE_STOPPED)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private val sessionCallback = object : MediaSessionCompat.Callback() {
        // queueIndex is -1 while the queue is empty and 0 after the first add; only the queue's
        // emptiness gates onPlay and onPrepare.
        private val queue = ArrayList<MediaSessionCompat.QueueItem>()
        private var queueIndex = -1

        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            // Unknown or null commands are ignored, and cb is never answered.
            when (command) {
                "COMMAND_INIT_PLAYER" -> initPlayer()
                "COMMAND_CHECK_PROGRESS" -> {
                    val position = player?.currentPosition ?: 0
                    // Progress polls report 0 buffered percent; with no player the position is 0.
                    val percent = 0
                    val timeText = TimeFormatter.instance.format(position)

                    listener?.onProgress(position, timeText, percent)
                }
                "COMMAND_LOAD_STREAMING_URL" -> {
                    // A missing STREAM_URL extra yields an empty data source; errors from
                    // setDataSource or prepareAsync are printed.
                    val streamUrl = extras?.getString("STREAM_URL") ?: ""

                    // Release then init gives each URL a fresh player, since a MediaPlayer that
                    // already has a data source cannot be given another.
                    releasePlayer()
                    initPlayer()

                    try {
                        player?.setDataSource(streamUrl)
                        // Preparation is asynchronous; the duration arrives later through the
                        // prepared listener.
                        player?.prepareAsync()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        override fun onPlay() {
            if (queue.isEmpty()) {
                return
            }

            // After a completion the player has been released, so pausePlayback does nothing here
            // and only the flag is reset.
            if (playedToCompletion) {
                pausePlayback()
                playedToCompletion = false
            } else {
                try {
                    if (player != null) {
                        // Registered before start so the noisy-audio broadcast is received while
                        // playing.
                        registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))

                        player?.start()

                        AudioSessionHelper.instance.setPlaying(player?.isPlaying)
                        AudioSessionHelper.instance.refresh()

                        updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)

                        playedToCompletion = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onPause() {
            pausePlayback()
        }

        override fun onStop() {
            stopPlayback()

            // Deactivated after stopping; onPrepare reactivates it.
            session!!.isActive = false
        }

        override fun onSkipToNext() {
            // No queue navigation exists; skipping in either direction only shows a toast.
            Toast.makeText(applicationContext, "다음 파일이 없습니다", Toast.LENGTH_SHORT).show()
        }

        override fun onSkipToPrevious() {
            Toast.makeText(applicationContext, "이전 파일이 없습니다", Toast.LENGTH_SHORT).show()
        }

        override fun onSeekTo(pos: Long) {
            val position = pos.toInt()
            try {
                // Only a seek made while not playing is stored, so the published state shows its
                // target until playback resumes; with a null player nothing is stored and seekTo
                // is skipped.
                if (player?.isPlaying == false) {
                    seekPosition = position
                }

                player?.seekTo(position)

                // Republishes the current state so controllers see the new position without a
                // state change.
                updatePlaybackState(playbackState)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onPrepare() {
            // queueIndex is -1 exactly when the queue is empty, so this returns for an empty
            // queue.
            if (queueIndex < 0 && queue.isEmpty()) {
                return
            }

            // Metadata is rebuilt from the helper's current title, subtitle and icon each time the
            // session is prepared.
            MetadataHolder.update(
                "Example Radio",
                AudioSessionHelper.titleText,
                AudioSessionHelper.subtitleText,
                AudioSessionHelper.iconUrl,
                "JTBC_AOD"
            )

            // The session is activated before playing, so controllers and the notification see it
            // as live.
            session?.let {
                it.setMetadata(MetadataHolder.metadata)

                if (!it.isActive) {
                    it.isActive = true
                }
            }

            // Preparing also starts playback.
            onPlay()
        }

        override fun onAddQueueItem(description: MediaDescriptionCompat) {
            // The description's hash serves as the queue id; a removal finds the item by media id.
            queue.add(MediaSessionCompat.QueueItem(description, description.hashCode().toLong()))
            // The first add sets the index to 0; later adds leave it unchanged.
            queueIndex = if (queueIndex == -1) 0 else queueIndex
            session!!.setQueue(queue)
        }

        override fun onRemoveQueueItem(description: MediaDescriptionCompat) {
            // Removal matches by media id, so every item sharing that id is removed, not only the
            // one with this description's hash.
            queue.removeAll { it.description.mediaId == description.mediaId }

            queueIndex = if (queue.isEmpty()) {
                -1
            } else queueIndex

            session!!.setQueue(queue)
        }
    }

    // Remembers whether the service has been moved to the foreground.
    private class ForegroundState {
        /**
         * Set true on a PLAYING publish and false on STOPPED.
         */
        var isForeground = false
    }

    private object ErrorListener : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            return false
        }
    }

    private object MediaInfoLogger : MediaPlayer.OnInfoListener {
        override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            // Returning false marks info events as not handled; they are only received.
            return false
        }
    }
}
