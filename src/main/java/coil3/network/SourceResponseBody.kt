/*
 * Wraps a j_2 source so that closing the body closes that source.
 */
package coil3.network

import I6.j_2

public data class SourceResponseBody(
    public val source: j_2,
) : AutoCloseable {

    override fun close() {
        source.close()
    }
}
