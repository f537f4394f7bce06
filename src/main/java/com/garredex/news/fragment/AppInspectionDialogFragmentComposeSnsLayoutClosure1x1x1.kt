/*
 * Click handler that opens an SNS item's link in the fragment's activity.
 */
package com.garredex.news.fragment

import com.garredex.news.util.ext.openLink
import com.garredex.news.viewmodel.SnsInfo

internal class AppInspectionDialogFragmentComposeSnsLayoutClosure1x1x1(
    private val fragment: AppInspectionDialogFragment,
    private val item: SnsInfo
) : () -> Unit {

    override operator fun invoke() {
        val link = item.snsLinkUrl
        // Does nothing when the link is null or empty, or when the fragment has no activity.
        if (!link.isNullOrEmpty() && fragment.activity != null) {
            fragment.activity?.let { activity -> openLink(activity, link) }
        }
    }
}
