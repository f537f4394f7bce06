/*
 * Shows a full-screen, non-cancellable notice dialog built from a DialogInspectionInfo passed in
 * the fragment arguments. onCreate parses that info. initView later binds its title and click
 * listener and hands the SNS list to a Compose row. onResume stretches the window and removes the
 * dim. Cancellation is blocked twice: on the Dialog in onCreateDialog and on the fragment in
 * initView.
 */
package com.garredex.news.fragment

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.WindowManager
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.garredex.news.R
import com.garredex.news.common.BaseDialogFragment
import com.garredex.news.data.response.SnsInfo
import com.garredex.news.component.aod.ParcelableExtras
import com.garredex.news.activity.MainActivityHolder
import com.garredex.news.util.ext.openInBrowser
import databinding.FragmentInspectionDialogBinding

class InspectionDialogFragment :
    BaseDialogFragment<FragmentInspectionDialogBinding>()  {

    /**
     * Stays null when the arguments are missing or hold another type; initView then shows the
     * error string as the title and draws no SNS row.
     */
    var inspectionInfo: DialogInspectionInfo? = null

    var dismissListener: MainActivityHolder? = null

    override fun getTheme(): Int {
        return R.style.DialogFragmentStyle
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_app_inspection_dialog
    }

    override fun initView() {
        with(binding) {
            lifecycleOwner = viewLifecycleOwner
            title = inspectionInfo?.mainTitle ?: getString(R.string.dialog_init_error_content)
            // refreshListener is a property initializer, so it is already built at construction
            // even though it is declared below this method.
            listener = refreshListener
        }

        // back 키를 누르거나 다이얼로그 외부를 누를경우 dismiss 처리를 하지 않음.
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)

        // sns list setting
        val snsList = inspectionInfo?.snsList
        // The list is captured before setContent; when it is null the composition is empty.
        binding.composeView.setContent {
            snsList?.let {
                renderSnsList(it)
            }
        }
    }

    /**
     * 바인딩의 listener로 사용할 callback 설정
     */
    val refreshListener = PermissionDialogClickListener(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inspectionInfo = arguments?.let {
            // API 33 and later read the info through ParcelableExtras, while earlier versions read
            // the key dialog_inspection_param_info directly; a failed as? cast gives null, not an
            // exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ParcelableExtras.getInspectionInfo(it) as? DialogInspectionInfo
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("dialog_inspection_param_info") as? DialogInspectionInfo
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        dialog.setOnKeyListener(BackKeyListener(this))
        return dialog
    }

    /**
     * Runs on every resume, after the dialog exists, so these settings apply to its live window;
     * loading a colour resource as a drawable gives a ColorDrawable.
     */
    override fun onResume() {
        super.onResume()
        // params for MATCH_PARENT
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // very important code to fill dialog background
        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.color.transparent, null))
        // do not dim the area other than popup
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    @Composable
    fun renderSnsList(list: List<SnsInfo?>) {
        // When the context is not an Activity, as? gives null and icon taps do nothing.
        val activity = LocalContext.current as? android.app.Activity
        Row(modifier = Modifier.fillMaxWidth()) {
            list.forEachIndexed { index, snsInfo ->
                // 아이콘 이미지가 존재할때만 출력
                snsInfo?.let {
                    // Entries with a null or empty image URL draw no icon.
                    if (!it.snsImageUrl.isNullOrEmpty()) {
                        AsyncImage(
                            model = it.snsImageUrl,
                            contentDescription = null,
                            modifier = Modifier
                                .border(1.dp, colorResource(R.color.color_e4e4e4), CircleShape)
                                .size(42.dp)
                                .clip(CircleShape)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Opens the link only when it is non-null and non-empty.
                                    it.snsLinkUrl?.takeIf { url -> url.isNotEmpty() }?.let { url -> activity?.openInBrowser(url) }
                                }
                        )
                    }
                    // 아이콘 사이에만 간격 삽입
                    if (index < list.size - 1) {
                        // A gap follows every non-null entry except the one at the last index, so
                        // three non-null entries give two 12dp gaps.
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                }
            }
        }
    }

}
