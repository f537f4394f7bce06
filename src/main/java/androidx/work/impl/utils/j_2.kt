/*
 * j_2 wraps one value `d` with an integer code `c_2`, and each constructor stores one kind of
 * value under a fixed code, such as a separator string under 10 or a settings file under 12. Every
 * operation casts `d` to the type its role needs, so calling a method meant for another role ends
 * in a ClassCastException. Only m() and z() branch on the code; the rest depend on what `d` holds.
 * The roles include reading cached settings JSON, peeking tag metadata, joining strings, resuming
 * coroutines from call callbacks, applying window insets and handling uncaught exceptions.
 */
package androidx.work.impl.utils

import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView

import androidx.core.view.B0_2
import androidx.core.view.V_2
import androidx.media3.common.K_2
import androidx.work.impl.WorkDatabase

import com.facebook.login.A_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.internal.ScrimInsetsFrameLayout

import dispatch.TaggedContinuation
import emoji.EmojiTextHelper
import engineargs.EngineArguments
import engineinput.EngineInput
import extractor.PeekableInput
import factory.InstanceFactory
import filestore.FileDirectories
import framepredicate.FramePredicate
import id3.Id3Parser
import inputcontent.PlatformContentInfo
import insetvalues.InsetValues
import reflection.ReflectionSupport
import scope.ScopeProvider
import subtitle.CueTimeline
import tasks.ChainedTask
import viewcommand.ViewCommand

import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.F_2
import kotlinx.coroutines.G_2

import org.json.JSONObject

import retrofit2.HttpException
import retrofit2.L_2

/**
 * `d` is the wrapped value whose runtime type the called method expects, and `c_2` is the code
 * that m() and z() use to choose a branch.
 */
open class j_2(
    @JvmField val d: Any,
    @JvmField val c_2: Int
) :
    coil3.request.b_2,
    InstanceFactory,
    A_2,
    androidx.core.view.s_2,
    com.google.android.material.button.a_2,
    com.google.gson.internal.k_2,
    ViewCommand,
    retrofit2.g_2,
    CueTimeline,
    ScopeProvider {

    companion object {
        /**
         * Builds accessibility collection info with i rows, i2 columns, non-hierarchical and
         * selection mode i3, stored under code 15.
         */
        @JvmStatic
        fun q(i: Int, i2: Int, i3: Int): j_2 =
            j_2(AccessibilityNodeInfo.CollectionInfo.obtain(i, i2, false, i3), 15)
    }

    constructor(value: WorkDatabase) : this(value, 0)

    /**
     * Points `d` at a JSON file inside the app's files directory, which t() later reads.
     */
    constructor(value: FileDirectories) : this(File(value.filesDir as File, "com.crashlytics.settings.json"), 12)

    constructor(value: String) : this(value, 10)

    /**
     * Copies only the separator, so `other` must itself hold a String or the cast fails.
     */
    constructor(other: j_2) : this(other.d as String, 10)

    constructor(value: TextView) : this(EmojiTextHelper(value), 21)

    /**
     * The code i both picks the wrapped value and becomes `c_2`; only the fallback branch yields
     * the s_2 scratch that s() needs, because s() peeks a 10-byte header into its array.
     */
    constructor(i: Int) : this(
        when (i) {
            5 -> com.facebook.t_2.a().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
            17 -> ChainedTask()
            19 -> LinkedHashSet<Any>()
            else -> androidx.media3.common.util.s_2(10)
        }, i
    )

    /**
     * From API 25 the platform content info type is wrapped; older versions get the w_2 fallback
     * holding the same three values.
     */
    constructor(uri: Uri, clipDescription: ClipDescription, uri2: Uri) : this(
        if (Build.VERSION.SDK_INT >= 25)
            PlatformContentInfo(uri, clipDescription, uri2)
        else
            androidx.work.impl.model.w_2(uri, 21, clipDescription, uri2), 16
    )

    /**
     * Wrapping leaves position 0, so after limit(i) remaining() equals i and n() cannot read past
     * the first i bytes.
     */
    constructor(value: ByteArray, i: Int) : this(
        (ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(i) as ByteBuffer, 4
    )

    /**
     * Reports index 0 for times below zero and -1 from zero on, which matches i() counting one
     * event and e(0) returning time 0.
     */
    override fun b(j: Long): Int {
        return if (j < 0) 0 else -1
    }

    override fun v(): Int {
        return (d as ExtendedFloatingActionButton).c0
    }

    override fun g(): Int {
        return (d as ExtendedFloatingActionButton).d0
    }

    /**
     * The cast only succeeds when `d` was stored as a G_2.
     */
    override fun d(): F_2 {
        return d as G_2
    }

    /**
     * Every time from zero on sees the whole wrapped list; negative times see an empty list.
     */
    override fun h(j: Long): List<*> {
        if (j >= 0) return d as List<*>
        return Collections.emptyList<Any>()
    }

    /**
     * Only index 0 is valid, and it is checked before the fixed time 0 is returned.
     */
    override fun e(i: Int): Long {
        androidx.media3.common.util.c.b(i == 0)
        return 0
    }

    /**
     * Any call failure resumes the waiting continuation with the throwable, so the suspended
     * caller rethrows it.
     */
    override fun l(call: retrofit2.d_2<*>, throwable: Throwable) {
        val continuation = d as kotlinx.coroutines.l_2<Any?>
        continuation.resumeWith(Result.failure(throwable))
    }

    /**
     * Returns null both when the file is missing and when reading or parsing fails; the finally
     * block hands the stream to f_2.b even when it is still null because the file was absent.
     */
    fun t(): JSONObject? {
        var fis: FileInputStream? = null
        try {
            // Log levels 3 and 2 are DEBUG and VERBOSE, so these messages cost nothing unless
            // those levels are enabled.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
            }
            val file = d as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
            fis = FileInputStream(file)
            val json =
                com.google.firebase.crashlytics.internal.common.f_2.i(fis)
            return JSONObject(json)
        } catch (exception: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", exception)
            return null
        } finally {
            com.google.firebase.crashlytics.internal.common.f_2.b(
                fis, "Error while closing settings cache file."
            )
        }
    }

    @Throws(IOException::class)
    fun s(input: PeekableInput, framePredicate: FramePredicate): K_2? {
        val scratch = d as androidx.media3.common.util.s_2
        var metadata: K_2? = null
        var i = 0
        while (true) {
            try {
                // Running out of input while peeking the 10-byte header ends the scan, and the
                // partial header is not counted.
                input.peekFully(scratch.a, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scratch.H(0)
            // Any header whose first value differs from this constant ends the scan.
            if (scratch.y() != 4801587) {
                break
            }
            scratch.I(3)
            val size = scratch.u()
            // The size read from the header excludes the header itself, so a body of 100 bytes
            // gives totalSize 110.
            val totalSize = size + 10
            if (metadata == null) {
                val bytes = ByteArray(totalSize)
                System.arraycopy(scratch.a, 0, bytes, 0, 10)
                input.peekFully(bytes, 10, size, false)
                val parser = Id3Parser(framePredicate)
                metadata = parser.decode(totalSize, bytes)
            } else {
                // Later tags are skipped without decoding, but their length still counts toward i.
                input.advancePeek(size, false)
            }
            i += totalSize
        }
        // Peeking is reset and advanced by the total; for tags with bodies of 100 and 50, i is 110
        // + 60 = 170.
        input.peekPosition = 0
        input.advancePeek(i, false)
        return metadata
    }

    override fun m(): Any {
        // Code 13 means `d` is a Class built through Gson's allocator; every other code treats `d`
        // as a no-argument Constructor.
        when (c_2) {
            13 -> {
                val clz = d as Class<*>
                try {
                    return com.google.gson.internal.s_2.a.a(clz)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of $clz. Registering an InstanceCreator" + " or a TypeAdapter for this type, or adding a no-args constructor may fix this problem." + "", e)
                }
            }
            else -> {
                val constructor = d as Constructor<*>
                return try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '${ReflectionSupport.constructorToString(constructor)}' with no args", e)
                } catch (e2: InvocationTargetException) {
                    // The cause is unwrapped so that the constructor's own exception appears in
                    // the RuntimeException, not the reflection wrapper.
                    throw RuntimeException("Failed to invoke constructor '${ReflectionSupport.constructorToString(constructor)}' with no args", e2.cause)
                } catch (e3: IllegalAccessException) {
                    val accessor = ReflectionSupport.accessor
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e3)
                }
            }
        }
    }

    override fun a(intent: android.content.Intent, i: Int) {
        (d as android.app.Activity).startActivityForResult(intent, i)
    }

    override fun j(): android.app.Activity {
        return d as android.app.Activity
    }

    /**
     * A null argument throws NullPointerException; anything that is not a CharSequence is turned
     * into text with toString().
     */
    fun u(charSequence: Any): CharSequence {
        Objects.requireNonNull(charSequence)
        return if (charSequence is CharSequence) charSequence else charSequence.toString()
    }

    /**
     * Puts the separator `d` only between elements, never before the first or after the last; an
     * empty iterator appends nothing, and a null element throws at the non-null assertion.
     */
    fun k(stringBuilder: StringBuilder, iterator: Iterator<*>) {
        try {
            if (iterator.hasNext()) {
                stringBuilder.append(u(iterator.next()!!))
                while (iterator.hasNext()) {
                    stringBuilder.append(d as String)
                    stringBuilder.append(u(iterator.next()!!))
                }
            }
        } catch (e: java.io.IOException) {
            throw AssertionError(e)
        }
    }

    /**
     * One event, at time 0, matching b(), e() and h().
     */
    override fun i(): Int {
        return 1
    }

    fun n(i: Int): Short {
        val buffer = d as ByteBuffer
        // A short is read only when at least two bytes lie from i to the limit: with remaining 6,
        // n(4) reads bytes 4 and 5, while n(5) returns -1.
        return if (buffer.remaining() - i >= 2) buffer.getShort(i) else (-1).toShort()
    }

    /**
     * With separator ", " the list a, b, c becomes "a, b, c".
     */
    fun p(iterable: Iterable<*>): String {
        val it = iterable.iterator()
        val stringBuilder = StringBuilder()
        k(stringBuilder, it)
        val charSequence = stringBuilder.toString()
        return charSequence
    }

    override fun getWidth(): Int {
        val fab = d as com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
        // Strips the collapsed padding from both sides and adds c0 and d0 back: measuredWidth 200,
        // collapsedPadding 16, c0 8 and d0 8 give 184.
        return fab.measuredWidth - fab.collapsedPadding * 2 + fab.c0 + fab.d0
    }

    override fun getHeight(): Int {
        return (d as com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton).measuredHeight
    }

    override fun f(): Any {
        val request = d as EngineArguments
        return com.bumptech.glide.load.engine.i_2(request.input as EngineInput, request.model as androidx.work.impl.model.w_2)
    }

    override fun o(): android.view.ViewGroup.LayoutParams {
        // -2 in both dimensions is WRAP_CONTENT for width and height.
        return android.view.ViewGroup.LayoutParams(-2, -2)
    }

    /**
     * Only when behavior.w(view) allows it is the view slid one full width sideways, made
     * invisible and reported to the listener; otherwise nothing changes and false is returned.
     */
    override fun c(view: View): Boolean {
        val behavior = d as SwipeDismissBehavior<*>
        return if (behavior.w(view)) {
            val vCompat = V_2.a
            // Layout direction 1 is right-to-left, which gives a multiplier of 1.
            val directionMultiplier = if (view.layoutDirection == 1) 1 else 0
            view.offsetLeftAndRight(
                if (behavior.g == 0 && directionMultiplier != 0 || behavior.g == 1 && directionMultiplier == 0) {
                    -view.width
                } else {
                    view.width
                }
            )
            view.alpha = 0f
            behavior.listener?.onDismiss(view)
            true
        } else
            false
    }

    override fun z(view: View, insets: B0_2): B0_2 {
        when (c_2) {
            // Code 7 is the app bar: insets are kept only when it fits system windows, and null is
            // stored otherwise.
            7 -> {
                val appBarLayout = d as AppBarLayout
                val vCompat = V_2.a
                val insetsCompat: B0_2? =
                    if (appBarLayout.fitsSystemWindows) insets else null
                // Updating only on change avoids an extra layout pass; the bar draws only while U
                // is set and the top inset is positive.
                if (!Objects.equals(appBarLayout.w, insetsCompat)) {
                    appBarLayout.w = insetsCompat
                    appBarLayout.setWillNotDraw(!(appBarLayout.U != null && appBarLayout.topInset > 0))
                    appBarLayout.requestLayout()
                }
                // The insets are returned unchanged, so child views still receive them.
                return insets
            }
            else -> {
                val scrimInsetsFrameLayout = d as ScrimInsetsFrameLayout
                if (scrimInsetsFrameLayout.d == null) {
                    scrimInsetsFrameLayout.d = android.graphics.Rect()
                }
                // The four inset values go to Rect.set in left, top, right, bottom order.
                scrimInsetsFrameLayout.d.set(insets.b(), insets.d(), insets.c(), insets.a())
                scrimInsetsFrameLayout.e(insets)
                val impl = insets.a
                // Drawing stays enabled only while the insets are non-empty and a scrim `c`
                // exists.
                scrimInsetsFrameLayout.setWillNotDraw(!(!impl.l().equals(InsetValues.EMPTY) && scrimInsetsFrameLayout.c != null))
                val vCompat2 = V_2.a
                scrimInsetsFrameLayout.postInvalidateOnAnimation()
                // Returns the result of impl.c() instead of the incoming insets.
                return impl.c()
            }
        }
    }

    override fun y(call: retrofit2.d_2<*>, response: L_2<*>) {
        // A response counts as success only when response.a.d() is true; success resumes the
        // coroutine with the body, and any other response resumes it with an HttpException
        // carrying that response.
        if (response.a.d()) {
            val continuation = d as kotlinx.coroutines.l_2<Any?>
            continuation.resumeWith(Result.success(response.b))
        } else {
            val continuation = d as kotlinx.coroutines.l_2<Any?>
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    /**
     * Holding the wrapper's lock means uncaught exceptions from different threads are handled one
     * at a time, and the timestamp is taken before the crash task is queued.
     */
    fun r(settingsDataProvider: com.google.firebase.crashlytics.internal.settings.b_2, thread: Thread, throwable: Throwable) {
        val defaultHandlerWrapper = d as com.google.firebase.crashlytics.internal.common.k_2
        synchronized(defaultHandlerWrapper) {
            val s = "Handling uncaught exception \"$throwable\" from thread ${thread.name}"
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", s, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val crashlyticsBackgroundWorker = defaultHandlerWrapper.e.a
            val crashTask = com.google.firebase.crashlytics.internal.common.i_2(
                defaultHandlerWrapper,
                currentTimeMillis,
                throwable,
                thread,
                settingsDataProvider
            )
            // Under the worker's lock `d`, the crash task is chained after the current tail `f` on
            // executor `c`, so it runs only after earlier queued work, and the new chain becomes
            // the tail.
            val priorityTask = synchronized(crashlyticsBackgroundWorker.d) {
                crashlyticsBackgroundWorker.f = crashlyticsBackgroundWorker.f
                    .continueWith(crashlyticsBackgroundWorker.c, TaggedContinuation(crashTask, 24))
                crashlyticsBackgroundWorker.f
            }
            try {
                // A TimeoutException from waiting on the task is logged as a settings timeout; any
                // other exception is logged with the error and not rethrown.
                com.google.firebase.crashlytics.internal.common.w_2.a(priorityTask)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e2: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2)
            }
        }
    }
}
