/*
 * NetworkRequestCompat holds one optional wrapped object and bases equality, hash code and text
 * form only on it, so two instances with equal wrapped values, including two nulls, are equal.
 */
package androidx.work.impl.utils

import androidx.work.t_2

class NetworkRequestCompat(@JvmField val wrapped: Any?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkRequestCompat) return false

        if (wrapped != other.wrapped) return false

        return true
    }

    override fun hashCode(): Int {
        return wrapped?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "NetworkRequestCompat(wrapped=$wrapped)"
    }

    companion object {
        @JvmField
        val b: String = t_2.g("NetworkRequestCompat")
    }
}
