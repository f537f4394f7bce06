/*
 * Supplies a new, empty StringBuilder on each call.
 */
package com.garredex.news.util

internal object TimeUtilStringBuilderClosure2 : () -> StringBuilder {
    override operator fun invoke(): StringBuilder {
        return StringBuilder()
    }
}
