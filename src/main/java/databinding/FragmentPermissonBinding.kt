/*
 * Finds the permission page's confirm text, exposed as btnStart, once on construction; a root
 * without tv_permission_confirm throws there.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.garredex.news.R

/** layout/fragment_permisson */
class FragmentPermissonBinding(root: View) : ViewDataBinding(root) {
    val btnStart: TextView = root.requireViewById(R.id.tv_permission_confirm)

    companion object {
        @JvmStatic
        fun bind(root: View) = FragmentPermissonBinding(root)
    }
}
