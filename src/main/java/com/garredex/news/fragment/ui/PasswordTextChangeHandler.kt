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
    override fun invoke(p1: Any?): Any {
        val newValue = p1 as String
        textState.value = newValue
        val stored = textState.value
        val expected = expectedText
        if (stored == expected) {
            matchedState.value = true
            unmatchedState.value = false
            extraState.value = false
        }
        return kotlin.Unit
    }
}
