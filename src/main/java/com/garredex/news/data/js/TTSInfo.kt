package com.garredex.news.data.js

import androidx.annotation.Keep

/**
 * TTS 출력을 위한 정보
 */
@Keep
data class TTSInfo (val speed:String?, val gender:String?, val text:String?)
