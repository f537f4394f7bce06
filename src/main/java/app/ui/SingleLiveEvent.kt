package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.S_2
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 每次设置新值后，Observer 回调只会被调用一次
*/
class SingleLiveEvent<T> : S_2<T?>() {
    @JvmField
    val _triggeredObservers = AtomicBoolean(false)

    override fun h(value: T?) {
        _triggeredObservers.set(true)
        super.h(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        super.observe(owner, ObserverWrapper<T?> { t ->
            if (_triggeredObservers.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }
}
