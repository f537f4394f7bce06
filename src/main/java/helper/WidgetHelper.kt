package helper

import android.content.Context
import newslist.NewsListLoadWorkerExecute

/** 뉴스 목록 위젯이 그려질 때 데이터 갱신 작업을 준비한다 */
class WidgetHelper(private val context: Context) {
    fun prepare() = NewsListLoadWorkerExecute(context).start()
}
