/*
 * Handles clicks according to the constructor mode. Mode 0 launches its work in the view lifecycle
 * scope of PermissionInfoFragment, so the work is cancelled when that view is destroyed. Other
 * modes act only on the net_error_finish button.
 */
package com.garredex.news.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garredex.news.R
import kotlinx.coroutines.launch

/** Click listener shared by PermissionInfoFragment (mode 0) and InspectionDialogFragment (other modes). */
class PermissionDialogClickListener(
    val fragment: Fragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> (fragment as PermissionInfoFragment).apply {
                viewLifecycleOwner.lifecycleScope.launch(block = PermissionInfoFragmentOnViewCreatedClosure1x1(this))
            }
            else -> {
                // The view must be non-null here. Clicks on any other view id are ignored.
                if (view!!.id == R.id.net_error_finish) {
                    (fragment as InspectionDialogFragment).apply {
                        dismiss()
                        // The app finishes only when a dismiss listener is set, and the dialog is
                        // dismissed either way.
                        dismissListener?.apply {
                            activity.finishApp()
                        }
                    }
                }
            }
        }
    }

}
