/*
 * StaggeredGridCallNode keeps four untyped fields (owner, listener, codec and context) and an
 * isDisposed flag. Most methods cast those fields to the type they need, so an instance supports
 * only the methods whose casts match what was stored. link and unlink use listener and codec as
 * the two neighbour links of a circular list of nodes. createItemLayout measures an item across
 * its lane span, and processPointerChanges hit-tests and dispatches pointer input. The other
 * methods read an HTTP exchange and record failures on its connection.
 */
package androidx.compose.foundation.lazy.staggeredgrid

import android.content.ComponentCallbacks
import android.content.Context
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasuredItemProvider
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.HitPathTracker
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.positionChangeIgnoreConsumed
import androidx.compose.ui.node.HitTestResult
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.unit.Constraints
import androidx.work.impl.model.PointerInputEvent
import coil3.util.Listener
import input.PointerInputChangeEventProducer
import java.io.IOException
import java.lang.ref.WeakReference
import okhttp3.Response
import okhttp3.internal.connection.ExchangeFinder
import okhttp3.internal.connection.RealCall
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.connection.ResponseBodySource
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import okio.buffer
import shared.ExchangeCodec
import shared.RealResponseBody

class StaggeredGridCallNode : LazyLayoutMeasuredItemProvider {
    var isDisposed = false
    var owner: Any? = null
    var listener: Any? = null
    var codec: Any? = null
    var context: Any? = null

    /**
     * Both links must be null, or require throws. With a null node the new node loops to itself.
     * Otherwise it slots in beside the anchor: when A loops alone and B links to A, A and B end up
     * pointing at each other through both fields. The method returns this or the anchor, depending
     * on returnSelf.
     */
    fun link(node: StaggeredGridCallNode?, returnSelf: Boolean): StaggeredGridCallNode {
        require(this.listener == null)
        require(this.codec == null)
        var anchor = node
        if (anchor == null) {
            this.codec = this
            this.listener = this
            anchor = this
        } else {
            this.listener = anchor
            this.codec = anchor.codec
            (this.codec as StaggeredGridCallNode?)?.listener = this
            (this.listener as StaggeredGridCallNode?)?.codec =
                (this.codec as StaggeredGridCallNode?)?.listener as StaggeredGridCallNode?
        }
        return if (returnSelf) this else anchor
    }

    /**
     * Any exception is recorded through trackFailure before the call is handed to the RealCall
     * held in owner.
     */
    fun complete(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
        if (e != null) {
            trackFailure(e)
        }
        val realCall = this.owner as RealCall?
        return realCall!!.messageDone(this, requestDone, responseDone, e)
    }

    fun createItemLayout(index: Int, pos: Long): LazyStaggeredGridMeasuredItem {
        val provider = this.owner as StaggeredGridItemProvider
        val key = provider.getKey(index)
        val contentType = provider.itemsSnapshot.getContentType(index)
        val slots = this.codec as LazyStaggeredGridSlots
        val crossAxisSizes = slots.sizes
        // pos packs the span start in its high 32 bits and the span end in its low 32 bits.
        // Example: start 1 and end 3 give lane 1 and size 2, so the cross-axis size is
        // positions[2] + sizes[2] - positions[1].
        val spanStart = (pos shr 32).toInt()
        val lane = spanStart.coerceAtLeast(0)
        // The size is capped at the number of lanes left from the chosen lane, and a negative
        // start is clamped to lane 0.
        val size = ((pos and 4294967295L).toInt() - spanStart).coerceAtMost(crossAxisSizes.size - lane)
        val crossAxisSize = if (size == 1) {
            crossAxisSizes[lane]
        } else {
            val crossAxisOffsets = slots.positions
            crossAxisOffsets[(lane + size) - 1] + crossAxisSizes[(lane + size) - 1] - crossAxisOffsets[lane]
        }
        // Here isDisposed decides the axis: true fixes the width, false fixes the height. A
        // negative span size makes require throw.
        val isVertical = this.isDisposed
        val constraints = if (isVertical) {
            require(crossAxisSize >= 0) { "width must be >= 0" }
            Constraints.fixedWidth(crossAxisSize)
        } else {
            require(crossAxisSize >= 0) { "height must be >= 0" }
            Constraints.fixedHeight(crossAxisSize)
        }
        val measureScope = this.listener as LazyLayoutMeasureScope
        val placeables = measureScope.measure(index, constraints)
        val measureContext = this.context as LazyStaggeredGridMeasureContext
        return LazyStaggeredGridMeasuredItem(
            index,
            key,
            placeables,
            measureContext.isVertical,
            measureContext.mainAxisSpacing,
            lane,
            size,
            measureContext.beforeContentPadding,
            measureContext.afterContentPadding,
            contentType,
            measureContext.state.itemAnimator,
            constraints
        )
    }

    /**
     * The codec's body source is wrapped in a buffered ResponseBodySource tied to this node. Any
     * IOException is recorded and then rethrown.
     */
    fun openResponseBody(response: Response): RealResponseBody {
        val codec = this.codec as ExchangeCodec?
        try {
            val contentType = response.header("Content-Type")
            val reportedContentLength = codec!!.reportedContentLength(response)
            val source = codec.openResponseBodySource(response)
            return RealResponseBody(
                contentType,
                reportedContentLength,
                ResponseBodySource(this, source, reportedContentLength).buffer(),
                0
            )
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    /**
     * Returns the dispatch result in bit 0 and whether any movement was consumed in bit 1.
     */
    fun processPointerChanges(
        pointerEvent: PointerInputEvent,
        positionCalculator: AndroidComposeView,
        isInBounds: Boolean
    ): Int {
        val hitResult = this.context as HitTestResult
        // The flag stays set for the whole dispatch, so a nested call made during dispatch returns
        // 0 right away.
        if (this.isDisposed) {
            return 0
        }
        try {
            this.isDisposed = true
            val internalPointerEvent =
                (this.codec as PointerInputChangeEventProducer).produce(pointerEvent, positionCalculator)
            val pointerInputChanges = internalPointerEvent.changes

            // a hover event has no pointer that is or was pressed
            var isHover = true
            for (i in 0 until pointerInputChanges.size()) {
                val pointerInputChange = pointerInputChanges.valueAt(i)
                if (pointerInputChange.pressed || pointerInputChange.previousPressed) {
                    isHover = false
                    break
                }
            }

            // A hover event hit-tests every change, while other events hit-test only new presses.
            // hitResult is cleared after each use so it can be reused.
            val size = pointerInputChanges.size()
            val hitPathTracker = this.listener as HitPathTracker
            for (i2 in 0 until size) {
                val pointerInputChange2 = pointerInputChanges.valueAt(i2)
                if (isHover || pointerInputChange2.changedToDownIgnoreConsumed()) {
                    val root = this.owner as LayoutNode
                    root.hitTest(pointerInputChange2.position, hitResult, pointerInputChange2.type, true)
                    if (hitResult.isNotEmpty()) {
                        hitPathTracker.addHitPath(
                            pointerInputChange2.id,
                            hitResult,
                            pointerInputChange2.changedToDownIgnoreConsumed()
                        )
                        hitResult.clear()
                    }
                }
            }

            val isConsumed2 = hitPathTracker.dispatchChanges(internalPointerEvent, isInBounds)

            var z1 = false
            // Movement counts only when consumption is not suppressed and some change both moved
            // and is marked consumed.
            if (!internalPointerEvent.suppressMovementConsumption) {
                for (i4 in 0 until pointerInputChanges.size()) {
                    val change = pointerInputChanges.valueAt(i4)
                    if (change.positionChangeIgnoreConsumed() != Offset.Zero && change.isConsumed) {
                        z1 = true
                        break
                    }
                }
            }
            val i = if (isConsumed2) 1 else 0
            val movement = if (z1) 2 else 0
            // Example: a dispatch that reports true with consumed movement returns 3, and one with
            // no consumed movement returns 1.
            return movement or i
        } finally {
            // The flag is cleared even when dispatch throws, so later calls are not blocked.
            this.isDisposed = false
        }
    }

    /**
     * The builder can be null. When it is not, its exchange is set to this node. IOException is
     * recorded and rethrown.
     */
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder? {
        try {
            val builder = (this.codec as ExchangeCodec?)!!.readResponseHeaders(expectContinue)
            builder?.exchange = this

            return builder
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    /**
     * Both links must be set. When node is this node, the result is the next node, or null if this
     * node looped alone. Otherwise node is returned unchanged. The neighbours are then joined:
     * unlinking A from a two-node ring with B leaves B looping to itself.
     */
    fun unlink(node: StaggeredGridCallNode?): StaggeredGridCallNode? {
        val target: StaggeredGridCallNode?
        require(this.listener != null)
        require(this.codec != null)
        target = node
        val result = if (target == this) {
            val listener = this.listener as StaggeredGridCallNode?
            if (listener === this) null else listener
        } else {
            node
        }
        (this.listener as StaggeredGridCallNode?)?.codec = this.codec as StaggeredGridCallNode?
        (this.codec as StaggeredGridCallNode?)?.listener = this.listener as StaggeredGridCallNode?
        this.codec = null
        this.listener = null
        return result
    }

    /**
     * isDisposed makes repeated calls do nothing. Listeners are unregistered only when context is
     * set, while owner's WeakReference is always cleared.
     */
    @Synchronized
    fun dispose() {
        if (this.isDisposed) {
            return
        }
        this.isDisposed = true
        val context = this.context as Context?
        if (context != null) {
            (this.listener as Listener).unregister(context)
            context.unregisterComponentCallbacks(this.codec as ComponentCallbacks)
        }
        (this.owner as WeakReference<*>).clear()
    }

    /**
     * Under the connection's lock, the first refused stream is only counted, and each later one
     * marks the connection for no new exchanges and adds a route failure. Other stream resets do
     * the same unless a canceled call got CANCEL. Errors on a non-HTTP/2 connection, or on a
     * shutdown connection, block new exchanges, and they report a route failure only if the
     * connection never succeeded.
     */
    fun trackFailure(e: IOException) {
        this.isDisposed = true
        (this.listener as ExchangeFinder).trackFailure(e)
        val connection = (this.codec as ExchangeCodec).connection
        val call = this.owner as RealCall
        synchronized(connection) {
            if (e is StreamResetException) {
                if (e.errorCode === ErrorCode.REFUSED_STREAM) {
                    val refusedStreamCount = connection.refusedStreamCount + 1
                    connection.refusedStreamCount = refusedStreamCount
                    if (refusedStreamCount > 1) {
                        connection.noNewExchanges = true
                        connection.routeFailureCount++
                    }
                } else if (e.errorCode !== ErrorCode.CANCEL || !call.canceled) {
                    connection.noNewExchanges = true
                    connection.routeFailureCount++
                }
            } else if (connection.http2Connection == null || e is ConnectionShutdownException) {
                connection.noNewExchanges = true
                if (connection.successCount == 0) {
                    RealConnection.connectFailed(call.client, connection.route, e)
                    connection.routeFailureCount++
                }
            }
        }
    }
}
