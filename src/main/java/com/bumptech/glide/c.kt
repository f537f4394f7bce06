/*
 * Static helpers live on the companion of an abstract class whose four abstract members are left
 * to subclasses. The helpers share no state and none depends on another's call order. They cover
 * row spacing arithmetic, radix and digit checks, case-insensitive char comparison, and C-style
 * escaping of byte strings. They also pack width and height bounds where the size of one axis
 * limits the other, open a preferences file and name status codes. The keyframe wrappers differ
 * only in scale, value parser and the tag given to the result, and s also reconciles mismatched
 * length arrays.
 */
package com.bumptech.glide

import A2.n_2
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import androidx.activity.o_2
import androidx.activity.y_2
import androidx.compose.ui.modifier.h_2
import androidx.glance.appwidget.protobuf.ByteString
import z2.q

public abstract class c {
    public abstract fun p(typeface: Typeface?, synchronous: Boolean): Unit
    public abstract fun e(modifierLocal: h_2): Boolean
    public abstract fun k(modifierLocal: h_2): Any?
    public abstract fun o(count: Int)

    public companion object {
        @JvmStatic
        public fun y_2.a(
            owner: o_2,
            action: n6.k_2,
        ) {
            this.a(owner, Q4.b_2(action, true))
        }

        // Span of itemCount items with spacing only between neighbours; maxOf stops zero or
        // negative counts from subtracting spacing, e.g. size 10, spacing 4, count 3 gives 18, and
        // count 0 gives 10.
        @JvmStatic
        public fun b(itemSize: Float, itemSpacing: Float, itemCount: Int): Float =
            itemSize + itemSpacing * maxOf(0, itemCount - 1)

        // Adds half the spacing to offset when there is at least one item, e.g. offset 5, spacing
        // 4 gives 7; with no items offset comes back unchanged.
        @JvmStatic
        public fun c(offset: Float, itemSpacing: Float, itemCount: Int): Float =
            when {
                itemCount > 0 -> offset + itemSpacing / 2f
                else -> offset
            }

        /**
         * Checks that [radix] value is in the valid range `2..36`.
         */
        @JvmStatic
        public fun d(radix: Int) {
            if (radix in 2..36) return
            throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
        }

        /**
         * Returns the numeric value of the decimal digit this character represents.
         *
         * If this char is not a decimal digit, throws an [IllegalArgumentException].
         */
        @JvmStatic
        public fun Char.f(): Int {
            // Character.digit with radix 10 returns -1 for any non-digit and also maps non-ASCII
            // Unicode decimal digits to their values, not just '0' to '9'.
            val digit = Character.digit(this.code, 10)
            if (digit < 0) {
                throw IllegalArgumentException("Char $this is not a decimal digit")
            }
            return digit
        }

        /**
         * Returns `true` if the characters are equal, optionally ignoring case.
         *
         * Case conversion in Kotlin is based on Unicode standard and
         * therefore it's independent from the default locale of the user's environment.
         */
        @JvmStatic
        public fun Char.g(other: Char, ignoreCase: Boolean): Boolean =
            if (!ignoreCase) {
                this == other
            } else {
                // Comparing uppercase forms alone misses some pairs, so the lowercase of each
                // uppercase form is compared as a last step.
                this == other ||
                    this.uppercaseChar() == other.uppercaseChar() ||
                    this.uppercaseChar().lowercaseChar() == other.uppercaseChar().lowercaseChar()
            }

        /**
         * Escapes the bytes of [input] in the C-style format of the protocol text format:
         * common control characters use their short escapes, quotes and backslashes are
         * escaped, other non-printable bytes become three-digit octal escapes.
         */
        @JvmStatic
        public fun h(input: ByteString): String {
            // Starts with one char per byte; escapes grow the builder past that.
            val builder = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                // byteAt yields a signed byte, so values 0x80 to 0xFF arrive here negative and end
                // up in the octal branch.
                val byte = input.byteAt(i).toInt()
                when (byte) {
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    '\\'.code -> builder.append("\\\\")
                    '\''.code -> builder.append("\\\'")
                    '"'.code -> builder.append("\\\"")
                    else -> // Only printable ASCII characters are between ' ' (32) and '~' (126).
                        if (byte >= 0x20 && byte <= 0x7e) {
                            builder.append(byte.toChar())
                        } else {
                            // Three octal digits come from bits 7-6, 5-3 and 2-0; masking the
                            // first to two bits keeps negative ints in range, e.g. 0 gives \000,
                            // 200 (arriving as -56) gives \310 and -1 gives \377.
                            builder.append('\\')
                            builder.append((((byte ushr 6) and 0x3) + '0'.code).toChar())
                            builder.append((((byte ushr 3) and 0x7) + '0'.code).toChar())
                            builder.append((((byte ushr 0) and 0x7) + '0'.code).toChar())
                        }
                }
            }
            return builder.toString()
        }

        /**
         * Packs the bounds, keeping the height bounds and capping the width bounds
         * to what can still be encoded beside them.
         */
        @JvmStatic
        public fun i(
            minWidth: Int,
            maxWidth: Int,
            minHeight: Int,
            maxHeight: Int,
        ): Long {
            // Height bounds are clamped to 262_142, except that an unbounded maxHeight stays
            // Int.MAX_VALUE.
            val capMin = minOf(minHeight, 262_142)
            val capMax = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else minOf(maxHeight, 262_142)
            // With an unbounded height the minimum decides how much room the width gets.
            val actualMax = if (capMax == Int.MAX_VALUE) capMin else capMax

            // A taller height leaves less room for width, e.g. maxHeight 500 allows width up to
            // 262_142, 20_000 allows 65_534, 40_000 allows 32_766 and 100_000 allows 8190.
            val otherMax = when {
                actualMax < 8191 -> 262_142
                actualMax < 32767 -> 65_534
                actualMax < 65535 -> 32_766
                actualMax < 262_143 -> 8190
                else -> O.b_2.l(actualMax)
            }

            // An unbounded maxWidth stays unbounded, but minWidth is always cut to otherMax, so
            // minWidth 300_000 with maxHeight 500 becomes 262_142.
            val otherMaxWidth = if (maxWidth != Int.MAX_VALUE) minOf(otherMax, maxWidth) else Int.MAX_VALUE
            return O.b_2.a(minOf(otherMax, minWidth), otherMaxWidth, capMin, capMax)
        }

        /**
         * Packs the bounds, keeping the width bounds and capping the height bounds
         * to what can still be encoded beside them.
         */
        @JvmStatic
        public fun j(
            minWidth: Int,
            maxWidth: Int,
            minHeight: Int,
            maxHeight: Int,
        ): Long {
            // Same scheme as i with the axes swapped: width bounds are clamped and kept, and
            // height bounds are capped by the tier chosen from the width.
            val capMin = minOf(minWidth, 262_142)
            val capMax = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else minOf(maxWidth, 262_142)
            val actualMax = if (capMax == Int.MAX_VALUE) capMin else capMax

            val otherMax = when {
                actualMax < 8191 -> 262_142
                actualMax < 32767 -> 65_534
                actualMax < 65535 -> 32_766
                actualMax < 262_143 -> 8190
                else -> O.b_2.l(actualMax)
            }

            // An unbounded maxHeight stays unbounded; minHeight is cut to otherMax either way.
            val otherMaxHeight = if (maxHeight != Int.MAX_VALUE) minOf(otherMax, maxHeight) else Int.MAX_VALUE
            return O.b_2.a(capMin, capMax, minOf(otherMax, minHeight), otherMaxHeight)
        }

        // Opens a fixed preferences file in private mode (0) through the application context,
        // falling back to the receiver when applicationContext is null.
        @JvmStatic
        public fun Context.l(): SharedPreferences =
            (applicationContext ?: this)
                .getSharedPreferences("com.google.firebase.messaging", 0)

        /**
         * Converts a status code to a string.
         *
         * @param statusCode the status code
         * @return the string representation of the status code
         */
        @JvmStatic
        public fun m(statusCode: Int): String {
            // Codes without an entry, such as 1, 9, 11 and 12, fall to the else branch, e.g. 9
            // gives "unknown status code: 9".
            return when (statusCode) {
                -1 -> "SUCCESS_CACHE"
                0 -> "SUCCESS"
                2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
                3 -> "SERVICE_DISABLED"
                4 -> "SIGN_IN_REQUIRED"
                5 -> "INVALID_ACCOUNT"
                6 -> "RESOLUTION_REQUIRED"
                7 -> "NETWORK_ERROR"
                8 -> "INTERNAL_ERROR"
                10 -> "DEVELOPER_ERROR"
                13 -> "ERROR"
                14 -> "INTERRUPTED"
                15 -> "TIMEOUT"
                16 -> "CANCELED"
                17 -> "API_NOT_CONNECTED"
                18 -> "DEAD_CLIENT"
                19 -> "REMOTE_EXCEPTION"
                20 -> "CONNECTION_SUSPENDED_DURING_CALL"
                21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
                22 -> "RECONNECTION_TIMED_OUT"
                else -> "unknown status code: $statusCode"
            }
        }

        // Character.isWhitespace excludes no-break spaces such as U+00A0, which isSpaceChar
        // accepts, so both tests are combined.
        @JvmStatic
        public fun Char.n(): Boolean =
            Character.isWhitespace(this) || Character.isSpaceChar(this)

        // q and t differ in reader type, the f_2 value passed (d versus g) and the tag 0 versus 2
        // given to v2.a_2; both pass scale 1f and false.
        @JvmStatic
        public fun q(
            reader: com.airbnb.lottie.parser.moshi.b_2,
            composition: com.airbnb.lottie.g_2,
        ): v2.a_2 =
            v2.a_2(q.a(reader, composition, 1f, z2.f_2.d, false), 0)

        @JvmStatic
        public fun t(
            reader: com.airbnb.lottie.parser.moshi.a_2,
            composition: com.airbnb.lottie.g_2,
        ): v2.a_2 =
            v2.a_2(q.a(reader, composition, 1f, z2.f_2.g, false), 2)

        // The scale is n_2.c() only when isDp is true, otherwise 1f; the result is a v2.b_2 tagged
        // 9.
        @JvmStatic
        public fun r(
            reader: com.airbnb.lottie.parser.moshi.a_2,
            composition: com.airbnb.lottie.g_2,
            isDp: Boolean,
        ): v2.b_2 =
            v2.b_2(q.a(reader, composition, if (isDp) n_2.c() else 1f, z2.f_2.f, false), 9)

        // Unlike q, always passes n_2.c() as scale and true as the last flag, and tags the result
        // 3.
        @JvmStatic
        public fun u(
            reader: com.airbnb.lottie.parser.moshi.b_2,
            composition: com.airbnb.lottie.g_2,
        ): v2.a_2 =
            v2.a_2(q.a(reader, composition, n_2.c(), z2.f_2.v, true), 3)

        @JvmStatic
        public fun s(
            reader: com.airbnb.lottie.parser.moshi.b_2,
            composition: com.airbnb.lottie.g_2,
            pathsCount: Int,
        ): v2.a_2 {
            // The Z3.h_2 instance carries pathsCount in its c field and goes to q.a where the
            // other wrappers pass an f_2 value.
            val s = Z3.h_2()
            s.c = pathsCount
            val keyframes = q.a(reader, composition, 1f, s, false)

            // A keyframe is replaced in place only when both start and end values exist and their
            // a arrays differ in size; all others stay as parsed.
            keyframes.indices.forEach { i ->
                val keyframe = keyframes[i] as B2.a_2
                val startValue = keyframe.b as w2.c?
                val endValue = keyframe.c as w2.c?
                if (startValue != null && endValue != null) {
                    val startPointLengths = startValue.a
                    val endPointLengths = endValue.a
                    if (startPointLengths.size != endPointLengths.size) {
                        // The values have different numbers of lengths, so both are resampled
                        // onto the sorted, de-duplicated union of their lengths.
                        val xLength = startPointLengths.size + endPointLengths.size
                        // The union is built by concatenating both arrays, sorting, then
                        // compacting duplicates in place, e.g. [0, 0.5, 1] and [0, 1] give [0, 0,
                        // 0.5, 1, 1] and then [0, 0.5, 1] with index 3.
                        val combined = FloatArray(xLength)
                        startPointLengths.copyInto(combined, 0)
                        endPointLengths.copyInto(combined, startPointLengths.size)
                        combined.sort()
                        // NaN equals nothing, so the first sorted value is always kept.
                        var last = Float.NaN
                        var index = 0
                        for (l in combined) {
                            if (l == last) continue
                            combined[index++] = l
                            last = l
                        }

                        // Only the first index entries are unique; the tail still holds leftovers
                        // from compaction.
                        val points = combined.copyOfRange(0, index)
                        val startPoints = startValue.b(points)
                        val endPoints = endValue.b(points)
                        keyframes[i] = B2.a_2(startPoints, endPoints)
                    }
                }
            }
            return v2.a_2(keyframes, 1)
        }

        // Same arithmetic as c, but an empty row yields fallback rather than offset, e.g. fallback
        // 0, offset 5, spacing 4, count 0 gives 0.
        @JvmStatic
        public fun v(fallback: Float, offset: Float, itemSpacing: Float, itemCount: Int): Float =
            when {
                itemCount > 0 -> offset + itemSpacing / 2f
                else -> fallback
            }
    }
}
