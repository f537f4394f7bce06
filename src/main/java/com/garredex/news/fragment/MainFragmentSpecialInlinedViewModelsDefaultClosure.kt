/*
 * Returns the fragment it was built with, for use as the view model owner.
 */
package com.garredex.news.fragment

import androidx.fragment.app.Fragment

class MainFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
