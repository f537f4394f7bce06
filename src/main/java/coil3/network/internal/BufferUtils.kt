/*
 * Hands a new h_2 to source.E and returns it; use closes the body afterwards, even when E throws.
 */
package coil3.network.internal

import I6.h_2
import coil3.network.SourceResponseBody

internal suspend fun SourceResponseBody.readBuffer(): h_2 = use {
    val buffer = h_2()
    source.E(buffer)
    buffer
}
