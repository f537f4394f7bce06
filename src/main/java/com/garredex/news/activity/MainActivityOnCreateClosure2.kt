package com.garredex.news.activity

import androidx.lifecycle.lifecycleScope
import common.ObserverAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MainActivityOnCreateClosure2(
    private val activity: MainActivity,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mainViewModel.debugEvents.observe(
            activity,
            ObserverAdapter(MainActivityObserverCallback(activity, 2), 1),
        )

        activity.mainViewModel.serverTypeEvents.observe(
            activity,
            ObserverAdapter(MainActivityObserverCallback(activity, 3), 1),
        )

        activity.mainViewModel.cookieEvents.observe(
            activity,
            ObserverAdapter(MainActivityObserverCallback(activity, 0), 1),
        )

        activity.mainViewModel.widgetEvents.observe(
            activity,
            ObserverAdapter(MainActivityObserverCallback(activity, 1), 1),
        )

        activity.mainViewModel.serverTypeTrigger.observe(
            activity,
            ObserverAdapter(MainActivityObserverCallback(activity, 4), 1),
        )
        activity.lifecycleScope.launch(block = MainActivitySubscribeObserversClosure6(activity))

        activity.mainViewModel.dimmedState.observe(
            activity,
            ObserverAdapter(MainActivityObserverCallback(activity, 5), 1),
        )

        val dispatcher = activity.onBackPressedDispatcher
        dispatcher.addCallback(activity, activity.backPressedCallback)
        activity.completeSetup()
    }
}
