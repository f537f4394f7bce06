package com.garredex.news.fragment.ui

import androidx.compose.runtime.MutableState

/** Keyboard action of the test password field: checks the entered text and clears it when it does not match. */
class PasswordKeyboardActions(
    val expectedText: String,
    val textState: MutableState<String>,
    val matchedState: MutableState<Boolean>,
    val unmatchedState: MutableState<Boolean>,
) : (Any?) -> Any {
    override fun invoke(scope: Any?): Any {
        val text = textState.value
        if (text == expectedText) {
            matchedState.value = true
            unmatchedState.value = false
        } else {
            matchedState.value = false
            unmatchedState.value = true
            textState.value = ""
        }
        return kotlin.Unit
    }
}
