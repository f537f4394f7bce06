package com.garredex.news.component.web

import com.garredex.news.viewmodel.TtsViewModel

// Holds the TtsViewModel for the web interface handlers
class TtsModelHolder(val ttsViewModel: TtsViewModel) {
    fun startTTS(param: String?) = WebInterfaceWebInterfaceMapClosure(this)(param)

    fun endTTS(param: String?) = ttsViewModel.stopSpeaking()
}
