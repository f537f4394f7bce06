/*
 * Creates network fetchers only when the data's c value is "http" or "https", and returns null for
 * any other value. Each fetcher gets the data's a field and the options. It also gets the shared
 * call-factory and cache-strategy lazies, a fresh disk-cache lazy and the connectivity checker.
 * The checker is built at most once per factory, from the context of the first request that
 * reaches it, under double-checked locking on connectivityChecker.
 */
package coil3.network

import android.content.Context
import coil3.r
import coil3.v_2
import fetch.Fetcher
import fetch.FetcherFactory

public class h_2(callFactoryInit: V5.b_2) : FetcherFactory {

    @JvmField
    public val callFactory = lazy(callFactoryInit)
    @JvmField
    public val cacheStrategy = lazy(V5.b_2(6))
    // d holds the checker factory until first use, f then caches the created checker
    @JvmField
    public val connectivityChecker = androidx.work.impl.model.e_2(19, false)

    init {
        connectivityChecker.d = `NetworkFetcher$Factory$2`.INSTANCE
        connectivityChecker.f = coil3.network.internal.b_2.a
    }

    override fun create(
        data: Any,
        options: coil3.request.m_2,
        imageLoader: r,
    ): Fetcher? {
        val u = data as v_2
        if (u.c != "http" && u.c != "https") return null
        val diskCache = lazy(P1.f_2(imageLoader, 7))
        val context: Context = options.a
        val uninitialized = coil3.network.internal.b_2.a
        var checker = connectivityChecker.f
        if (checker === uninitialized) {
            synchronized(connectivityChecker) {
                // The value is read again under the lock, so a thread that waited does not build a
                // second checker.
                checker = connectivityChecker.f
                if (checker === uninitialized) {
                    @Suppress("UNCHECKED_CAST")
                    val factory = connectivityChecker.d as (Context) -> Any?
                    checker = factory(context)
                    connectivityChecker.f = checker
                    // Dropping d releases the factory lambda once the checker exists.
                    connectivityChecker.d = null
                }
            }
        }
        return i_2(
            u.a,
            options,
            callFactory,
            diskCache,
            cacheStrategy,
            checker as ConnectivityChecker,
        )
    }
}
