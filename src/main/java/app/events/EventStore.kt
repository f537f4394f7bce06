/*
 * Keeps one SessionEvents queue per AccessTokenAppIdPair in a map, and every member that touches
 * the map is synchronized on the store. Persisted events are merged in through
 * getOrCreateEventQueue. That method builds a missing queue only when attribution identifiers are
 * available, so events for pairs without them are dropped. eventCount adds up the queued events
 * across all queues, and it also locks each queue while reading it.
 */
package app.events

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.PersistedEvents
import com.facebook.internal.h_2
import com.facebook.t_2
import logging.AppEventsUtility
import safety.CrashGuard

class EventStore(kind: Int) {
    /**
     * Written only inside the synchronized members of this class.
     */
    private val stateMap: HashMap<AccessTokenAppIdPair, SessionEvents>

    init {
        when (kind) {
            1 -> stateMap = HashMap()
            2 -> {
                stateMap = HashMap()
                HashMap<Any, Any>()
            }
            else -> stateMap = HashMap()
        }
    }

    @Synchronized
    fun addPersistedEvents(persistedEvents: PersistedEvents) {
        for ((key, value) in persistedEvents.entrySet()) {
            // A null queue means no attribution identifiers could be obtained, so this pair's
            // events are skipped rather than stored.
            val sessionEventsState = getOrCreateEventQueue(key) ?: continue
            for (event in value) {
                sessionEventsState.addEvent(event)
            }
        }
    }

    @Synchronized
    fun getEventQueue(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEvents? =
        stateMap[accessTokenAppIdPair]

    @get:Synchronized
    val eventCount: Int
        get() {
            var accumulatedEventCount = 0
            for (sessionEventsState in stateMap.values) {
                synchronized(sessionEventsState) {  // Lock the state while reading its event count
                    // A queue flagged by CrashGuard adds nothing, and a throw while reading one
                    // goes to CrashGuard while the total keeps what was summed so far; for
                    // example, queues holding 3 and 4 events give 7.
                    if (!CrashGuard.isCrashing(sessionEventsState)) {
                        try {
                            val queue = sessionEventsState.accumulatedEvents
                            accumulatedEventCount += queue.size
                        } catch (th: Throwable) {
                            CrashGuard.handle(th, sessionEventsState)
                        }
                    }
                }
            }
            return accumulatedEventCount
        }

    @Synchronized
    fun getOrCreateEventQueue(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEvents? {
        var eventsQueue = stateMap[accessTokenAppIdPair]
        if (eventsQueue == null) {
            val context = t_2.a()
            val attributionIdentifiers = h_2.a(context)
            // Without identifiers no queue is created and null is returned, so callers must handle
            // null.
            if (attributionIdentifiers != null) {
                val anonymousAppDeviceGUID =
                    AppEventsUtility.anonymousAppDeviceGuid(context)
                eventsQueue = SessionEvents(attributionIdentifiers, anonymousAppDeviceGUID)
            }
        }
        if (eventsQueue == null) {
            return null
        }
        // Putting the found queue back changes nothing, but a newly created queue must be stored
        // here so that later calls reuse it.
        stateMap[accessTokenAppIdPair] = eventsQueue
        return eventsQueue
    }

    @get:Synchronized
    val accessTokenAppIdPairs: Set<AccessTokenAppIdPair>
        get() = stateMap.keys
}
