/*
 * Copies the stored debug flag into Compose state once; later changes are not tracked.
 */
package com.garredex.news.fragment

import androidx.compose.runtime.MutableState
import com.garredex.news.data.local.AppDataStore
import kotlinx.coroutines.flow.first

suspend fun loadDebugDisplay(isDebugDisplay: MutableState<Boolean>) {
    isDebugDisplay.value = AppDataStore.isDebugDisplayFlow.first()
}
