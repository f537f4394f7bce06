/*
 * Turns ExoPlayer's PlayerView into a playlist video player with IMA ads, custom controller
 * buttons, loading and error overlays, and SMR ad progress milestones. Assigning alVodSources
 * resets nCurrentPlayIndex, and that setter calls loadSource. loadSource builds a fresh
 * SimpleExoPlayer and ImaAdsLoader, and assigning player runs setPlayer, which attaches the
 * listener that drives button state, keep-screen-on, the overlays and auto-advance. LOADED events
 * for SMR ads decode a payload into SmrExtension and install a tick listener. tickRunnable then
 * polls once a second and feeds a play percentage into that listener, which sets the shared
 * PlaybackFlags in a fixed order. The host wires behaviour through the function-typed callback
 * properties and reports orientation through nCurrentOrientation.
 */
package com.garredex.jtbcplayer

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.ui.AdOverlayInfo
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson
import com.garredex.jtbcplayer.data.SmrExtension
import com.garredex.jtbcplayer.data.VodSource
import com.garredex.jtbcplayer.ui.DefaultTimeBar
import com.garredex.news.R
import util.LogUtils
import util.Analytics
import tracking.PlaybackFlags
import core.OrientationUtils
import java.nio.charset.Charset

/**
 * Button and overlay references live in nullable fields that are filled by findViewById on first
 * use; each path repeats the null check, so later calls reuse the cached view.
 */
class JtbcPlayerView : PlayerView {

    /**
     * The helpers take the view as an explicit argument; handleAdEvent is reached through the ad
     * event listener registered in loadSource.
     */
    companion object {
        /**
         * Index that alVodSources resets to whenever a new list is assigned.
         */
        private val INITIAL_INDEX = 0

        /**
         * Hides the controller while an ad starts and restores it when all ads complete, toggles
         * play and pause on a tap, and logs success on completion or skip. LOADED falls through
         * the when and is handled by the separate block below.
         */
        private fun handleAdEvent(playerView: JtbcPlayerView, adEvent: AdEvent) {

            when (adEvent.type) {
                AdEvent.AdEventType.STARTED -> {
                    playerView.onAdStart.invoke()
                    // The standard controls stay hidden until ALL_ADS_COMPLETED or an
                    // AUTO_TRANSITION into content turns useController back on.
                    playerView.useController = false
                }

                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    playerView.onAdComplete.invoke()
                    playerView.useController = true
                    //액션로그 : 광고 끝까지 시청 성공
                    Analytics.logEvent("VOD", "VOD_ad_success", "Y")
                }

                AdEvent.AdEventType.TAPPED -> {
                    val player = playerView.player
                    // A tap pauses when playback is requested and resumes otherwise.
                    if (player?.playWhenReady == true) {
                        player?.pause()
                    } else player?.play()
                }

                AdEvent.AdEventType.SKIPPED -> {
                    //액션로그 : 광고 끝까지 시청 성공
                    Analytics.logEvent("VOD", "VOD_ad_success", "Y")
                }

                else -> {

                }
            }

            // LOADED is the only event that installs SMR progress tracking.
            if (adEvent.type == AdEvent.AdEventType.LOADED) {

                var strAdSystem = adEvent.ad?.adSystem ?: ""
                var strMediaLog = adEvent.ad?.description ?: ""

                LogUtils.d(">> strAdSystem = $strAdSystem, strMediaLog = $strMediaLog")

                //모바일 광고 서버 관련 연동 : SMR 광고의 미디어 로그만 사용
                if (!"SMR".equals(strAdSystem, ignoreCase = true) || TextUtils.isEmpty(strMediaLog)) {
                    // Only an adSystem equal to SMR, ignoring case, keeps its description; any
                    // other value clears it, so the block below is skipped. For example, "smr"
                    // with a non-empty description is kept.
                    strMediaLog = ""
                }

                // adDescription acts as a once-per-source guard: loadSource clears it, so only the
                // first SMR ad loaded for a source is parsed and later LOADED events for that
                // source are skipped.
                if (!TextUtils.isEmpty(strMediaLog) && TextUtils.isEmpty(playerView.adDescription)) {
                    playerView.adDescription = strMediaLog

                    // 점으로 나눈 두 번째 조각(URL-safe Base64)이 SmrExtension JSON
                    val arStrMediaLog = strMediaLog.split("\\.".toRegex()).toTypedArray()
                    // Only the second dot-separated segment is used. For example, "a.b.c" yields
                    // "b"; with fewer than two segments an empty string is decoded.
                    val strHeaderEncoded = if (arStrMediaLog.size >= 2) arStrMediaLog[1] else ""

                    LogUtils.d(">> encodedPayload = $strHeaderEncoded")

                    // Decodes with the URL-safe alphabet; Android's Base64.decode throws
                    // IllegalArgumentException on bad input, and nothing here catches it.
                    val decodedBytes = Base64.decode(strHeaderEncoded, Base64.URL_SAFE)
                    val sDecodedPayload = String(decodedBytes, Charset.forName("UTF-8"))

                    LogUtils.d(">> decodedPayload = $sDecodedPayload")

                    val gson = Gson()
                    val smrExtension = gson.fromJson(sDecodedPayload, SmrExtension::class.java)

                    LogUtils.d(">> smrExtension parsed")

                    //새로운 광고를 가져올때 트래킹 플래그 초기화
                    PlaybackFlags.bSendStart = false
                    // All five milestone flags are cleared so tracking for the new ad starts again
                    // from START; the flags are static state in PlaybackFlags that seeks also
                    // clear.
                    PlaybackFlags.bSendFirstQuartile = false
                    PlaybackFlags.bSendComplete = false
                    PlaybackFlags.bSendMidpoint = false
                    PlaybackFlags.bSendThirdQuartile = false

                    // Replaces any current tick listener and starts the one-second polling loop.
                    playerView.setTimeTickListener(
                        SmrExtensionTickListener(
                            smrExtension,
                            playerView
                        )
                    )
                }
            }
        }

        /**
         * When an accessibility service is enabled, the controller is shown and a timeout of 0
         * keeps it from hiding on its own; the view's own description and accessibility focus are
         * cleared. Called on STATE_READY and after an ad-to-content transition.
         */
        private fun applyAccessibilityMode(playerView: JtbcPlayerView) {
            LogUtils.d(">> applyAccessibilityMode()")

            val accessibilityManager =
                playerView.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

            if (accessibilityManager.isEnabled) {
                playerView.showController()
                playerView.controllerShowTimeoutMs = 0
                playerView.contentDescription = null
                playerView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null)
            }
        }

        /**
         * Hides the loading overlay and shows the error overlay with the given text, resolving
         * both overlays lazily. Called from onPlayerError.
         */
        private fun showError(playerView: JtbcPlayerView, strError: String) {
            LogUtils.d(">> strError = $strError")

            if (playerView.loadingView == null) {
                playerView.loadingView = playerView.findViewById(R.id.PLAYER_V_LOADING)
            }
            if (playerView.errorView == null) {
                playerView.errorView = playerView.findViewById(R.id.PLAYER_V_ERROR)
            }

            playerView.loadingView?.visibility = View.GONE
            playerView.errorView?.visibility = View.VISIBLE

            val errorText = playerView.errorView?.findViewById<TextView>(R.id.ERROR_TV_TEXT)
            errorText?.text = strError
        }
    }

    /**
     * Assigning a new list always resets nCurrentPlayIndex to 0, and that setter immediately loads
     * the first source. Mutating the existing list in place triggers nothing.
     */
    var alVodSources = ArrayList<VodSource>()
        set(value) {
            LogUtils.d(">> value.size = ${value.size}")

            field = value
            nCurrentPlayIndex = INITIAL_INDEX
        }

    /**
     * Every assignment, even of the same value, clears the tick listener, loads the source at that
     * index if it exists and notifies onStartPlayPlayList. An out-of-range index loads nothing.
     * The prev and next buttons are updated only when the list has more than one item.
     */
    var nCurrentPlayIndex: Int = INITIAL_INDEX
        set(value) {
            LogUtils.d(">> value = $value")

            field = value
            // Stops the previous source's tick polling before the new source is loaded.
            setTimeTickListener(null)

            LogUtils.d(">> alVodSources.size = ${alVodSources.size}, nCurrentPlayIndex = $nCurrentPlayIndex")

            if (alVodSources.size > nCurrentPlayIndex) {
                val vodSource = alVodSources[nCurrentPlayIndex]
                loadSource(vodSource)
                onStartPlayPlayList.invoke(nCurrentPlayIndex)
            }

            if (nextButton == null) {
                nextButton = findViewById(R.id.PLAYER_IB_NEXT)
            }
            if (prevButton == null) {
                prevButton = findViewById(R.id.PLAYER_IB_PREV)
            }

            if (alVodSources.size > 1 && nextButton != null && prevButton != null) {
                // Example with three sources: index 0 shows only next, index 2 shows only prev,
                // and index 1 shows both. With a single source the buttons are left as they were.
                if (value == 0) {
                    prevButton?.visibility = View.GONE
                    nextButton?.visibility = View.VISIBLE
                } else if (value == alVodSources.size - 1) {
                    prevButton?.visibility = View.VISIBLE
                    nextButton?.visibility = View.GONE
                } else {
                    prevButton?.visibility = View.VISIBLE
                    nextButton?.visibility = View.VISIBLE
                }
            }
        }

    /**
     * The SMR media log of the first parsed ad for the current source; empty means none has been
     * parsed yet.
     */
    private var adDescription = ""

    // 지금 재생 중인 소스 (다시보기용)
    private var currentSource: VodSource? = null

    /**
     * Cached caption toggle; its selected state decides subtitle visibility.
     */
    private var captionButton: ImageButton? = null

    /**
     * Only shows or hides the caption button; subtitle visibility itself changes on a click of
     * that button.
     */
    var hasCaption: Boolean = false
        set(value) {
            LogUtils.d(">> value = $value")

            field = value
            if (captionButton == null) {
                captionButton = findViewById(R.id.PLAYER_IB_CAPTION)
            }
            if (value) {
                captionButton?.visibility = View.VISIBLE
            } else {
                captionButton?.visibility = View.GONE
            }
        }

    private var pauseButton: ImageButton? = null

    private var playButton: ImageButton? = null

    private var nextButton: ImageButton? = null

    private var closeButton: ImageButton? = null

    private var loadingView: View? = null
    private var errorView: View? = null

    /**
     * The ads loader for the current source; each loadSource releases it and replaces it.
     */
    private var adsController: ImaAdsLoader? = null

    private var prevButton: ImageButton? = null

    private var replayButton: ImageButton? = null

    /**
     * Invoked by the orientation button; the view does not change orientation itself.
     */
    var onRequestScreenOrientationChange: () -> Unit = {}

    private var orientationButton: ImageButton? = null

    /**
     * Receives play percentages from updateProgress; null while no SMR ad is tracked.
     */
    private var tickListener: TimeTickListener? = null

    // 1초마다 재생 진행률을 확인
    private val tickRunnable = Runnable { updateProgress() }

    /**
     * Host callbacks default to no-ops, so the view runs without any of them being set.
     */
    var onClickHorizontalPlayList: () -> Unit = {}

    var onControllerVisibility: (Int) -> Unit = {}

    /**
     * Receives the index each time a playlist source starts, whether from an index change or from
     * replay.
     */
    var onStartPlayPlayList: (Int) -> Unit = {}

    var onPreparePlayer: (Boolean) -> Unit = {}

    /**
     * Portrait restricts the height to 16:9 through adjustHeight. Landscape and undefined also
     * call adjustHeight, then override the height with MATCH_PARENT. The playlist button appears
     * only in landscape with a non-empty list, and the descriptions switch to the on-air wording
     * when the list is empty.
     */
    var nCurrentOrientation: Int = Configuration.ORIENTATION_PORTRAIT
        set(value) {
            LogUtils.d(">> value = ${OrientationUtils.toText(value)}")

            field = value

            if (playlistButton == null) {
                playlistButton = findViewById(R.id.PLAYER_IB_PLAYLIST)
            }
            if (orientationButton == null) {
                orientationButton = findViewById(R.id.PLAYER_IB_SCREEN_ORIENTATION)
            }

            // With no playlist the button is hidden in any orientation.
            if (isPlaylistEmpty()) {
                playlistButton?.visibility = View.GONE
                adjustHeight()
            }

            when (value) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    playlistButton?.visibility = View.GONE
                    adjustHeight()
                    orientationButton?.setImageDrawable(
                        resources.getDrawable(
                            R.drawable.m_fullscreen,
                            null
                        )
                    )
                    orientationButton?.contentDescription =
                        if (isPlaylistEmpty()) "온에어 가로보기" else "가로보기"
                }

                Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_UNDEFINED -> {
                    playlistButton?.visibility = if (isPlaylistEmpty()) View.GONE else View.VISIBLE
                    adjustHeight()
                    // Overwrites the 16:9 height that adjustHeight just set, so the player fills
                    // its parent in landscape.
                    layoutParams.height =
                        ViewGroup.LayoutParams.MATCH_PARENT
                    orientationButton?.setImageDrawable(
                        resources.getDrawable(
                            R.drawable.m_screen,
                            null
                        )
                    )
                    orientationButton?.contentDescription =
                        if (isPlaylistEmpty()) "온에어 세로보기" else "세로보기"
                }
            }
        }

    var onClosePlayer: () -> Unit = {}

    private var playlistButton: ImageButton? = null

    /**
     * The custom time bar; when found, the constructor sets its seek colour.
     */
    private var progressBar: DefaultTimeBar? = null
    var onAdStart: () -> Unit = {}

    var onAdComplete: () -> Unit = {}

    /**
     * Stays false until updateProgress sees an ad playing for the current source, and loadSource
     * resets it. Until then no percentages are delivered, so progress is reported only after an ad
     * has played.
     */
    private var playbackStarted = false

    /**
     * Only the (Context, AttributeSet) constructor exists, so the view can be inflated from layout
     * XML. It sets fixed-height resizing, caches the controller views and wires their clicks; no
     * player exists until alVodSources or loadSource is used.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        LogUtils.d(">> init")
        LogUtils.d(">> initView()")
        LogUtils.d(">> alVodSources.size = ${alVodSources.size}")

        // Height is fixed and width follows the video's aspect ratio.
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT

        if (progressBar == null) {
            progressBar = findViewById(R.id.exo_progress)
        }
        if (closeButton == null) {
            closeButton = findViewById(R.id.PLAYER_IV_CLOSE)
        }
        if (captionButton == null) {
            captionButton = findViewById(R.id.PLAYER_IB_CAPTION)
        }

        if (progressBar != null) {
            // The colour is ARGB with full alpha.
            progressBar?.setSeekbarColor(Color.parseColor("#ff88fffc"))
        }

        if (nextButton == null) {
            nextButton = findViewById(R.id.PLAYER_IB_NEXT)
        }
        if (prevButton == null) {
            prevButton = findViewById(R.id.PLAYER_IB_PREV)
        }
        if (orientationButton == null) {
            orientationButton = findViewById(R.id.PLAYER_IB_SCREEN_ORIENTATION)
        }
        if (playlistButton == null) {
            playlistButton = findViewById(R.id.PLAYER_IB_PLAYLIST)
        }
        if (replayButton == null) {
            replayButton = findViewById(R.id.PLAYER_IB_REPLAY)
        }

        closeButton?.setOnClickListener {
            LogUtils.d(">> closeButton = $it")

            onClosePlayer.invoke()
        }

        // The play and pause listeners are attached only when the button is first found, and
        // inside the constructor the fields are still null at this point.
        if (playButton == null) {
            playButton = findViewById(R.id.PLAYER_IB_PLAY)
            playButton?.setOnClickListener {
                LogUtils.d(">> playButton = $it")

                player?.play()
            }
        }

        if (pauseButton == null) {
            pauseButton = findViewById(R.id.PLAYER_IB_PAUSE)
            pauseButton?.setOnClickListener {
                LogUtils.d(">> pauseButton = $it")

                player?.pause()
            }
        }

        // The toggle state lives in the button's selected flag. The first call applies the current
        // state once, so subtitles match the button before any click.
        captionButton?.let { button ->
            button.setOnClickListener {
                LogUtils.d(">> captionButton = $it")

                button.isSelected = !button.isSelected
                updateSubtitleVisibility(button)
            }
            updateSubtitleVisibility(button)
        }

        prevButton?.setOnClickListener {
            LogUtils.d(">> prevButton = $it")

            // Prev and next keep the index within 0 and the last position; each change reloads
            // through the setter.
            if (nCurrentPlayIndex > 0) {
                nCurrentPlayIndex -= 1
            }
        }
        nextButton?.setOnClickListener {
            LogUtils.d(">> nextButton = $it")

            if (nCurrentPlayIndex < alVodSources.size - 1) {
                nCurrentPlayIndex += 1
            }
        }

        orientationButton?.setOnClickListener {
            LogUtils.d(">> orientationButton = $it")

            onRequestScreenOrientationChange.invoke()
        }

        playlistButton?.setOnClickListener {
            LogUtils.d(">> playlistButton = $it")

            onClickHorizontalPlayList.invoke()
        }

        replayButton?.setOnClickListener {
            LogUtils.d(">> replayButton = $it")

            //다시보기 버튼 클릭: 지금 소스를 다시 재생 (목록이 없는 온에어도)
            currentSource?.let { loadSource(it) }
            // Replay reloads currentSource directly instead of reassigning the index, so the tick
            // listener is not cleared here. onStartPlayPlayList fires only when a playlist exists.
            if (alVodSources.isNotEmpty()) {
                onStartPlayPlayList.invoke(nCurrentPlayIndex)
            }
        }

        // Forwards the controller's visibility value to the host.
        setControllerVisibilityListener {
            onControllerVisibility.invoke(it)
        }
    }

    /**
     * Posting first and then removing on null means a null listener cancels every pending tick,
     * including the one just posted. A non-null listener starts the loop, and updateProgress keeps
     * it alive by reposting.
     */
    private fun setTimeTickListener(listener: TimeTickListener?) {
        LogUtils.d(">> tickListener = $listener, nCurrentPlayIndex = $nCurrentPlayIndex")

        tickListener = listener
        post(tickRunnable)

        if (listener == null)
            removeCallbacks(tickRunnable)
    }

    /**
     * Runs on every player assignment, including each one in loadSource, and adds a new listener
     * to the given player.
     */
    override fun setPlayer(player: Player?) {
        super.setPlayer(player)

        LogUtils.d(">> setPlayer()")

        if (player != null) {
            player.addListener(object : Player.Listener {

                // Not a Player.Listener override; onPositionDiscontinuity calls it on seeks. It
                // clears all milestone flags so they can fire again after the seek.
                fun onSeekProcessed() {
                    LogUtils.d(">> onSeekProcessed()")
                    LogUtils.d(">> reset tracking flags")

                    //트래킹 플래그 초기화
                    PlaybackFlags.bSendStart = false
                    PlaybackFlags.bSendFirstQuartile = false
                    PlaybackFlags.bSendComplete = false
                    PlaybackFlags.bSendMidpoint = false
                    PlaybackFlags.bSendThirdQuartile = false
                }

                //이벤트에 따라 KEEP Screen ON
                override fun onPlayerStateChanged(
                    playWhenReady: Boolean,
                    playbackState: Int
                ) {

                    // The screen stays on only while playback is requested and the state is
                    // BUFFERING or READY.
                    val bKeepScreenOn =
                        if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || !playWhenReady) {
                            false
                        } else {
                            true
                        }
                    LogUtils.d(">> bKeepScreenOn = $bKeepScreenOn")

                    setKeepScreenOn(bKeepScreenOn)
                    if (nextButton == null) {
                        nextButton = findViewById(R.id.PLAYER_IB_NEXT)
                    }
                    if (prevButton == null) {
                        prevButton = findViewById(R.id.PLAYER_IB_PREV)
                    }
                    if (playButton == null) {
                        playButton = findViewById(R.id.PLAYER_IB_PLAY)
                    }
                    if (pauseButton == null) {
                        pauseButton = findViewById(R.id.PLAYER_IB_PAUSE)
                    }
                    if (replayButton == null) {
                        replayButton = findViewById(R.id.PLAYER_IB_REPLAY)
                    }

                    // With no playlist, prev and next are hidden once playback is requested.
                    if (playWhenReady && isPlaylistEmpty()) {
                        if (prevButton != null && nextButton != null) {
                            prevButton?.visibility = View.GONE
                            nextButton?.visibility = View.GONE
                        }
                    }

                    // Play and pause mirror playWhenReady. Replay is hidden here and shown again
                    // only by the STATE_ENDED branch, which runs after this.
                    if (playWhenReady) {
                        playButton?.visibility = View.GONE
                        pauseButton?.visibility = View.VISIBLE
                        replayButton?.visibility = View.GONE

                    } else {
                        playButton?.visibility = View.VISIBLE
                        pauseButton?.visibility = View.GONE
                        replayButton?.visibility = View.GONE
                    }

                    val strReplayDesc = "온에어 재생"
                    val strPauseDesc = "온에어 일시정지"

                    when (playbackState) {
                        // IDLE and BUFFERING both show the loading overlay and hide the error
                        // overlay.
                        Player.STATE_IDLE, Player.STATE_BUFFERING -> {
                            LogUtils.d(">> Player.STATE_BUFFERING")

                            if (loadingView == null) {
                                loadingView = findViewById(R.id.PLAYER_V_LOADING)
                            }
                            if (errorView == null) {
                                errorView = findViewById(R.id.PLAYER_V_ERROR)
                            }

                            loadingView?.visibility = View.VISIBLE
                            errorView?.visibility = View.GONE

                            val progress: Drawable? =
                                loadingView?.findViewById<ImageView>(R.id.LOADING_IV_PROGRESS)
                                    ?.background

                            // The spinner is an AnimationDrawable background, so it has to be
                            // started explicitly; READY stops it.
                            if (progress is AnimationDrawable) {
                                progress.start()
                            }

                            if (playButton != null && pauseButton != null) {
                                playButton?.contentDescription = if (
                                    isPlaylistEmpty()
                                ) {
                                    "온에어 재생"
                                } else {
                                    "재생"
                                }
                                pauseButton?.contentDescription = if (
                                    isPlaylistEmpty()
                                ) {
                                    "온에어 일시정지"
                                } else {
                                    "일시정지"
                                }
                                playButton?.setImageResource(R.drawable.m_play)
                            }
                        }

                        Player.STATE_READY -> {
                            LogUtils.d(">> Player.STATE_READY")

                            if (loadingView == null) {
                                loadingView = findViewById(R.id.PLAYER_V_LOADING)
                            }
                            if (errorView == null) {
                                errorView = findViewById(R.id.PLAYER_V_ERROR)
                            }

                            loadingView?.visibility = View.GONE
                            errorView?.visibility = View.GONE

                            val progress: Drawable? =
                                loadingView?.findViewById<ImageView>(R.id.LOADING_IV_PROGRESS)
                                    ?.background

                            if (progress is AnimationDrawable) {
                                progress.stop()
                            }
                            applyAccessibilityMode(this@JtbcPlayerView)
                        }

                        // On end, replay replaces play and pause. If more sources follow, the
                        // auto-advance below immediately loads the next one.
                        Player.STATE_ENDED -> {
                            replayButton?.visibility = View.VISIBLE
                            replayButton?.contentDescription = "다시보기"

                            playButton?.visibility = View.GONE
                            pauseButton?.visibility = View.GONE
                        }
                    }

                    // Skipped only when the last index is playing. With an empty list, index 0
                    // differs from size minus 1 (which is -1), so the block runs.
                    if (replayButton != null) {
                        if (nCurrentPlayIndex != alVodSources.size - 1) {
                            if (playButton != null && pauseButton != null) {
                                playButton?.contentDescription = if (!isPlaylistEmpty()) "재생" else strReplayDesc
                                pauseButton?.contentDescription = if (!isPlaylistEmpty()) "일시정지" else strPauseDesc

                                playButton?.setImageResource(R.drawable.m_play)
                            }
                        }
                    }

                    // 재생이 끝나면 다음 영상으로
                    if (alVodSources.size > 0 && playWhenReady && playbackState == Player.STATE_ENDED) {
                        // Advances only when another source follows. For example, with three
                        // sources, index 1 ending loads index 2, and index 2 ending stays put with
                        // replay shown. The assignment builds a new player from inside the old
                        // player's callback.
                        if (nCurrentPlayIndex < alVodSources.size - 1) {
                            nCurrentPlayIndex = nCurrentPlayIndex + 1
                        }
                    }
                }

                // Seeks reset tracking, and an automatic transition out of an ad restores the
                // controls; the other reasons are only logged.
                override fun onPositionDiscontinuity(reason: Int) {
                    LogUtils.d(">> reason = $reason")

                    when (reason) {
                        Player.DISCONTINUITY_REASON_SEEK -> {
                            LogUtils.d(">> Player.DISCONTINUITY_REASON_SEEK")
                            onSeekProcessed()
                        }
                        Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> LogUtils.d(">> Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT")
                        // 광고 구간 전환
                        Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> {
                            LogUtils.d(">> Player.DISCONTINUITY_REASON_AUTO_TRANSITION")

                            // 광고가 끝나면 컨트롤러 복구
                            if (!player.isPlayingAd) {
                                // Pairs with STARTED in handleAdEvent, which hid the controls.
                                useController = true
                                applyAccessibilityMode(this@JtbcPlayerView)
                            }
                        }
                        Player.DISCONTINUITY_REASON_INTERNAL -> {
                            LogUtils.d(">> Player.DISCONTINUITY_REASON_INTERNAL")
                        }
                    }
                }

                // Logs the stack trace frame by frame, then picks one of two messages by whether
                // the cause's message contains "301". A missing cause gives the second message.
                override fun onPlayerError(error: PlaybackException) {
                    LogUtils.d(">> onPlayerError()")

                    error.printStackTrace()

                    val elements = error.stackTrace
                    try {
                        for (element in elements) {
                            LogUtils.d(element.toString())
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val strCauseMsg = error.cause?.message ?: ""
                    val bNetwork = strCauseMsg.contains("301")
                    if (bNetwork) {
                        showError(
                            this@JtbcPlayerView,
                            "연결 시간을 초과하였습니다 새로 고침 후 이용해 주세요.\n(국내 외 지역에서는 서비스가 제한 될 수 있습니다.)"
                        )
                    } else {
                        showError(
                            this@JtbcPlayerView,
                            "불편을 드려 죄송합니다. 잠시 후 다시 이용해 주시기 바랍니다.\n(국내 외 지역에서는 서비스가 제한 될 수 있습니다.)"
                        )
                    }

                }

                override fun onRepeatModeChanged(repeatMode: Int) {
                    LogUtils.d(">> repeatMode = $repeatMode")
                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                    LogUtils.d(">> onPlaybackParametersChanged()")
                }

                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                    LogUtils.d(">> shuffleModeEnabled = $shuffleModeEnabled")
                }

                override fun onTimelineChanged(timeline: Timeline, reason: Int) {}
            })
        }
    }

    /**
     * Truncated integer percentage of position over duration. For example, 30000 ms of 120000 ms
     * gives 25. Returns 0 when there is no player or the position is 0.
     */
    private val playPercent: Int
        get() {
            if (player != null) {
                val nStartTime = player?.currentPosition ?: 0L
                val nTotalTime = player?.duration ?: 0L
                if (nStartTime > 0) {
                    return (nStartTime.toDouble() / nTotalTime.toDouble() * 100).toInt()
                }
            }

            return 0
        }

    /**
     * Runs on the UI thread and always reschedules itself after 1000 ms; only
     * setTimeTickListener(null) stops it. The first tick during an ad sets playbackStarted, and
     * after that every tick outside an ad forwards playPercent.
     */
    private fun updateProgress() {
        if (player != null) {
            val isPlayingAd = player?.isPlayingAd ?: false
            // 광고가 한 번 재생된 뒤, 광고가 아닐 때 진행률 전달
            if (playbackStarted) {
                if (!isPlayingAd) {
                    tickListener?.onTick(playPercent)
                }
            } else if (isPlayingAd) {
                playbackStarted = true
            }
        }
        postDelayed(tickRunnable, 1000)
    }

    /**
     * Overrides PlayerView's list so the ads loader gets no overlay views.
     */
    override fun getAdOverlayInfos(): List<AdOverlayInfo> {
        return listOf()
    }

    /**
     * Sets the height to width × 9 / 16, capped at the screen height. For example, 1080 px wide
     * gives 607 by integer division; 2340 px wide gives 1316, which exceeds a 1080 px screen
     * height, so 1080 is used.
     */
    private fun adjustHeight() {
        LogUtils.d(">> adjustHeight()")

        // 16 : 9 일 떄
        val layoutParams = layoutParams

        val nNewHeight = context.resources.displayMetrics.widthPixels * 9 / 16
        val nScreenHeight = context.resources.displayMetrics.heightPixels

        LogUtils.d(">> nNewHeight = $nNewHeight, nScreenHeight = $nScreenHeight")

        layoutParams.height = if (nNewHeight > nScreenHeight) nScreenHeight else nNewHeight

        setLayoutParams(layoutParams)
    }

    /**
     * Treats a null or empty list as empty; many descriptions and visibility rules switch on this.
     */
    fun isPlaylistEmpty(): Boolean {
        if (alVodSources == null || alVodSources.isEmpty()) {
            return true
        }
        return false
    }

    /**
     * Subtitles show only while the caption button is selected.
     */
    private fun updateSubtitleVisibility(captionButton: View) {
        LogUtils.d(">> updateSubtitleVisibility()")

        val textView = subtitleView
        textView?.visibility = if (captionButton.isSelected) View.VISIBLE else View.GONE
    }

    /**
     * Tears down and rebuilds playback for each source in this order: release the old player,
     * detach and release the old loader, create a new player, then bind a new loader to it.
     * Assigning player runs setPlayer, which attaches the state listener.
     */
    fun loadSource(vodSource: VodSource) {
        val strVideoUrl: String? = vodSource.strVideoUrl
        val strAdsUrl: String? = vodSource.strAdsUrl
        val strCaptionPath: String? = vodSource.strCaptionUrl
        LogUtils.d(">> vodSource.strVideoUrl = $strVideoUrl, vodSource.strAdsUrl = $strAdsUrl, vodSource.strCaptionUrl = $strCaptionPath")

        currentSource = vodSource
        // Per-source state is reset, so ad detection and SMR parsing start over.
        playbackStarted = false
        adDescription = ""

        LogUtils.d(">> Profile removeCallback()")

        player?.release()

        //이전 플레이 리스트의 광고 로더 해제
        adsController?.setPlayer(null)
        // The old loader is detached from its player before it is released and dropped.
        adsController?.release()

        adsController = null
        useController = true
        // Removes views that a previous ad UI left in the overlay.
        overlayFrameLayout?.removeAllViews()

        // The true flag lets the player handle audio focus for media or movie content itself.
        player = SimpleExoPlayer.Builder(context)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_MOVIE)
                    .build(),
                true
            )
            .build()

        val imaAdsLoader = ImaAdsLoader.Builder(context)
            .setAdEventListener { handleAdEvent(this, it) }
            .build()
        adsController = imaAdsLoader

        // The loader is bound to the new player before the ads source is prepared.
        imaAdsLoader.setPlayer(player)

        val dataSourceFactory = DefaultDataSourceFactory(
            context,
            Util.getUserAgent(getContext(), "SAMPLEAPP")
        )

        // The !! throws NullPointerException when the source has no video URL.
        val mediaItem: MediaItem = MediaItem.fromUri(vodSource.strVideoUrl!!)

        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory, DefaultExtractorsFactory())

        val mediaSource: MediaSource = mediaSourceFactory.createMediaSource(mediaItem)
        // An empty ads URL plays the content source alone. Otherwise AdsMediaSource wraps it,
        // using the same URI for the ad tag DataSpec and the ads id, with this view as the ad view
        // provider.
        val adSource: Uri = Uri.parse(vodSource.strAdsUrl)
        // 광고 URL이 없으면 광고 없이 재생
        val adsMediaSource = if (TextUtils.isEmpty(vodSource.strAdsUrl)) mediaSource else
            AdsMediaSource(mediaSource, DataSpec(adSource), adSource, mediaSourceFactory, imaAdsLoader, this)

        // The player was just built as a SimpleExoPlayer. playWhenReady is set before prepare, so
        // playback starts as soon as the media is ready.
        if (player is SimpleExoPlayer) {
            (player as SimpleExoPlayer).setMediaSource(adsMediaSource)
            // 즉시 시작
            (player as SimpleExoPlayer).playWhenReady = true
            (player as SimpleExoPlayer).prepare()
        }
    }

    /**
     * Callback for the per-second play percentage from updateProgress.
     */
    interface TimeTickListener {
        fun onTick(percent: Int)
    }

    /**
     * Milestones fire at most once per reset and strictly in order: START at 10%, then 25, 50, 75
     * and 95, each needing all earlier flags. At most one fires per tick, so a jump from 0 to 60
     * fires START on that tick, FIRST_QUARTILE a second later and MIDPOINT the second after that.
     * Each milestone is only logged.
     */
    private class SmrExtensionTickListener internal constructor(
        private val smrExtension: SmrExtension,
        private val playerView: JtbcPlayerView
    ) :
        TimeTickListener {
        override fun onTick(percent: Int) {
            LogUtils.d(">> percent = $percent, smrExtension = $smrExtension")

            if (percent >= 10 && !PlaybackFlags.bSendStart) {
                PlaybackFlags.bSendStart = true

                LogUtils.d("SMR_track >> START")

            } else if (percent >= 25 && PlaybackFlags.bSendStart && !PlaybackFlags.bSendFirstQuartile) {
                PlaybackFlags.bSendFirstQuartile = true

                LogUtils.d("SMR_track >> FIRST_QUARTILE")

            } else if (percent >= 50 && PlaybackFlags.bSendStart && PlaybackFlags.bSendFirstQuartile && !PlaybackFlags.bSendMidpoint) {
                PlaybackFlags.bSendMidpoint = true

                LogUtils.d("SMR_track >> MIDPOINT")

            } else if (percent >= 75 && PlaybackFlags.bSendStart && PlaybackFlags.bSendFirstQuartile && PlaybackFlags.bSendMidpoint && !PlaybackFlags.bSendThirdQuartile) {
                PlaybackFlags.bSendThirdQuartile = true

                LogUtils.d("SMR_track >> THIRD_QUARTILE")

            } else if (percent >= 95 && PlaybackFlags.bSendStart && PlaybackFlags.bSendFirstQuartile && PlaybackFlags.bSendMidpoint && PlaybackFlags.bSendThirdQuartile && !PlaybackFlags.bSendComplete) {
                PlaybackFlags.bSendComplete = true

                LogUtils.d("SMR_track >> COMPLETE")
            }
        }
    }
}
