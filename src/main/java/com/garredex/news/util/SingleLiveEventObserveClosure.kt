/*
 * Passes LiveData changes to the observer only while the event is pending.
 */
package com.garredex.news.util

import androidx.lifecycle.Observer

internal class SingleLiveEventObserveClosure<T : Any>(
    private val owner: SingleLiveEvent<T>,
    private val observer: Observer<in T?>
) : (T?) -> Unit {
    override operator fun invoke(t: T?) {
        // The atomic swap clears pending, so only one call per pending value reaches the observer.
        if (owner.pending.compareAndSet(true, false)) {
            observer.onChanged(t)
        }
    }
}
