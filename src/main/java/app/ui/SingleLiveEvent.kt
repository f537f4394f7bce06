/*
 * Makes a LiveData deliver each value once: setValue raises one shared flag, and a wrapped
 * observer delivers only if its compare-and-set clears that flag.
 */
package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 每次设置新值后，Observer 回调只会被调用一次
*/
class SingleLiveEvent<T> : MutableLiveData<T?>() {
    @JvmField
    val _triggeredObservers = AtomicBoolean(false)

    override fun setValue(value: T?) {
        _triggeredObservers.set(true)
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        super.observe(owner, ObserverWrapper<T?> { t ->
            if (_triggeredObservers.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }
}
