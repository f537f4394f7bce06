/*
 * Finds the inspection dialog's title text, its finish view and a ComposeView at construction, and
 * pushes title and listener into those views when they are assigned.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import com.garredex.news.R

/** layout/layout_app_inspection_dialog (its root's tag names this class) */
class FragmentInspectionDialogBinding(root: View) : ViewDataBinding(root) {
    val tvInspectionMainTitle: TextView = root.requireViewById(R.id.tv_inspection_main_title)
    val netErrorFinish: View = root.requireViewById(R.id.net_error_finish)
    val composeView: ComposeView = root.requireViewById(R.id.cv_sns_layout)

    /**
     * The getter returns the last value assigned, not the TextView's text, so writing the view
     * directly leaves the two apart; null shows an empty title.
     */
    var title: String? = null
        set(value) {
            field = value
            tvInspectionMainTitle.text = value
        }

    var listener: View.OnClickListener? = null
        set(value) {
            field = value
            netErrorFinish.setOnClickListener(value)
        }

    companion object {
        @JvmStatic
        fun bind(root: View) = FragmentInspectionDialogBinding(root)
    }
}
