/*
 * Holds one nullable response and compares by it, so two instances are equal when their responses
 * are equal; a null response hashes to 0.
 */
package coil3.network

internal class ReadResult(@JvmField val response: l_2?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadResult) return false

        if (response != other.response) return false

        return true
    }

    override fun hashCode(): Int {
        return response?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ReadResult(request=null, response=$response)"
    }
}
