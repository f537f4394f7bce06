/*
 * Delivers a file-chooser activity result to the WebView callback stored in
 * viewModel.widgetEvents, then clears that value. Mode 0 passes the parsed URIs on RESULT_OK and
 * null otherwise. Other modes do the same, but when the picker returns no URIs they send
 * cameraImageUri as a one-item array if it is set.
 */
package com.garredex.news.activity

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import timber.log.Timber

class WebFileChooserResultCallback(val activity: MainActivity, val mode: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) = activity.run {
        if (mode == 0) {
            if (result.resultCode != Activity.RESULT_OK) {
                // With as?, a value that is not a ValueCallback means nothing is delivered, but
                // the value is still cleared.
                val webResult = viewModel.widgetEvents.value as? ValueCallback<Array<Uri>?>
                // Passing null tells the WebView that the chooser was cancelled.
                webResult?.onReceiveValue(null)
                viewModel.widgetEvents.value = null
            } else {
                val webResult = viewModel.widgetEvents.value as? ValueCallback<Array<Uri>?>
                webResult?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, result.data))
                viewModel.widgetEvents.value = null
            }
        } else {
            Timber.i("requestMultipleImageLauncher : request : ${result.data}, ${result.resultCode}")
            if (result.resultCode != Activity.RESULT_OK) {
                val webResult = viewModel.widgetEvents.value as? ValueCallback<Array<Uri>?>
                webResult?.onReceiveValue(null)
                viewModel.widgetEvents.value = null
            } else {
                // parseResult returns null when the result intent holds no URI, for example after
                // a camera capture, and the camera branch below handles that case.
                val singleResult = WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK, result.data)

                val webResult = viewModel.widgetEvents.value as? ValueCallback<Array<Uri>?>
                if (singleResult.isNullOrEmpty()) { // 선택 결과가 없으면 카메라 촬영 이미지 URI 전달
                    if (cameraImageUri != null) {
                        // The !! is needed because a mutable property cannot be smart-cast after
                        // the null check.
                        webResult?.onReceiveValue(Array(1) { cameraImageUri!! })
                    } else {
                        webResult?.onReceiveValue(null)
                    }
                } else {
                    webResult?.onReceiveValue(singleResult)
                }
                viewModel.widgetEvents.value = null
            }
        }
    }
}
