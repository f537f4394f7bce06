/*
 * Handles the force-update dialog's left button by opening the update link, or the store listing
 * when none is given, then exiting through forceUpdateExit.
 */
package com.garredex.news.activity

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.lifecycleScope

import com.garredex.news.common.CommonDialogType1Fragment
import com.garredex.news.util.ext.openInBrowser

import kotlinx.coroutines.launch

class ForceUpdateDialogListener(val url: String?, val activity: MainActivity) : CommonDialogType1Fragment.DialogClickListener {
    override fun onLeftButtonClick(): Unit = activity.run {
        val updateIntentUrl = url

        // A null or empty url falls to the market link.
        if (!updateIntentUrl.isNullOrEmpty() && updateIntentUrl.isNotEmpty()) {
            openInBrowser(updateIntentUrl)
        } else {
            // A failure to open the market link is only printed.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")))
            } catch (anfe: Exception) {
                anfe.printStackTrace()
            }
        }

        // Runs after either branch, even when opening failed.
        lifecycleScope.launch { forceUpdateExit() }
    }

    override fun onRightButtonClick() { }
}
