/*
 * Holds two untyped slots, d and f, whose meaning depends on the kind number in c_2 chosen by the
 * constructor. Each method casts d and f to the types it expects, so a method only works on an
 * instance built by the constructor that sets those types. The kinds cover several unrelated jobs:
 * polynomial error-correction encoding, forwarding Retrofit and OkHttp call results, caching Glide
 * request managers per lifecycle, a bounded digest cache, resource string lookup, and cached
 * crash-report handling. A few methods read or replace state in d, such as the lazily created span
 * holder in l and the caches in q and r.
 */
package com.google.android.gms.internal.atv_ads_framework

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.Spannable
import android.text.SpannableString
import android.util.Log

import androidx.compose.runtime.N0_2

import com.google.android.datatransport.Priority
import com.google.android.gms.common.R.string as R_string
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.T1_2
import com.google.common.collect.ImmutableList
import com.garredex.news.component.aod.JTBCExoAudioService

import java.io.File
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.Arrays
import java.util.Collections
import java.util.WeakHashMap

import okio.ByteString

class d0 : K.d_2, androidx.compose.ui.layout.k0_2, com.facebook.login.A_2, k4.g_2, D5.b_2, r0.k_2, okhttp3.e_2 {

    /**
     * Kind tag set once by every constructor; only toString branches on it, so the other methods
     * rely on the caller picking the matching instance.
     */
    @JvmField
    val c_2: Int

    /**
     * First slot; its type depends on c_2, for example a Messenger for v, the request-manager
     * HashMap for q, or the cache for r.
     */
    @JvmField
    var d: Any? = null

    /**
     * Second slot, typed by c_2 like d; for kind 4 it is the growing list of generator
     * polynomials.
     */
    @JvmField
    var f: Any? = null

    /**
     * Takes the kind first, then d, then f; the constructor at 634 takes the same values in a
     * different order.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        c_2 = kind
        d = first
        f = second
    }

    companion object {
        @JvmField
        var g: d0? = null

        // Builds the JSON-quoted form of every name and keeps both the names and the encoded options.
        @JvmStatic
        fun u(vararg names: String): d0 {
            // Any IOException from the buffer is rethrown as an AssertionError, so callers of u
            // never see a checked failure.
            return try {
                val strings = arrayOfNulls<ByteString>(names.size)
                val buffer = I6.h_2()
                for (index in names.indices) {
                    val name = names[index]
                    val replacements = com.airbnb.lottie.parser.moshi.a_2.p
                    buffer.I0('"'.code)
                    val length = name.length
                    var start = 0
                    for (position in 0 until length) {
                        val ch = name[position]
                        val escape: String
                        // Below 0x80, a character is escaped only if the replacements table has an
                        // entry for it; a null entry means it is copied as is.
                        if (ch < '\u0080') {
                            escape = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            escape = "\\u2028"
                        } else {
                            // Characters at or above 0x80 other than U+2028 and U+2029 pass
                            // through unescaped.
                            if (ch != '\u2029') {
                                continue
                            }
                            escape = "\\u2029"
                        }
                        if (start < position) {
                            buffer.M0(start, position, name)
                        }
                        buffer.N0(escape)
                        start = position + 1
                    }
                    if (start < length) {
                        buffer.M0(start, length, name)
                    }
                    buffer.I0('"'.code)
                    buffer.U()
                    strings[index] = buffer.a0(buffer.d)
                }
                // Kind 19 keeps a copy of the name array in d and the encoded strings in f, so
                // later changes to the caller's array do not affect it.
                d0(19, names.clone(), J6.b_2.u(*strings))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }

        @JvmStatic
        @Synchronized
        fun y(context: Context): d0 {
            if (g == null) {
                // The transport runtime is initialised with the application context before a() is
                // read from it, and the instance keeps only that application context.
                z3.p_2.b(context.applicationContext)
                val runtime = z3.p_2.a()
                g = d0(context.applicationContext, runtime.c(x3.a_2.e))
            }
            return g!!
        }
    }

    /**
     * Needs the kind-0 layout where d is the transport factory; the event is sent with "proto"
     * encoding at Priority.DEFAULT under the "TV_ADS_LIB" name.
     */
    fun A(event: c) {
        val encoding = w3.c("proto")
        val transformer = K_2.c
        (d as z3.o_2).a("TV_ADS_LIB", encoding, transformer).C(w3.a_2(event, Priority.DEFAULT, null), j5.c(14))
    }

    /**
     * Kind 21: starts the intent from the support fragment when the holder has one, otherwise from
     * the platform fragment; if both are null the call does nothing.
     */
    override fun a(intent: Intent, requestCode: Int) {
        val holder = d as androidx.work.impl.model.e_2
        val supportFragment = holder.d as androidx.fragment.app.G_2?
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode)
        } else {
            val fragment = holder.f as Fragment?
            fragment?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Kind 10: counts the retained slots per content type from zero on every call, so counts from
     * an earlier pass never carry over.
     */
    override fun b(slotIds: androidx.compose.ui.layout.j0) {
        val counts = f as androidx.collection.N_2
        counts.a()
        val iterator = slotIds.iterator()
        while (true) {
            val slotIterator = iterator as androidx.collection.Q_2
            if (!slotIterator.hasNext()) {
                return
            }
            val slotId = slotIterator.next()
            val contentType = (d as androidx.compose.foundation.lazy.layout.v_2).b(slotId)
            val index = counts.d(contentType)
            // A content type missing from the map starts at 0; for example, nine slots sharing one
            // type keep the first seven and remove the last two.
            var count = if (index >= 0) counts.c[index] else 0
            // At most 7 slots of the same content type are retained.
            if (count == 7) {
                slotIds.remove(slotId)
                continue
            }
            count++
            counts.g(count, contentType)
        }
    }

    /**
     * Parses the response through call.c; a parse failure goes to callback.l instead of
     * callback.y, so the callback gets exactly one of the two.
     */
    override fun c(response: okhttp3.D_2) {
        val callback = d as retrofit2.g_2
        val call = f as retrofit2.v_2
        val parsed = try {
            call.c(response)
        } catch (e: Throwable) {
            retrofit2.s_2.s(e)
            // Errors thrown by the callbacks themselves are only printed, never rethrown, so the
            // caller of c never sees them.
            try {
                callback.l(call, e)
            } catch (e1: Throwable) {
                retrofit2.s_2.s(e1)
                e1.printStackTrace()
            }
            return
        }
        try {
            callback.y(call, parsed)
        } catch (e: Throwable) {
            retrofit2.s_2.s(e)
            e.printStackTrace()
        }
    }

    /**
     * Two slots count as interchangeable when itemProvider.b returns equal values for both ids.
     */
    override fun d(slotId: Any?, reusableSlotId: Any?): Boolean {
        val itemProvider = d as androidx.compose.foundation.lazy.layout.v_2
        return itemProvider.b(slotId) == itemProvider.b(reusableSlotId)
    }

    /**
     * Repeatedly steps with m from the offset until it reaches a non-whitespace character; -1 from
     * m, or reaching the end of the text, gives -1.
     */
    override fun e(offset: Int): Int {
        var current = offset
        while (true) {
            current = (f as K.e_2).m(current)
            if (current == -1) {
                return -1
            }
            val text = d as CharSequence
            if (current == text.length) {
                break
            }
            if (!Character.isWhitespace(text[current])) {
                return current
            }
        }
        return -1
    }

    /**
     * Steps backward with r until the character just before the new offset is non-whitespace;
     * reaching 0 or -1 returns -1, since there is no character before offset 0.
     */
    override fun f(offset: Int): Int {
        var current = offset
        do {
            current = (f as K.e_2).r(current)
            if (current == -1 || current == 0) {
                return -1
            }
        } while (Character.isWhitespace((d as CharSequence)[current - 1]))
        return current
    }

    /**
     * Returns the span holder that l creates lazily; it stays null until l adds a span.
     */
    override fun g(): Any? {
        return d as r0.v_2?
    }

    /**
     * Builds the sessions object from the coroutine context inside d and a data store fetched
     * fresh from the provider in f on each call.
     */
    override fun get(): Any {
        val context = (d as D5.c).c as kotlin.coroutines.j_2
        val dataStore = (f as e6.a_2).get() as androidx.datastore.core.h_2
        return com.google.firebase.sessions.A_2(context, dataStore)
    }

    /**
     * A network failure is sent to the same l callback as a parse failure in c, and errors thrown
     * by that callback are only printed.
     */
    override fun h(call: okhttp3.internal.connection.h_2, e: IOException) {
        try {
            (d as retrofit2.g_2).l(f as retrofit2.v_2, e)
        } catch (e1: Throwable) {
            retrofit2.s_2.s(e1)
            e1.printStackTrace()
        }
    }

    /**
     * Like f, but it tests the character at the returned offset rather than the one before it, so
     * a result of 0 is allowed.
     */
    override fun i(offset: Int): Int {
        var current = offset
        do {
            current = (f as K.e_2).r(current)
            if (current == -1) {
                return -1
            }
        } while (Character.isWhitespace((d as CharSequence)[current]))
        return current
    }

    /**
     * Returns the activity captured when the kind-21 instance was built; it does not follow later
     * changes to the fragments.
     */
    override fun j(): Activity? {
        return f as Activity?
    }

    /**
     * Steps with m until the character before the offset is non-whitespace, so the result sits
     * just after a visible character.
     */
    override fun k(offset: Int): Int {
        var current = offset
        do {
            current = (f as K.e_2).m(current)
            if (current == -1) {
                return -1
            }
        } while (Character.isWhitespace((d as CharSequence)[current - 1]))
        return current
    }

    override fun l(sequence: CharSequence, start: Int, end: Int, rasterizer: r0.s_2): Boolean {
        // When bit 4 of rasterizer.c is set, no span is added, yet true is still returned.
        if ((rasterizer.c and 4) > 0) {
            return true
        }
        // Created once and reused, so spans from later calls build up on the same text; a
        // Spannable input is wrapped as is, and any other CharSequence is first copied into a
        // SpannableString.
        if ((d as r0.v_2?) == null) {
            d = r0.v_2(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        (f as k.a_2).javaClass
        val span = r0.t_2(rasterizer)
        (d as r0.v_2).setSpan(span, start, end, 33)
        return true
    }

    /**
     * Turns the message into text, with "null" for a null value, and hands it to t with priority
     * 3.
     */
    fun m(message: String?) {
        val value: Any? = message
        t(3, when {
            value == null -> "null"
            !value.javaClass.isArray -> value.toString()
            value is BooleanArray -> Arrays.toString(value)
            value is ByteArray -> Arrays.toString(value)
            value is CharArray -> Arrays.toString(value)
            value is ShortArray -> Arrays.toString(value)
            value is IntArray -> Arrays.toString(value)
            value is LongArray -> Arrays.toString(value)
            value is FloatArray -> Arrays.toString(value)
            value is DoubleArray -> Arrays.toString(value)
            value is Array<*> -> Arrays.deepToString(value)
            else -> "Couldn't find a correct type for the object"
        })
    }

    // Computes the error-correction words for the data part of toEncode and writes them after the data.
    fun n(ecCount: Int, toEncode: IntArray) {
        // Both parts must be non-empty, so toEncode must be longer than ecCount.
        if (ecCount == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        val dataCount = toEncode.size - ecCount
        if (dataCount <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val generators = f as ArrayList<M5.b_2>
        val size = generators.size
        val field = d as M5.a_2
        // Generators are cached by degree, and the list starts as [1] from the kind-4 constructor;
        // if the size is 1 and ecCount is 3, degrees 1, 2 and 3 are appended so generators[3]
        // exists.
        if (ecCount >= size) {
            var lastGenerator = T1_2.e(1, generators) as M5.b_2
            var degree = generators.size
            while (degree <= ecCount) {
                // Each new generator is the previous one multiplied by a two-term factor whose
                // leading coefficient is 1 and whose second coefficient comes from field.a at
                // degree - 1 + field.f.
                var factor = IntArray(2)
                factor[0] = 1
                factor[1] = field.a[degree - 1 + field.f]
                if (factor[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && factor[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val trimmedSize = 2 - firstNonZero
                        val trimmed = IntArray(trimmedSize)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, trimmedSize)
                        factor = trimmed
                    }
                }
                val generatorField = lastGenerator.a
                if (generatorField != field) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val coefficients = lastGenerator.b
                if (coefficients[0] == 0 || factor[0] == 0) {
                    lastGenerator = generatorField.c
                } else {
                    val firstLength = coefficients.size
                    val secondLength = factor.size
                    val product = IntArray(firstLength + secondLength - 1)
                    // Combines each pair of coefficients through generatorField.a and adds the
                    // result into index i + j with xor, which is the shape of polynomial
                    // multiplication over this field.
                    for (i in 0 until firstLength) {
                        val coefficient = coefficients[i]
                        for (j in 0 until secondLength) {
                            product[i + j] = product[i + j] xor generatorField.a(coefficient, factor[j])
                        }
                    }
                    lastGenerator = M5.b_2(generatorField, product)
                }
                generators.add(lastGenerator)
                degree++
            }
        }
        val generator = generators[ecCount]
        var dataCoefficients = IntArray(dataCount)
        System.arraycopy(toEncode, 0, dataCoefficients, 0, dataCount)
        if (dataCount == 0) {
            throw IllegalArgumentException()
        }
        // Leading zero coefficients are dropped before division, and all-zero data collapses to
        // the single coefficient [0].
        if (dataCount > 1 && dataCoefficients[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataCount && dataCoefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataCount) {
                dataCoefficients = intArrayOf(0)
            } else {
                val trimmedSize = dataCount - firstNonZero
                val trimmed = IntArray(trimmedSize)
                System.arraycopy(dataCoefficients, firstNonZero, trimmed, 0, trimmedSize)
                dataCoefficients = trimmed
            }
        }
        if (ecCount < 0) {
            throw IllegalArgumentException()
        }
        val dataLength = dataCoefficients.size
        // The ecCount extra zero slots at the end shift the data up by ecCount degrees, which
        // leaves room for the remainder that the division produces.
        val shifted = IntArray(dataLength + ecCount)
        for (i in 0 until dataLength) {
            shifted[i] = field.a(dataCoefficients[i], 1)
        }
        var remainder = M5.b_2(field, shifted)
        if (field != generator.a) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        val divisor = generator.b
        if (divisor[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        val divisorDegree = generator.b()
        val leadingTerm = divisor[divisor.size - 1 - divisorDegree]
        if (leadingTerm == 0) {
            throw ArithmeticException()
        }
        // Looks up, through the field's tables, the value used to scale each step from the
        // divisor's leading coefficient; it is computed once before the loop.
        val leadingLog = field.b[leadingTerm]
        val inverseIndex = field.d - leadingLog - 1
        val inverseLeadingTerm = field.a[inverseIndex]
        var quotient = field.c
        val zero = quotient
        // Long division: each pass subtracts, by xor addition, a scaled and shifted copy of the
        // generator, until the remainder's degree drops below the generator's or its leading
        // coefficient is 0.
        while (remainder.b() >= generator.b()) {
            val remainderCoefficients = remainder.b
            if (remainderCoefficients[0] == 0) {
                break
            }
            val degreeDifference = remainder.b() - generator.b()
            val remainderDegree = remainder.b()
            val scale = field.a(remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree], inverseLeadingTerm)
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val generatorField = generator.a
            val term: M5.b_2
            if (scale == 0) {
                term = generatorField.c
            } else {
                val divisorLength = divisor.size
                val scaled = IntArray(divisorLength + degreeDifference)
                for (i in 0 until divisorLength) {
                    scaled[i] = generatorField.a(divisor[i], scale)
                }
                term = M5.b_2(generatorField, scaled)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial = if (scale == 0) {
                zero
            } else {
                val monomialCoefficients = IntArray(degreeDifference + 1)
                monomialCoefficients[0] = scale
                M5.b_2(field, monomialCoefficients)
            }
            quotient = quotient.a(monomial)
            remainder = remainder.a(term)
        }
        // Only the remainder is written back, and the quotient is discarded.
        val remainderCoefficients = arrayOf(quotient, remainder)[1].b
        // Short remainders are padded with leading zeros; for example, with a size of 10 and
        // ecCount 4, dataCount is 6, and a 3-coefficient remainder gives toEncode[6] = 0 and fills
        // indexes 7 to 9.
        val zeroCount = ecCount - remainderCoefficients.size
        for (i in 0 until zeroCount) {
            toEncode[dataCount + i] = 0
        }
        System.arraycopy(remainderCoefficients, 0, toEncode, dataCount + zeroCount, remainderCoefficients.size)
    }

    /**
     * Kind 12: reads the current value of the state object stored in f by the constructor at 691.
     */
    fun o(): androidx.compose.ui.layout.L_2 {
        return ((f as androidx.compose.runtime.e0_2) as N0_2).value as androidx.compose.ui.layout.L_2
    }

    /**
     * The Boolean result decides the path: false deletes the cached reports and returns a
     * completed task, and true releases the arbiter and chains the send onto the task in d.
     */
    override fun p(result: Any?): k4.p_2 {
        val enabled = result as Boolean
        val controller = f as com.google.firebase.crashlytics.internal.common.k_2
        val task: k4.p_2
        if (!enabled) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val filter = com.google.firebase.crashlytics.internal.common.k_2.r
            // Cached report files matching controller's filter are deleted first, then the three
            // directories of the file store are cleared, and controller.q is completed with null.
            for (file in f5.c.g((controller.g.c as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val fileStore = (controller.m.b as f5.a_2).b
            f5.a_2.a(f5.c.g((fileStore.e as File).listFiles()))
            f5.a_2.a(f5.c.g((fileStore.f as File).listFiles()))
            f5.a_2.a(f5.c.g((fileStore.g as File).listFiles()))
            controller.q.d(null)
            task = I0.e_2.r(null)
        } else {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
            }
            val sendReports = enabled
            val arbiter = controller.b
            if (!sendReports) {
                throw IllegalStateException("An invalid data collection token was used.")
            }
            (arbiter.i as k4.i_2).d(null)
            val executor = controller.e.a
            val continuation = androidx.recyclerview.widget.z_2(this)
            task = (d as k4.p_2).k(executor, continuation)
        }
        return task
    }

    /**
     * Kind 20: keeps one request manager per lifecycle in the HashMap in d, so later calls for the
     * same lifecycle return the cached manager and ignore startImmediately.
     */
    fun q(
        context: Context,
        glide: com.bumptech.glide.b_2,
        lifecycle: androidx.lifecycle.u_2,
        fragmentManager: androidx.fragment.app.d0,
        startImmediately: Boolean
    ): com.bumptech.glide.k_2 {
        W2.o_2.a()
        W2.o_2.a()
        val managers = d as HashMap<Any?, Any?>
        var requestManager = managers[lifecycle] as com.bumptech.glide.k_2?
        if (requestManager == null) {
            val lifecycleWrapper = com.bumptech.glide.manager.h_2(lifecycle)
            val treeNode = androidx.room.v_2(this, fragmentManager)
            (f as androidx.sqlite.db.framework.h_2).javaClass
            requestManager = com.bumptech.glide.k_2(
                glide,
                lifecycleWrapper,
                treeNode,
                com.bumptech.glide.manager.p_2(4),
                glide.v,
                context
            )
            managers[lifecycle] = requestManager
            // The listener registered on the lifecycle wrapper is created only when the manager is
            // first built, which keeps the map entry tied to that lifecycle.
            lifecycleWrapper.a(com.bumptech.glide.manager.j_2(this, lifecycle))
            if (startImmediately) {
                requestManager.i()
            }
        }
        return requestManager
    }

    // Returns the cached hex digest for the key, computing it when absent.
    fun r(key: F2.d_2): String? {
        // The cache lookup and the final store each hold the cache lock, but the digest is
        // computed outside it, so two threads that both miss may compute it twice and the last
        // store wins.
        var safeKey: String?
        synchronized(d as W2.k_2) {
            safeKey = (d as W2.k_2).a(key) as String?
        }
        if (safeKey == null) {
            // A container is borrowed from the pool in f and always returned in the finally block,
            // even if hashing throws.
            val container = (f as androidx.work.impl.model.w_2).j() as H2.h_2
            try {
                key.a(container.c)
                val digest = container.c.digest()
                val hexChars = W2.o_2.b
                // The shared hexChars buffer is filled and copied into a new String while its lock
                // is held, so concurrent callers cannot mix their digits.
                synchronized(hexChars) {
                    for (index in digest.indices) {
                        val value = digest[index]
                        val position = index * 2
                        val hexDigits = W2.o_2.a
                        // Each byte gives two characters, high nibble first; for example the byte
                        // 0xAB selects hexDigits[10] and then hexDigits[11].
                        hexChars[position] = hexDigits[(value.toInt() and 0xff) ushr 4]
                        hexChars[position + 1] = hexDigits[value.toInt() and 0xf]
                    }
                    safeKey = String(hexChars)
                }
            } finally {
                (f as androidx.work.impl.model.w_2).G(container)
            }
        }
        synchronized(d as W2.k_2) {
            (d as W2.k_2).d(key, safeKey)
            return safeKey
        }
    }

    /**
     * Kind 23: looks the name up as a string resource in the package read at construction, and
     * getIdentifier returns 0 for a missing name, which becomes null.
     */
    fun s(name: String): String? {
        val packageName = f as String
        val resources = d as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    fun t(priority: Int, message: String, vararg args: Any?) {
        synchronized(this) {
            val explicitTag = d as ThreadLocal<*>
            // A per-thread tag is cleared once it has been read, so it applies to at most one call
            // on that thread.
            if ((explicitTag.get() as String?) != null) {
                explicitTag.remove()
            }
            if (args.isNotEmpty()) {
                String.format(message, *args)
            }
            synchronized(this) {
                for (tree in f as ArrayList<T5.d_2>) {
                    tree.javaClass
                }
            }
        }
    }

    /**
     * Kind 6 prints "[ ", then nine entries of d's x array each followed by a space, then "] " and
     * d itself; every other kind uses the default text.
     */
    override fun toString(): String {
        return when (c_2) {
            6 -> {
                val variable = d as R.f_2?
                var text = "[ "
                if (variable != null) {
                    for (index in 0 until 9) {
                        text = androidx.compose.material3.b_2.q(text).append((d as R.f_2).x[index]).append(" ").toString()
                    }
                }
                C.a_2.t(text, "] ").append(d as R.f_2?).toString()
            }
            else -> super.toString()
        }
    }

    @Throws(RemoteException::class)
    fun v(what: Int, bundle: Bundle?, replyTo: Messenger?) {
        val message = Message.obtain()
        message.what = what
        message.arg1 = 1
        message.data = bundle
        message.replyTo = replyTo
        (d as Messenger).send(message)
    }

    /**
     * Kind 11: removes the entry for key from the map in f.
     */
    fun w(key: androidx.compose.runtime.b0_2) {
        val removed = (f as androidx.collection.T_2).g(key)
        if (removed != null) {
            if (removed !is androidx.collection.O_2) {
                throw ClassCastException()
            }
            val values = removed as androidx.collection.Z_2
            val items = values.a
            if (values.b > 0) {
                items[0] as Any
                throw ClassCastException()
            }
        }
    }

    /**
     * Kind 22: copies each map while holding its own lock, so the loops below run without holding
     * either lock.
     */
    fun x(forceAll: Boolean, status: Status) {
        val pendingResults: HashMap<Any?, Any?>
        synchronized(d as Map<*, *>) {
            pendingResults = HashMap(d as Map<*, *>)
        }
        val pendingTasks: HashMap<Any?, Any?>
        synchronized(f as Map<*, *>) {
            pendingTasks = HashMap(f as Map<*, *>)
        }
        for (entry in pendingResults.entries) {
            if (forceAll || entry.value as Boolean) {
                entry.key!!.javaClass
                throw ClassCastException()
            }
        }
        // With forceAll, every pending task fails with an ApiException built from status;
        // otherwise only the entries whose value is true do.
        for (entry in pendingTasks.entries) {
            if (!forceAll && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as k4.i_2).c(ApiException(status))
        }
    }

    /**
     * Needs the kind-0 layout where f is the context; the builder is prepared with the event
     * before A sends it through the transport factory in d.
     */
    fun z(event: t0_2) {
        val builder = com.google.firebase.b_2.q(f as Context)
        builder.c()
        c.o(builder.d as c, event)
        A(builder.a() as c)
    }

    /**
     * The trailing unused flag only gives this constructor a distinct signature from the one at
     * 48; here f is taken first and d third.
     */
    constructor(second: Any?, kind: Int, first: Any?, unused: Boolean) {
        c_2 = kind
        f = second
        d = first
    }

    constructor(context: Context, transportFactory: z3.o_2) {
        c_2 = 0
        f = context
        d = transportFactory
    }

    /**
     * Kind 7: the listener is registered with the glide object before d is set to an empty
     * HashSet.
     */
    constructor(glide: com.bumptech.glide.f_2, callbacks: androidx.work.impl.model.c) {
        c_2 = 7
        f = callbacks
        val listener = U4.b_2(this)
        (glide.c_2 as com.google.android.gms.internal.measurement.O_2).d(listener)
        d = HashSet<Any?>()
    }

    /**
     * Kinds without a case here get the cache and pool pair that r depends on; kind 9 leaves both
     * slots null.
     */
    constructor(kind: Int) {
        c_2 = kind
        when (kind) {
            9 -> {}
            11 -> {
                d = androidx.collection.T_2()
                f = androidx.collection.T_2()
            }
            13 -> {
                d = androidx.compose.runtime.collection.e_2(arrayOfNulls<Reference<*>>(16), 0)
                f = ReferenceQueue<Any?>()
            }
            17 -> {
                d = Collections.emptyList<Any?>()
                f = Collections.emptyList<Any?>()
            }
            22 -> {
                d = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                f = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            26 -> {
                d = ThreadLocal<Any?>()
                f = ArrayList<Any?>()
            }
            else -> {
                d = W2.k_2(1000L)
                f = X2.d_2.a(10, q5.d_2(3))
            }
        }
    }

    /**
     * Kind 20: an empty request-manager map in d, with the factory in f read only by q.
     */
    constructor(factory: androidx.sqlite.db.framework.h_2) {
        c_2 = 20
        d = HashMap<Any?, Any?>()
        f = factory
    }

    constructor(node: androidx.compose.ui.node.C_2, measurePolicy: androidx.compose.ui.layout.L_2) {
        c_2 = 12
        d = node
        f = androidx.compose.runtime.c.y(measurePolicy)
    }

    /**
     * Kind 4: the generator list is seeded with the constant polynomial [1] at index 0, which n
     * extends on demand.
     */
    constructor(field: M5.a_2) {
        c_2 = 4
        d = field
        val generators = ArrayList<Any?>()
        f = generators
        generators.add(M5.b_2(field, intArrayOf(1)))
    }

    /**
     * Kind 23 checks context and reads the resource package name used by s; any other kind keeps
     * only the context in f.
     */
    constructor(context: Context, kind: Int) {
        c_2 = kind
        when (kind) {
            23 -> {
                com.google.android.gms.common.internal.q.g(context)
                val resources = context.resources
                d = resources
                f = resources.getResourcePackageName(R_string.common_google_play_services_unknown_issue)
            }
            else -> {
                f = context
                d = null
            }
        }
    }

    /**
     * Kind 6 stores the variables in f, but toString reads d, which this constructor leaves null.
     */
    constructor(variables: R.e_2) {
        c_2 = 6
        f = variables
    }

    constructor(service: JTBCExoAudioService) {
        c_2 = 15
        d = service
    }

    constructor(itemProvider: androidx.compose.foundation.lazy.layout.v_2) {
        c_2 = 10
        d = itemProvider
        androidx.collection.Y_2.a
        f = androidx.collection.N_2()
    }

    /**
     * Kind 14 keeps an immutable copy of the list; the values array is stored as given, without a
     * copy.
     */
    constructor(list: ImmutableList<*>, values: IntArray) {
        c_2 = 14
        d = ImmutableList.copyOf(list)
        f = values
    }

    /**
     * Kind 21 records the activity of whichever fragment the holder has, preferring the support
     * fragment, to match the order that a() uses.
     */
    constructor(holder: androidx.work.impl.model.e_2) {
        c_2 = 21
        d = holder
        val supportFragment = holder.d as androidx.fragment.app.G_2?
        val activity: Activity?
        if (supportFragment != null) {
            activity = supportFragment.activity
        } else {
            val fragment = holder.f as Fragment?
            activity = fragment?.activity
        }
        f = activity
    }
}
