/*
 * Robolectric tests that compose the two Glance widgets with a message given directly as state,
 * apply the resulting RemoteViews to a FrameLayout and check the texts shown. Labels are matched
 * as a set, so their order on screen is not checked.
 */
package com.garredex.news

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.appwidget.compose
import androidx.work.Configuration
import androidx.work.WorkManager
import com.garredex.news.appwidget.NewsAodWidget
import com.garredex.news.appwidget.NewsListWidget
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** What the widgets draw from their stored messages. */
@RunWith(RobolectricTestRunner::class)
class WidgetRenderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * WorkManager.initialize throws when WorkManager is already set up, so the call is wrapped in
     * runCatching and each test can run it again.
     */
    @Before
    fun workManager() {
        // the startup provider initialises WorkManager on a device
        runCatching { WorkManager.initialize(context, Configuration.Builder().build()) }
    }

    /**
     * Collects every TextView's text, walking view groups depth first. Other views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun newsListShowsTitlesTimesAndPlayTime() = runBlocking {
        // Published two hours before now, so the list shows "2시간 전". The fixed date below shows as
        // "2026.12.01".
        val published = SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault())
            .format(Date(System.currentTimeMillis() - 2 * 3600_000L))
        val data = NewsWidgetData.newBuilder()
            .assignSearchUrl("https://web.example/search")
            .appendToDataList(News.newBuilder().setTitle("첫 기사").setDate(published).setIsAod(true).setPlayTime("01:20").build())
            .appendToDataList(News.newBuilder().setTitle("둘째 기사").setDate("2026-12-01T10:00").build())
            .build()
        val views = NewsListWidget.errorInstance.compose(context, size = DpSize(300.dp, 200.dp), state = data)
        val shown = texts(views.apply(context, FrameLayout(context)))
        assertTrue(shown.toString(), shown.containsAll(listOf("첫 기사", "2시간 전", "01:20", "둘째 기사", "2026.12.01")))
    }

    @Test
    fun audioWidgetShowsTheProgrammeOrItsEmptyCard() = runBlocking {
        val aod = AOD.newBuilder().setTitle("12월 18일 뉴스룸").setDate("2026-12-18")
            .setAodPlayerUrl("https://web.example/aod/A100").setIsSuccess(true).build()
        val card = texts(NewsAodWidget.errorWidget.compose(context, size = DpSize(150.dp, 150.dp), state = aod)
            .apply(context, FrameLayout(context)))
        assertTrue(card.toString(), card.containsAll(listOf("12월 18일 뉴스룸", "2026-12-18")))
        // The default AOD message, with no title or date, is expected to show the app's name
        // instead.
        val empty = texts(NewsAodWidget.errorWidget.compose(context, size = DpSize(150.dp, 150.dp), state = AOD.getDefaultInstance())
            .apply(context, FrameLayout(context)))
        assertTrue(empty.toString(), empty.contains(context.getString(R.string.app_name)))
    }
}
