/*
 * Wraps one nullable response with value equality: instances match when their responses are equal,
 * and a null response gives hash code 0.
 */
package coil3.network

internal class WriteResult(@JvmField val response: l_2?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WriteResult) return false

        if (response != other.response) return false

        return true
    }

    override fun hashCode(): Int {
        return response?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "WriteResult(response=$response)"
    }
}
