/*
 * Common one- or two-button dialog driven by a DialogInfo. newInstance puts the info in the
 * arguments and keeps the click listener in a field. onCreate reads the info back and sets
 * cancelability, then initView binds the info and the shared click handler to the layout. Each
 * button click dismisses the dialog before forwarding to the listener, and show picks a commit
 * that still works after the manager has saved its state.
 */
package com.garredex.news.common

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.garredex.news.R
import databinding.LayoutCommonDialogBinding

class CommonDialogType1Fragment : BaseDialogFragment<LayoutCommonDialogBinding>() {
    companion object {
        private const val DIALOG_PARAM_INFO = "common_dialog_info"
        /**
         * DialogInfo dialogInfo 객체
         */
        fun newInstance(dialogInfo: DialogInfo, listener: DialogClickListener? = null): CommonDialogType1Fragment {
            val fragment = CommonDialogType1Fragment()
            val bundle = Bundle()
            bundle.putParcelable(DIALOG_PARAM_INFO, dialogInfo)
            fragment.arguments = bundle
            fragment.setOnClickListener(listener)

            return fragment
        }
    }

    private var dialogClickListener: DialogClickListener? = null

    override fun getLayoutResId(): Int = R.layout.layout_common_dialog

    /**
     * Filled in onCreate, which runs before onCreateView, so initView can read it; stays null if
     * no arguments were set.
     */
    private var paramInfo: DialogInfo? = null

    /**
     * DialogFragment의 Style 적용
     * @return Int
     */
    override fun getTheme(): Int {
        return R.style.DialogFragmentStyle
    }

    override fun initView() {
        // With no info the binding variables are left unset.
        paramInfo?.let {
            binding.apply {
                lifecycleOwner = viewLifecycleOwner
                info = it
                listener = onClick
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paramInfo = arguments?.let {
            // API 33 and later use the typed getParcelable; older versions use the untyped call
            // and a safe cast, giving null on a type mismatch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    DIALOG_PARAM_INFO,
                    DialogInfo::class.java
                )
            } else {
                it.getParcelable(DIALOG_PARAM_INFO) as? DialogInfo
            }
        }
        // Missing info means the dialog can't be cancelled by back press or outside touch.
        isCancelable = paramInfo?.isCancelable ?: false
        // Restored by the system without its caller's listener: its buttons would reach no one,
        // and the caller shows its own dialog again.
        if (savedInstanceState != null && dialogClickListener == null) dismissAllowingStateLoss()
    }

    private val onClick = View.OnClickListener {
        when (it.id) {
            R.id.layout_dialog_bg -> {
                // Background taps follow the same cancelable flag as back press.
                if (isCancelable) {
                    dismiss()
                }
            }
            R.id.tv_dialog_button -> {
                // Dismissing first means the listener runs while the dialog is already being
                // removed; tv_dialog_button and tv_dialog_button1 both report the left button.
                dismiss()
                dialogClickListener?.onLeftButtonClick()
            }
            R.id.tv_dialog_button1 -> {
                dismiss()
                dialogClickListener?.onLeftButtonClick()
            }
            R.id.tv_dialog_button2 -> {
                dismiss()
                dialogClickListener?.onRightButtonClick()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setDimAmount(CommonConstant.DIALOG_DIM_AMOUNT)
    }

    /**
     * Returns this so it can be chained after construction.
     */
    fun setOnClickListener(onClick: DialogClickListener?): CommonDialogType1Fragment {
        dialogClickListener = onClick

        return this@CommonDialogType1Fragment
    }

    fun show(manager: FragmentManager) {
        // After state is saved a plain show would throw IllegalStateException, so the dialog is
        // added through a transaction committed with commitAllowingStateLoss instead.
        if (manager.isStateSaved) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } else {
            this.show(manager, tag)
        }
    }

    /**
     * 버튼 클릭 콜백
     */
    interface DialogClickListener {
        /**
         * 한 버튼이면 해당 익셉트를 콜백
         */
        fun onLeftButtonClick()

        fun onRightButtonClick()
    }

    enum class DialogButtonType(var title1: String? = null, var title2: String? = null) {
        ONE_BUTTON, TWO_BUTTON
    }
}
