/*
 * Runs as a suspend block that wires the activity to its main view model: six event streams each
 * get an ObserverWrapper around an ActivityActionHandler with its own integer tag, with the
 * activity as lifecycle owner. It then adds the back-press callback to the activity's dispatcher,
 * tied to the activity's lifecycle.
 */
package com.garredex.news.activity

import app.ui.ObserverWrapper
import kotlinx.coroutines.CoroutineScope

internal class MainActivityOnCreateClosure2(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mainViewModel.debugEvents.observe(
            activity,
            ObserverWrapper(ActivityActionHandler(activity, 2)),
        )

        activity.mainViewModel.serverTypeEvents.observe(
            activity,
            ObserverWrapper(ActivityActionHandler(activity, 3)),
        )

        activity.mainViewModel.cookieEvents.observe(
            activity,
            ObserverWrapper(ActivityActionHandler(activity, 0)),
        )

        activity.mainViewModel.widgetEvents.observe(
            activity,
            ObserverWrapper(ActivityActionHandler(activity, 1)),
        )

        activity.mainViewModel.serverTypeTrigger.observe(
            activity,
            ObserverWrapper(ActivityActionHandler(activity, 4)),
        )

        activity.mainViewModel.dimmedState.observe(
            activity,
            ObserverWrapper(ActivityActionHandler(activity, 5)),
        )

        val dispatcher = activity.onBackPressedDispatcher
        dispatcher.addCallback(activity, activity.backPressedCallback)
        // Called last, once every observer and the back callback are in place.
        activity.completeSetup()
    }
}
