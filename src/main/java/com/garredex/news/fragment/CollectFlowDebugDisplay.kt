/*
 * Toggles the debug layout from the stored debug-display flag and shows the server type name with
 * a fixed version suffix.
 */
package com.garredex.news.fragment

import com.garredex.news.JTBCNewsApplication
import android.view.View
import com.garredex.news.data.local.AppDataStore
import kotlinx.coroutines.flow.collectLatest

// 디버그 환경
internal suspend fun MainFragment.collectFlowDebugDisplay() {
    AppDataStore.isDebugDisplayFlow.collectLatest {
        binding.debugLayout.visibility = if (it) View.VISIBLE else View.GONE
        binding.txtVersion.text = JTBCNewsApplication.instance.serverType.name + "(5.0.15-real)"
    }
}
