/*
 * Keeps a staggered grid's per-lane scroll position and its latest measure result, and turns
 * scroll gestures and measure passes into updates of both. Scroll deltas go through
 * scrollableState, whose lambda hands the negated delta to scrollPosition.applyScroll. scroll
 * first waits for the first layout. Each measure pass goes to applyMeasureResult, which stores the
 * result, copies the per-lane indices and offsets into scrollPosition, refreshes the can-scroll
 * flags and drops prefetch handles once the pinned index leaves the screen. updateScrollPosition
 * performs a programmatic jump and forces a remeasure. Saver keeps only the per-lane indices and
 * offsets.
 */
package androidx.compose.foundation.lazy.staggeredgrid

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyRemeasurementModifier
import androidx.compose.foundation.lazy.layout.AwaitFirstLayoutModifier
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollDeltaBetweenPasses
import androidx.compose.foundation.lazy.layout.ObservableScopeInvalidator
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.node.LayoutNode
import input.PointerInputChangeEventProducer
import scroll.LazyStaggeredGridScrollPosition
import shared.LaneInfo

/**
 * Takes one first-visible index and one scroll offset per lane, and passes both arrays unchanged
 * to LazyStaggeredGridScrollPosition.
 */
class LazyStaggeredGridState(
    initialFirstVisibleItemIndices: IntArray,
    initialFirstVisibleItemOffsets: IntArray
) : ScrollableState {
    /**
     * The lambda repeats one index across every lane: index 5 with 3 lanes gives [5, 5, 5].
     */
    val scrollPosition =
        LazyStaggeredGridScrollPosition(initialFirstVisibleItemIndices, initialFirstVisibleItemOffsets) { index: Int, laneCount: Int ->
            IntArray(laneCount) { index }
        }
    /**
     * neverEqualPolicy makes every assignment notify readers, even when the new result equals the
     * old one.
     */
    val measureResultState =
        mutableStateOf(EmptyLazyStaggeredGridMeasureResult, neverEqualPolicy())
    val laneInfo = LaneInfo(9, 0)
    val prefetchState = LazyLayoutPrefetchState(null, null)
    val canScrollForwardState = mutableStateOf(false)
    val canScrollBackwardState = mutableStateOf(false)
    var layoutNode: LayoutNode? = null
    val remeasurementModifier = LazyRemeasurementModifier(this, 2)
    val awaitLayoutModifier = AwaitFirstLayoutModifier()
    val eventProducer = PointerInputChangeEventProducer(17)

    /**
     * Always true here, so updatePinnedItem returns early only when nothing is visible.
     */
    val shouldPrefetch = true
    /**
     * Becomes true when a lookahead result is applied. While it is true, non-lookahead results are
     * only parked in pendingMeasureResult.
     */
    var isPendingScroll = false
    /**
     * Holds the latest non-lookahead result that was held back. Each new one replaces the previous
     * one, and none of them is applied here.
     */
    var pendingMeasureResult: LazyStaggeredGridMeasureResult? = null

    override val isScrollInProgress: Boolean
        get() = scrollableState.isScrollInProgress
    /**
     * The sign flips both ways: dispatching 10 calls applyScroll(-10), and the value reported as
     * consumed is the negation of what applyScroll returns.
     */
    val scrollableState = ScrollableState { -scrollPosition.applyScroll(-it) }
    /**
     * Each applied result's consumedScroll is subtracted from this value.
     */
    var accumulatedOffset = 0f

    override val canScrollBackward: Boolean
        get() = canScrollBackwardState.value
    override val canScrollForward: Boolean
        get() = canScrollForwardState.value

    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ) {
        // The block cannot run before AwaitFirstLayoutModifier has seen a layout, so the position
        // it works on already comes from a measure pass.
        awaitLayoutModifier.waitForFirstLayout()
        scrollableState.scroll(scrollPriority, block)
    }

    override fun dispatchRawDelta(delta: Float): Float {
        return scrollableState.dispatchRawDelta(delta)
    }

    /**
     * Applies one measure pass. Lookahead passes always apply their result. Later non-lookahead
     * passes only park theirs while a lookahead result is in place.
     */
    fun applyMeasureResult(
        result: LazyStaggeredGridMeasureResult,
        isLookingAhead: Boolean,
        updateInteractionSource: Boolean,
    ) {
        // while a lookahead result is in place, other passes only remember their result
        if (!isLookingAhead && isPendingScroll) {
            // measureResultState, scrollPosition and both can-scroll flags stay exactly as they
            // were.
            pendingMeasureResult = result
        } else {
            // Once a lookahead result arrives, this flag stays true for later calls, because this
            // method never sets it back to false.
            isPendingScroll = isLookingAhead || isPendingScroll
            // Example: with an accumulated offset of 30 and a result that consumed 12, the value
            // becomes 18.
            accumulatedOffset -= result.consumedScroll
            measureResultState.value = result
            val firstVisibleLineIndices = result.firstVisibleItemIndices
            val firstVisibleOffsets = result.firstVisibleItemScrollOffsets
            // When false, the method syncs the key, nearest range, indices and offsets. When true,
            // only the offsets change and the old indices are kept.
            if (!updateInteractionSource) {
                val firstVisibleIndex = LazyStaggeredGridScrollPosition.lastKnownIndices(firstVisibleLineIndices)
                // If no visible item has that index, find returns null and the stored key becomes
                // null.
                val firstVisibleItem = result.visibleItemsInfo.find { it.index == firstVisibleIndex }
                scrollPosition.lastKnownFirstItemKey = firstVisibleItem?.key
                scrollPosition.nearestRangeState.update(firstVisibleIndex)
                // Empty layouts that come before the first non-empty one leave the initial or
                // restored position alone. After one non-empty layout, even empty results are
                // written.
                if (scrollPosition.hadFirstNotEmptyLayout || result.totalItemsCount > 0) {
                    scrollPosition.hadFirstNotEmptyLayout = true
                    // The writes run without registering reads of these states with the current
                    // snapshot observer.
                    Snapshot.withoutReadObservation {
                        scrollPosition.indices = firstVisibleLineIndices
                        scrollPosition.indexState.intValue =
                            LazyStaggeredGridScrollPosition.lastKnownIndices(firstVisibleLineIndices)
                        scrollPosition.scrollOffsets = firstVisibleOffsets
                        scrollPosition.scrollOffsetState.intValue =
                            LazyStaggeredGridScrollPosition.lastKnownOffsets(firstVisibleLineIndices, firstVisibleOffsets)
                    }
                }

                // drop the prefetch requests once the pinned item left the visible range
                if (pinnedItemIndex != -1 && result.visibleItemsInfo.isNotEmpty()) {
                    val firstIndex = result.visibleItemsInfo.first().index
                    val lastIndex = result.visibleItemsInfo.last().index
                    // Example: with item 40 pinned and items 10 to 25 visible, the pin resets to
                    // -1 and every handle is cancelled.
                    if (firstIndex > pinnedItemIndex || pinnedItemIndex > lastIndex) {
                        pinnedItemIndex = -1
                        prefetchHandles.values.forEach { it.cancel() }
                        prefetchHandles.clear()
                    }
                }
            } else {
                // Only the offsets are replaced. lastKnownOffsets pairs the kept indices with the
                // new offsets.
                scrollPosition.scrollOffsets = firstVisibleOffsets
                scrollPosition.scrollOffsetState.intValue =
                    LazyStaggeredGridScrollPosition.lastKnownOffsets(scrollPosition.indices, firstVisibleOffsets)
            }

            // Update canScrollBackward
            canScrollBackwardState.value = firstVisibleLineIndices[0] != 0 ||
                    firstVisibleOffsets[0] > 0
            // The forward flag comes straight from the result. The backward flag above looks at
            // lane 0 alone, so index 0 with offset 0 gives false.
            canScrollForwardState.value = result.canScrollForward

            // Only lookahead passes hand scrollBackAmount to scrollDeltaBetweenPasses.
            if (isLookingAhead) {
                scrollDeltaBetweenPasses.updateScrollDeltaForApproach(
                    result.scrollBackAmount,
                    result.density,
                    result.coroutineScope
                )
            }
        }
    }

    val interactionSource = MutableInteractionSource()

    fun getMeasureResult(): LazyStaggeredGridMeasureResult {
        return measureResultState.value
    }

    /**
     * Pinned-item list that StaggeredGridItemProvider.Item passes to LazyLayoutPinnableItem.
     */
    val pendingPosition = LazyLayoutPinnedItemList()
    val itemAnimator = LazyLayoutItemAnimator<LazyStaggeredGridMeasuredItem>()
    val placementScopeInvalidator = ObservableScopeInvalidator()
    val measurementScopeInvalidator = ObservableScopeInvalidator()
    val scrollDeltaBetweenPasses = LazyLayoutScrollDeltaBetweenPasses()
    /**
     * Prefetch handles keyed by item index. They are cancelled and cleared both here and in
     * updatePinnedItem.
     */
    val prefetchHandles = mutableMapOf<Int, LazyLayoutPrefetchState.PrefetchHandle>()
    /**
     * -1 means no item is pinned.
     */
    var pinnedItemIndex = -1

    /**
     * A negative delta counts as forward and picks the last visible index; any other delta picks
     * the first. Example: with items 10 to 25 visible, a delta of -5 pins 25. The method returns
     * if that index is already pinned.
     */
    fun updatePinnedItem(delta: Float, measureResult: LazyStaggeredGridMeasureResult) {
        if (!shouldPrefetch || measureResult.visibleItemsInfo.isEmpty()) return
        val forward = delta < 0
        val index = if (forward) {
            measureResult.visibleItemsInfo.last().index
        } else {
            measureResult.visibleItemsInfo.first().index
        }
        if (index == pinnedItemIndex) return
        pinnedItemIndex = index

        // cancel the requests we don't need to compose anymore
        val requests = LinkedHashSet<Int>()
        // requests is empty at this point, so the difference holds every key and each handle is
        // cancelled and removed.
        val difference = (prefetchHandles.keys - requests)

        difference.forEach { removes ->
                prefetchHandles[removes]!!.cancel()
                prefetchHandles.remove(removes)
        }
    }

    fun updateScrollPosition(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) {
        val oldIndex = scrollPosition.index
        val oldOffset = scrollPosition.scrollOffsetState.intValue
        // Either a new index or a new offset counts as a change, and only a change resets the item
        // animations.
        val isScrollOffsetChanged = oldIndex != firstVisibleItemIndex ||
                oldOffset != firstVisibleItemScrollOffset

        if (isScrollOffsetChanged) {
            // the position moved, so the item animations start over
            itemAnimator.reset()
            itemAnimator.keyIndexMap = null
        }

        val measureResult = measureResultState.value
        val visibleItems = measureResult.visibleItemsInfo
        // The binary search runs only when the target lies between the first and last visible
        // indices, and it expects the items to be sorted by index. Example: for visible indices 4,
        // 6 and 9 and target 5, the search returns a negative position, getOrNull gives null, and
        // the else branch runs.
        val currentItem = if (visibleItems.isNotEmpty()) {
            val firstIndex = visibleItems.first().index
            if (firstVisibleItemIndex <= visibleItems.last().index && firstIndex <= firstVisibleItemIndex) {
                val position = visibleItems.binarySearch(0, visibleItems.size) {
                    it.index - firstVisibleItemIndex
                }
                visibleItems.getOrNull(position)
            } else {
                null
            }
        } else {
            null
        }

        // an item already on screen keeps the lanes and only shifts their offsets
        if (isScrollOffsetChanged && currentItem != null) {
            val offset =
                if (measureResult.orientation == Orientation.Vertical) {
                    currentItem.offset.y
                } else {
                    currentItem.offset.x
                }

            // Example: a requested offset of 20 with the item at y = -30 gives -10, and every
            // lane's offset shifts by -10.
            val consumedScroll = firstVisibleItemScrollOffset + offset

            val newSizes = measureResult.firstVisibleItemScrollOffsets.run {
                val array = IntArray(size)
                for (i in array.indices) {
                    array[i] = this[i] + consumedScroll
                }
                array
            }

            scrollPosition.scrollOffsets = newSizes
            scrollPosition.scrollOffsetState.intValue =
                LazyStaggeredGridScrollPosition.lastKnownOffsets(scrollPosition.indices, newSizes)
        } else {
            // Here every lane is rebuilt from the target index and given the same offset: index 7
            // with offset 12 and 3 lanes gets offsets [12, 12, 12]. The key is cleared as well.
            val newSizes = scrollPosition.fillIndices(firstVisibleItemIndex, scrollPosition.indices.size)

            val newOffsets = newSizes.run {
                val array = IntArray(size)
                for (i in array.indices) {
                    array[i] = firstVisibleItemScrollOffset
                }
                array
            }

            scrollPosition.indices = newSizes
            scrollPosition.indexState.intValue = LazyStaggeredGridScrollPosition.lastKnownIndices(newSizes)
            scrollPosition.scrollOffsets = newOffsets
            scrollPosition.scrollOffsetState.intValue =
                LazyStaggeredGridScrollPosition.lastKnownOffsets(newSizes, newOffsets)
            scrollPosition.nearestRangeState.update(firstVisibleItemIndex)
            scrollPosition.lastKnownFirstItemKey = null
        }

        // When layoutNode is null, no remeasure is forced here.
        layoutNode?.forceRemeasure()
    }

    companion object {
        /**
         * Only the two per-lane arrays are saved. A restored state starts with
         * EmptyLazyStaggeredGridMeasureResult and no pinned item, and restore requires both
         * entries to be IntArray.
         */
        val Saver: Saver<LazyStaggeredGridState, *> = listSaver(
            save = {
                listOf(
                    it.scrollPosition.indices,
                    it.scrollPosition.scrollOffsets
                )
            },
            restore = {
                LazyStaggeredGridState(
                    initialFirstVisibleItemIndices = it[0] as IntArray,
                    initialFirstVisibleItemOffsets = it[1] as IntArray
                )
            }
        )
    }
}
