package com.garredex.news.fragment.ui

import androidx.compose.runtime.MutableState

/** Value change handler of the test password field: stores the input and marks it matched when it equals the expected text. */
class PasswordTextChangeHandler(
    val expectedText: String,
    val textState: MutableState<String>,
    val matchedState: MutableState<Boolean>,
    val unmatchedState: MutableState<Boolean>,
    val extraState: MutableState<Boolean>,
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        textState.value = value as String
        if (textState.value == expectedText) {
            matchedState.value = true
            unmatchedState.value = false
            extraState.value = false
        }
        return kotlin.Unit
    }
}
