/*
 * Holds the fragment, list and flags from an earlier ComposeSnsLayout call so the composer can
 * call it again.
 */
package com.garredex.news.fragment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.garredex.news.viewmodel.SnsInfo

// Recomposes ComposeSnsLayout with the arguments it was first called with
internal class AppInspectionDialogFragmentComposeSnsLayoutClosure2(
    private val fragment: AppInspectionDialogFragment,
    private val snsList: List<SnsInfo>?,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, int: Int) {
        // The int from the composer is ignored; 1 is ORed into the captured flags before
        // updateChangedFlags.
        fragment.ComposeSnsLayout(snsList, composer, updateChangedFlags(changed or 1))
    }
}
