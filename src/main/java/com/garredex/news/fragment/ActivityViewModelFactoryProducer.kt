/*
 * Returns the host activity's default view model factory; invoking it requires the fragment to be
 * attached.
 */
package com.garredex.news.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer(
    private val thisViewModels: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke() = thisViewModels.requireActivity().defaultViewModelProviderFactory
}
