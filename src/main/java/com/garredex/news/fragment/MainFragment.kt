/*
 * Hosts the app's main WebView: it configures the view, wires its clients and a JavaScript bridge
 * named "android", and loads a start page picked from an argument, an intent extra or a
 * server-dependent default. Every load goes through startLoadUrl, which adds device and version
 * headers and records currentUrl so reload and the offline retry can return to the same page.
 * View-model flows are collected on the view lifecycle and forwarded to collector objects that
 * take this fragment. The companion object handles WebView file downloads: it optionally asks for
 * storage permission through a suspended continuation, turns the Content-Disposition header into a
 * bare file name and queues the download with the system DownloadManager.
 */
package com.garredex.news.fragment

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garredex.news.JTBCNewsApplication
import com.garredex.news.R
import com.garredex.news.activity.PermissionActivity
import com.garredex.news.common.BaseFragment
import com.garredex.news.common.BaseUrl
import com.garredex.news.component.web.MainWebViewClient
import com.garredex.news.component.web.WebInterface
import com.garredex.news.component.web.WebViewChromeClient
import com.garredex.news.viewmodel.AodViewModel
import com.garredex.news.viewmodel.MainViewModel
import com.garredex.news.viewmodel.NetworkViewModel
import com.garredex.news.viewmodel.TtsViewModel
import databinding.FragmentMainBinding
import timber.log.Timber
import common.DownloadTracker
import listener.PageMoveListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.net.URLDecoder
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * Implements PageMoveListener so page-move requests arrive in movedPageEvent and are loaded
 * through startLoadUrl.
 */
class MainFragment : BaseFragment<FragmentMainBinding>(), PageMoveListener {
    /**
     * The first two view models are activity-scoped and shared with other screens; the next two
     * live only as long as this fragment.
     */
    val mainViewModel: MainViewModel by activityViewModels()
    val settingsViewModel: AodViewModel by activityViewModels()
    val playerViewModel: NetworkViewModel by viewModels()
    val ttsViewModel: TtsViewModel by viewModels()


    // Made with each view in onViewCreated, so it always holds the current WebView.
    lateinit var javascriptBridge: WebInterface

    // 앱 최초 기본페이지
    val defaultUrl: String by lazy {
        "${BaseUrl.fromInt(JTBCNewsApplication.instance.serverType.value).webUrl}index.html#/opensrc/etc/aod/aod-application"
    }


    /**
     * Last page URL to return to; reload and the network-error retry read it, and setLoadUrl also
     * stores the wanted URL here while offline.
     */
    var currentUrl: String = ""
    private var lastUrl: String = ""
    /**
     * Kept in a field as well as on the WebView so other code can reach the same chrome client.
     */
    var webChromeClient: WebViewChromeClient? = null


    override fun getLayoutResId(): Int = R.layout.fragment_main

    /**
     * The WebView is fully configured and its bridge attached before the final setLoadUrl call, so
     * the first page already sees the headers, user agent and "android" interface.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag("📌📌📌LifeCycle")
            .log(Log.DEBUG, "${MainFragment::class.java.simpleName} - onViewCreated")

        // Binding & LiveData 구성
        binding.also {
            it.viewModel = playerViewModel
            it.lifecycleOwner = viewLifecycleOwner
        }

        // WebView 공통 설정
        binding.mainWebView.run {
            this.setScrollContainer(true)
            this.isVerticalScrollBarEnabled = true
            this.isHorizontalScrollBarEnabled = true

            this.settings.userAgentString = JTBCNewsApplication.instance.userAgent.value

            this.settings.javaScriptEnabled = true
            this.settings.javaScriptCanOpenWindowsAutomatically = true
            this.settings.pluginState = WebSettings.PluginState.ON
            this.settings.loadWithOverviewMode = true
            this.settings.useWideViewPort = true
            this.settings.setSupportMultipleWindows(true)

            this.settings.setSupportZoom(false)
            this.settings.builtInZoomControls = false
            this.settings.displayZoomControls = false

            // This later assignment overrides the one above, so overview mode ends up off.
            this.settings.loadWithOverviewMode = false
            this.settings.loadsImagesAutomatically = true
            this.settings.cacheMode = WebSettings.LOAD_DEFAULT
            // HTTPS pages will not load any HTTP subresources.
            this.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            this.settings.domStorageEnabled = true
            this.settings.databaseEnabled = true
            this.settings.savePassword = false
            this.settings.allowFileAccess = true


            this.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

            this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            this.settings.textZoom = 100

            // Lets page audio and video start without a tap.
            this.settings.mediaPlaybackRequiresUserGesture = false

            this.webViewClient = MainWebViewClient(this@MainFragment)

            // The same instance is set on the WebView and stored in the fragment's webChromeClient
            // field.
            this.webChromeClient = WebViewChromeClient(
                mainViewModel = mainViewModel,
                activity = requireActivity(),
                parentWebView = binding.mainWebView,
            ).also { this@MainFragment.webChromeClient = it }
            javascriptBridge = WebInterface(requireActivity(), binding.mainWebView, mainViewModel, settingsViewModel, ttsViewModel, this@MainFragment)
            // Page scripts reach the bridge as window.android.
            this.addJavascriptInterface(javascriptBridge, "android")

            // 쿠키 관련
            val cookieManager = CookieManager.getInstance()
            // Allows cookies from other domains, which embedded content may need.
            cookieManager.setAcceptThirdPartyCookies(this, true)

            mainViewModel.getWebCookies(CookieInitCallback())

            // 푸시 토큰 관련
            lifecycleScope.launch { setPushToken() }

            // 디버깅을 위한 웹 크롬 설정 처리
            viewLifecycleOwner.lifecycleScope.launch(block = MainFragmentWebViewDebuggingEnabledClosure())
        }

        // 파일 다운로드
        binding.mainWebView.setDownloadListener(MainDownloadListener(this))

        // 위젯 최신화
        viewLifecycleOwner.lifecycleScope.launch(block = MainFragmentWidgetRefreshClosure(this))
        // Each collector is tied to the view lifecycle and stops at onDestroyView; the integer
        // passed to AodEventCollector tells it which of the three flows it is fed.
        viewLifecycleOwner.lifecycleScope.launch { ttsViewModel.speechEventFlow.collect(TtsStateCollector(this@MainFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { settingsViewModel.playbackEventFlow.collect(AodStateCollector(this@MainFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { settingsViewModel.stateEventFlow.collect(AodEventCollector(this@MainFragment, 0)) }
        viewLifecycleOwner.lifecycleScope.launch { settingsViewModel.durationEventFlow.collect(AodEventCollector(this@MainFragment, 1)) }
        viewLifecycleOwner.lifecycleScope.launch { settingsViewModel.errorEventFlow.collect(AodEventCollector(this@MainFragment, 2)) }
        viewLifecycleOwner.lifecycleScope.launch { mainViewModel.loadingFlow.collect(RefreshEnabledCollector(this@MainFragment)) }
        viewLifecycleOwner.lifecycleScope.launch { collectFlowDebugDisplay() }
        setUpTestEventView()

        // Pull-to-refresh starts disabled.
        binding.swipeRefreshLayout.isEnabled = false
        binding.mainWebView.scrollListener = ScrollChangeListener(this)
        binding.swipeRefreshLayout.setOnRefreshListener(MainRefreshListener(this))

        // 오류 화면: 다시 시도, 홈으로
        binding.networkError.netErrorRetry.setOnClickListener(MainFragmentClickListener(this, 1))
        binding.networkError.netErrorMoveHome.setOnClickListener(MainFragmentClickListener(this, 0))

        // An empty argument makes setLoadUrl use the KEY_SUB_PAGE extra, or the default page if
        // that is absent.
        setLoadUrl("")
    }


    /**
     * Null or empty input loads defaultUrl, but only non-null input clears history, so
     * startLoadUrl("") clears it while startLoadUrl(null) does not.
     */
    fun startLoadUrl(movePageUrl: String?) {
        Timber.i("startLoadUrl - movePageUrl : $movePageUrl")
        val url = if (movePageUrl.isNullOrEmpty()) defaultUrl else movePageUrl

        if (movePageUrl != null) {
            Timber.i("startLoadUrl - clearHistory")
            binding.mainWebView.clearHistory()
        }

        binding.mainWebView.loadUrl(
            url, mutableMapOf<String, String>().apply {
                put("d-type", "A")  // 디바이스 타입 전달
                // "5.0.15-real".substringBefore('-') gives "5.0.15"; the full literal is used only
                // if that result were empty.
                put(
                    "app-version", "5.0.15-real".substringBefore('-').let {
                        it.ifEmpty {
                            "5.0.15-real"
                        }
                    }
                )
                // Uses the application's appVersion, and falls back to the same "5.0.15" value
                // when it is empty.
                put(
                    "admin-version", JTBCNewsApplication.instance.appVersion.let {
                        it.ifEmpty {
                            "5.0.15-real".substringBefore('-').let { pureAppVersion ->
                                pureAppVersion.ifEmpty {
                                    "5.0.15-real"
                                }
                            }
                        }
                    }
                )
            }
        )
        // With null input, url is defaultUrl and null != defaultUrl, so currentUrl becomes
        // defaultUrl; only an explicit defaultUrl argument leaves it unchanged.
        if (movePageUrl != defaultUrl) {
            if (url.isNotEmpty()) {
                currentUrl = url
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.tag("📌📌📌LifeCycle")
            .log(Log.DEBUG, "${MainFragment::class.java.simpleName} - onDestroy")
    }

    override fun onDestroyView() {
        Timber.tag("📌📌📌LifeCycle")
            .log(Log.DEBUG, "${MainFragment::class.java.simpleName} - onDestroyView")

        super.onDestroyView()
    }

    /**
     * Strips "ui=player" before reloading, e.g. "…/a?ui=player" becomes "…/a?" and is saved. If
     * stripping leaves nothing, the stored URL is kept. An empty currentUrl ends up loading
     * defaultUrl.
     */
    fun reload() {
        Timber.tag("WEB_VIEW").i("reload - $currentUrl")
        var currentUrl = currentUrl.replace("ui=player", "")
        if (currentUrl.isNotEmpty()) {
            this.currentUrl = currentUrl
        }
        currentUrl = this@MainFragment.currentUrl

        startLoadUrl(currentUrl)
    }

    /** 웹 페이지의 페이지 이동 요청 */
    override fun movedPageEvent(path: String?, pageUrl: String?) {
        // The path argument is ignored; only pageUrl is loaded.
        startLoadUrl(pageUrl)
    }

    /**
     * Without a network, the target is only remembered and the error view is shown. With a
     * network, a non-empty target resets settingsViewModel.isInitialized before loading.
     */
    fun setLoadUrl(url: String) {
        Timber.tag("Observe State")
            .log(Log.DEBUG, "👉🏻👉🏻👉🏻 MainFragment - setLoadUrl - $url")

        val key = requireActivity().intent?.getStringExtra("KEY_SUB_PAGE") ?: ""
        val loadUrl = url.ifEmpty { key }

        if (!playerViewModel.networkAvailable) {
            if (loadUrl.isNotEmpty()) {
                currentUrl = loadUrl
            }
            binding.networkError.root.visibility = View.VISIBLE
        } else {
            if (loadUrl.isNotEmpty()) {
                settingsViewModel.isInitialized = false
            }
            startLoadUrl(loadUrl)
        }
    }

    companion object {
        /**
         * Suspends until the permission result arrives. If it is granted, the download is queued;
         * otherwise the app's settings screen opens.
         */
        suspend fun handleDownloadForPreQ(
            fragment: MainFragment,
            activity: PermissionActivity,
            tempUrl: String?,
            userAgent: String?,
            contentDisposition: String,
            mimeType: String?
        ) {
            if (askPermission(activity)) {
                enqueueDownload(activity, tempUrl, userAgent, contentDisposition, mimeType)
            } else {
                openAppSettings(activity)
            }
        }

        /**
         * Stores the continuation in the activity's permissionJob and launches the request; the
         * coroutine stays suspended until that continuation is resumed with a Boolean.
         */
        private suspend fun askPermission(activity: PermissionActivity): Boolean {
            return suspendCancellableCoroutine { cont ->
                activity.apply {
                    permissionJob = cont
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }

        /**
         * Keeps only the last path segment for either separator, e.g. "../x/b.pdf" gives "b.pdf",
         * and rejects "." and "..", so the name cannot leave the Downloads folder.
         */
        private fun fileNameOnly(name: String): String {
            val base = name.substringAfterLast('/').substringAfterLast('\\')
            return if (base == "." || base == "..") "" else base
        }

        /**
         * Opens this app's details page in system settings, where the user can grant the
         * permission by hand.
         */
        private fun openAppSettings(activity: PermissionActivity) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", activity.packageName, null)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also { activity.startActivity(it) }
        }

        /**
         * Does nothing unless both the URL and Content-Disposition are non-empty.
         */
        fun enqueueDownload(
            activity: PermissionActivity,
            tempUrl: String?,
            userAgent: String?,
            contentDisposition: String,
            mimeType: String?
        ) {
            // Running on DownloadTracker.downloadIds makes add() record the queued id there, and
            // return@run leaves without queueing anything.
            DownloadTracker.downloadIds.run {
                if (
                    tempUrl.isNullOrEmpty().not()
                    &&
                    contentDisposition.isNotEmpty()
                ) {
                    val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    val request = DownloadManager.Request(Uri.parse(tempUrl)).apply {
                        setMimeType(mimeType)
                        // Sends the WebView's cookies for this URL, so the download uses the same
                        // session as the page.
                        addRequestHeader("cookie", CookieManager.getInstance().getCookie(tempUrl))
                        addRequestHeader("User-Agent", userAgent)
                        addRequestHeader("Content-Disposition", contentDisposition)
                        setDescription("Downloading file...")
                    }

                    // Example: " filename*=UTF-8''report%20v2.pdf" matches the regex and decodes
                    // to "report v2.pdf". A plain ` filename="a.pdf"` segment keeps its leading
                    // space, so removePrefix does nothing and the trimmed result is
                    // `filename="a.pdf"`, which the next step cleans. If no segment starts with
                    // filename, the title is empty. A malformed percent escape makes URLDecoder
                    // throw, and nothing here catches it.
                    val title = contentDisposition
                        .split(';')
                        .firstOrNull { it.trim().startsWith("filename") }.orEmpty()
                        .let {
                            // `filename*=UTF-8''`를 먼저 처리
                            val utf8Match = Regex("filename\\*=UTF-8''([^;\"]+)").find(it)
                            utf8Match?.groups?.get(1)?.value?.let { encodedFilename ->
                                URLDecoder.decode(encodedFilename, "UTF-8")
                            } ?: run {
                                // `filename*=UTF-8''`가 없다면 `filename="=?UTF-8?Q?`로 시작하는 처리를 시도
                                it.removePrefix("filename=\"=?UTF-8?Q?")
                                    .substringBefore("?=") // `?=` 이전까지만 처리
                            }
                        }
                        .trim()

                    // An empty title means no download and no toast.
                    if (title.isNotEmpty()) {
                        var newFileName = title

                        // Removes the 9-character "filename=" prefix and all quotes, turning
                        // `filename="a.pdf"` into a.pdf.
                        if (title.trim().startsWith("filename=")) newFileName = title.substring(9).replace("\"", "")

                        newFileName = fileNameOnly(newFileName)
                        if (newFileName.isEmpty()) return@run

                        request.apply {
                            setTitle(newFileName)
                            allowScanningByMediaScanner()
                            setAllowedOverMetered(true)
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            // Saves into the public Downloads folder under the cleaned name.
                            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, newFileName)
                        }

                        val downloadId = dm.enqueue(request)
                        add(downloadId)

                        Toast.makeText(JTBCNewsApplication.instance, R.string.download_start, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
