/*
 * Runs the owner producer and casts its result, so a result that is not a ViewModelStoreOwner
 * throws ClassCastException.
 */
package com.garredex.news.fragment

import androidx.lifecycle.ViewModelStoreOwner

class MainFragmentSpecialInlinedViewModelsDefaultClosure7(private val ownerProducer: () -> Any?) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke() as ViewModelStoreOwner
}
