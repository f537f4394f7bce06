/*
 * Stores a block, constraints, a fraction and optional slots; none of them is read here.
 */
package androidx.compose.foundation.lazy.staggeredgrid

import androidx.compose.ui.unit.Constraints

class MeasureInvalidator(val block: Function2<*, *, *>) : LazyGridStaggeredGridSlotsProvider {
    var constraints: Constraints = Constraints()
    var fraction: Float = 0f
    var layoutInfo: LazyStaggeredGridSlots? = null

}
