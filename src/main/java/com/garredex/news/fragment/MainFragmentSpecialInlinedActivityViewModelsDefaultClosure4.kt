/*
 * Supplies the host activity's ViewModelStore, scoping view models to the activity instead of the
 * fragment.
 */
package com.garredex.news.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class MainFragmentSpecialInlinedActivityViewModelsDefaultClosure4(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
