/*
 * Supplies view model creation extras, preferring the caller's producer and falling back to the
 * host activity's defaults.
 */
package com.garredex.news.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisViewModels: Fragment
) : () -> CreationExtras {

    override fun invoke() =
        extrasProducer?.invoke() ?: thisViewModels.requireActivity().defaultViewModelCreationExtras
}
