/*
 * Turns one app-version response into one AppInitState for the next collector, after saving the
 * splash image type and the latest version as side effects. A status of "00" leads to ForceUpdate,
 * SystemNotice or Normal, and any other status becomes Error; every state carries fromResume.
 */
package com.garredex.news.viewmodel

import com.garredex.news.JTBCNewsApplication
import com.garredex.news.common.state.AppInitState
import com.garredex.news.data.AppVersionInfo
import com.garredex.news.data.RetrofitResponse
import com.garredex.news.data.local.AppDataStore
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class AppInitStateMapper(
    private val downstream: FlowCollector<AppInitState>,
    private val fromResume: Boolean,
    private val viewModel: SplashViewModel
) : FlowCollector<RetrofitResponse<AppVersionInfo?>> {

    override suspend fun emit(value: RetrofitResponse<AppVersionInfo?>) {
        val appData = value.appData

        val statusFlag = value.status
        // Without server data, the latest version falls back to the build's own version, "5.0.15".
        val latestVersion = appData?.aosInfo?.aosVersion ?: "5.0.15-real".substringBefore('-')
        val leastSupportedVersion = appData?.aosInfo?.aosLeastVersion
        val systemNoticeInfo = appData?.systemNotice
        val splashImageType = appData?.splashImageType
        // Only the two listed types are saved; a null or any other value leaves the stored type
        // unchanged.
        when (splashImageType) {
            "NORMAL", "EV_SPORTS" -> {
                AppDataStore.saveSplashImageType(splashImageType)
            }
        }
        JTBCNewsApplication.instance.appVersion = latestVersion

        downstream.emit(
            if (statusFlag == "00") {
                // Force update when the installed version is below the server's least supported version
                val forceUpdateRequired = if (leastSupportedVersion != null) {
                    val appVersionCode =
                        SplashViewModel.versionToCode("5.0.15-real".substringBefore('-'))
                    val serverVersionCode = SplashViewModel.versionToCode(leastSupportedVersion)
                    Timber.i("serverVersionCode = $serverVersionCode, appVersion = $appVersionCode")
                    // Example: a least version of "5.1.0" gives 50100, which is above the app's
                    // 50015, so the update is forced. A server code of -1 (wrong part count) never
                    // forces one, and an unparsable value gives 0, which no app code is below.
                    serverVersionCode != -1 && appVersionCode < serverVersionCode
                } else {
                    false
                }
                if (forceUpdateRequired)
                    AppInitState.ForceUpdate(fromResume, appData?.aosInfo?.aosStoreUrl)
                else {
                    // The display flag is compared case-insensitively. The SNS list is left null
                    // here and filled in by SystemNoticeMapper.
                    if (systemNoticeInfo?.dispYn?.uppercase() == "Y")
                        AppInitState.SystemNotice(fromResume, systemNoticeInfo?.dispText, null)
                    else
                        AppInitState.Normal(fromResume)
                }
            } else {
                //Error
                AppInitState.Error(fromResume)
            }
        )
    }
}
