/*
 * Composable body that draws the fragment's SNS layout for the captured list, unless the composer
 * lets this group be skipped.
 */
package com.garredex.news.fragment

import androidx.compose.runtime.Composer
import com.garredex.news.viewmodel.SnsInfo

internal class AppInspectionDialogFragmentAddSnsLayoutClosure(
    private val snsList: List<SnsInfo>?,
    private val fragment: AppInspectionDialogFragment
) : (Composer, Int) -> Unit {

    override operator fun invoke(composer: Composer, int: Int) {
        // Nothing changed since the last composition: skip this group
        if ((int and 0xb) == 2) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        // A null or empty list draws nothing, so the group stays empty.
        if (!snsList.isNullOrEmpty()) {
            // The list is non-null here because the check above excluded null.
            fragment.ComposeSnsLayout(
                snsList = snsList,
                composer = composer,
                changed = 72
            )
        }
    }
}
