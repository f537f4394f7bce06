/*
 * Immutable holder for one response: its status code, request and response timestamps, headers, an
 * optional body and an untyped delegate.
 */
package coil3.network

public data class NetworkResponse(
    public val code: Int,
    public val requestMillis: Long,
    public val responseMillis: Long,
    public val headers: NetworkHeaders,
    public val body: SourceResponseBody?,
    public val delegate: Any?,
)
