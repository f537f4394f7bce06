/*
 * Stateless static helpers sit on the companion of an abstract class whose abstract and no-op open
 * members are left to subclasses. r walks a semantics tree with an explicit stack, reports visible
 * scrollable nodes and recurses into them with a deeper depth. b, d and e check trailing bytes
 * with k, reject overlong and surrogate forms, then decode four-, two- and three-byte UTF-8
 * sequences into a char array. c tests for a one-byte sequence. The rest compute a work item's
 * next run time, apply a font weight adjustment, append values to a StringBuilder and route a
 * Status to a completer.
 */
package com.bumptech.glide

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.text.InputFilter
import android.text.method.TransformationMethod
import androidx.compose.ui.layout.t_2
import androidx.compose.ui.platform.l0_2
import androidx.compose.ui.semantics.l_2
import androidx.compose.ui.semantics.s_2
import androidx.glance.appwidget.protobuf.InvalidProtocolBufferException
import androidx.work.BackoffPolicy
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.q
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.garredex.news.JTBCNewsApplication
import java.io.IOException

public abstract class d_2 {
    open fun n() = Unit
    open fun m(fab: FloatingActionButton) = Unit
    abstract fun j(): Boolean
    abstract fun o(value: Boolean): Unit
    abstract fun p(value: Boolean)
    abstract fun h(inputs: Array<InputFilter>): Array<InputFilter>
    abstract fun s(transformation: TransformationMethod): TransformationMethod

    companion object {
        /**
         * Walks the semantics tree below [node] and reports every visible, scrollable node
         * together with its nesting depth to [callback].
         */
        @JvmStatic
        public fun r(
            node: androidx.compose.ui.semantics.q,
            depth: Int,
            callback: n6.k_2,
        ) {
            // An explicit stack with room for 16 entries drives ordinary descent; recursion
            // happens only into scrollable nodes.
            val stack = androidx.compose.runtime.collection.e_2(
                arrayOfNulls<androidx.compose.ui.semantics.q>(16),
                0,
            )
            var children = node.g(false, false, false)
            while (true) {
                // Each outer pass adds one batch of children, and the inner loop handles the entry
                // at size - 1 until a node needs its own children added or nothing is left.
                stack.e(stack.f, children)
                while (true) {
                    val size = stack.f
                    if (size == 0) {
                        // The walk ends only when there is nothing left to handle.
                        return
                    }
                    val child = stack.l(size - 1)
                    // Nodes rejected here or by the s_2.j check below are skipped with their whole
                    // subtree, since their children are never added.
                    if (l0_2.r(child)) {
                        continue
                    }
                    val config = child.d
                    if (config.c.c(s_2.j)) {
                        continue
                    }
                    // A node that reaches this point must have a coordinator, otherwise the walk
                    // throws.
                    val coordinator = child.c()
                        ?: throw androidx.compose.material3.b_2.s("Expected semantics node to have a coordinator.")
                    val bounds = com.google.firebase.b_2.l(t_2.f(coordinator))
                    // Bounds where a is not below c or b is not below d have no extent and are
                    // skipped with their subtree.
                    if (!(bounds.a < bounds.c && bounds.b < bounds.d)) {
                        continue
                    }
                    // A node counts as scrollable only when both entries exist and the range's b
                    // returns a value above zero.
                    val scrollBy = l_2.b(config, androidx.compose.ui.semantics.j_2.e)
                    val scrollAxisRange = l_2.b(config, s_2.u) as androidx.compose.ui.semantics.i_2?
                    if (scrollBy != null && scrollAxisRange != null &&
                        ((scrollAxisRange.b as n6.a_2).invoke() as Number).toFloat() > 0.0f
                    ) {
                        val childDepth = depth + 1
                        // The callback sees a node before any of its scrollable descendants,
                        // because recursion starts only after the report.
                        callback.invoke(androidx.compose.ui.scrollcapture.g_2(child, childDepth, bounds, coordinator))
                        r(child, childDepth, callback)
                        // Descendants of a reported node are reached only through the recursive
                        // call, so they are not added to this stack too.
                        continue
                    }
                    // Otherwise the node's children are fetched and the outer loop adds them,
                    // continuing below it at the same depth.
                    children = child.g(false, false, false)
                    break
                }
            }
        }

        @JvmStatic
        public fun a(): O.d_2 = O.d_2(1f, 1f)

        /**
         * Decodes a four-byte UTF-8 sequence into a surrogate pair written at [resultPos].
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        public fun b(byte1: Byte, byte2: Byte, byte3: Byte, byte4: Byte, resultArr: CharArray, resultPos: Int) {
            // k rejects any non-continuation trailing byte; the middle test is zero only for
            // U+10000 to U+10FFFF, e.g. 0xF0 0x90 gives (-112 + 112 + 0) shr 30 = 0 and passes,
            // 0xF0 0x80 gives -16 shr 30 = -1 (overlong), 0xF4 0x90 gives 0x40000000 shr 30 = 1
            // (past U+10FFFF).
            if (k(byte2) || (byte2 + 112 + (byte1.toInt() shl 28)) shr 30 != 0 || k(byte3) || k(byte4)) {
                throw InvalidProtocolBufferException.invalidUtf8()
            }
            val codePoint = ((byte1.toInt() and 0x07) shl 18) or
                ((byte2.toInt() and 0x3f) shl 12) or
                ((byte3.toInt() and 0x3f) shl 6) or
                (byte4.toInt() and 0x3f)
            // High surrogate is (codePoint ushr 10) + 0xD7C0 and low is the bottom ten bits +
            // 0xDC00, e.g. U+1F600 gives 125 + 55232 = 55357 (0xD83D) and 512 + 56320 = 56832
            // (0xDE00).
            resultArr[resultPos] = ((codePoint ushr 10) + 55232).toChar()
            resultArr[resultPos + 1] = ((codePoint and 0x3ff) + 56320).toChar()
        }

        /**
         * Non-negative signed bytes are 0x00 to 0x7F, the one-byte UTF-8 range.
         */
        @JvmStatic
        public fun c(value: Byte): Boolean = value >= 0

        /**
         * Decodes a two-byte UTF-8 sequence into one char at [resultPos].
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        public fun d(byte1: Byte, byte2: Byte, resultArr: CharArray, resultPos: Int) {
            // Lead bytes 0xC0 and 0xC1 (-64, -63) can only form overlong encodings, so anything
            // below 0xC2 (-62) is rejected; e.g. 0xC3 0xA9 decodes to 3 shl 6 or 0x29 = 233.
            if (byte1 < -62 || k(byte2)) {
                throw InvalidProtocolBufferException.invalidUtf8()
            }
            resultArr[resultPos] = (((byte1.toInt() and 0x1f) shl 6) or (byte2.toInt() and 0x3f)).toChar()
        }

        /**
         * Decodes a three-byte UTF-8 sequence into one char at [resultPos].
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        public fun e(byte1: Byte, byte2: Byte, byte3: Byte, resultArr: CharArray, resultPos: Int) {
            // 0xE0 (-32) needs a second byte of at least 0xA0 (-96) to avoid overlong forms, and
            // 0xED (-19) needs one below 0xA0 so that surrogates U+D800 to U+DFFF are rejected.
            if (k(byte2) ||
                (byte1.toInt() == -32 && byte2 < -96) ||
                (byte1.toInt() == -19 && byte2 >= -96) ||
                k(byte3)
            ) {
                throw InvalidProtocolBufferException.invalidUtf8()
            }
            // E.g. 0xE2 0x82 0xAC gives 2 shl 12 + 2 shl 6 + 0x2C = 8364.
            resultArr[resultPos] = (
                ((byte1.toInt() and 0x0f) shl 12) or
                    ((byte2.toInt() and 0x3f) shl 6) or
                    (byte3.toInt() and 0x3f)
                ).toChar()
        }

        @JvmStatic
        @Throws(IOException::class)
        public fun StringBuilder.f(arg: Any?, transform: n6.k_2?) {
            when {
                // A given transform always wins; a null result or null arg is appended by
                // StringBuilder.append as the text null.
                transform != null -> append(transform.invoke(arg) as CharSequence?)
                arg == null || arg is CharSequence -> append(arg as CharSequence?)
                // The Char overload appends the character itself, not its numeric code.
                arg is Char -> append(arg)
                else -> append(arg.toString())
            }
        }

        @JvmStatic
        public fun Configuration.l(sourceTypeface: Typeface?): Typeface? {
            // fontWeightAdjustment is read only from API 31; Int.MAX_VALUE and 0 both mean nothing
            // to apply, and null is returned in every such case.
            if (Build.VERSION.SDK_INT >= 31 &&
                fontWeightAdjustment != Int.MAX_VALUE &&
                fontWeightAdjustment != 0 &&
                sourceTypeface != null
            ) {
                val weight = sourceTypeface.weight
                // The summed weight, e.g. 400 + 300 = 700, goes with 1 and 1000 through d_2.d
                // before the typeface is rebuilt with the source's italic flag.
                return Typeface.create(
                    sourceTypeface,
                    com.facebook.appevents.internal.d_2.d(fontWeightAdjustment + weight, 1, 1000),
                    sourceTypeface.isItalic,
                )
            }
            return null
        }

        /**
         * Computes the next time a work item may run.
         */
        @JvmStatic
        public fun g(
            isBackedOff: Boolean,
            runAttemptCount: Int,
            backoffPolicy: BackoffPolicy,
            backoffDelayDuration: Long,
            lastEnqueueTime: Long,
            periodCount: Int,
            isPeriodic: Boolean,
            initialDelay: Long,
            flexDuration: Long,
            periodDuration: Long,
            nextRunTimeOverride: Long,
        ): Long = when {

            // An override counts only for periodic work; the first period uses it as given, and
            // later ones hand it and lastEnqueueTime + 900_000 to c.h.
            nextRunTimeOverride != Long.MAX_VALUE &&
                isPeriodic -> when {
                periodCount == 0 -> nextRunTimeOverride
                else -> com.facebook.appevents.cloudbridge.c.h(nextRunTimeOverride, 900_000L + lastEnqueueTime)
            }

            isBackedOff -> com.facebook.appevents.cloudbridge.c.j(
                when (backoffPolicy) {
                    // Linear backoff multiplies the delay by the attempt count; otherwise scalb
                    // doubles it per attempt after the first, e.g. delay 30_000 at attempt 3 gives
                    // 90_000 or 120_000; that value and 18_000_000 go to c.j before
                    // lastEnqueueTime is added.
                    BackoffPolicy.LINEAR -> runAttemptCount * backoffDelayDuration
                    else -> Math.scalb(backoffDelayDuration.toFloat(), runAttemptCount - 1).toLong()
                },
                18_000_000L,
            ) + lastEnqueueTime

            isPeriodic -> when {
                // A first period with a flex window starts period minus flex after enqueue, plus
                // initialDelay, e.g. enqueue 0, period 3_600_000, flex 900_000 and no delay give
                // 2_700_000.
                periodCount == 0 && flexDuration != periodDuration -> lastEnqueueTime + periodDuration -
                    flexDuration + initialDelay
                else -> lastEnqueueTime + when {
                    // Without flex the first run waits only initialDelay; later runs come one full
                    // period after the last enqueue.
                    periodCount == 0 -> initialDelay
                    else -> periodDuration
                }
            }

            else -> when {
                // A lastEnqueueTime of -1 yields Long.MAX_VALUE instead of a real run time.
                lastEnqueueTime == -1L -> Long.MAX_VALUE
                else -> lastEnqueueTime + initialDelay
            }
        }

        @JvmStatic
        public fun i(): JTBCNewsApplication = JTBCNewsApplication.instance

        /**
         * Continuation bytes 0x80 to 0xBF are -128 to -65 when signed, so this is true exactly for
         * bytes that cannot continue a sequence.
         */
        @JvmStatic
        public fun k(value: Byte): Boolean = value > -65

        @JvmStatic
        public fun q(status: Status, result: Any?, completer: k4.i_2) {
            when {
                // A c_2 of zero or less passes result to completer.a.o; a positive one passes
                // q.k(status) to completer.c and result goes unused.
                status.c_2 <= 0 -> completer.a.o(result)
                else -> completer.c(q.k(status))
            }
        }
    }
}
