/*
 * Picks the splash style when the view is created. It reads the stored splash image type once from
 * AppDataStore. For EV_SPORTS it resizes and moves the Lottie view, loads an animated GIF, swaps
 * the Lottie asset and shows an overlay. Any other value keeps a wrap-content Lottie view. The
 * animation plays in both cases, after the layout is settled.
 */
package com.garredex.news.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import coil3.gif.GifDecoder
import coil3.load
import com.garredex.news.R
import com.garredex.news.common.BaseFragment
import com.garredex.news.data.local.AppDataStore
import com.garredex.news.viewmodel.SplashViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import databinding.FragmentSplashBinding
import timber.log.Timber

/**
 * 스플래시를 공통으로 적용하기 위한 단일 LottieAnimationView를 가진 fragmentContainerView의 fragment
 */
class SplashFragment : BaseFragment<FragmentSplashBinding>() {

    override fun getLayoutResId(): Int = R.layout.fragment_splash
    private val viewModel: SplashViewModel by activityViewModels()

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same tag as onDestroyView, so the two log lines show whether the fragment
        // outlived its view.
        Timber.tag("\ud83d\udccc\ud83d\udccc\ud83d\udcccLifeCycle").log(Log.DEBUG, "${SplashFragment::class.java.simpleName} - onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.tag("\ud83d\udccc\ud83d\udccc\ud83d\udcccLifeCycle").log(Log.DEBUG, "${SplashFragment::class.java.simpleName} - onDestroyView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // main heroimage 및 splash visibility 정리 하는 callback 호출
        viewModel.requestAppInitState(false)
        // Tied to the view lifecycle: if the view is destroyed before the data store answers, the
        // coroutine is cancelled and the binding is not touched.
        viewLifecycleOwner.lifecycleScope.launch {
          // first() takes the current value and stops collecting, so a later change does not
          // restyle this splash.
          val splashImageType = AppDataStore.getSplashImageType.first()
          Timber.d("SplashImageType: $splashImageType")
            
          if (splashImageType == "EV_SPORTS") {
              // 1. Lottie 애니메이션을 243.6dp * 108dp로 설정
              binding.lottieView.layoutParams =  binding.lottieView.layoutParams.apply {
                // Converts dp to pixels and truncates with toInt(); at density 2.75 the width is
                // 243.6 × 2.75 = 669.9, giving 669 px, and the height is 108 × 2.75 = 297 px.
                width = (resources.displayMetrics.density * 243.6).toInt()
                height = (108 * resources.displayMetrics.density).toInt()
              }
              
              // 2. olympics_animation gif 적용
              binding.gifImage.load(R.raw.olympics_animation) {
                  // Supplies a GifDecoder for this one request so the raw resource is decoded as
                  // an animated GIF.
                  decoderFactory { result, options, imageLoader ->
                      GifDecoder(result.source, options, true)
                  }
              }

              // 3. LottieView의 layout을 변경하여 bottom_text_image 하단에 위치하도록 함
              val constraintLayout = binding.root as ConstraintLayout
              val constraintSet = ConstraintSet()
              // clone copies the layout's current constraints, so only the Lottie view's top link
              // changes.
              constraintSet.clone(constraintLayout)
              
              // connect replaces any earlier top constraint on lottieView with one to the bottom
              // of bottom_text_image.
              constraintSet.connect(
                  R.id.lottieView, ConstraintSet.TOP,
                  R.id.bottom_text_image, ConstraintSet.BOTTOM
              )
              // Nothing moves until applyTo writes the set back to the layout.
              constraintSet.applyTo(constraintLayout)
              
              // 4. lottieAnimationView의 asset을 olympics.json으로 변경
              binding.lottieView.setAnimation("olympics.json")

              // 5. sports_overlay 보이도록 설정
              binding.sportsOverlay.visibility = View.VISIBLE
              
          } else {
              // 일반 스플래시의 경우 wrap_content 크기로 복원
              binding.lottieView.layoutParams =  binding.lottieView.layoutParams.apply {
                // Both dimensions become wrap content, so the animation's own size decides the
                // view size.
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
              }
          }
                    
          // 로띠뷰를 항상 실행
          binding.lottieView.playAnimation()
          }
    }
}
