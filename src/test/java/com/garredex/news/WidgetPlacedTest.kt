package com.garredex.news

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import com.garredex.news.appwidget.NewsListWidgetReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.NewsApiServer
import java.time.Duration

/** A news-list widget placed on the home screen: its update fetches the feed and draws it. */
@RunWith(RobolectricTestRunner::class)
class WidgetPlacedTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: NewsApiServer

    @Before
    fun start() {
        server = AppTestSupport.startServer(AppTestSupport.serverData())
        // the startup provider initialises WorkManager for each application on a device
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(context, Configuration.Builder().build())
    }

    @After
    fun stop() = server.stop()

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Places a widget of [receiver] on the home screen as a launcher does, and waits until it shows [text]. */
    private fun place(receiver: Class<out android.appwidget.AppWidgetProvider>, text: String): View {
        val shadow = shadowOf(AppWidgetManager.getInstance(context))
        val info = android.appwidget.AppWidgetProviderInfo().apply {
            provider = ComponentName(context, receiver)
            minWidth = 250
            minHeight = 110
            initialLayout = R.layout.layout_widget_error
        }
        shadow.addInstalledProvider(info)
        val id = shadow.createWidget(receiver, R.layout.layout_widget_error)
        shadow.putWidgetInfo(id, info)
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setComponent(ComponentName(context, receiver))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && !texts(shadow.getViewFor(id)).contains(text)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertTrue(texts(shadow.getViewFor(id)).toString(), texts(shadow.getViewFor(id)).contains(text))
        return shadow.getViewFor(id)
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The activity a tap on [view] (or the first clickable view around it) opens. */
    private fun tap(view: View): Intent {
        var clickable: View? = view
        while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
        clickable!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    private fun subPage(intent: Intent): String? =
        intent.getStringExtra("KEY_SUB_PAGE")
            ?: (intent.extras?.keySet()?.mapNotNull { intent.extras?.get(it) as? Intent }?.firstOrNull()?.let { subPage(it) })

    // one test: Glance keeps its session state for the life of the process
    @Test
    fun placedWidgetsFetchDrawAndOpenTheirPages() {
        val widget = place(NewsListWidgetReceiver::class.java, "첫 기사")
        val shown = texts(widget)
        assertTrue(shown.toString(), shown.containsAll(listOf("01:20", "두 번째 기사")))
        assertTrue(server.requests.contains("GET /widget/news"))
        val open = tap(find(widget, "첫 기사")!!)
        assertEquals("https://web.example/article/NB1", subPage(open))

        val audio = place(com.garredex.news.appwidget.NewsAodWidgetReceiver::class.java, "12월 18일 뉴스룸")
        assertTrue(texts(audio).contains("2026-12-18"))
        val play = tap(find(audio, "12월 18일 뉴스룸")!!)
        assertEquals("https://web.example/aod/A100", subPage(play))
    }
}
