/*
 * Hosts the WebView's browser-side UI: popups opened by page scripts, full-screen video and file
 * picking. onCreateWindow builds a second WebView for each popup, and attachPopup adds it to or
 * removes it from parentWebView; onCloseWindow removes it again. onShowCustomView places the video
 * view in a black TouchBlockingLayout over the window's decor view, and onHideCustomView undoes
 * this; customView being non-null marks a video as showing, and setFullscreen switches the
 * window's orientation and system bars in step. File choosing is handed to
 * mainViewModel.widgetEvents, which then owns the callback.
 */
package com.garredex.news.component.web

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.garredex.news.JTBCNewsApplication
import com.garredex.news.R
import com.garredex.news.viewmodel.MainViewModel
import timber.log.Timber

class WebViewChromeClient(val mainViewModel: MainViewModel, val activity: FragmentActivity, val parentWebView: RefreshWebView) : WebChromeClient() {
    /**
     * Holds only the most recent popup; each onCreateWindow replaces it.
     */
    var popupWebView: WebView? = null
    var customView: View? = null
    var customViewCallback: CustomViewCallback? = null
    var customViewContainer: TouchBlockingLayout? = null
    var popupAttached = false
    @JvmField
    var fullscreen = false
    /**
     * One shared instance serves both adding the video view to its container and adding the
     * container to the decor view.
     */
    val customViewLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    /**
     * On API 30 and above the method returns early, so window.attributes is written back at the
     * end only on older versions, where the flags are changed on the copy held in winParam.
     */
    fun setFullscreen(fullScreen: Boolean) {
        val window = activity.window
        val winParam = window.attributes
        // The field is updated before either branch, including the early returns.
        fullscreen = fullScreen
        if (fullscreen) { // @@view full screen
            // force screen orientation to landscape
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            // set Flags
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.hideSystemUI() // for new api versions.
                return
            } else {
                winParam.flags = winParam.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            }
        } else { // @@exit full screen
            // let the user's rotation setting decide the orientation again
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
            // set Flags
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.showSystemUI() // for new api versions.
                return
            } else {
                winParam.flags = winParam.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    // On API 26 exactly, dark status bar icons are requested together with the
                    // stable layout.
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                } else {
                    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
            }
        }
        window.attributes = winParam
    }

    override fun onCloseWindow(closedWebView: WebView?) {
        super.onCloseWindow(closedWebView)
        attachPopup(closedWebView, false)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Timber.d("\uD83E\uDDED\uD83E\uDDED\uD83E\uDDED onConsoleMessage- " + consoleMessage?.message())
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMessage: Message?,
    ): Boolean {
        var isCreate = false
        Timber.d("\uD83E\uDDED\uD83E\uDDED\uD83E\uDDED onCreateWindow")
        // The popup copies the user agent and enables scripts and nested windows like the main
        // view; it is not added to any layout here, so attachPopup must be called to show it.
        val webView = WebView(activity)
        webView.settings.userAgentString = JTBCNewsApplication.instance.userAgent.value
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.settings.setSupportMultipleWindows(true)
        webView.layoutParams = view?.layoutParams
        popupWebView = webView
        popupWebView?.webViewClient = PopupWebViewClient(this)
        popupWebView?.webChromeClient = CloseWindowChromeClient(this)
        (resultMessage?.obj as WebView.WebViewTransport).webView = popupWebView
        resultMessage.sendToTarget()
        isCreate = true
        // Returning true tells WebView that a window was created for the request.
        return isCreate
    }

    fun attachPopup(wv: WebView?, attach: Boolean) {
        popupAttached = attach
        if (attach) {
            // parentWebView is a ViewGroup, so the popup is layered inside it with the layout
            // params copied from the opener in onCreateWindow.
            parentWebView.addView(wv)
        } else {
            parentWebView.removeView(wv)
        }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // Only one video can be full screen at a time; a second request is declined at once
        // through its own callback.
        if (customView != null) {
            callback!!.onCustomViewHidden()
            return
        }
        val parentLayout = activity.window.decorView
        customViewContainer = TouchBlockingLayout(activity)
        customViewContainer!!.setBackgroundColor(activity.getColor(R.color.black))
        customViewContainer!!.addView(view, customViewLayoutParams)

        // fullscreen immersive ui mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // For new api versions.
            activity.window.hideSystemUI()
        } else {
            // make the activity into full screen immersive mode
            parentLayout.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }

        // add the video player to the container with fullscreen mode
        if (parentLayout is FrameLayout) {
            // If the decor view is not a FrameLayout, the container is never attached, although
            // the state below is still set.
            parentLayout.addView(customViewContainer, customViewLayoutParams)
        }

        customView = view
        // Forces landscape and hides the bars even on versions where the immersive flags above
        // were already set.
        setFullscreen(true)
        customViewCallback = callback

        super.onShowCustomView(view, callback)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        Timber.i("onShowFileChooser")
        // Returning true means the app now owns filePathCallback, and whoever handles widgetEvents
        // must call onReceiveValue, with null to cancel, before WebView opens another chooser.
        mainViewModel.widgetEvents.value = filePathCallback
        return true
    }

    override fun onHideCustomView() {
        // Calls made without a video showing are ignored, so repeated hides are harmless.
        if (customView == null) {
            return
        }
        setFullscreen(false)
        val parentLayout = activity.window.decorView

        if (parentLayout is FrameLayout) {
            parentLayout.removeView(customViewContainer)
            customViewContainer = null
            customView = null
            // The WebView is told that the video has left full screen only after the container is
            // removed and the state has been cleared.
            customViewCallback?.onCustomViewHidden()
        }
    }

    // Small blank poster shown before the video starts playing.
    override fun getDefaultVideoPoster(): Bitmap? {
        // The new bitmap's pixels are all transparent, and returning it replaces WebView's own
        // default poster image.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
    }
}
