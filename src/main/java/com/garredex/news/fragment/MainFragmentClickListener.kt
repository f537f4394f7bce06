/*
 * Hides the network error layout and starts loading again, but only when the player view model
 * reports a network. Otherwise the click does nothing and the error layout stays visible.
 */
package com.garredex.news.fragment

import android.view.View
import databinding.FragmentMainBinding

/** Click listener of the network error layout in MainFragment: mode 0 starts loading, other modes reload. */
class MainFragmentClickListener(
    val fragment: MainFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> fragment.apply {
                // The binding must be set when the click arrives, because the !! throws on null.
                if (playerViewModel.networkAvailable) {
                    (binding as FragmentMainBinding?)!!.networkError.root.visibility = View.GONE
                    startLoadUrl(null)
                }
            }
            else -> fragment.apply {
                if (playerViewModel.networkAvailable) {
                    (binding as FragmentMainBinding?)!!.networkError.root.visibility = View.GONE
                    reload()
                }
            }
        }
    }

}
