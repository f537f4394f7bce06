/*
 * Picks the factory for view models of a lazily resolved owner: the owner's own default factory
 * when it offers one, otherwise the fragment's default factory.
 */
package com.garredex.news.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class MainFragmentSpecialInlinedViewModelsDefaultClosure10(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the owner on first call and reuses it afterwards.
        val owner = ownerDelegate.value
        return (if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            null
        }) ?: fragment.defaultViewModelProviderFactory
    }
}
