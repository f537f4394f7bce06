package manager

import android.content.Context
import newsaod.NewsAodLoadWorkerExecute

/** AOD 위젯이 그려질 때 데이터 갱신 작업을 준비한다 */
class AODManager(private val context: Context) {
    fun load() = NewsAodLoadWorkerExecute(context).start()
}
