/*
 * Runs one of many small deferred actions, chosen by the integer type, by casting target and
 * payload to the classes that case expects and calling into them. A type paired with the wrong
 * objects fails with a ClassCastException at run time. The cases cover playback work (analytics
 * session reports, session acquisition, surface and video size updates, and position-discontinuity
 * bookkeeping), app event queuing, persisting and flushing, view indexing with a repeating timer
 * and a hash check, and small UI helpers. Several logging and indexing cases run only when
 * CrashGuard has not disabled the related class, and they pass any throwable to CrashGuard.handle
 * instead of letting it escape. The runnable holds no state beyond its three constructor values.
 */
package app.dispatch

import analytics.AnalyticsCollector
import analytics.AnalyticsListenerHolder
import analytics.EventTime
import appevents.AccessTokenHelper
import appevents.AppEventQueue
import appevents.EventLogger
import appevents.EventStore
import appevents.SessionEvents
import audio.AudioHelper
import config.LoggerSettings
import crash.CrashGuard
import drm.SessionHolder
import drm.SessionManager
import fonts.TypefaceListener
import indexing.ContentCaptureHelper
import indexing.IndexingManager
import indexing.IndexingTask
import indexing.ViewIndexer
import inject.DeferredProvider
import inject.ProviderQueue
import inputs.EditTextWatcher
import loading.MediaLoader
import playback.PeriodUpdate
import player.PlayerEvent
import results.ResultCompleter
import results.ResultHolder
import source.PeriodId
import source.PlayerListener
import video.ExoPlayerHolder
import video.VideoState

import android.app.job.JobParameters
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioManager
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.LongSparseArray
import android.view.Surface
import android.view.View
import android.view.translation.ViewTranslationResponse
import android.widget.EditText

import androidx.constraintlayout.motion.widget.F_2
import androidx.media3.common.Z_2
import androidx.media3.common.c0_2
import androidx.media3.common.n0
import androidx.media3.common.p_2
import androidx.media3.exoplayer.C_2
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.b0_2
import androidx.media3.exoplayer.e0_2
import androidx.media3.exoplayer.f0_2
import androidx.media3.exoplayer.h_2
import androidx.media3.exoplayer.s_2
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView

import com.facebook.AccessToken
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.FlushReason
import com.facebook.internal.X_2
import com.facebook.t_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

import java.util.Arrays
import java.util.Timer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** Runnable that performs one of several tasks, selected by [type], on [target] and [payload]. */
class DispatchRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : Runnable {
    /**
     * Every branch casts target and payload itself, so the caller must pair each type with the
     * exact classes that branch expects. Any value outside 0 to 28, negatives included, falls to
     * the else branch, which treats payload as a message to deliver.
     */
    override fun run() {
        when (type) {
            // Passing false for needsReschedule tells the JobScheduler that the job is done and
            // should not be retried.
            0 -> (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)

            1 -> {
                // "audio" is the value of Context.AUDIO_SERVICE. The manager is written to the
                // shared AudioHelper field before payload's e() is called.
                AudioHelper.audioManager = (target as Context).getSystemService("audio") as AudioManager
                (payload as androidx.compose.runtime.z_2).e()
            }

            // Types 2 to 6 pass payload unchanged to the matching report method of the holder's
            // playback session. Each type needs its own event class, so swapping the numbers
            // throws ClassCastException.
            2 -> (target as AnalyticsListenerHolder).playbackSession.reportTrackChangeEvent(payload as TrackChangeEvent)
            3 -> (target as AnalyticsListenerHolder).playbackSession.reportNetworkEvent(payload as NetworkEvent)
            4 -> (target as AnalyticsListenerHolder).playbackSession.reportPlaybackErrorEvent(payload as PlaybackErrorEvent)
            5 -> (target as AnalyticsListenerHolder).playbackSession.reportPlaybackMetrics(payload as PlaybackMetrics)
            6 -> (target as AnalyticsListenerHolder).playbackSession.reportPlaybackStateEvent(payload as PlaybackStateEvent)
            7 -> {
                val sessionHolder = target as SessionHolder
                val manager: SessionManager = sessionHolder.manager
                // A session is acquired only while prepareCount is non-zero and the holder has not
                // been released; otherwise the branch does nothing. manager.looper must be
                // non-null here or the !! throws.
                if (manager.prepareCount != 0 && !sessionHolder.released) {
                    sessionHolder.session = manager.acquireSession(manager.looper!!, sessionHolder.dispatcher, payload as p_2, false)
                    // The holder is recorded in manager.holders only after a session has been
                    // assigned to it.
                    manager.holders.add(sessionHolder)
                }
            }

            8 -> {
                val loader = target as MediaLoader
                // The pending flag is cleared before load runs, so it is already false while load
                // executes.
                loader.loadPending = false
                loader.load(payload as Uri)
            }

            9 -> (target as androidx.media3.common.util.f_2).accept(payload)
            10 -> (target as PlayerListener).onEvent(payload as PlayerEvent)
            11 -> {
                val provider = target as DeferredProvider
                val result = payload as ResultHolder
                // A second provide is rejected before any state changes. The check compares by
                // identity against the UNSET marker.
                if (provider.delegate !== DeferredProvider.UNSET) throw IllegalStateException("provide() can be called only once.")
                // The handler is read and cleared and the delegate is set in one locked step. The
                // handler is then completed outside the lock. If no handler was stored, the !!
                // throws NullPointerException after the delegate is already set.
                val handler: ResultCompleter?
                synchronized(provider) {
                    handler = provider.handler
                    provider.handler = null
                    provider.delegate = result
                }
                handler!!.complete(result)
            }

            12 -> {
                val queue = target as ProviderQueue
                val result = payload as ResultHolder
                synchronized(queue) {
                    // While values is null, the holder itself is parked in pending. Once values
                    // exists, the result's get() value is appended instead, so get() is called
                    // only in that second case.
                    if (queue.values == null) queue.pending.add(result) else queue.values!!.add(result.get())
                }
            }

            13 -> {
                val pair = target as AccessTokenAppIdPair
                val event = payload as AppEvent
                // When CrashGuard has disabled AppEventQueue, the event is dropped without being
                // stored.
                if (!CrashGuard.isDisabled(AppEventQueue::class.java)) {
                    try {
                        val store: EventStore = AppEventQueue.store
                        synchronized(store) {
                            // An event for a pair that has no session events object is dropped by
                            // the safe call.
                            store.sessionEvents(pair)?.addEvent(event)
                        }
                        // Example: with automatic flushing and 101 stored events, the queue
                        // flushes now. With 50 events, or with EXPLICIT_ONLY at any count, a flush
                        // is scheduled 15 seconds out unless one is already pending.
                        if (LoggerSettings.flushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY && AppEventQueue.store.eventCount() > 100) {
                            AppEventQueue.flush(FlushReason.EVENT_THRESHOLD)
                        } else if (AppEventQueue.scheduledFlush == null) {
                            // Storing the future makes later events in this branch skip scheduling
                            // while scheduledFlush is non-null.
                            AppEventQueue.scheduledFlush = AppEventQueue.executor.schedule(AppEventQueue.flushTask, 15L, TimeUnit.SECONDS)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handle(t, AppEventQueue::class.java)
                    }
                }
            }

            14 -> {
                val pair = target as AccessTokenAppIdPair
                val sessionEvents = payload as SessionEvents
                if (!CrashGuard.isDisabled(AppEventQueue::class.java)) {
                    try {
                        // Persisting is guarded the same way as type 13: it is skipped when
                        // AppEventQueue is disabled, and any throwable goes to CrashGuard.handle.
                        AccessTokenHelper.persistEvents(pair, sessionEvents)
                    } catch (t: Throwable) {
                        CrashGuard.handle(t, AppEventQueue::class.java)
                    }
                }
            }

            15 -> {
                val context = target as Context
                val logger = payload as EventLogger
                val parameters = Bundle()
                // kits and bits are paired by index, so both arrays must keep the same length and
                // order. An entry's position also fixes its bit in the mask.
                val kits = arrayOf("com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService")
                val bits = arrayOf("core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included")
                var bitmask = 0
                for (index in kits.indices) {
                    val className = kits[index]
                    val bitName = bits[index]
                    try {
                        // A class that loads sets its named parameter to 1 and sets its bit index
                        // in the mask; a missing class is skipped silently. Example: if only the
                        // entries at index 0 and 2 load, bitmask is 1 or 4, which is 5.
                        Class.forName(className)
                        parameters.putInt(bitName, 1)
                        bitmask = bitmask or (1 shl index)
                    } catch (e: java.lang.ClassNotFoundException) {
                    }
                }
                val prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                // The SDK event is logged only when the mask differs from the stored one, so it
                // fires once per change. Because the stored default is 0, an app in which no
                // listed class loads never logs it.
                if (prefs.getInt("kitsBitmask", 0) != bitmask) {
                    prefs.edit().putInt("kitsBitmask", bitmask).apply()
                    logger.logSdkEvent("fb_sdk_initialize", parameters)
                }
            }

            16 -> (target as TypefaceListener).onTypefaceLoaded(payload as Typeface)
            17 -> ((target as androidx.work.impl.model.e_2).f as VideoState).callback!!
            18 -> {
                target as ExoPlayerHolder
                val player: C_2 = target.listener.c
                val videoSize = payload as n0
                player.F0 = videoSize
                player.M.f(25, s_2(videoSize, 7))
            }

            19 -> notifyListeners()
            20 -> {
                // These bare casts smart-cast target and payload for the rest of the branch, and
                // they throw if either has the wrong type.
                target as View
                payload as EditTextWatcher
                if (!CrashGuard.isDisabled(EditTextWatcher::class.java)) {
                    try {
                        // Views that are not EditText are ignored without error.
                        if (target is EditText) payload.watch(target)
                    } catch (t: Throwable) {
                        CrashGuard.handle(t, EditTextWatcher::class.java)
                    }
                }
            }

            21 -> {
                target as SphericalGLSurfaceView
                val oldTexture = target.w
                val oldSurface = target.x
                val newTexture = payload as SurfaceTexture
                // A new Surface is built over the incoming texture, and both fields are replaced
                // before the holders are updated.
                val newSurface = Surface(newTexture)
                target.w = newTexture
                target.x = newSurface
                // newSurface is passed to D1 on each holder's c before the old texture and surface
                // are released. The safe calls skip release when no previous pair exists.
                @Suppress("UNCHECKED_CAST")
                for (holder in target.c as CopyOnWriteArrayList<androidx.media3.exoplayer.z_2>) holder.c.D1(newSurface)
                oldTexture?.release()
                oldSurface?.release()
            }

            22 -> {
                val eventName = target as String
                val parameters = payload as Bundle
                if (!CrashGuard.isDisabled(ViewIndexer::class.java)) {
                    try {
                        // A fresh EventLogger is built for each call. Failures and the CrashGuard
                        // switch are keyed to ViewIndexer, not to IndexingManager.
                        EventLogger(t_2.a(), null).logEvent(eventName, parameters)
                    } catch (t: Throwable) {
                        CrashGuard.handle(t, ViewIndexer::class.java)
                    }
                }
            }

            23 -> {
                target as IndexingManager
                val task = payload as IndexingTask
                if (!CrashGuard.isDisabled(IndexingManager::class.java)) {
                    try {
                        try {
                            // Any previous timer is cancelled and lastHash is cleared, so the next
                            // type 24 check sends whatever it computes.
                            target.timer?.cancel()
                            target.lastHash = null
                            val timer = Timer()
                            // The task runs at once and then every 1000 ms at a fixed rate. An
                            // Exception here is only logged, while other throwables reach the
                            // outer CrashGuard handler.
                            timer.scheduleAtFixedRate(task, 0L, 1000L)
                            target.timer = timer
                        } catch (e: Exception) {
                            Log.e(IndexingManager.TAG, "Error scheduling indexing job", e)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handle(t, IndexingManager::class.java)
                    }
                }
            }

            24 -> {
                target as String
                payload as IndexingManager
                if (!CrashGuard.isDisabled(IndexingManager::class.java)) {
                    try {
                        // The string's UTF-8 bytes are passed to X_2.x with "MD5", and the result
                        // decides whether anything is sent.
                        val hash = X_2.x(target.toByteArray(Charsets.UTF_8), "MD5")
                        val accessToken: AccessToken? = AccessTokenHelper.currentAccessToken()
                        // Sending happens when hash is null or differs from lastHash. A string
                        // whose hash equals lastHash is skipped. This branch does not write
                        // lastHash itself.
                        if (hash == null || hash != payload.lastHash) {
                            payload.send(androidx.databinding.g_2.b(target, accessToken, t_2.b()), hash)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handle(t, IndexingManager::class.java)
                    }
                }
            }

            25 -> {
                target as androidx.appcompat.app.m_2
                payload as Runnable
                try {
                    // target.a() runs in finally, so it is called even when payload throws, and
                    // that exception still propagates.
                    payload.run()
                } finally {
                    target.a()
                }
            }

            26 -> ContentCaptureHelper.onTranslationResponses(target as androidx.compose.ui.contentcapture.c, payload as LongSparseArray<ViewTranslationResponse?>)
            27 -> {
                target as F_2
                val views = payload as Array<View>
                // A key of -1 means that pass is skipped. Otherwise every view gets a
                // System.nanoTime() tag under p, and its tag under q is cleared to null.
                if (target.p != -1) {
                    for (child in views) child.setTag(target.p, System.nanoTime())
                }
                if (target.q != -1) {
                    for (child in views) child.setTag(target.q, null)
                }
            }

            28 -> {
                target as C_2
                payload as PeriodUpdate
                // The acknowledged count is subtracted first, and the rest of the update runs only
                // when the remainder reaches 0; earlier updates only record discontinuity details.
                // Example: h0 of 3 and operationAcks of 2 leaves 1, so the update waits.
                target.h0 -= payload.operationAcks
                val pendingOperationAcks = target.h0
                // A reported discontinuity stores its reason in i0 and sets j0. That flag persists
                // across deferred updates until it is cleared below.
                if (payload.positionDiscontinuity) {
                    target.i0 = payload.discontinuityReason
                    target.j0 = true
                }
                if (pendingOperationAcks == 0) {
                    val playbackInfo = payload.playbackInfo as b0_2
                    val newTimeline: c0_2 = playbackInfo.a
                    // When p() is false on H0's timeline but true on the new one, I0 is set to -1
                    // and J0_3 to 0.
                    if (!target.H0.a.p() && newTimeline.p()) {
                        target.I0 = -1
                        target.J0_3 = 0L
                    }
                    // Each timeline in f0_2.k is copied into the entry of P at the same index. The
                    // size comparison is passed to c.g first.
                    if (!newTimeline.p()) {
                        val timelines = Arrays.asList(*(newTimeline as f0_2).k)
                        androidx.media3.common.util.c.g(timelines.size == target.P.size)
                        for (index in timelines.indices) {
                            (target.P[index] as androidx.media3.exoplayer.B_2).c = timelines[index] as c0_2
                        }
                    }
                    var positionDiscontinuity = true
                    val discontinuityPositionUs: Long
                    if (target.j0) {
                        // A flagged discontinuity is dropped when the new period id equals H0.b
                        // and the position d equals H0.s.
                        if (playbackInfo.b == target.H0.b && playbackInfo.d == target.H0.s) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // For a non-ad period, g fills the shared period object O, and its e
                            // is added to the position. Example: d of 2000000 and e of 500000
                            // gives 2500000. An ad, or a timeline where p() is true, uses d as it
                            // is.
                            if (!newTimeline.p() && !playbackInfo.b.isAd()) {
                                val periodId: PeriodId = playbackInfo.b
                                val positionUs = playbackInfo.d
                                val period: Z_2 = target.O
                                newTimeline.g(periodId.uid, period)
                                discontinuityPositionUs = positionUs + period.e
                            } else {
                                discontinuityPositionUs = playbackInfo.d
                            }
                        } else {
                            discontinuityPositionUs = -9223372036854775807L
                        }
                    } else {
                        // Without a flagged discontinuity, the same constant is used and
                        // positionDiscontinuity is false.
                        discontinuityPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // j0 is cleared before H1 runs, so the next batch starts with no pending
                    // discontinuity. i0 is passed along but not reset.
                    target.j0 = false
                    target.H1(playbackInfo, 1, positionDiscontinuity, target.i0, discontinuityPositionUs, -1, false)
                }
            }

            else -> {
                // Any other type treats payload as an e0_2 message and calls e on its a with c_2
                // and d. a(true) runs in finally, so it happens even when delivery throws.
                val message = payload as e0_2
                try {
                    synchronized(message) { }
                    try {
                        message.a.e(message.c_2, message.d)
                    } finally {
                        message.a(true)
                    }
                } catch (e: ExoPlaybackException) {
                    // An ExoPlaybackException is logged and then rethrown wrapped in
                    // RuntimeException, so it escapes run.
                    androidx.media3.common.util.a_2.i("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
        }
    }

    /**
     * Sends event 1020 for [payload] through the player's analytics collector.
     */
    private fun notifyListeners() {
        // target must be an ExoPlayerHolder and payload an h_2, or these casts throw.
        val holder = target as ExoPlayerHolder
        val counters = payload as h_2
        synchronized(counters) { }
        val collector: AnalyticsCollector = holder.listener.c.S
        // The event time is built for the collector's current period id, and a null id makes the
        // cast throw.
        val eventTime: EventTime = collector.generateEventTime(collector.periodTracker.currentPeriodId as PeriodId)
        collector.sendEvent(eventTime, 1020, ListenerEvent(eventTime, counters, 8))
    }
}
