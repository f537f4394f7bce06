/*
 * Creates a Formatter that writes into TimeUtil's shared StringBuilder, using the default locale.
 */
package com.garredex.news.util

import java.util.Formatter
import java.util.Locale

internal object TimeUtilFormatterClosure2 : () -> Formatter {
    override operator fun invoke(): Formatter {
        return Formatter(TimeUtil.stringBuilder.value, Locale.getDefault())
    }
}
