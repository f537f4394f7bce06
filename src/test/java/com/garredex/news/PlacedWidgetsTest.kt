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
import com.garredex.news.appwidget.NewsAodWidget
import com.garredex.news.appwidget.NewsAodWidgetReceiver
import com.garredex.news.appwidget.NewsListWidget
import com.garredex.news.appwidget.NewsListWidgetReceiver
import androidx.glance.appwidget.GlanceAppWidgetManager
import coil3.SingletonImageLoader
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import server.NewsApiServer
import java.time.Duration

/**
 * Widgets placed on the home screen as a launcher does: their update fetches the feed and draws it.
 * One widget per test class: Glance keeps its sessions for the life of the process (a JVM per class).
 */
abstract class PlacedWidgets {
    protected val context: Context = RuntimeEnvironment.getApplication()
    protected lateinit var server: NewsApiServer
    protected lateinit var data: java.io.File
    protected val widgets by lazy { shadowOf(AppWidgetManager.getInstance(context)) }

    @Before
    fun start() {
        data = AppTestSupport.serverData()
        server = AppTestSupport.startServer(data)
        // the startup provider initialises WorkManager for each application on a device
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(context, Configuration.Builder().build())
    }

    @After
    fun stop() = server.stop()

    protected fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun images(view: View?): List<View> = when (view) {
        // Glance lays a ripple image over each clickable one
        is android.widget.ImageView -> listOf(view).filter { view.drawable is android.graphics.drawable.BitmapDrawable }
        is ViewGroup -> (0 until view.childCount).flatMap { images(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until the widget [id] shows a view that [shown] accepts. */
    protected fun waitFor(id: Int, shown: (View) -> Boolean): View {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && widgets.getViewFor(id)?.let(shown) != true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertTrue(texts(widgets.getViewFor(id)).toString(), widgets.getViewFor(id)?.let(shown) == true)
        return widgets.getViewFor(id)
    }

    protected fun waitForText(id: Int, text: String) = waitFor(id) { texts(it).contains(text) }

    /** Places a widget of [receiver] on the home screen as a launcher does; returns its id. */
    protected fun place(receiver: Class<out android.appwidget.AppWidgetProvider>): Int {
        val info = android.appwidget.AppWidgetProviderInfo().apply {
            provider = ComponentName(context, receiver)
            minWidth = 250
            minHeight = 110
            initialLayout = R.layout.layout_widget_error
        }
        widgets.addInstalledProvider(info)
        val id = widgets.createWidget(receiver, R.layout.layout_widget_error)
        widgets.putWidgetInfo(id, info)
        // Robolectric also hands a named broadcast to every receiver whose filter takes its action (the other
        // widgets would start sessions for this id); an address the filters don't take keeps it to the named one
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, android.net.Uri.parse("widget:$id"))
            .setComponent(ComponentName(context, receiver))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        return id
    }

    protected fun fetches(path: String) = server.requests.count { it.startsWith("GET $path") }

    protected fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The activity a tap on [view] (or the first clickable view around it) opens. */
    protected fun tap(view: View): Intent? {
        var clickable: View? = view
        while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
        clickable!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    protected fun subPage(intent: Intent?): String? =
        intent?.getStringExtra("KEY_SUB_PAGE")
            ?: (intent?.extras?.keySet()?.mapNotNull { intent.extras?.get(it) as? Intent }?.firstOrNull()?.let { subPage(it) })
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the thumbnails as a device does
class NewsListWidgetPlacedTest : PlacedWidgets() {
    @Test
    fun placedNewsListFetchesDrawsAndOpensItsPages() {
        // coil's disk cache lies in the JVM's temporary folder, which outlives the test's process
        SingletonImageLoader.get(context).diskCache?.clear()
        val list = place(NewsListWidgetReceiver::class.java)
        val widget = waitForText(list, "첫 기사")
        val shown = texts(widget)
        assertTrue(shown.toString(), shown.containsAll(listOf("01:20", "두 번째 기사")))
        assertEquals(1, fetches("/widget/news"))
        // the first item's thumbnail comes from the image host and is drawn after the toolbar's three images
        val thumbnail = waitFor(list) { fetches("/images/sns-1.png") == 1 && images(it).size == 4 }
        assertEquals(42, ((images(thumbnail)[3] as android.widget.ImageView).drawable as android.graphics.drawable.BitmapDrawable).bitmap.width)
        assertEquals("https://web.example/article/NB1", subPage(tap(find(widget, "첫 기사")!!)))
        // toolbar: logo, refresh, search
        val (logo, refresh, search) = images(widget)
        assertEquals(NewsListWidget.webUrl, subPage(tap(logo)))
        assertEquals("https://web.example/search", subPage(tap(search)))
        tap(refresh)
        waitFor(list) { fetches("/widget/news") == 2 }
        // a resize has the widget drawn again
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
            .setComponent(ComponentName(context, NewsListWidgetReceiver::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, list)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, android.os.Bundle()))
        val redraw = { WorkManager.getInstance(context).getWorkInfosForUniqueWork("ONE_TIME_NEW_REFRESH_WIDGET_WORKING_TAG") }
        waitFor(list) { redraw().get().singleOrNull()?.state == androidx.work.WorkInfo.State.SUCCEEDED && texts(it).contains("첫 기사") }
        // an error in the widget shows the error layout; its retry loads again
        val glanceId = runBlocking { GlanceAppWidgetManager(context).getGlanceIdBy(list) }
        NewsListWidget.errorInstance.onCompositionError(context, glanceId, list, IllegalStateException("test"))
        val error = waitFor(list) { it.findViewById<View>(R.id.net_error_retry) != null }
        tap(error.findViewById<View>(R.id.net_error_retry)!!)
        waitFor(list) { fetches("/widget/news") == 3 && texts(it).contains("첫 기사") }
    }
}

@RunWith(RobolectricTestRunner::class)
class AodWidgetPlacedTest : PlacedWidgets() {
    @Test
    fun placedAudioWidgetFetchesDrawsAndOpensItsPage() {
        // no programme yet: the empty card with refresh; refresh fetches again
        val programme = java.io.File(data, "widget-aod.json")
        val saved = programme.readText()
        programme.delete()
        val aod = place(NewsAodWidgetReceiver::class.java)
        val empty = waitFor(aod) { fetches("/widget/aod") >= 1 && texts(it).contains(context.getString(R.string.app_name)) }
        programme.writeText(saved)
        tap(images(empty).last())
        val audio = waitForText(aod, "12월 18일 뉴스룸")
        assertTrue(texts(audio).contains("2026-12-18"))
        assertEquals("https://web.example/aod/A100", subPage(tap(find(audio, "12월 18일 뉴스룸")!!)))
        val aodGlanceId = runBlocking { GlanceAppWidgetManager(context).getGlanceIdBy(aod) }
        NewsAodWidget.errorWidget.onCompositionError(context, aodGlanceId, aod, IllegalStateException("test"))
        val aodError = waitFor(aod) { it.findViewById<View>(R.id.net_error_retry) != null }
        val asked = fetches("/widget/aod")
        tap(aodError.findViewById<View>(R.id.net_error_retry)!!)
        waitFor(aod) { fetches("/widget/aod") > asked }
    }
}
