/*
 * Supplies the host activity's default ViewModelProvider.Factory, so activity-scoped view models
 * are built by the activity's factory.
 */
package com.garredex.news.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class MainFragmentSpecialInlinedActivityViewModelsDefaultClosure6(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
