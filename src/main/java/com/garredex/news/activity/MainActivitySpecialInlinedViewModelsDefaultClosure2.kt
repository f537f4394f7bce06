/*
 * Lambda object that returns the activity's ViewModelStore, read each time it is invoked.
 */
package com.garredex.news.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivitySpecialInlinedViewModelsDefaultClosure2(
    private val thisViewModels: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return thisViewModels.viewModelStore
    }
}
