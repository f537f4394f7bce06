/*
 * Finds the error page's icon, title, retry view and move-home view inside the given root at
 * construction; FragmentMainBinding builds one from its layout_network_error view, so these ids
 * must exist there.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.garredex.news.R

/** layout/layout_webview_error, included in fragment_main as layout_network_error */
class LayoutWebviewErrorBinding(root: View) : ViewDataBinding(root) {
    val imgErrorIcon: ImageView = root.requireViewById(R.id.img_error_icon)
    val netErrorTitle: TextView = root.requireViewById(R.id.net_error_title)
    val netErrorRetry: View = root.requireViewById(R.id.net_error_retry)
    val netErrorMoveHome: View = root.requireViewById(R.id.net_error_move_home)

    companion object {
        @JvmStatic
        fun bind(root: View) = LayoutWebviewErrorBinding(root)
    }
}
