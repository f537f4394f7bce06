/*
 * Finds the main fragment's views on construction and wraps the included error layout in its own
 * LayoutWebviewErrorBinding. viewModel and isBottom are plain stored values: nothing here reads
 * them or writes them into a view.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextClock
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garredex.news.R
import com.garredex.news.component.web.RefreshWebView
import com.garredex.news.viewmodel.NetworkViewModel

/** layout/fragment_main */
class FragmentMainBinding(root: View) : ViewDataBinding(root) {
    val swipeRefreshLayout: SwipeRefreshLayout = root.requireViewById(R.id.refresh)
    val testEventsView: ComposeView = root.requireViewById(R.id.test_area)
    /**
     * The view with id layout_network_error must contain the error layout's ids, since
     * LayoutWebviewErrorBinding looks them up inside it and throws on a missing one.
     */
    val networkError: LayoutWebviewErrorBinding =
        LayoutWebviewErrorBinding.bind(root.requireViewById(R.id.layout_network_error))
    val mainWebView: RefreshWebView = root.requireViewById(R.id.mainWebView)
    val debugLayout: LinearLayout = root.requireViewById(R.id.debugLayout)
    val txtVersion: TextView = root.requireViewById(R.id.versionText)
    val textClock: TextClock = root.requireViewById(R.id.textClock)

    var viewModel: NetworkViewModel? = null
    var isBottom: Boolean = false

    companion object {
        @JvmStatic
        fun bind(root: View) = FragmentMainBinding(root)
    }
}
