/*
 * Handles each AppInitState a flow emits. It first records whether a common or inspection dialog
 * was already showing, then clears pending dialogs, and then either continues normal startup or
 * shows a blocking dialog. Normal passes the captured time, the fromResume flag and that
 * earlier-dialog flag to handleNormal. SystemNotice builds an InspectionDialogFragment and stores
 * it on the activity, while ForceUpdate and Error each build a one-button DialogInfo and pass it
 * to showDialog with their own click listener.
 */
package com.garredex.news.activity

import android.os.Bundle

import com.garredex.news.R
import com.garredex.news.common.CommonDialogType1Fragment
import com.garredex.news.common.DialogInfo
import com.garredex.news.common.state.AppInitState
import com.garredex.news.fragment.DialogInspectionInfo
import com.garredex.news.fragment.InspectionDialogFragment

import kotlinx.coroutines.flow.FlowCollector

class AppInitStateCollector(val activity: MainActivity, val time: Long): FlowCollector<AppInitState> {
    override suspend fun emit(value: AppInitState) {
        val appInitState = value
        // This is read before dismissPendingDialogs so that it reflects the dialogs that were
        // visible when the state arrived.
        val isAlreadyDialogShowed = (activity.commonDialog != null) || (activity.inspectionDialog != null)
        activity.dismissPendingDialogs()

        when (appInitState) {
            is AppInitState.Normal -> activity.handleNormal(time, appInitState.fromResume, isAlreadyDialogShowed)
            is AppInitState.SystemNotice -> {
                val dialogInspectionInfo = DialogInspectionInfo(
                    appInitState.message,
                    appInitState.snsList ?: emptyList())

                activity.dismissPendingDialogs()
                activity.inspectionDialog = InspectionDialogFragment().apply {
                    arguments = Bundle().apply {
                        // The info travels as a Parcelable in the fragment arguments, so it
                        // survives if the fragment is recreated.
                        putParcelable("dialog_inspection_param_info", dialogInspectionInfo)
                    }
                    // The dismiss listener is a MainActivityHolder that wraps the activity.
                    dismissListener = MainActivityHolder(this@AppInitStateCollector.activity)
                }

                val dialog = activity.supportFragmentManager

                // After onSaveInstanceState, show() would commit normally and throw
                // IllegalStateException. In that case the dialog is added with
                // commitAllowingStateLoss instead, which accepts that it can be lost if the state
                // is later restored.
                if (dialog.isStateSaved) {
                    dialog.beginTransaction().add(activity.inspectionDialog as InspectionDialogFragment, (activity.inspectionDialog as InspectionDialogFragment).tag)
                        .commitAllowingStateLoss()
                } else {
                    (activity.inspectionDialog as InspectionDialogFragment).show(dialog, (activity.inspectionDialog as InspectionDialogFragment).tag)
                }
            }
            is AppInitState.ForceUpdate -> {
                val dialogInfo = DialogInfo(
                    mainTitle = activity.getString(R.string.force_update_dialog_update_title),
                    subTitle = activity.getString(R.string.force_update_dialog_update_content),
                    buttonType = CommonDialogType1Fragment.DialogButtonType.ONE_BUTTON.apply {
                        // apply writes these titles onto the ONE_BUTTON member itself, so they
                        // stay set after this call.
                        this.title1 = activity.getString(R.string.force_update_dialog_update)
                        // The second title is set to empty because this dialog has only one
                        // button.
                        this.title2 = ""
                    },
                    false)

                // marketUrl can be null here, and the listener then falls back to the store page
                // for this package.
                activity.showDialog(dialogInfo, ForceUpdateDialogListener(appInitState.marketUrl, activity))
            }
            is AppInitState.Error -> {
                val dialogInfo = DialogInfo(
                    mainTitle = activity.getString(R.string.dialog_net_error_title),
                    subTitle = activity.getString(R.string.dialog_net_error_content),
                    buttonType = CommonDialogType1Fragment.DialogButtonType.ONE_BUTTON.apply {
                        this.title1 = activity.getString(R.string.dialog_common_confirm)
                    },
                    false)

                activity.showDialog(dialogInfo, DialogLeftClickListener(activity))
            }
        }
    }
}
