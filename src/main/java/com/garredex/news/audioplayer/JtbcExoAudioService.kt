/*
 * Plays on-demand news audio in a media browser service: one ExoPlayer instance plays either an
 * HLS stream or a progressive file, and a MediaSession lets controllers and the system drive it.
 * Controller commands and transport callbacks lead to initPlayer, startPlayback, pausePlayback and
 * stopPlayback. Each of these reports through updatePlaybackState, which publishes the session
 * state with its allowed actions and moves the service into or out of the foreground. Progress,
 * playing status and the HLS flag are shared through the AodManager object. A stream must be
 * loaded with COMMAND_LOAD_STREAMING_URL and a queue item added before onPlay does anything, and
 * the player is released whenever the stream ends or playback stops.
 */
package com.garredex.news.audioplayer

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.MediaSessionCompat.QueueItem
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast
import androidx.media.MediaBrowserServiceCompat
import aod.AodManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.garredex.news.JtbcNewsApplication
import com.garredex.news.R
import log.LOG_EXCEPTION
import media.metadata
import media.updateMetadata
import notification.OrientationNotification
import util.formatTime
import java.util.ArrayList

@SuppressLint("InlinedApi", "StaticFieldLeak")
class JtbcExoAudioService : MediaBrowserServiceCompat() {

    /**
     * Null between releasePlayer and the next initPlayer, so every use first checks for null.
     */
    private var player: SimpleExoPlayer? = null
    private var mediaSession: MediaSessionCompat? = null
    /**
     * False until the first STATE_READY after a player is created. That first ready event reports
     * the duration instead of changing playback, and releasePlayer resets the flag.
     */
    private var prepared = false
    /**
     * Last state given to updatePlaybackState. Seeks and speed changes publish it again, so
     * controllers get a fresh position and speed without a change of state.
     */
    private var playbackState = DEFAULT_ZERO
    /**
     * Set when the stream reaches STATE_ENDED. The next onPlay then clears it and calls
     * pausePlayback instead of startPlayback.
     */
    private var playedToCompletion: Boolean = false
    private val browserRootId = "BROWSER_ID_MEDIA_ROOT"
    private var playbackSpeed = 1.0f
    /**
     * Read once when the service is constructed; while it is null, no duration or position is
     * pushed to AodManager.
     */
    private val listener: AodManager.Listener? = AodManager.listener
    /**
     * Registered in startPlayback and unregistered in stopPlayback.
     */
    private val noisyReceiver = AudioNoisyReceiver()

    // Tracks whether the service has been moved to the foreground
    private inner class ForegroundState { var isForeground = false }
    private val foregroundState = ForegroundState()

    // Position reported for a seek made while the player was not playing
    private var pendingSeekPosition: Int = -1

    /**
     * Builds a player only when none exists and attaches the listener that reacts to the end of
     * the stream and to ready events. Any failure is logged and leaves player as it was.
     */
    fun initPlayer() {
        try {
            if (player == null) {
                val trackSelector = DefaultTrackSelector(applicationContext, AdaptiveTrackSelection.Factory())
                val audioAttributes = AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA).build()

                // The true flag lets the player handle audio focus itself.
                player = SimpleExoPlayer.Builder(applicationContext).setAudioAttributes(audioAttributes, true).setTrackSelector(
                    trackSelector
                ).build()
            }
            player?.addListener(object: Player.EventListener {
                override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
                override fun onLoadingChanged(isLoading: Boolean) {}
                override fun onIsPlayingChanged(isPlaying: Boolean) {}
                override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                    super.onTimelineChanged(timeline, reason)
                }
                override fun onRepeatModeChanged(repeatMode: Int) {}
                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
                override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
                override fun onPlayerError(error: ExoPlaybackException) {
                    error.printStackTrace(); Toast.makeText(applicationContext, resources.getString(R.string.toast_unavailable_aod_url), Toast.LENGTH_SHORT).show()
                }
                // Only ENDED and READY are handled; buffering and idle changes are ignored.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        // PAUSED is published before the release so controllers stop at the last
                        // position. Pending AodManager progress callbacks are removed, then
                        // progressTask is called once directly.
                        Player.STATE_ENDED -> {
                            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
                            releasePlayer(); playedToCompletion = true
                            if(listener != null) { AodManager.progressHandler.removeCallbacksAndMessages(null); AodManager.progressTask() }
                        }
                        Player.STATE_READY -> {
                            val duration = player?.duration?.formatTime()
                            // The first ready event only reports the length and does not start
                            // playback, which waits for onPlay. HLS sends -1 and "-1" in place of
                            // a duration. Later ready events, for example after a seek, resync
                            // playback with playWhenReady.
                            if (!prepared) {
                                if(AodManager.useHls)
                                    listener?.onProgress(-1, "-1")
                                else
                                    listener?.onProgress((player!!.duration).toInt(), duration!!)
                                prepared = true
                            } else {
                                if (playWhenReady) startPlayback()
                                else pausePlayback()
                            }
                        }
                    }
                }
            })
            // Replaces the attributes set at build time. Above SDK 21 the player handles audio
            // focus; at 21 and below it does not.
            if (Build.VERSION.SDK_INT > 21)
                player?.setAudioAttributes(AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MUSIC).setUsage(
                    C.USAGE_MEDIA).build(), true)
            else
                player?.setAudioAttributes(AudioAttributes.Builder().setContentType(C.CONTENT_TYPE_MUSIC).setUsage(
                    C.USAGE_MEDIA).build(), false)
        } catch (e: Exception) {
            LOG_EXCEPTION(e)
        }
    }

    /**
     * Has no effect while there is no player. AodManager.playing is taken after playWhenReady is
     * cleared, so it reflects the paused player.
     */
    fun pausePlayback() {
        try {
            if (player != null) {
                player!!.playWhenReady = false
                AodManager.playing = player?.isPlaying; updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
            }
        } catch (e1: Exception) { e1.printStackTrace() }
    }

    /**
     * Publishes PLAYING, which also moves the service to the foreground, and clears
     * playedToCompletion.
     */
    fun startPlayback() {
        try {
            if (player != null) {
                registerReceiver(noisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
                player?.playWhenReady = true
                AodManager.playing = player?.isPlaying; updatePlaybackState(PlaybackStateCompat.STATE_PLAYING); playedToCompletion = false
            }
        } catch (e1: Exception) { e1.printStackTrace() }
    }

    /**
     * prepared is reset even without a player, so the next ready event is always treated as the
     * first for a new stream.
     */
    fun releasePlayer() {
        try {
            if (player != null) { AodManager.playing = false; player!!.release(); player = null }; prepared = false
        } catch (e: Exception) { LOG_EXCEPTION(e) }
    }

    /**
     * Publishes state, position, speed and allowed actions to the session, then adjusts foreground
     * status and the notification to match the state.
     */
    fun updatePlaybackState(state: Int) {
        playbackState = state
        val position: Long = if (pendingSeekPosition >= 0) {
            pendingSeekPosition.toLong().also { if (state == PlaybackStateCompat.STATE_PLAYING) pendingSeekPosition = -1 }
        } else {
            currentPosition
        }
        // PLAYING allows SEEK_TO and PAUSE but not PLAY. PAUSED allows PLAY but neither PAUSE nor
        // SEEK_TO. STOPPED allows PLAY and PAUSE but not STOP. Any other state gets every
        // transport action, including PLAY_PAUSE. The elapsedRealtime timestamp lets controllers
        // extrapolate the position at playbackSpeed.
        val stateBuilder = PlaybackStateCompat.Builder().setActions(when (playbackState) {
            PlaybackStateCompat.STATE_PLAYING -> PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP
            PlaybackStateCompat.STATE_PAUSED  -> PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_STOP
            PlaybackStateCompat.STATE_STOPPED -> PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE
            else -> PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_FAST_FORWARD or PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP
        }).setState(playbackState, position, playbackSpeed, SystemClock.elapsedRealtime())

        // The rewind and fast-forward buttons appear only for progressive media. Their action
        // strings must match those checked in onCustomAction.
        if (!AodManager.useHls) {
            val prevAction =
                PlaybackStateCompat.CustomAction.Builder(
                    "CUSTOM_ACTION_REWIND",
                    "REWIND",
                    R.drawable.ic_widget_24_back
                )
                    .build()
            stateBuilder.addCustomAction(prevAction)

            val nextAction =
                PlaybackStateCompat.CustomAction.Builder(
                    "CUSTOM_ACTION_FAST_FORWARD",
                    "FAST_FORWARD",
                    R.drawable.ic_widget_24_forward
                )
                    .build()
            stateBuilder.addCustomAction(nextAction)

        }

        val playbackStateCompat = stateBuilder.build()
        mediaSession?.setPlaybackState(playbackStateCompat)
        // All three branches use notification id 9009, so notify and cancel act on the
        // notification that startForeground posted.
        when (playbackStateCompat.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                // startForeground runs on every PLAYING publication, including the republishing
                // done by seeks and speed changes.
                if (!foregroundState.isForeground) foregroundState.isForeground = true
                startForeground(9009,
                    OrientationNotification.getNotification(JtbcNewsApplication.getInstance(), sessionToken))
            }
            PlaybackStateCompat.STATE_PAUSED  -> {
                val application = JtbcNewsApplication.getInstance()
                val token = sessionToken
                // The notification is posted again before stopForeground(false), so it stays
                // visible after the service leaves the foreground.
                application.getSystemService(Context.NOTIFICATION_SERVICE).let {
                    it as NotificationManager; it.notify(9009, OrientationNotification.getNotification(application, token))
                }
                stopForeground(false)
            }
            // Cancels the notification, leaves the foreground and stops the service.
            PlaybackStateCompat.STATE_STOPPED -> {
                JtbcNewsApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE).let {
                    it as NotificationManager; it.cancel(9009)
                }; stopForeground(true); stopSelf(); foregroundState.isForeground = false
            }
        }
    }

    private val mediaSessionCallback: MediaSessionCompat.Callback = object : MediaSessionCompat.Callback() {

        // Receives items only from controllers; onPlay refuses to start while it is empty.
        private val playlist = ArrayList<QueueItem>()
        // -1 while the queue is empty, otherwise 0; it is never advanced.
        private var queueIndex = -1

        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            when(command) {
                "COMMAND_INIT_PLAYER" -> initPlayer()
                "COMMAND_CHECK_PROGRESS" -> {
                    // Copies the current position, as a number and as text, into AodManager and
                    // its display, but only when a listener exists.
                    val currentPosition = currentPosition
                    if (listener != null) {
                        val contentPosition = currentPosition.toInt()
                        val contentPositionText = currentPosition.formatTime()
                        with (AodManager) { position = contentPosition; timeText = contentPositionText; display.update(contentPosition, contentPositionText, 0) }
                    }
                }
                "COMMAND_LOAD_STREAMING_URL" -> {
                    val extra = extras?.getString("STREAM_URL") ?: ""
                    // Release followed by init gives a fresh player with prepared false, so the
                    // new stream's first ready event reports its own duration.
                    releasePlayer(); initPlayer()
                    try {
                        val uri = Uri.parse(extra)
                        var mediaSource: MediaSource? = null
                        val mediaItem = MediaItem.fromUri(uri)
                        val userAgent = Util.getUserAgent(applicationContext, applicationContext.applicationInfo.name)

                        // HLS forces speed 1.0; progressive media takes the speed selected in
                        // AodManager, which onPlay applies. Both paths only prepare the player and
                        // do not start it.
                        if(AodManager.useHls) {
                            playbackSpeed = 1.0f
                            val dataSourceFactory = DefaultHttpDataSourceFactory(userAgent)
                            mediaSource = HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                            player?.setMediaSource(mediaSource)
                            player?.prepare()
                        }
                        else {
                            playbackSpeed = AodManager.speeds[AodManager.speedIndex]
                            val dataSourceFactory = DefaultDataSourceFactory(applicationContext, userAgent)
                            val extractorsFactory = DefaultExtractorsFactory()
                            mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                                .createMediaSource(mediaItem)
                            player?.setMediaSource(mediaSource)
                            player?.prepare()
                        }
                    } catch (e: Exception) { LOG_EXCEPTION(e) }
                }
                "COMMAND_CHANGE_SPEED" -> { val value = if (extras != null) extras.getFloat("SPEED") else 1.0f; playbackSpeed = value; player?.setPlaybackParameters(
                    PlaybackParameters(value, 1.0f)); updatePlaybackState(playbackState) }
            }
        }

        override fun onAddQueueItem(description: MediaDescriptionCompat) {
            // The item id comes from the description's hashCode; the first add moves queueIndex
            // from -1 to 0.
            playlist.add(QueueItem(description, description.hashCode().toLong()))
            queueIndex = if (queueIndex == -1) 0 else queueIndex
            mediaSession!!.setQueue(playlist)
        }

        override fun onRemoveQueueItem(description: MediaDescriptionCompat) {
            // Removes every item with the same mediaId, so duplicates go together.
            playlist.removeAll { it.description.mediaId == description.mediaId }
            queueIndex = if (playlist.isEmpty()) -1 else queueIndex
            mediaSession!!.setQueue(playlist)
        }

        // Sets session metadata from AodManager's current id, title and subtitle, activates the
        // session if needed, then plays. It returns early only when the queue is empty and
        // queueIndex is negative.
        override fun onPrepare() {
            val playlist = playlist
            if (queueIndex < 0 && playlist.isEmpty()) {
                return
            }
            val mediaId = AodManager.mediaId
            val title = AodManager.title
            val artist = AodManager.subtitle
            updateMetadata(mediaId, title, artist)
            val mediaSession = mediaSession
            if (mediaSession != null) {
                // metadata is read right after updateMetadata.
                mediaSession.setMetadata(metadata)
                if (!mediaSession.isActive) {
                    mediaSession.isActive = true
                }
            }
            onPlay()
        }

        override fun onPlay() {
                if (playlist.isEmpty()) {
                    return
                }
            // Reapplies the stored speed each time, since a newly loaded player starts at the
            // default speed.
            player?.setPlaybackParameters(PlaybackParameters(playbackSpeed, 1.0f))
                if (playedToCompletion) { pausePlayback(); playedToCompletion = false } else startPlayback()
        }

        override fun onPause() { pausePlayback() }
        override fun onStop() { stopPlayback(); mediaSession!!.isActive = false }
        override fun onSkipToPrevious() { Toast.makeText(applicationContext, "이전 파일이 없습니다", Toast.LENGTH_SHORT).show() }
        override fun onSkipToNext() { Toast.makeText(applicationContext, "다음 파일이 없습니다", Toast.LENGTH_SHORT).show() }

        // Jumps 15000 ms ahead, clamped to the duration. At 50000 ms of a 60000 ms file, 65000
        // exceeds the length, so the seek goes to 60000.
        override fun onFastForward() {
            val duration = 15000L
            if (player != null) {
                val millis = if (currentPosition + duration < player!!.duration) currentPosition + duration else player!!.duration
                onSeekTo(millis)
            }
        }

        // Jumps 15000 ms back, clamped at 0. At 10000 ms the result is 0.
        override fun onRewind() {
            val duration = 15000L
            if (player != null) {
                val millis = if (currentPosition - duration > 0) currentPosition - duration else 0L
                onSeekTo(millis)
            }
        }

        // The position is cut to Int. When not playing, the target is held in pendingSeekPosition
        // and pushed to AodManager at once, and the unchanged state is republished with the new
        // position.
        override fun onSeekTo(pos: Long) {
            val seekPos = pos.toInt()
            try {
                if (player != null && player?.isPlaying == false) pendingSeekPosition = seekPos
                player?.let { it.seekTo(it.currentWindowIndex, seekPos.toLong()) }
                if (player?.isPlaying != true) {
                    val currentPosition = currentPosition
                    if (listener != null) {
                        val contentPosition = currentPosition.toInt()
                        val contentPositionText = currentPosition.formatTime()
                        with (AodManager) { position = contentPosition; timeText = contentPositionText; display.update(contentPosition, contentPositionText, 0) }
                    }
                }
                updatePlaybackState(playbackState)
            } catch (e: Exception) { LOG_EXCEPTION(e) }
        }

        // Unknown actions are ignored.
        override fun onCustomAction(action: String?, extras: Bundle?) {
            if (action == "CUSTOM_ACTION_REWIND")
                onRewind()
            else if (action == "CUSTOM_ACTION_FAST_FORWARD")
                onFastForward()
        }
    }

    /**
     * Releases the player and publishes STOPPED, which cancels the notification and stops the
     * service.
     */
    fun stopPlayback() {
        try {
            if (player != null) releasePlayer()
            // Registered only once playback started; unregistering before that throws.
            try { unregisterReceiver(noisyReceiver) } catch (e: IllegalArgumentException) { }
            updatePlaybackState(PlaybackStateCompat.STATE_STOPPED)
        } catch (e1: Exception) { e1.printStackTrace() }
    }

    /**
     * 0 when there is no player, so position reports never need a null check.
     */
    private val currentPosition: Long get() = if (player != null) { player!!.currentPosition } else { DEFAULT_ZERO.toLong() }

    override fun onCreate() {
        super.onCreate()
        // The session token must be set here, in onCreate, before browser clients connect.
        mediaSession = MediaSessionCompat(this, "JtbcAudioService").apply { setCallback(mediaSessionCallback) }
        mediaSession?.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or
        MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS); sessionToken = mediaSession?.sessionToken
    }

     /**
      * stopPlayback runs before release, so STOPPED still reaches the session while it is alive.
      */
     override fun onDestroy() { stopPlayback(); mediaSession?.release() }

     override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): MediaBrowserServiceCompat.BrowserRoot? {
         // Only the system or this app's own process gets a browser root; every other client gets
         // null and cannot connect.
         return if (Process.SYSTEM_UID != clientUid && Process.myUid() != clientUid) null else MediaBrowserServiceCompat.BrowserRoot(browserRootId, null)
     }

    override fun onLoadChildren(parentId: String, result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>) {
        if (parentId == browserRootId) {
            // With no metadata yet, placeholder metadata is created so the root always lists one
            // item.
            if (metadata == null) updateMetadata(100L, "JTBC NEWS가 실행중입니다.", "JTBC")
            val list: MutableList<MediaBrowserCompat.MediaItem> = ArrayList()
            // Flag 2 is MediaItem.FLAG_PLAYABLE. Other parent ids are detached without a result.
            metadata?.run { list.add(MediaBrowserCompat.MediaItem(description, 2)) }
            result.sendResult(list)
        } else result.detach()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The incoming intent is ignored, and the system does not recreate the service after
        // killing it.
        return START_NOT_STICKY
    }

    /**
     * Stops the service when the app's task is removed from recents.
     */
    override fun onTaskRemoved(rootIntent: Intent?) { super.onTaskRemoved(rootIntent); stopSelf() }

    /**
     * Used as the initial playbackState, which equals PlaybackStateCompat.STATE_NONE, and as the
     * position when there is no player.
     */
    companion object { const val DEFAULT_ZERO = 0 }
}
