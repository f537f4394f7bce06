package com.garredex.news.common.state

    enum class TTSVoice(val value: String, val fileName: String) {
        FEMALE("W", "ko-kr-x-ism-local"), MALE("M", "ko-kr-x-koc-local");

        companion object {
            // Falls back to the female voice when no value matches
            fun getVoiceFileName(value: String): String {
                return entries.firstOrNull { it.value.equals(value, ignoreCase = true) }?.fileName ?: FEMALE.fileName
            }
        }
    }
