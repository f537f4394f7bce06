/*
 * Picks one of many unrelated orderings by the integer kind fixed at construction, casting both
 * arguments to the type that branch expects, so an instance can only sort values of that one type
 * and other values fail with ClassCastException. Kind 6 builds instances of kind 9 and 10 to pick
 * each list's maximum format. Several branches read the second argument first and so sort in
 * descending order.
 */
package app.compare

import selection.Format
import selection.Item
import selection.Orders
import selection.Rankable
import selection.Version

import spans.Span

import androidx.compose.foundation.lazy.layout.z_2
import androidx.compose.runtime.Q_2
import androidx.compose.ui.node.C_2
import androidx.media3.common.p_2

import listing.Listing

import com.google.common.collect.o0_2
import com.google.common.collect.q0_2

import limits.Limits

import records.Record

import sampling.Sampler

import guard.CrashGuard

import markers.Marker

import slots.Slot

import java.io.File
import java.util.Collections
import java.util.Comparator

import kotlin.Pair

/**
 * Comparator whose ordering is picked by [kind].
 */
class MultiComparator(val kind: Int) : Comparator<Any> {
	
	@Suppress("unchecked_cast", "kotlin:S6530")
	override fun compare(first: Any?, second: Any?): Int {
		// Any kind not listed below falls to the last branch, which orders slots by descending
		// priority.
		when (kind) {
			0 -> return (first as Segment).item.index
				.compareTo((second as Segment).item.index)
			1 -> return (first as Timed).time
				.compareTo((second as Timed).time)
			2 -> {
				val f = first as Pair<*, *>
				val s = second as Pair<*, *>
				// Orders pairs by the span second minus first, ascending: (2,5) has span 3 and
				// (1,2) has span 1, giving 3 - 1 = 2, so the wider pair sorts after.
				return (f.second as Number).toInt() - (f.first as Number).toInt() -
					((s.second as Number).toInt() - (s.first as Number).toInt())
			}
			3 -> {
				val f = first as p_2
				val s = second as p_2
				// Reading s before f sorts by j in descending order.
				return s.j - f.j
			}
			4 -> {
				val f = first as Int
				val s = second as Int
				// -1 sorts before every other value
				return when {
					f == -1 -> if (s == -1) 0 else -1
					s == -1 -> 1
					else -> f - s
				}
			}
			5 -> {
				val f = first as List<Item>
				val s = second as List<Item>
				// Only the first element of each list is compared, so an empty list throws
				// IndexOutOfBoundsException.
				return f.get(0).value
					.compareTo(s.get(0).value)
			}
			6 -> {
				val f = first as List<Any>
				val s = second as List<Any>
				return o0_2.g(
					Format.compareFormats(
						Collections.max(f, MultiComparator(9)) as Format,
						Collections.max(s, MultiComparator(9)) as Format)
				)
					.a(f.size, s.size)
					.c(
						Collections.max(f, MultiComparator(10)) as Format,
						Collections.max(s, MultiComparator(10)) as Format,
						MultiComparator(10))
					.f()
			}
			7 -> {
				val f = first as List<Version>
				val s = second as List<Version>
				// Collections.max uses the natural ordering of Version and throws
				// NoSuchElementException on an empty list.
				return Collections.max(f).compareWith(Collections.max(s))
			}
			8 -> {
				val f = first as List<Rankable>
				val s = second as List<Rankable>
				return f[0].compareWith(s[0])
			}
			9 -> return Format.compareFormats(first as Format, second as Format)
			10 -> {
				val f = first as Format
				val s = second as Format
				// The direction depends on the first argument alone: forward only when it is both
				// primary and selected, reversed otherwise.
				val flip = if (f.primary && f.selected) Orders.forward else Orders.forward.reverse()
				var l = q0_2.a
				// A flagged first format puts a reversed index comparison ahead of the order and
				// index steps.
				if (f.info.flagged) l = l.c(f.index, s.index, Orders.forward.reverse())
				return l
					.c(f.order, s.order, flip)
					.c(f.index, s.index, flip)
					.f()
			}
			11 -> return (first as Span).start - (second as Span).start
			12 -> return (first as Span).weight
				.compareTo((second as Span).weight)
			13 -> return (first as z_2).index
				.compareTo((second as z_2).index)
			14 -> return (first as Q_2).b
				.compareTo((second as Q_2).b)
			15 -> {
				val f = first as C_2
				val s = second as C_2
				val fh = f.g0.p.d0
				val sh = s.g0.p.d0
				return if (fh == sh)
					f.v().compareTo(s.v())
				else
					fh.compareTo(sh)
			}
			16 -> {
				val f = first as androidx.media3.ui.C_2
				val s = second as androidx.media3.ui.C_2
				// Sorts by descending b, then by ascending c and then ascending d.
				var c = s.b
					.compareTo(f.b)
				if (c == 0) {
					c = f.c
						.compareTo(s.c)
					if (c == 0) c = f.d.compareTo(s.d)
				}
				return c
			}
			17 -> {
				val s = first as androidx.media3.ui.C_2
				// The names are swapped, so s is the first argument: a, c and d all sort in
				// descending order.
				val f = second as androidx.media3.ui.C_2
				var c = f.a.compareTo(s.a)
				if (c == 0) {
					c = f.c.compareTo(s.c)
					if (c == 0) c = f.d.compareTo(s.d)
				}
				return c
			}
			// The most recently modified file comes first.
			18 -> return (second as File).lastModified()
				.compareTo((first as File).lastModified())
			19 -> return (first as Listing).name
				.compareTo((second as Listing).name)
			20 -> {
				val f = first as ByteArray
				val s = second as ByteArray
				// Arrays of equal length compare as signed bytes at the first difference, so [1,2]
				// against [1,5] gives -3; arrays of different lengths order by length alone,
				// shorter first.
				if (f.size == s.size)
					for (i in f.indices) {
						val a = f[i]
						val b = s[i]
						if (a != b) {
							return a - b
						}
					}
				return f.size - s.size
			}
			21 -> return (second as File).name
				.compareTo((first as File).name)
			22 -> {
				val l = Limits.prefixLength
				val f = first as File
				val s = second as File
				// Compares only the first prefixLength characters; a shorter name throws
				// StringIndexOutOfBoundsException.
				return f.name.substring(0, l)
					.compareTo(s.name.substring(0, l))
			}
			23 -> {
				val f = first as Record
				val s = second as Record
				var result = 0
				// While the guard reports Sampler as crashing, or when the comparison throws, the
				// result stays 0 and every pair counts as equal.
				if (!CrashGuard.isCrashing(Sampler::class.java)) {
					try {
						// Later timestamps sort first: 5 against 9 gives 9.compareTo(5) = 1. A
						// null first timestamp gives -1 even when both are null, and a null second
						// one gives 1.
						result = f.timestamp?.let { s.timestamp?.compareTo(it) ?: 1 } ?: -1
					} catch (e: Throwable) {
						CrashGuard.handleThrowable(e, Sampler::class.java)
					}
				}
				return result
			}
			24 -> {
				val f = first as Record
				val s = second as Record
				return f.timestamp?.let { s.timestamp?.compareTo(it) ?: 1 } ?: -1
			}
			25 -> {
				val f = first as Marker
				val s = second as Marker
				// Same rule as kind 24, applied to position.
				return f.position?.let { s.position?.compareTo(it) ?: 1 } ?: -1
			}
			else -> return (second as Slot).priority.compareTo((first as Slot).priority)
		}
	}
}
