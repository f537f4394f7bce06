/*
 * Shared header names for cookies and User-Agent, and the dialog dim amount.
 */
package com.garredex.news.common

class CommonConstant {
    companion object {
        const val COOKIE = "cookie"
        const val USER_AGENT = "User-Agent"
        const val DIALOG_DIM_AMOUNT = 0.5f
    }
}
