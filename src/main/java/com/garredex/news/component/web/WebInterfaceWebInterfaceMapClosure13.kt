package com.garredex.news.component.web

import androidx.lifecycle.viewModelScope
import com.garredex.news.viewmodel.AodViewModelSendTotalDurationClosure
import kotlinx.coroutines.launch
import timber.log.Timber

internal class WebInterfaceWebInterfaceMapClosure13(private val receiver: WebInterface) : (String?) -> Unit {
    override fun invoke(e: String?) {
        Timber.i("requestAppAodInfo called")
        // the page gets the current item's total time as sendAppAodInfo (0 with no item)
        receiver.aodViewModel.viewModelScope.launch(block = AodViewModelSendTotalDurationClosure(receiver.aodViewModel))
    }
}
