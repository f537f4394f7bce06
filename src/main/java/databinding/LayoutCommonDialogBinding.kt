/*
 * Both setters act only when assigned: changing the fields of a DialogInfo that is already set
 * does not update the views until info is assigned again.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.garredex.news.R
import com.garredex.news.common.CommonDialogType1Fragment
import com.garredex.news.common.DialogInfo

/**
 * layout/layout_common_dialog: the title, content and button texts come from [info]; every
 * clickable view reports to [listener].
 */
class LayoutCommonDialogBinding(root: View) : ViewDataBinding(root) {
    val layoutDialogBg: View = root.requireViewById(R.id.layout_dialog_bg)
    val tvDialogMainTitle: TextView = root.requireViewById(R.id.tv_dialog_main_title)
    val tvDialogSubTitle: TextView = root.requireViewById(R.id.tv_dialog_sub_title)
    val tvDialogButton: TextView = root.requireViewById(R.id.tv_dialog_button)
    val tvDialogButton1: TextView = root.requireViewById(R.id.tv_dialog_button1)
    val tvDialogButton2: TextView = root.requireViewById(R.id.tv_dialog_button2)
    val viewButton2type: View = root.requireViewById(R.id.view_button2type)

    var info: DialogInfo? = null
        set(value) {
            field = value
            tvDialogMainTitle.text = value?.mainTitle
            // An empty or null title hides its view rather than leaving a blank line; with info
            // set to null, both titles hide.
            tvDialogMainTitle.visibility = if (value?.mainTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvDialogSubTitle.text = value?.subTitle
            tvDialogSubTitle.visibility = if (value?.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Only TWO_BUTTON shows the two-button row; any other type, or a null info, shows the
            // single button. Example: TWO_BUTTON with titles "Cancel" and "OK" hides
            // tvDialogButton, shows viewButton2type, and puts "Cancel" on tvDialogButton1 and "OK"
            // on tvDialogButton2.
            val twoButtons = value?.buttonType == CommonDialogType1Fragment.DialogButtonType.TWO_BUTTON
            tvDialogButton.text = value?.buttonType?.title1
            tvDialogButton.visibility = if (twoButtons) View.GONE else View.VISIBLE
            // Both buttons of the pair get their texts in either mode; only viewButton2type's
            // visibility changes here.
            tvDialogButton1.text = value?.buttonType?.title1
            tvDialogButton2.text = value?.buttonType?.title2
            viewButton2type.visibility = if (twoButtons) View.VISIBLE else View.GONE
        }

    var listener: View.OnClickListener? = null
        set(value) {
            field = value
            // A tap on layoutDialogBg reaches the same listener as the three buttons, so the
            // listener has to tell the four views apart, for example by id.
            listOf(layoutDialogBg, tvDialogButton, tvDialogButton1, tvDialogButton2).forEach {
                it.setOnClickListener(value)
            }
        }

    companion object {
        @JvmStatic
        fun bind(root: View) = LayoutCommonDialogBinding(root)
    }
}
