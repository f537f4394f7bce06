/*
 * Looks up the main screen's four views on construction with requireViewById, so a root without
 * one of these ids throws at bind time instead of on first use. bind is a JvmStatic factory for
 * Java callers.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentContainerView
import com.airbnb.lottie.LottieAnimationView
import com.garredex.news.R

/** layout/activity_main */
class ActivityMainBinding(root: View) : ViewDataBinding(root) {
    val main: ConstraintLayout = root.requireViewById(R.id.main)
    val fragmentContainer: FragmentContainerView = root.requireViewById(R.id.fragmentContainer)
    val lottieLoading: LottieAnimationView = root.requireViewById(R.id.lottie_loading)
    val webMain: FrameLayout = root.requireViewById(R.id.web_main)

    companion object {
        @JvmStatic
        fun bind(root: View) = ActivityMainBinding(root)
    }
}
