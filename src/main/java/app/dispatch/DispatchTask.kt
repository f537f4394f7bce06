/*
 * Runs one of many unrelated deferred actions chosen by an integer id, so one Runnable type can be
 * posted to handlers, executors or views for every case. run() switches on taskId, casts payload
 * to the type that branch expects and makes a single call chain on it. Two branches hand off to
 * private helpers: id 20 to flushMap and id 11 to recreateActivity. Apart from the two constructor
 * values there is no state, so the object can be posted again, and each branch decides for itself
 * whether a repeat does anything.
 */
package app.dispatch

import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.widget.EditText
import android.widget.FrameLayout

import androidx.core.view.y_2
import androidx.media3.common.util.p_2
import androidx.media3.exoplayer.audio.v_2
import androidx.media3.exoplayer.audio.x_2
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.exoplayer.z_2
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import androidx.room.`MultiInstanceInvalidationClient$callback$1`

import com.facebook.LoggingBehavior
import com.facebook.appevents.FlushReason
import com.facebook.internal.C_2
import com.facebook.internal.E_2
import com.facebook.internal.K_2
import com.facebook.internal.M_2
import com.facebook.internal.s_2
import com.facebook.internal.t_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.common.base.w_2

import java.io.ByteArrayInputStream
import java.io.File
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.PriorityQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.e0_2

import action.NoArgAction
import analytics.AnalyticsCollector
import analytics.ListenerEvent
import bandwidth.NetworkTypeListener
import codec.FlushTracker
import drm.ResultCallback
import drm.SessionHolder
import events.AppEventQueue
import guard.CrashGuard
import metadata.MetadataStore
import monitor.ScheduledCheck
import overlay.OverlayContent
import overlay.OverlayPresenter
import relay.RelayTask
import scheduling.TaskScheduler
import session.MetadataWriter
import sheets.SettleTask
import storage.KeyValueMap
import storage.MetadataPersister
import streams.StreamHelper
import updates.UpdateJob

/**
 * The payload and taskId must match, because each branch casts payload to its own type and a wrong
 * pairing throws ClassCastException when run() executes, not when the task is built.
 */
class DispatchTask(val payload: Any?, val taskId: Int) : Runnable {

    /**
     * The db argument is not used; the string array is paired with id 18, so run() passes it to
     * the invalidation callback.
     */
    constructor(db: androidx.room.m_2?, payload: Array<String>) : this(payload, 18)

    /**
     * Persists the store's entries only when they are marked changed, and uses a frozen copy so
     * the write never sees later edits.
     */
    private fun flushMap() {
        val store = payload as MetadataStore
        (store.pendingWrite as AtomicReference<Any?>).set(null)
        var map: Map<*, *>? = null
        // Holding the store lock makes reading the mark, copying the data and clearing the mark
        // one step, so an update cannot slip between them and be lost.
        synchronized(store) {
            val ref = store.entries as AtomicMarkableReference<KeyValueMap>
            if (ref.isMarked) {
                val keyValues = ref.reference
                synchronized(keyValues) {
                    // The data is copied into a new HashMap under its own lock and wrapped
                    // read-only, so the persister gets a fixed snapshot.
                    map = Collections.unmodifiableMap(HashMap(keyValues.data))
                }
                // This keeps the same reference and only resets the mark. When the mark was
                // already false, map stays null and nothing is written.
                ref.set(ref.reference, false)
            }
        }
        // Writing happens after both locks are released, so slow persistence does not block other
        // users of the store.
        map?.let {
            val writer = store.writer as MetadataWriter
            val persister = writer.persister as MetadataPersister
            persister.write(writer.sessionId as String, it, store.scope)
        }
    }

    override fun run() {
        when (taskId) {
            0 -> {
                val source = payload as TaskSource
                // Wraps the source in a QueuedTask with id 3 and hands it to the source's own
                // scheduler.
                val task = QueuedTask(source, 3)
                (source.scheduler as TaskScheduler).schedule(task)
            }
            1 -> {
                val settleTask = payload as SettleTask
                // isPosted is reset first, so settleTo can post this task again during this run.
                settleTask.isPosted = false
                val sideSheetBehavior = settleTask.behavior as SideSheetBehavior<*>
                val frameAnimationHelper = sideSheetBehavior.y
                // While the helper reports it is still settling, the task re-posts itself toward
                // the same target. Otherwise the target state is applied only when x holds 2.
                if (frameAnimationHelper != null && frameAnimationHelper.continueSettling()) {
                    settleTask.settleTo(settleTask.targetState)
                } else if (sideSheetBehavior.x == 2) {
                    sideSheetBehavior.x(settleTask.targetState)
                }
            }
            2 -> {
                val collector = payload as AnalyticsCollector
                // The event with id 1028 is sent at the current event time before the listeners
                // are released, so listeners still receive it.
                collector.sendEvent(collector.currentEventTime(), 1028, ListenerEvent(10))
                collector.listeners.release()
            }
            3 -> {
                val holder = payload as SessionHolder
                // The isReleased flag turns a second run into a no-op. The session is released
                // before the holder leaves its owner's collection.
                if (!holder.isReleased) {
                    holder.session?.release(holder.eventContext)
                    holder.owner.holders.remove(holder)
                    holder.isReleased = true
                }
            }
            4 -> {
                val callback = payload as ResultCallback
                callback.onResult(null)
            }
            5 -> {
                val tracker = payload as FlushTracker
                // The counter is only changed before shutdown. For example, 1 pending becomes 0
                // and calls onFlushed, 2 becomes 1 and does nothing, and 0 becomes -1 and stores
                // an IllegalStateException as the error.
                synchronized(tracker.lock) {
                    if (!tracker.isShutdown) {
                        tracker.pendingFlushes--
                        val value = tracker.pendingFlushes
                        if (value <= 0L) {
                            if (value < 0L) {
                                val exception = IllegalStateException()
                                // This re-enters the lock already held, which Kotlin's
                                // synchronized allows on the same thread.
                                synchronized(tracker.lock) { tracker.error = exception }
                            } else {
                                tracker.onFlushed()
                            }
                        }
                    }
                }
            }
            6 -> {
                val reason = payload as FlushReason
                // The flush is skipped while CrashGuard blocks AppEventQueue, and any throwable is
                // passed to CrashGuard instead of escaping run().
                if (!CrashGuard.isBlocked(AppEventQueue::class.java)) {
                    try {
                        AppEventQueue.flush(reason)
                    } catch (throwable: Throwable) {
                        CrashGuard.handle(throwable, AppEventQueue::class.java)
                    }
                }
            }
            7 -> {
                val view = payload as SphericalGLSurfaceView
                // When a renderer exists, each element of view.c receives D1(null) before the
                // surface texture and the renderer are released.
                val renderer = view.x
                if (renderer != null) {
                    val iterator = (view.c as CopyOnWriteArrayList<*>).iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as z_2).c.D1(null)
                    }
                }
                val surfaceTexture = view.w
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (renderer != null) {
                    renderer.release()
                }
                // Nulling both fields makes a later run skip the loop and both release calls.
                view.w = null
                view.x = null
            }
            8 -> {
                val check = payload as ScheduledCheck
                // This is the same CrashGuard pattern as id 6, applied to ScheduledCheck.
                if (!CrashGuard.isBlocked(ScheduledCheck::class.java)) {
                    try {
                        check.process()
                    } catch (throwable: Throwable) {
                        CrashGuard.handle(throwable, ScheduledCheck::class.java)
                    }
                }
            }
            9 -> {
                androidx.compose.material.ripple.m_2.a(payload as androidx.compose.material.ripple.m_2)
            }
            10 -> {
                val action = payload as NoArgAction
                action.invoke()
            }
            11 -> {
                recreateActivity(payload as Activity)
            }
            12 -> {
                val source = payload as p_2
                // If a yields null, the branch does nothing.
                val listener = source.a.get() as NetworkTypeListener?
                if (listener != null) {
                    val networkType = source.c.b()
                    val networkManager = listener.meter
                    synchronized(networkManager) {
                        val networkType2 = networkManager.networkType
                        // return leaves run() and releases the lock. It returns when a non-zero
                        // type is stored and resetOnNetworkChange is false, or when the type is
                        // unchanged and a country is known. With a stored 0, it returns only if
                        // the new type is also 0 and countryCode is set.
                        if ((networkType2 != 0) && !networkManager.resetOnNetworkChange || networkType2 == networkType && networkManager.countryCode != null) {
                            return
                        }
                        networkManager.networkType = networkType
                        // For types 1, 0 and 8 only the new type is stored; the estimate and
                        // samples stay untouched.
                        if (networkType != 1 && networkType != 0 && networkType != 8) {
                            if (networkManager.countryCode == null) {
                                val context = networkManager.context
                                val telephonyManager = context?.getSystemService("phone") as TelephonyManager?
                                val networkCountryIso = telephonyManager?.networkCountryIso
                                // The country is looked up only while countryCode is null. The
                                // network ISO code is used when non-empty, otherwise the default
                                // locale's country, and both pass through w_2.G.
                                networkManager.countryCode = if (networkCountryIso != null && !TextUtils.isEmpty(networkCountryIso)) {
                                    w_2.G(networkCountryIso)
                                } else {
                                    w_2.G(Locale.getDefault().country)
                                }
                            }
                            // The new estimate is reported together with the bytes and time of the
                            // sample cut short by the change.
                            val bitrateEstimate = networkManager.estimateFor(networkType)
                            networkManager.bitrateEstimate = bitrateEstimate
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            // Elapsed time counts only while transfers are active. For example,
                            // sampleStartMs 1000 and a clock of 4000 give 3000; with no active
                            // transfers it reports 0.
                            val now = if (networkManager.activeTransfers > 0) (elapsedRealtime - networkManager.sampleStartMs).toInt() else 0
                            networkManager.reportSample(now, networkManager.sampleBytes, networkManager.bitrateEstimate)
                            networkManager.sampleStartMs = elapsedRealtime
                            // This chain sets totalElapsedMs, totalBytes and sampleBytes to 0 once
                            // a new sample window starts.
                            networkManager.totalElapsedMs = 0L
                            networkManager.totalBytes = networkManager.totalElapsedMs
                            networkManager.sampleBytes = networkManager.totalBytes
                            // The sample history is emptied and its sort order, index and weight
                            // are reset, so estimates start fresh on the new network.
                            val intArray = networkManager.samples
                            intArray.entries.clear()
                            intArray.sortOrder = -1
                            intArray.nextIndex = 0
                            intArray.totalWeight = 0
                        }
                    }
                }
            }
            13 -> {
                val sink = payload as v_2
                // Below 300000 nothing happens. At or above it, the flag is set on the decoder and
                // h0 starts again from 0.
                if (sink.h0 >= 300000L) {
                    val extractorDecoder = sink.r.d as x_2
                    extractorDecoder.n1 = true
                    sink.h0 = 0L
                }
            }
            14 -> {
                (payload as UpdateJob).perform()
            }
            15 -> {
                val timeBar = payload as DefaultTimeBar
                timeBar.d(false)
            }
            16 -> {
                val controlView = payload as PlayerControlView
                controlView.o()
            }
            17 -> {
                (payload as PlayerView).invalidate()
            }
            18 -> {
                // Passes null and the string array given to the secondary constructor.
                `MultiInstanceInvalidationClient$callback$1`.a(null, payload as Array<String>)
            }
            19 -> {
                (payload as e0_2?)?.d(null)
            }
            20 -> {
                flushMap()
            }
            21 -> {
                StreamHelper.release(payload as ByteArrayInputStream)
            }
            22 -> {
                (payload as com.airbnb.lottie.z_2).c()
            }
            23 -> {
                (payload as com.facebook.f_2).a()
            }
            24 -> {
                val request = payload as com.facebook.internal.n_2
                com.facebook.internal.n_2.g(request)
            }
            25 -> {
                val request = payload as s_2
                val result = t_2.b(request.b)
                request.a.g(result)
            }
            26 -> {
                // Trims the cache directory while it holds more than 1 MiB or 1024 files
                val cache = payload as E_2
                // The flag c_2 is cleared under lock d before trimming. The finally block signals
                // condition e even if trimming throws, so threads waiting on it always wake.
                val condition = cache.e
                val reentrantLock = cache.d
                reentrantLock.lock()
                try {
                    cache.c_2 = false
                } finally {
                    reentrantLock.unlock()
                }
                try {
                    M_2.d.o(LoggingBehavior.CACHE, "E", "trim started")
                    // Entries come out of the queue in C_2's natural order; remove() takes the
                    // head each time.
                    val priorityQueue = PriorityQueue<C_2>()
                    var totalBytes = 0L
                    var size = 0L
                    // A null from listFiles is treated as an empty directory, so both totals stay
                    // 0 and nothing is removed.
                    for (file in cache.b.listFiles(K_2.b) ?: emptyArray<File>()) {
                        val entry = C_2(file)
                        priorityQueue.add(entry)
                        val logBehavior = LoggingBehavior.CACHE
                        val tag = "E"
                        M_2.d.o(logBehavior, tag, "  trim considering time=" + entry.d + " name=" + file.name)
                        totalBytes += file.length()
                        size++
                    }
                    // For example, 1100 files totalling 500 KB remove 76 queue heads, bringing the
                    // count to 1024. Each file's length is read before its deletion, and the
                    // result of delete is not checked.
                    while (totalBytes > 1048576 || size > 1024) {
                        val oldest = priorityQueue.remove().c
                        M_2.d.o(LoggingBehavior.CACHE, "E", "  trim removing " + oldest.name)
                        totalBytes -= oldest.length()
                        size--
                        oldest.delete()
                    }
                } finally {
                    reentrantLock.lock()
                    try {
                        condition.signalAll()
                    } finally {
                        reentrantLock.unlock()
                    }
                }
            }
            27 -> {
                val button = payload as com.facebook.login.widget.l_2
                // This is the same CrashGuard pattern as ids 6 and 8.
                if (!CrashGuard.isBlocked(com.facebook.login.widget.l_2::class.java)) {
                    try {
                        button.a()
                    } catch (throwable: Throwable) {
                        CrashGuard.handle(throwable, com.facebook.login.widget.l_2::class.java)
                    }
                }
            }
            28 -> {
                val editText = payload as EditText
                // Focus is requested now, and the y_2 runnable is posted so it runs after the
                // current message on the view's queue.
                editText.requestFocus()
                editText.post(y_2(editText, 2))
            }
            else -> {
                // Every id not listed above, including negative ones, lands here.
                val spec = payload as androidx.work.impl.model.m_2
                val presenter = spec.c_2 as OverlayPresenter?
                if (presenter != null) {
                    val container = spec.f as FrameLayout
                    presenter.show(spec.d as OverlayContent, container, true)
                }
            }
        }
    }

    companion object {
        // Recreates the activity, on API 26/27 through the reflected relaunch method;
        // any failure falls back to a plain recreate().
        private fun recreateActivity(activity: Activity) {
            // A finishing activity is left alone.
            if (activity.isFinishing) {
                return
            }
            val version = Build.VERSION.SDK_INT
            // From API 28 on, the plain recreate() is used directly.
            if (version >= 28) {
                activity.recreate()
                return
            }
            val z2 = version == 26 || version == 27
            val method = androidx.core.app.c.f
            // On API 26 and 27 the reflected method f must exist, and on every path at least one
            // of e or d must be non-null; otherwise the code falls through to recreate().
            if ((!z2 || method != null) && (androidx.core.app.c.e != null || androidx.core.app.c.d != null)) {
                try {
                    // The token comes from field c and the main thread from field b. If either is
                    // null, the code falls through to the plain recreate() at the end.
                    val token = androidx.core.app.c.c.get(activity)
                    if (token != null) {
                        val mainThread = androidx.core.app.c.b.get(activity)
                        if (mainThread != null) {
                            val application = activity.application
                            val callbacks = androidx.core.app.b_2(activity)
                            // The lifecycle callbacks are registered and RelayTask id 1 is posted
                            // with the token before the relaunch, and RelayTask id 2 is posted in
                            // finally whether the relaunch succeeds or throws.
                            application.registerActivityLifecycleCallbacks(callbacks)
                            val handler = androidx.core.app.c.g
                            handler.post(RelayTask(callbacks, 1, token, false))
                            try {
                                if (z2) {
                                    // The reflected method receives nine positional arguments in
                                    // this order: the token, two nulls, 0, false, two nulls, false
                                    // and false.
                                    val arrayOfNulls = arrayOfNulls<Any>(9)
                                    arrayOfNulls[0] = token
                                    arrayOfNulls[1] = null
                                    arrayOfNulls[2] = null
                                    arrayOfNulls[3] = 0
                                    arrayOfNulls[4] = false
                                    arrayOfNulls[5] = null
                                    arrayOfNulls[6] = null
                                    arrayOfNulls[7] = false
                                    arrayOfNulls[8] = false
                                    // If invoke throws, the finally post still runs, the catch
                                    // swallows the error, return is skipped and recreate() runs at
                                    // the end.
                                    method!!.invoke(mainThread, *arrayOfNulls)
                                } else {
                                    // This path is reached only below API 26, because API 28 and
                                    // above returned earlier.
                                    activity.recreate()
                                }
                            } finally {
                                handler.post(RelayTask(application, 2, callbacks, false))
                            }
                            return
                        }
                    }
                } catch (throwable: Throwable) {
                }
            }
            activity.recreate()
        }
    }
}
