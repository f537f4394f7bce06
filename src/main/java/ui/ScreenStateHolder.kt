package ui

import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** 화면 상태: 떠 있는 다이얼로그, 서버 전환 중 화면 입력 막기 */
class ScreenStateHolder(private val activity: FragmentActivity) {
    var dialog: DialogFragment? = null

    fun freeze() {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
