/*
 * Finds the splash page's animation view, bottom text image, GIF image and sports overlay at
 * construction with requireViewById, which throws at once if the root lacks any of the four ids.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.airbnb.lottie.LottieAnimationView
import com.garredex.news.R

/** layout/fragment_splash */
class FragmentSplashBinding(root: View) : ViewDataBinding(root) {
    val lottieView: LottieAnimationView = root.requireViewById(R.id.lottieView)
    val bottomTextImage: ImageView = root.requireViewById(R.id.bottom_text_image)
    val gifImage: ImageView = root.requireViewById(R.id.gif_image)
    val sportsOverlay: View = root.requireViewById(R.id.sports_overlay)

    companion object {
        @JvmStatic
        fun bind(root: View) = FragmentSplashBinding(root)
    }
}
