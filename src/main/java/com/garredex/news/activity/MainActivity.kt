/*
 * Hosts a WebView-based main screen behind a splash stage and handles the platform work around it.
 * onCreate shows SplashFragment and starts two lifecycle-scope closures; handleNormal then adds
 * MainFragment, keeps the splash for at least 2.5 seconds, and either shows PermissionInfoFragment
 * on first run or removes the splash and sets needVersionCheck. That flag gates the process-wide
 * foreground handling in onStateChanged, which tells the page about foreground and background
 * changes through the fragment's JavaScript bridge. Uploads use two activity-result launchers, and
 * the download-complete receiver is registered on resume and unregistered on pause.
 */
package com.garredex.news.activity

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.garredex.news.R
import com.garredex.news.common.BaseDialogFragment
import com.garredex.news.common.CommonDialogType1Fragment
import com.garredex.news.common.DialogInfo
import com.garredex.news.common.state.AodState
import com.garredex.news.component.aod.JTBCExoAudioService
import com.garredex.news.fragment.InspectionDialogFragment
import com.garredex.news.fragment.MainFragment
import com.garredex.news.fragment.PermissionInfoFragment
import com.garredex.news.fragment.SplashFragment
import com.garredex.news.util.ext.launchFilePicker
import com.garredex.news.util.ext.openInBrowser
import com.garredex.news.viewmodel.AodViewModel
import com.garredex.news.viewmodel.MainViewModel
import com.garredex.news.viewmodel.SplashViewModel
import databinding.ActivityMainBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber
import ui.ScreenStateHolder
import java.io.File
import kotlin.system.exitProcess

class MainActivity : PermissionActivity(), LifecycleEventObserver {
    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }

    /**
     * Tracked so that dismissPendingDialogs and showDialog can close it before another dialog
     * appears.
     */
    var commonDialog: CommonDialogType1Fragment? = null
    var inspectionDialog: InspectionDialogFragment? = null
    /**
     * Destination the camera writes the full image to, because the capture intent is given this
     * URI through EXTRA_OUTPUT instead of returning image data.
     */
    var cameraImageUri: Uri? = null
    /**
     * Stays false until handleNormal finishes the non-first-run path; while false, onStateChanged
     * ignores ON_START unless a BaseDialogFragment is showing.
     */
    private var needVersionCheck: Boolean = false
    val screenStateHolder by lazy { ScreenStateHolder(this) }

    val mainViewModel: MainViewModel by viewModels()
    val viewModel: MainViewModel
        get() = mainViewModel

    private val aodViewModel: AodViewModel by viewModels()
    val splashViewModel: SplashViewModel by viewModels()

    /**
     * Both launchers use the same callback type and differ only in the integer 0 or 1 passed to
     * it; this one is the plain file picker path.
     */
    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        WebFileChooserResultCallback(this, 0)
    )

    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        WebFileChooserResultCallback(this, 1)
    )

    private val onDownloadComplete = MainActivityOnDownloadCompleteClosure()

    /** 웹 페이지 뒤로 가기, 더 갈 곳이 없으면 앱 종료 확인 */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        // Only after the WebView has no history left does the exit prompt appear; confirming it
        // finishes this activity and the ones below it in the task through finishAffinity.
        override fun handleOnBackPressed() {
            val webView = getMainFragment()?.binding?.mainWebView
            if (webView?.canGoBack() == true) {
                webView.goBack()
            } else {
                showDialog(
                    DialogInfo(
                        subTitle = getString(R.string.finish_dialog_sub_title),
                        buttonType = CommonDialogType1Fragment.DialogButtonType.TWO_BUTTON.apply {
                            title1 = getString(R.string.dialog_common_cancel)
                            title2 = getString(R.string.dialog_common_confirm)
                        },
                        isCancelable = true
                    ),
                    object : CommonDialogType1Fragment.DialogClickListener {
                        override fun onLeftButtonClick() {}
                        override fun onRightButtonClick() = finishApp()
                    })
            }
        }
    }

    fun registerDownloadReceiver() {
        // On API levels above 33 the receiver is registered through ContextCompat with
        // RECEIVER_EXPORTED, so the system DownloadManager's broadcast can reach it; older levels
        // use the plain overload.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(
                this,
                onDownloadComplete,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                onDownloadComplete,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
    }

    fun showDialog(dialogInfo: DialogInfo, listener: CommonDialogType1Fragment.DialogClickListener) {
        // Earlier tracked dialogs are closed first, so at most one commonDialog is referenced at a
        // time.
        dismissPendingDialogs()
        commonDialog = CommonDialogType1Fragment.newInstance(dialogInfo, listener)
        commonDialog?.show(supportFragmentManager)
    }

    /**
     * The upload folder is created on first use. Otherwise its earlier files are deleted on the IO
     * dispatcher; the new capture file is not among them.
     */
    fun launchImageChooser(cameraLauncher: ActivityResultLauncher<Intent>?) {
        //사진 임시파일 생성
        val photoFile = File(cacheDir, "upload").apply {
            if (exists()) {
                removeUploadFiles()
            } else {
                mkdir()
            }
        }.let {
            // createTempFile adds its own random digits between the prefix and ".jpg", so two
            // calls in the same millisecond still get distinct names.
            File.createTempFile("IMG_${System.currentTimeMillis()}", ".jpg", it)
        }

        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws for this cache path.
        cameraImageUri = FileProvider.getUriForFile(this, "com.garredex.news.fileprovider", photoFile)

        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
        galleryIntent.type = "*/*"

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)

        val chooserIntent = Intent.createChooser(galleryIntent, "이미지 선택")
        // The gallery intent is the chooser's main target and the camera intent is added as an
        // initial intent, so both appear in one chooser; a null launcher still leaves the temp
        // file and cameraImageUri set.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(intent))
        cameraLauncher?.launch(chooserIntent)
    }

    private fun removeUploadFiles() {
        lifecycleScope.launch(Dispatchers.IO, block = MainActivityRemoveUploadFilesClosure(this))
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events come from ProcessLifecycleOwner, so they mark the whole app entering or leaving
        // the foreground, not this activity alone.
        if (event == Lifecycle.Event.ON_START) {
            if(!needVersionCheck) {
                val fragments = supportFragmentManager.fragments
                if(fragments.isEmpty() || fragments.none { it is BaseDialogFragment<*> })
                    return
            }

            getMainFragment()?.let {
                it.javascriptBridge.dispatchEvent("sendEnterForeground", emptyMap())
            }

            // Re-runs the app init check with true, after the page has been told it is in the
            // foreground.
            splashViewModel.requestAppInitState(true)
        } else if (event == Lifecycle.Event.ON_STOP) {
            getMainFragment()?.let {
                it.javascriptBridge.dispatchEvent("sendEnterBackground", emptyMap())
                // Speech is stopped as soon as the app goes to the background.
                it.ttsViewModel.stopSpeaking()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Any running audio service is stopped before the activity sets itself up.
        stopService(Intent(this, JTBCExoAudioService::class.java))

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        Timber.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle").log(Log.DEBUG, "MainActivity - onCreate")

        // installSplashScreen has to run before super.onCreate, so it is called here, next to the
        // cutout mode set on the window.
        val splashScreen = installSplashScreen()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        super.onCreate(savedInstanceState)

        //화면 고정 : 세로
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Returning false lets the system splash go at once; SplashFragment then acts as the
        // visible splash.
        splashScreen.setKeepOnScreenCondition { false }

        DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)

        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, SplashFragment()).commit()

        lifecycleScope.launch(block = MainActivityOnCreateClosure2(this))

        // The start time is taken here and handed to the third closure; handleNormal measures its
        // minimum splash time from a value of this kind.
        val appStartTimer = System.currentTimeMillis()
        lifecycleScope.launch(block = MainActivityOnCreateClosure3(this, appStartTimer))
    }

    /** MainActivityOnCreateClosure2 가 옵저버 등록을 마친 뒤 호출 */
    fun completeSetup() {
        registerDownloadReceiver()
    }

    fun finishApp() {
        finishAffinity()
    }

    fun findMainFragment(): MainFragment? = getMainFragment()

    suspend fun processFileChooserAfterCameraPermission2(isGranted: Boolean) {
        val it = this
        // Without camera permission only the file picker is offered.
        if (!isGranted) {
            it.launchFilePicker(it.fileChooserLauncher)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            it.launchImageChooser(it.cameraLauncher)
        } else {
            // Wait for the storage permission result delivered by PermissionActivity
            val permissionDeferralResult = suspendCancellableCoroutine<Boolean> { continuation ->
                it.permissionJob = continuation
                it.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            // Waits 300 ms after the result before launching the next picker.
            delay(300L)
            if (permissionDeferralResult) {
                it.launchImageChooser(it.cameraLauncher)
            } else {
                it.launchFilePicker(it.fileChooserLauncher)
            }
        }
    }

    suspend fun handleNormal(
        appStartTimer: Long,
        fromResume: Boolean,
        showDialog: Boolean
    ) {
        val it = this
        Timber.d("handleAppStartFlow - fromResume : $fromResume, showDialog : $showDialog")
        // A call from resume that should not show a dialog leaves the screen untouched.
        if (!showDialog && fromResume) return
        // Any existing MainFragment is removed before a new one is added, so web_main never holds
        // two.
        it.supportFragmentManager.fragments.find { it is MainFragment }?.let { fragment ->
            it.supportFragmentManager.beginTransaction().remove(fragment).commit()
        }
        it.supportFragmentManager.beginTransaction().run {
            add(R.id.web_main, MainFragment())
            commit()
        }
        // Keep the splash visible for at least 2.5 seconds from app start
        delay((2500 - (System.currentTimeMillis() - appStartTimer)).coerceAtLeast(0))
        // On the first run the splash is swapped for PermissionInfoFragment and the flow stops.
        // needVersionCheck stays false and orientation stays portrait.
        if (it.mainViewModel.isFirstState.value == true) {
            it.supportFragmentManager.beginTransaction().run {
                replace(R.id.fragmentContainer, PermissionInfoFragment())
                commit()
            }
            return
        }
        val fragment = it.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        if (fragment is SplashFragment) {
            // the page hears of the splash's end once the MainFragment added above is in place
            it.supportFragmentManager.beginTransaction().remove(fragment).runOnCommit {
                // runOnCommit defers the splash-end event until the removal has been applied.
                it.getMainFragment()?.javascriptBridge?.sendSplashEnd()
            }.commit()
        }
        // Rotation, held at portrait since onCreate, is released only on this path.
        it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the notification permission name is posted to cookieEvents for
            // observers to act on.
            it.mainViewModel.cookieEvents.value = Manifest.permission.POST_NOTIFICATIONS
        }
        it.needVersionCheck = true
    }

    override fun onDestroy() {
        Timber.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle").log(Log.DEBUG, "MainActivity - onDestroy")

        // The process-wide lifecycle outlives the activity, so the observer must be removed here
        // or the destroyed activity would stay referenced.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)

        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, which is the usual case here because onPause already unregistered it;
            // the catch swallows that.
            unregisterReceiver(onDownloadComplete)
        } catch (e: Throwable) {
        }
        super.onDestroy()

        screenStateHolder.let {
            // Only a visible dialog is dismissed and cleared.
            if (it.dialog?.isVisible == true) {
                it.dialog?.dismiss()
                it.dialog = null
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val redirectionURL = intent.getStringExtra("KEY_SUB_PAGE")
        val playWhenReady = intent.getBooleanExtra("BUNDLE_EXTRA_PLAY_WHEN_READY", true)
        Timber.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle")
            .log(Log.DEBUG, "onNewIntent : $redirectionURL   $playWhenReady")

        // A non-empty sub-page URL stops AOD playback before navigating, whether the URL stays in
        // the app or goes to the browser.
        if(!redirectionURL.isNullOrEmpty()){
            Timber.d("MainLog - onNewIntent() AOD STATE STOP")
            aodViewModel.setAodState(AodState.Stop)
        }

        if (!redirectionURL.isNullOrEmpty()) {
            if (Regex(
                    "^https://(?:dev-|stg-)?(news-app|news|mnews)\\.newsportal\\.example(?:[/?#].*)?",
                    RegexOption.IGNORE_CASE
                ).matches(redirectionURL)
            ) {
                Timber.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle").log(Log.DEBUG, "onNewIntent : main")
                // setIntent makes later getIntent calls return this intent instead of the one that
                // first launched the activity.
                setIntent(intent)
                lifecycleScope.launch(block = MainActivityOnNewIntentClosure(this, redirectionURL))
            } else
            { 		//앱 외부로 갈 때
                Timber.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle")
                    .log(Log.DEBUG, "onNewIntent : External")
                openInBrowser(redirectionURL)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle").log(Log.DEBUG, "MainActivity - onPause")
        try {
            // The receiver only listens between onResume and onPause.
            unregisterReceiver(onDownloadComplete)
        } catch (e: Throwable) { }

        // Web cookies are saved on every pause.
        mainViewModel.saveWebCookies()
    }

    override fun onResume() {
        super.onResume()

        Timber.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle").log(Log.DEBUG, "MainActivity - onResume : needVersionCheck : $needVersionCheck")

        registerDownloadReceiver()
    }

    override fun onStart() {
        super.onStart()
        Timber.tag("\uD83D\uDCCC\uD83D\uDCCC\uD83D\uDCCCLifeCycle").log(Log.DEBUG, "MainActivity - onStart")
    }

    fun dismissPendingDialogs() {
        // The tracked dialogs are dismissed, also one whose show is still pending, and their
        // references cleared.
        commonDialog?.let { fragment ->
            if (supportFragmentManager.isStateSaved) fragment.dismissAllowingStateLoss() else fragment.dismiss()
            commonDialog = null
        }
        inspectionDialog?.let { fragment ->
            if (supportFragmentManager.isStateSaved) fragment.dismissAllowingStateLoss() else fragment.dismiss()
            inspectionDialog = null
        }
    }

    /**
     * Declared Nothing because exitProcess ends the process after the 300 ms pause and never
     * returns.
     */
    suspend fun forceUpdateExit(): Nothing {
        delay(300L)
        exitProcess(0)
    }

    fun getMainFragment(): MainFragment? {
        // The safe cast gives null both when web_main is empty and when it holds another fragment
        // type.
        return supportFragmentManager.findFragmentById(R.id.web_main) as? MainFragment
    }
}
