/*
 * Yields the host activity's view model store; invoking it throws if the fragment is detached.
 */
package com.garredex.news.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val thisViewModels: Fragment
) : () -> ViewModelStore {

    override fun invoke() = thisViewModels.requireActivity().viewModelStore
}
