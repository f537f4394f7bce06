/*
 * Turns a JSON object of per-event settings into a set of event names to drop and a list of
 * deprecated-parameter rules, then removes dropped events from batches. loadDeprecatedEvents fills
 * both shared collections. filterDeprecatedEvents reads only deprecatedEvents, and it removes
 * nothing unless enabled is true and a load has added names. Both methods return early while
 * CrashGuard reports a crash, and throwables that are not Exceptions go to CrashGuard.
 */
package app.events2

import com.facebook.appevents.AppEvent
import com.facebook.internal.X_2
import com.facebook.internal.y_2
import com.facebook.t_2
import crashguard.CrashGuard
import org.json.JSONObject

object DeprecatedEventFilter {
    @JvmField
    var enabled = false
    @JvmField
    val rules = ArrayList<DeprecatedParamRule>()
    @JvmField
    val deprecatedEvents = hashSetOf<String>()

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashGuard.isCrashing(this)) return
        try {
            val settings = y_2.k(t_2.b(), false)
            if (settings != null) {
                val eventsJSONString = settings.n
                if (eventsJSONString != null && eventsJSONString.isNotEmpty()) {
                    val eventsJSON = JSONObject(eventsJSONString)
                    // Only rules is cleared on reload, so names that an earlier load added to
                    // deprecatedEvents stay filtered.
                    rules.clear()
                    for (key in eventsJSON.keys()) {
                        val event = eventsJSON.getJSONObject(key)
                            ?: continue
                        if (event.optBoolean("is_deprecated_event")) {
                            deprecatedEvents.add(key)
                        } else {
                            val deprecatedParamJSON = event.optJSONArray("deprecated_param")
                            val deprecatedParams = ArrayList<String>()
                            val rule = DeprecatedParamRule()
                            rule.eventName = key
                            rule.params = deprecatedParams
                            if (deprecatedParamJSON != null) {
                                // Without a deprecated_param array, the rule keeps the empty list.
                                rule.params = X_2.h(deprecatedParamJSON)
                            }
                            rules.add(rule)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {

        } catch (e: Throwable){
            CrashGuard.handleThrowable(e, this)
        }
    }

    @JvmStatic
    public fun filterDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (CrashGuard.isCrashing(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return
            val it = events.iterator()
            while (it.hasNext()) {
                val event = it.next()
                // Example: with deprecatedEvents {a}, a batch [a, b, a] becomes [b]. Removal goes
                // through the iterator, so the list is edited in place without a
                // ConcurrentModificationException.
                if (deprecatedEvents.contains(event.name)) {
                    it.remove()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, DeprecatedEventFilter::class.java)
        }
    }
}
