/*
 * Adapts interval content to the lazy layout. Keys come from the key-index map, falling back to
 * the content. Each item is composed inside LazyLayoutPinnableItem with the state's pinned list.
 */
package androidx.compose.foundation.lazy.staggeredgrid

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.runtime.Composable

class StaggeredGridItemProvider(
    val state: LazyStaggeredGridState,
    val itemsSnapshot: LazyStaggeredGridIntervalContent,
    val itemsProvider: LazyLayoutKeyIndexMap
) : LazyLayoutItemProvider {
    /**
     * Counts intervals.size.
     */
    override val itemCount: Int
        get() = itemsSnapshot.intervals.size

    /**
     * The interval content's key is used only when the map returns null.
     */
    override fun getKey(index: Int): Any {
        return itemsProvider.getKey(index) ?: itemsSnapshot.getKey(index)
    }

    override fun getContentType(index: Int): Any? {
        return itemsSnapshot.getContentType(index)
    }

    @Composable
    override fun Item(index: Int, key: Any) {
        LazyLayoutPinnableItem(key, index, state.pendingPosition) {
            itemsSnapshot.withInterval(index) { localIndex, content ->
                content.item(LazyStaggeredGridItemScopeImpl, localIndex)
            }
        }
    }

    override fun getIndex(key: Any): Int {
        return itemsProvider.getIndex(key)
    }

    /**
     * Providers with equal itemsSnapshot are equal even when their state or itemsProvider differ,
     * and hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StaggeredGridItemProvider) return false

        return itemsSnapshot == other.itemsSnapshot
    }

    override fun hashCode(): Int {
        return itemsSnapshot.hashCode()
    }
}
