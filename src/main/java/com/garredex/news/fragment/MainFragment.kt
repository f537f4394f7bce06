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
import com.bumptech.glide.d_2
import com.facebook.internal.a0_2
import com.garredex.news.R
import com.garredex.news.activity.PermissionActivity
import com.garredex.news.common.BaseFragment
import com.garredex.news.common.BaseUrl
import com.garredex.news.component.web.WebAppInterface
import com.garredex.news.component.web.WebViewChromeClient
import com.garredex.news.viewmodel.AodViewModel
import com.garredex.news.viewmodel.MainViewModel
import com.garredex.news.viewmodel.NetworkViewModel
import com.garredex.news.viewmodel.TtsViewModel
import contract.LayoutResIdProvider
import databinding.FragmentMainBinding
import debug.DebugLog
import download.DownloadIds
import handler.ActivityResultHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLog
import java.net.URLDecoder

class MainFragment : BaseFragment<FragmentMainBinding>(), LayoutResIdProvider {
    val mainViewModel: MainViewModel by activityViewModels()
    val settingsViewModel: AodViewModel by activityViewModels()
    val playerViewModel: NetworkViewModel by viewModels()
    private val flowViewModel: TtsViewModel by viewModels()


    val javascriptBridge: WebAppInterface by lazy {
        WebAppInterface(
            context = requireContext(),
            parentFragment = this,
            webView = binding.mainWebView
        )
    }

    // 앱 최초 기본페이지
    val defaultUrl: String by lazy {
        "http://${BaseUrl.fromInt(d_2.i().serverType.value).webUrl}/index.html#/opensrc/etc/aod/aod-application"
    }


    var currentUrl: String = ""
    private var lastUrl: String = ""
    var webChromeClient: WebViewChromeClient? = null


    override fun getLayoutResId(): Int = R.layout.fragment_main

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DebugLog.tag("📌📌📌LifeCycle")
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

            this.settings.userAgentString = d_2.i().userAgent.value

            this.settings.javaScriptEnabled = true
            this.settings.javaScriptCanOpenWindowsAutomatically = true
            this.settings.pluginState = WebSettings.PluginState.ON
            this.settings.loadWithOverviewMode = true
            this.settings.useWideViewPort = true
            this.settings.setSupportMultipleWindows(true)

            this.settings.setSupportZoom(false)
            this.settings.builtInZoomControls = false
            this.settings.displayZoomControls = false

            this.settings.loadWithOverviewMode = false
            this.settings.loadsImagesAutomatically = true
            this.settings.cacheMode = WebSettings.LOAD_DEFAULT
            this.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            this.settings.domStorageEnabled = true
            this.settings.databaseEnabled = true
            this.settings.savePassword = false
            this.settings.allowFileAccess = true


            this.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

            this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            this.settings.textZoom = 100

            this.settings.mediaPlaybackRequiresUserGesture = false

            this.webViewClient = a0_2(this@MainFragment, 2)

            this.webChromeClient = WebViewChromeClient(
                mainViewModel = mainViewModel,
                activityContext = requireActivity(),
                webView = binding.mainWebView,
            ).also { this@MainFragment.webChromeClient = it }
            this.addJavascriptInterface(javascriptBridge, "android")

            // 쿠키 관련
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptThirdPartyCookies(this, true)

            mainViewModel.getWebCookies(CookieInitCallback())

            // 푸시 토큰 관련
            lifecycleScope.launch { setPushToken() }

            // 디버깅을 위한 웹 크롬 설정 처리
            viewLifecycleOwner.lifecycleScope.launch { webViewDebuggingEnabled() }
        }

        // 파일 다운로드
        binding.mainWebView.setDownloadListener { url, userAgent, contentDisposition, mimetype, _ ->
            val activity = requireActivity() as PermissionActivity
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                lifecycleScope.launch {
                    handleDownloadForPreQ(this@MainFragment, activity, url, userAgent, contentDisposition, mimetype)
                }
            } else {
                enqueueDownload(activity, url, userAgent, contentDisposition, mimetype)
            }
        }

        // 위젯 최신화
        viewLifecycleOwner.lifecycleScope.launch { widgetRefresh() }
        viewLifecycleOwner.lifecycleScope.launch { collectFlow1() }
        viewLifecycleOwner.lifecycleScope.launch { collectFlow2() }
        viewLifecycleOwner.lifecycleScope.launch { collectFlow3() }
        viewLifecycleOwner.lifecycleScope.launch { collectFlow4() }
        viewLifecycleOwner.lifecycleScope.launch { collectFlow5() }
        viewLifecycleOwner.lifecycleScope.launch { collectFlow6() }
        lifecycleScope.launch { collectFlow7() }
        lifecycleScope.launch { initTestEvent() }

        binding.swipeRefreshLayout.isEnabled = false
        binding.mainWebView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            mainViewModel.setIsBottom(binding.mainWebView.canScrollVertically(1).not())

            if (!binding.swipeRefreshLayout.isEnabled && scrollY == 0) {
                DebugLog.tag("SWIPE").log(Log.DEBUG, "스위프 가능하게 초기화...")
                binding.swipeRefreshLayout.isRefreshing = false
                binding.swipeRefreshLayout.isEnabled = true
            }
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            // 재로딩 하지말고 새로고침 X표시 안보이게 처리
            mainViewModel.setRefreshing(false)

            binding.mainWebView.evaluateJavascript("setRouteAndRefresh('');", null)
            binding.swipeRefreshLayout.isRefreshing = false
            mainViewModel.setIsRefreshing(false)
        }

        // reload 버튼
        binding.networkError.btnReload.setOnClickListener {
            reload()
        }

        // 디바이스 설정 버튼
        binding.networkError.btnSettings.setOnClickListener {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }

        setLoadUrl("")
    }


    fun startLoadUrl(movePageUrl: String?) {
        DebugLog.info("startLoadUrl - movePageUrl : $movePageUrl")
        val url = if (movePageUrl.isNullOrEmpty()) defaultUrl else movePageUrl

        if (movePageUrl != null) {
            DebugLog.info("startLoadUrl - clearHistory")
            binding.mainWebView.clearHistory()
        }

        binding.mainWebView.loadUrl(
            url, mutableMapOf<String, String>().apply {
                put("d-type", "A")  // 디바이스 타입 전달
                put(
                    "app-version", "5.0.15-real".substringBefore('-').let {
                        it.ifEmpty {
                            "5.0.15-real"
                        }
                    }
                )
                put(
                    "admin-version", d_2.i().adminVersion.let {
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
        if (movePageUrl != defaultUrl) {
            if (!playerViewModel.networkAvailable && url.isNotEmpty()) {
                currentUrl = url
            }
        }
    }

    private suspend fun collectFlow1() {
        flowViewModel.speechEventFlow.collect { event ->
            when (event) {
                SpeechEvent.Started -> {

                }
                SpeechEvent.Completed -> {
                    flowViewModel.speakNext()
                }
                SpeechEvent.Failed -> {
                    flowViewModel.resume()
                }
            }
        }
    }

    private suspend fun collectFlow2() {
        mainViewModel.isRefreshing.collect {
            binding.swipeRefreshLayout.isRefreshing = it
        }
    }

    private suspend fun collectFlow3() {
        mainViewModel.session.collect { jsonState ->
            javascriptBridge.setSessionStatus(jsonState)
        }
    }

    private suspend fun collectFlow4() {
        mainViewModel.reloadEvent.collect {
            DebugLog.info("id5 - reloadEvent : $it")

            lastUrl = currentUrl
            startLoadUrl(lastUrl)
            mainViewModel.callAodInit()
        }
    }

    private suspend fun collectFlow5() {
        mainViewModel.prevReloadEvent.collect {
            DebugLog.info("id5 - prevReloadEvent : $it")

            startLoadUrl(lastUrl)
            mainViewModel.callAodInit()
        }
    }

    private suspend fun collectFlow6() {
        mainViewModel.updateStreamUrlEvent.collect {
            DebugLog.info("id5 - updateStreamUrlEvent : $it")
            mainViewModel.updateHlsMediaSource(it)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        DebugLog.tag("📌📌📌LifeCycle")
            .log(Log.DEBUG, "${MainFragment::class.java.simpleName} - onActivityResult : $requestCode, $resultCode, $data")
        activityResultHandler.handle(requestCode, resultCode, data)
    }


    override fun onDestroy() {
        super.onDestroy()
        DebugLog.tag("📌📌📌LifeCycle")
            .log(Log.DEBUG, "${MainFragment::class.java.simpleName} - onDestroy")
    }

    override fun onDestroyView() {
        DebugLog.tag("📌📌📌LifeCycle")
            .log(Log.DEBUG, "${MainFragment::class.java.simpleName} - onDestroyView")

        super.onDestroyView()
    }

    private val activityResultHandler: ActivityResultHandler by lazy {
        ActivityResultHandler(
            context = requireContext(),
            mainFragment = this@MainFragment,
            webChromeClient = webChromeClient,
            onNewsUploadFailed = { requireActivity().finishApp() }
        )
    }

    private suspend fun collectFlow7() {
        mainViewModel.isBottom.collect {
            binding.isBottom = it
            if (it) {
                binding.swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    fun reload() {
        AppLog.markWebView()

        AppLog.i("reload - $currentUrl")
        var currentUrl = currentUrl.replace("ui=player", "")
        if (currentUrl.isNotEmpty()) {
            this.currentUrl = currentUrl
        }
        currentUrl = this@MainFragment.currentUrl

        startLoadUrl(currentUrl)
    }

    fun setLoadUrl(url: String) {
        DebugLog.tag("Observe State")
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
                settingsViewModel.setIsInitialized(false)
            }
            startLoadUrl(loadUrl)
        }
    }

    companion object {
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

        private suspend fun askPermission(activity: PermissionActivity): Boolean {
            return suspendCancellableCoroutine { cont ->
                activity.apply {
                    permissionJob = cont
                    notificationPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }

        private fun fileNameOnly(name: String): String {
            val base = name.substringAfterLast('/').substringAfterLast('\\')
            return if (base == "." || base == "..") "" else base
        }

        private fun openAppSettings(activity: PermissionActivity) {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", activity.packageName, null)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }.also { activity.startActivity(it) }
        }

        fun enqueueDownload(
            activity: PermissionActivity,
            tempUrl: String?,
            userAgent: String?,
            contentDisposition: String,
            mimeType: String?
        ) {
            DownloadIds.ids.run {
                if (
                    tempUrl.isNullOrEmpty().not()
                    &&
                    contentDisposition.isNotEmpty()
                ) {
                    val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    val request = DownloadManager.Request(Uri.parse(tempUrl)).apply {
                        setMimeType(mimeType)
                        addRequestHeader("cookie", CookieManager.getInstance().getCookie(BaseUrl.fromInt(d_2.i().serverType.value).webUrl))
                        addRequestHeader("User-Agent", userAgent)
                        addRequestHeader("Content-Disposition", contentDisposition)
                        setDescription("Downloading file...")
                    }

                    val title = contentDisposition
                        .split(';')
                        .filter { it.trim().startsWith("filename=") }[0]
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

                    if (title.isNotEmpty()) {
                        var newFileName = title

                        if (title.trim().startsWith("filename=")) newFileName = title.substring(9).replace("\"", "")

                        newFileName = fileNameOnly(newFileName)
                        if (newFileName.isEmpty()) return@run

                        request.apply {
                            setTitle(newFileName)
                            allowScanningByMediaScanner()
                            setAllowedOverMetered(true)
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, newFileName)
                        }

                        val downloadId = dm.enqueue(request)
                        add(downloadId)

                        Toast.makeText(d_2.i(), R.string.download_start, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
