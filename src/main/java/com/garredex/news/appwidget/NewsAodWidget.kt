/*
 * Renders a Glance app widget that shows the latest AOD programme episode as a card, or a
 * logo-and-refresh placeholder when no episode data is held. provideGlance first calls
 * AODManager(context).load(), then composes from the AOD read through aodStateFactory. isAodEmpty
 * chooses between drawAodCard and drawBackground. The card stacks a logo, a programme image, and
 * the title and date. The image is fetched into remembered state by an SDK-specific LaunchedEffect
 * closure. The refresh image enqueues a WidgetAodWorker, and a composition failure swaps in error
 * RemoteViews with a retry broadcast.
 */
package com.garredex.news.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.garredex.news.AOD
import com.garredex.news.R
import com.garredex.news.activity.MainActivity
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.garredex.news.appwidget.worker.WidgetAodWorker
import manager.AODManager
import timber.log.Timber

/** 최신 AOD 프로그램 회차를 보여주는 2x2 위젯 */
class NewsAodWidget(
    private val errorUiLayout: Int
) : GlanceAppWidget(errorUiLayout) {

    companion object {
        /**
         * Shared instance built with R.layout.layout_widget_error. WidgetRowLambda calls
         * resolveColor on it.
         */
        val errorWidget = NewsAodWidget(R.layout.layout_widget_error)
    }

    /**
     * currentState<AOD>() in provideGlance reads through this definition, so the state it supplies
     * is read as an AOD.
     */
    override val stateDefinition: GlanceStateDefinition<*> = WidgetStateFactory.aodStateFactory

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        Timber.tag("NewsAodWidget").log(Log.DEBUG, "provideGlance")

        // This runs before provideContent is called, so whatever load does happens ahead of the
        // first composition.
        AODManager(context).load()

        provideContent {
            val aod = currentState<AOD>()
            // An AOD with any of the three checked fields non-empty gets the card. A null or
            // all-empty AOD gets the placeholder.
            if (isAodEmpty(aod)) drawBackground(false) else drawAodCard(aod, true)
        }
    }

    internal fun resolveColor(context: Context, colorRes: Int): ColorProvider {
        // The colour is read once with context.getColor and wrapped as a fixed Color, so the
        // provider carries that single value.
        return ColorProvider(Color(context.getColor(colorRes)))
    }

    internal fun isAodEmpty(aod : AOD?): Boolean {
        // aodPlayerUrl and date are not checked. For example, an AOD titled "Morning" with both
        // URLs empty counts as non-empty and is drawn as a card, just without a click action.
        return aod == null || (aod.aodListUrl.isEmpty() && aod.newsPageUrl.isEmpty() && aod.title.isEmpty())
    }

    override fun onCompositionError(context: Context, glanceId: GlanceId, appWidgetId: Int, throwable: Throwable) {
        // Note: set whatever was before
        if (errorUiLayout == 0) throw throwable
        val originalViews = RemoteViews(context.packageName, errorUiLayout)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // This first update is replaced straight away by the error views below. For errorWidget,
        // both updates use the same layout.
        appWidgetManager.updateAppWidget(appWidgetId, originalViews)

        // update layout with some error
        val errorViews = RemoteViews(context.packageName, R.layout.layout_widget_error)
        // Tapping R.id.net_error_retry broadcasts action NewsAodWidget_ERROR to
        // NewsAodWidgetReceiver. Request code 0 with the same intent means every widget instance
        // gets an equal PendingIntent.
        errorViews.setOnClickPendingIntent(
            R.id.net_error_retry,
            PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, NewsAodWidgetReceiver::class.java).also { it.action = "NewsAodWidget_ERROR" },
                PendingIntent.FLAG_IMMUTABLE,
            )
        )
        appWidgetManager.updateAppWidget(appWidgetId, errorViews)
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        // 별도 동작 없음
    }

    /**
     * Below Android S, the rounded white card comes from a drawable. From S on, it is a white
     * colour plus cornerRadius(28.dp).
     */
    private fun cardModifier(): GlanceModifier =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            GlanceModifier.fillMaxSize().background(ImageProvider(R.drawable.bg_rect_ffffff_corner_28))
        } else {
            GlanceModifier.fillMaxSize().background(ColorProvider(R.color.color_ffffff)).cornerRadius(28.dp)
        }

    /**
     * 콘텐츠 영역 Column: 제목, 날짜
     */
    @Composable
    fun drawContentBox(aod: AOD?) {
        val context = LocalContext.current
        // A null aod gives two empty texts. The title wraps to at most two lines, and the date is
        // cut to one.
        Column(modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
            Text(
                text = aod?.title ?: "",
                style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold, color = resolveColor(context, R.color.color_222222)),
                maxLines = 2,
            )
            Text(
                text = aod?.date ?: "",
                style = TextStyle(fontSize = 12.sp, color = resolveColor(context, R.color.color_777777)),
                maxLines = 1,
            )
        }
    }

    /** 카드: 로고, 프로그램 이미지, 제목과 날짜. 재생 주소가 있으면 누를 때 앱에서 연다 */
    @Composable
    fun drawAodCard(aod: AOD?, showDivider: Boolean) {
        var backgroundModifier = cardModifier()
        val playerUrl = aod?.aodPlayerUrl
        // Only a non-null, non-empty aodPlayerUrl makes the card clickable. A tap opens
        // MainActivity with the URL stored under SubPageKeys.subPageKey; without a URL, taps do
        // nothing.
        if (!playerUrl.isNullOrEmpty()) {
            backgroundModifier = backgroundModifier.clickable(
                actionStartActivity<MainActivity>(actionParametersOf(SubPageKeys.subPageKey to playerUrl))
            )
        }
        Box(modifier = backgroundModifier) {
            // The column order is logo, then programme image, then title and date.
            Column(modifier = GlanceModifier.fillMaxSize().padding(top = 12.dp)) {
                Image(
                    provider = ImageProvider(R.drawable.widget_w_logo),
                    contentDescription = null,
                    modifier = GlanceModifier.padding(start = 16.dp).height(20.dp),
                )
                drawProgramImage(aod)
                drawContentBox(aod)
            }
        }
    }

    /** 받은 정보가 없을 때: 로고와 빈 이미지 자리 */
    @Composable
    fun drawBackground(showDivider: Boolean) {
        val context = LocalContext.current
        Box(modifier = cardModifier(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(provider = ImageProvider(R.drawable.widget_w_logo), contentDescription = null)
                Text(
                    text = context.getString(R.string.app_name),
                    style = TextStyle(fontSize = 13.sp, color = resolveColor(context, R.color.color_777777)),
                )
                // 새로고침: 최신 회차를 다시 받아온다
                Image(
                    provider = ImageProvider(R.drawable.widget_refresh),
                    contentDescription = null,
                    modifier = GlanceModifier.padding(top = 8.dp).height(24.dp).clickable {
                        // The unique name with REPLACE means a tap while an earlier request is
                        // still queued replaces that request. At most one pending load is kept
                        // under this name.
                        WorkManager.getInstance(context).enqueueUniqueWork(
                            "ONE_TIME_NEWS_AOD_LOAD",
                            ExistingWorkPolicy.REPLACE,
                            OneTimeWorkRequest.Builder(WidgetAodWorker::class.java).build(),
                        )
                    },
                )
            }
        }
    }

    @Composable
    fun drawProgramImage(aod: AOD?) {
        val context = LocalContext.current
        // The key is the image URL, or "AOD" when aod is null. A new URL gives a fresh null state,
        // so the grey box shows until the new bitmap is stored.
        val imageState = remember(aod?.image ?: "AOD") { mutableStateOf<Bitmap?>(null) }
        // No effect starts for a null aod or an empty image, so imageState stays null and the
        // placeholder box is drawn.
        if (aod != null && aod.image.isNotEmpty()) {
            // The closure class differs by SDK level. Each one receives imageState, whose value is
            // read below to pick between the image and the box.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                LaunchedEffect(aod.image, NewsAodWidgetProgramImageUIClosure1x1(context, aod, imageState))
            } else {
                LaunchedEffect(aod.image, NewsAodWidgetProgramImageUIClosure2x1(context, aod, imageState))
            }
        }
        val bitmap = imageState.value
        val modifier = GlanceModifier.fillMaxWidth().height(83.dp).padding(horizontal = 16.dp)
        if (bitmap != null) {
            Image(provider = ImageProvider(bitmap), contentDescription = aod?.title, modifier = modifier)
        } else {
            // The placeholder uses the same width, height and padding as the image, so the layout
            // keeps its shape when the bitmap replaces it.
            Box(modifier = modifier.background(resolveColor(context, R.color.color_e4e4e4))) {}
        }
    }
}
