/*
 * Renders a home-screen widget from the stored NewsWidgetData state: a header row with logo,
 * refresh and search icons, then one row per news item with title, relative publish time, an
 * optional thumbnail and an optional play-time label. The state comes through stateDefinition and
 * is read in provideGlance. A refresh tap enqueues a one-time WorkManager job, and every link tap
 * opens MainActivity with the target URL as a parameter. If composition fails, onCompositionError
 * swaps in an XML error layout whose retry button broadcasts to NewsListWidgetReceiver.
 */
package com.garredex.news.appwidget

import com.garredex.news.JTBCNewsApplication
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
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
import androidx.glance.action.Action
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
import androidx.glance.layout.Row
import androidx.glance.layout.width
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.wrapContentHeight
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.garredex.news.News
import com.garredex.news.NewsWidgetData
import com.garredex.news.R
import com.garredex.news.activity.MainActivity
import com.garredex.news.common.BaseUrl
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.garredex.news.appwidget.worker.WidgetNewsListWorker
import helper.WidgetHelper
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

/**
 * 위젯에 뉴스를 띄워주는 목록엔터
 */
class NewsListWidget(@LayoutRes errorUiLayout: Int) : GlanceAppWidget(errorUiLayout) {

    /**
     * Shared by every widget instance; webUrl is computed once, when the companion is first
     * initialised, so a later change of server type does not reach it.
     */
    companion object {
        val errorInstance = NewsListWidget(R.layout.layout_widget_error)

        val webUrl: String = BaseUrl.fromInt(JTBCNewsApplication.instance.serverType.value).webUrl

        /**
         * Overwritten on every provideGlance call, so it holds only the most recently composed
         * widget id.
         */
        var lastGlanceId: GlanceId? = null
    }

    /**
     * currentState<NewsWidgetData>() in provideGlance depends on this definition producing that
     * type.
     */
    override val stateDefinition: GlanceStateDefinition<*>
        get() = WidgetStateFactory.newsStateFactory

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {}

    /**
     * 위젯 컨텐츠 생성부분. 에러처리는 onCompositionError()함수에서 처리한다.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        Timber.tag("NewsListWidget").d("provideGlance - id : $id")
        WidgetHelper(context).prepare()
        lastGlanceId = id
        // Content recomposes from the latest state whenever the stored state is updated, so the
        // steps above run once per session, not per redraw.
        provideContent {
            val state = currentState<NewsWidgetData>()
            // The app name becomes the header title, which is used only as the logo's content
            // description.
            itemWidget(LocalContext.current.getString(R.string.app_name), state.dataListList, state.searchUrl)
        }
    }

    /**
     * 컨텐츠 생성 중 발생한 에러를 처리해주는부분. 에러 화면은 XML 레이아웃을 RemoteViews 로 직접 설정해줘야한다.
     */
    override fun onCompositionError(context: Context, glanceId: GlanceId, appWidgetId: Int, throwable: Throwable) {
        // The base handler runs first, so the RemoteViews set below replace whatever it displayed.
        super.onCompositionError(context, glanceId, appWidgetId, throwable)
        Timber.tag("NewsListWidget").d("onCompositionError - throwable : ${throwable.message}")

        //set click action for retry button
        val views2 = RemoteViews(context.packageName, R.layout.layout_widget_error)
        // Request code 0 and the same explicit intent give every widget the same PendingIntent;
        // the receiver can tell this retry from other broadcasts only by the action string.
        views2.setOnClickPendingIntent(
            R.id.net_error_retry, PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, NewsListWidgetReceiver::class.java).also {
                    it.action = "NewsListWidget_ERROR"
                }, PendingIntent.FLAG_IMMUTABLE
            )
        )
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views2)
    }

    @Composable
    private fun AodLabelUI(news: News, context: Context) {
        // Non-AOD items draw nothing here. The full-size box with BottomEnd alignment puts the
        // play time in the item's bottom-right corner, over the thumbnail, because it is drawn
        // last in the item's Box.
        if (news.isAod) {
            Box(
                modifier = GlanceModifier.fillMaxSize()
                    .padding(end = 5.dp, bottom = 5.dp),
                contentAlignment = Alignment.BottomEnd,
            ) {
                Text(
                    text = news.playTime,
                    style = TextStyle(color = ColorProvider(Color(context.getColor(R.color.color_ffffff)))),
                    maxLines = 1
                )
            }
        }
    }

    @Composable
    private fun itemWidget(displayMessage: String, newsArr: List<News>, searchUrl: String) {
        // Legacy layouts also get 2dp of bottom padding that the API 31+ branch does not.
        val isLegacy = Build.VERSION.SDK_INT < 31
        // 31 미만에서는 cornerRadius 를 쓸수없어서 배경 drawable 로 모서리를 처리한다.
        val modifier = if (isLegacy) {
            GlanceModifier.background(ImageProvider(R.drawable.bg_rect_ffffff_corner_24))
                .fillMaxSize()
                .padding(top = 12.dp, bottom = 2.dp)
        } else {
            GlanceModifier.fillMaxSize()
                .background(ColorProvider(R.color.color_ffffff))
                .cornerRadius(28.dp)
                .padding(top = 12.dp)
        }
        // Items are laid out in a plain Column, one row per list entry, with no lazy list.
        Column(modifier = modifier) {
            HeaderUI(displayMessage, searchUrl)
            newsArr.forEach {
                ItemNewsUI(it)
            }
        }
    }

    @Composable
    private fun ImagePlaceholderUI() {
        // Same 97x56dp size as the real thumbnail, so the layout does not shift when the bitmap
        // arrives.
        Box(
            modifier = GlanceModifier.size(97.dp, 56.dp)
                .background(ImageProvider(R.drawable.bg_rect_999999_corner_8)),
            contentAlignment = Alignment.Center,
        ) {}
    }

    @Composable
    private fun ItemNewsUI(news: News) {
        val isLegacy = Build.VERSION.SDK_INT < 31
        val context = LocalContext.current
        // Keyed on the image URL, so a new URL resets the bitmap to null and the placeholder shows
        // again.
        val bitmapState = remember(news.image) { mutableStateOf<Bitmap?>(null) }
        // bitmapState is handed to the effect object chosen by API level; nothing else in this
        // file writes it, so the thumbnail appears only once that effect sets it.
        if (!isLegacy) {
            LaunchedEffect(news.image, NewsListWidgetItemNewsUIClosure1x1(context, news, bitmapState))
        } else {
            LaunchedEffect(news.image, NewsListWidgetItemNewsUIClosure2x1(context, news, bitmapState))
        }

        // Items with an empty page URL get no click action.
        val modifier = if (news.newsPageUrl.length > 0) {
            GlanceModifier.fillMaxWidth().clickable(urlAction(news.newsPageUrl))
        } else {
            GlanceModifier.fillMaxWidth().wrapContentHeight()
        }
        Column(modifier = modifier) {
            // Box stacks its children in call order: placeholder or image first, then title, then
            // the AOD label on top.
            Box(modifier = GlanceModifier.fillMaxWidth()) {
                val bitmap = bitmapState.value
                // The placeholder is shown only while a thumbnail is expected but not yet loaded;
                // items without an image never show it.
                if (bitmap == null && news.image.isNotEmpty()) ImagePlaceholderUI()
                NewsImageUI(news, bitmap, context)
                NewsTitleUI(context, news)
                AodLabelUI(news, context)
            }
        }
    }

    @Composable
    fun NewsTitleUI(context: Context, news: News) {
        val isLegacy = Build.VERSION.SDK_INT < 31
        val image = news.image
        // 이미지가 있으면 이미지 영역만큼 오른쪽 여백을 둔다.
        val modifier = if (image.length > 0) {
            GlanceModifier.fillMaxSize().padding(end = 109.dp)
        } else {
            GlanceModifier.fillMaxSize().padding(end = 16.dp)
        }
        val spacerModifier = GlanceModifier.height(if (isLegacy) 3.dp else 5.dp)
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            Column {
                Text(
                    text = news.title,
                    style = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold, color = colorOf(context, R.color.color_4d4d4d)),
                    maxLines = 2,
                )
                Spacer(modifier = spacerModifier)
                // relativeTime returns an empty string for an unparseable date, leaving this line
                // blank.
                Text(
                    text = relativeTime(context, news.date),
                    style = TextStyle(fontSize = 12.sp, color = colorOf(context, R.color.color_777777)),
                    maxLines = 1,
                )
            }
        }
    }

    @Composable
    private fun NewsImageUI(news: News, bitmap: Bitmap?, context: Context) {
        // With an image URL but no bitmap yet, this draws an empty box and the placeholder shows
        // instead.
        if (news.image.length > 0) {
            Box(
                modifier = GlanceModifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd,
            ) {
                if (bitmap != null) {
                    Image(
                        provider = ImageProvider(bitmap),
                        contentDescription = news.title,
                        modifier = GlanceModifier.size(97.dp, 56.dp),
                    )
                }
            }
        }
    }

    /** 로고(홈), 새로고침, 검색 */
    @Composable
    private fun HeaderUI(title: String, searchUrl: String) {
        val context = LocalContext.current
        // Starts at 0, so the first tap always passes the 1000ms check in onRefresh.
        val lastClickTime = remember { mutableLongStateOf(0L) }
        Row(
            modifier = GlanceModifier.fillMaxWidth().height(24.dp).padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The logo always links to the web URL fixed in the companion object.
            Image(
                provider = ImageProvider(R.drawable.widget_logo),
                contentDescription = title,
                modifier = GlanceModifier.clickable(urlAction(webUrl)).size(77.dp, 24.dp),
            )
            // defaultWeight takes the width left after the logo, pushing refresh and search to the
            // right edge.
            Row(modifier = GlanceModifier.defaultWeight(), horizontalAlignment = Alignment.End) {
                Image(
                    provider = ImageProvider(R.drawable.widget_refresh),
                    contentDescription = null,
                    modifier = GlanceModifier.clickable { onRefresh(context, lastClickTime) }.height(24.dp),
                )
                Spacer(modifier = GlanceModifier.width(6.dp))
                Image(
                    provider = ImageProvider(R.drawable.widget_search),
                    contentDescription = null,
                    // The search icon only opens a page when a URL is configured
                    modifier = (if (searchUrl.isNotEmpty()) GlanceModifier.clickable(urlAction(searchUrl)) else GlanceModifier)
                        .height(24.dp),
                )
            }
        }
        // Called inside the caller's Column, so this adds 8dp between the header row and the first
        // item.
        Spacer(modifier = GlanceModifier.height(8.dp))
    }

    /** 1초 안의 거듭된 새로고침은 무시하고, 목록을 다시 받아온다 */
    private fun onRefresh(context: Context, lastClickTime: MutableLongState) {
        val now = System.currentTimeMillis()
        // Only accepted taps update the timestamp: taps at 1000, 1500 and 2100ms give accept,
        // ignore, accept, since 2100 is compared with 1000.
        if (now - lastClickTime.longValue < 1000L) return
        lastClickTime.longValue = now
        // The fixed unique name with REPLACE cancels a still-pending load and queues this one, so
        // repeated refreshes never stack up jobs.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "ONE_TIME_NEWS_LIST_LOAD",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(WidgetNewsListWorker::class.java).build(),
        )
    }

    /** 기사 입고 시각: 3일 이상은 날짜, 그 안은 n일/n시간/n분 전 */
    fun relativeTime(context: Context, date: String): String {
        // runCatching turns a ParseException or a null result into an empty string.
        val published = runCatching {
            SimpleDateFormat(context.getString(R.string.date_time_format_yyyymmdd_t_hhmm), Locale.getDefault()).parse(date)
        }.getOrNull() ?: return ""
        // A date in the future gives a negative elapsed time, which falls through every branch to
        // the seconds string.
        val elapsed = System.currentTimeMillis() - published.time
        val minutes = elapsed / 60000
        val hours = elapsed / 3600000
        val days = elapsed / 86400000
        // Branches are checked largest unit first on truncated counts: 5,400,000ms elapsed gives
        // minutes 90, hours 1, days 0, so the hour string shows 1. At exactly 72 hours days is 3
        // and the plain date is shown.
        return when {
            days >= 3L -> SimpleDateFormat(context.getString(R.string.date_format_yyyymmdd), Locale.getDefault()).format(published)
            days >= 1L -> context.getString(R.string.date_format_before_day, days)
            hours >= 1L -> context.getString(R.string.date_format_before_hour, hours)
            minutes >= 1L -> context.getString(R.string.date_format_before_minute, minutes)
            else -> context.getString(R.string.date_format_second)
        }
    }

    /**
     * The color is read from the context once, as a fixed value, unlike the resource-based
     * ColorProvider used for the background in itemWidget.
     */
    private fun colorOf(context: Context, colorRes: Int): ColorProvider {
        return ColorProvider(Color(context.getColor(colorRes)))
    }

    /**
     * Logo, search and item links all open MainActivity, with the URL passed under
     * SubPageKeys.subPageKey.
     */
    private fun urlAction(url: String): Action {
        return actionStartActivity<MainActivity>(actionParametersOf(SubPageKeys.subPageKey to url))
    }
}
