/*
 * Decides what connected controllers may do with the session and carries out the service's custom
 * commands on its ExoPlayer. onConnect grants the default commands plus the five custom ones,
 * onAddMediaItems rejects items without a resolved URI, and onCustomCommand maps each custom
 * action to play, pause, a 15-second seek or a stream load. Loads run in the service's scope on
 * the main thread, so the command reports success at once, before the new source is prepared or
 * even read from the arguments successfully.
 */
package com.garredex.news.component.aod

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionCommands
import androidx.media3.session.SessionResult

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.garredex.news.R
import com.garredex.news.data.AodInfo


import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

@UnstableApi
class SessionCallback(private val service: JTBCExoAudioService) : MediaLibrarySession.Callback {
    companion object {
        /**
         * Resolves at once with the same list when every item has a localConfiguration, meaning a
         * URI to play; the first item without one fails the whole future with
         * UnsupportedOperationException. An empty list succeeds.
         */
        fun validateMediaItems(
            mediaItems: List<MediaItem>,
        ): ListenableFuture<List<MediaItem>> {
            val settable = SettableFuture.create<List<MediaItem>>()
            for (mediaItem in mediaItems) {
                if (mediaItem.localConfiguration == null) {
                    settable.setException(UnsupportedOperationException())
                    return settable
                }
            }
            return Futures.immediateFuture(mediaItems)
        }
    }

    /** 앱의 컨트롤러에 재생 명령(LOAD_STREAMING_URL, PLAY, PAUSE, REWIND, FAST_FORWARD)을 허용 */
    override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult {
        // Building on the defaults keeps the standard player and library commands; the session
        // rejects any custom action not added here before it reaches onCustomCommand.
        val sessionCommands = SessionCommands.Builder().apply {
            add(JTBCExoAudioService.LOAD_STREAMING_URL_COMMAND)
            add(JTBCExoAudioService.PLAY_COMMAND)
            add(JTBCExoAudioService.PAUSE_COMMAND)
            add(JTBCExoAudioService.REWIND_COMMAND)
            add(JTBCExoAudioService.FAST_FORWARD_COMMAND)
        }
        return MediaSession.ConnectionResult.AcceptedResultBuilder(session)
            .setAvailableSessionCommands(MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon().addSessionCommands(sessionCommands.build().commands).build())
            .build()
    }

    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>
    ): ListenableFuture<List<MediaItem>> = validateMediaItems(mediaItems)

    /**
     * Every recognized action returns RESULT_SUCCESS even when exoPlayer is null and nothing
     * happens; only an unrecognized action returns RESULT_ERROR_NOT_SUPPORTED.
     */
    override fun onCustomCommand(session: MediaSession, controller: MediaSession.ControllerInfo, customCommand: SessionCommand, args: Bundle): ListenableFuture<SessionResult> {
        Timber.tag("AOD Player").log(Log.DEBUG, "onCustomCommand - ${customCommand.customAction}   ${customCommand.commandCode}")

        when (customCommand.customAction) {
            JTBCExoAudioService.PLAY_COMMAND.customAction -> service.exoPlayer?.play()

            JTBCExoAudioService.PAUSE_COMMAND.customAction ->  service.exoPlayer?.pause()

            JTBCExoAudioService.FAST_FORWARD_COMMAND.customAction -> {
                service.exoPlayer?.let { player ->
                    val currentPosition = player.currentPosition
                    val duration = player.duration
                    // Skips 15 s forward, clamped to the duration when it is known. For example,
                    // 50,000 ms with a 60,000 ms duration seeks to 60,000.
                    player.seekTo(player.currentMediaItemIndex, if (duration == C.TIME_UNSET) currentPosition + 15000 else min(currentPosition + 15000, duration))
                }
            }

            // Moves back 15 seconds but never below 0: from 9,000 ms it seeks to 0, and from
            // 40,000 ms it seeks to 25,000.
            JTBCExoAudioService.REWIND_COMMAND.customAction -> {
                service.exoPlayer?.let { player ->
                    val currentPosition = player.currentPosition
                    player.seekTo(player.currentMediaItemIndex, max(currentPosition - 15000, 0L))
                }
            }

            JTBCExoAudioService.LOAD_STREAMING_URL_COMMAND.customAction -> {
                // When the extra is missing, the item starts playing once it is prepared.
                val playWhenReady = args.getBoolean("BUNDLE_EXTRA_PLAY_WHEN_READY", true)
                // A missing, wrongly typed or unreadable AodInfo extra becomes null; the command
                // then does nothing but still reports success.
                val aodInfo = runCatching {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getParcelable("BUNDLE_EXTRA_AOD_INFO", AodInfo::class.java)
                    else args.getParcelable<Parcelable>("BUNDLE_EXTRA_AOD_INFO") as? AodInfo
                }.getOrNull()

                if (aodInfo != null) {
                    val audioUrl = aodInfo.playUrl
                    val image = aodInfo.image
                    val title = aodInfo.title
                    val artist = aodInfo.programName

                    Timber.d("loadAndPlay - audioUrl : $audioUrl, playWhenReady : $playWhenReady")

                    // Stops the current item and waits 300 ms before loading the new one; because
                    // onDestroy cancels the scope, a load still waiting in this delay is
                    // abandoned.
                    service.scope.launch(Dispatchers.Main) {
                        service.exoPlayer?.stop()
                        delay(300)

                        // Fall back to the app icon when the image address cannot be parsed
                        val artworkUri: Uri = runCatching { Uri.parse(image) }.getOrNull() ?: Uri.parse("android.resource://${service.packageName}/${R.drawable.icon}")

                        val mediaMetadata = MediaMetadata.Builder()
                            .setTitle(title)
                            .setArtist(artist)
                            .setArtworkUri(artworkUri)
                            .build()

                        val mediaItem = MediaItem.fromUri(audioUrl)
                            .buildUpon()
                            .setMediaMetadata(mediaMetadata)
                            .build()

                        // A URL containing .m3u8 anywhere, including in its query string, is
                        // played as HLS; anything else is treated as a progressive file whose
                        // container the default extractors detect.
                        val mediaSource =
                            if(audioUrl.contains(".m3u8")) {
                                HlsMediaSource.Factory(DefaultDataSource.Factory(service))
                                    .createMediaSource(mediaItem)
                            } else {
                                ProgressiveMediaSource.Factory(DefaultDataSource.Factory(service), DefaultExtractorsFactory())
                                    .createMediaSource(mediaItem)
                            }

                        service.exoPlayer?.let { player ->
                            if (!playWhenReady)
                                player.playbackParameters = PlaybackParameters(1.0f)

                            // setMediaSource replaces the playlist with this single source, and
                            // prepare starts loading it; with playWhenReady false the player
                            // buffers and waits for a play command.
                            player.setMediaSource(mediaSource)
                            player.playWhenReady = playWhenReady
                            player.prepare()
                        } ?: run {
                            Timber.e("exoPlayer is Null")
                        }
                    }
                }
            }

            else -> return Futures.immediateFuture(SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED))
        }

        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }
}
