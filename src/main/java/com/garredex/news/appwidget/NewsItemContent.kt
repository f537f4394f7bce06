/*
 * Renders one of three widget content slots chosen by kind, and reads data and context through
 * casts whose expected types depend on that kind. Kind 0 shows an AOD's title and broadcast date
 * as two stacked texts and sizes the date by screen width. Kind 1 draws a label through
 * NewsListWidget.errorInstance, followed by a full-size lazy column. Any other kind turns a News
 * item's timestamp into an age string, and adds a play icon and AOD caption when the item is AOD.
 * The secondary constructor fixes kind to 2 for that per-item case.
 */
package com.garredex.news.appwidget

import android.content.Context
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import com.garredex.news.AOD
import com.garredex.news.News
import com.garredex.news.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 뉴스 리스트를 표시하는 각 아이템 구성 요소
 */
class NewsItemContent(
    private val kind: Int,
    private val data: Any?,
    private val context: Any?,
) {

    /**
     * kind 0 - AOD 프로그램/방송일자
     * kind 1 - 라벨과 뉴스 리스트
     * kind 2 - 개별 뉴스 아이템의 시간/AOD 표시
     */

    constructor(context: Context, data: News) : this(NEWS_ITEM_CONTENT, data, context)

    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            AOD_CONTENT_BOX_TITLE_DATE -> {
                // A null AOD is allowed and gives empty title and date strings, but context must
                // be a Context or the cast throws.
                val aod = data as AOD?
                val context = context as Context
                Text(
                    text = aod?.title ?: "",
                    modifier = GlanceModifier.fillMaxWidth(),
                    style = TextStyle(
                        color = NewsAodWidgetBody.errorWidget.resolveColor(
                            context = context,
                            colorResId = R.color.color_777777
                        ),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start
                    )
                )
                // A 6 dp gap separates the title from the date.
                Spacer(modifier = GlanceModifier.height(6.dp))
                val date = aod?.date ?: ""
                val dateModifier = GlanceModifier.fillMaxWidth()
                val widthPixels = context.resources.displayMetrics.widthPixels
                // Example: a screen 1600 px wide at 320 dpi turns 600 dp into 1200 px; 1600 is
                // above that, is not the 1080/440 pair and is at least 1000, so the date gets 15
                // sp, while a screen 720 px wide fails the width test and gets 13 sp.
                val densityDpi = context.resources.displayMetrics.densityDpi
                // 넓은 화면(1080px·440dpi 기기 제외)에서는 방송일자 글자를 키운다
                val dateFontSize = if (context.resources.displayMetrics.widthPixels >
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 600f, context.resources.displayMetrics).toInt() &&
                            (widthPixels != 1080 || densityDpi != 440) && widthPixels >= 1000
                ) 15.sp else 13.sp
                Text(
                    text = date,
                    modifier = dateModifier,
                    style = TextStyle(
                        color = NewsAodWidgetBody.errorWidget.resolveColor(
                            context = context,
                            colorResId = R.color.color_242424
                        ),
                        fontSize = dateFontSize,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                )
            }
            AOD_CONTENT_BACKGROUND -> {
                // In this branch the fields are used differently: data is the label string and
                // context is cast to a list that is handed to the lazy column builder.
                NewsListWidget.errorInstance.drawLabel(
                    label = data as String
                )
                // The label is drawn first and the list then takes up the full available size.
                LazyColumn(
                    modifier = GlanceModifier.fillMaxSize(),
                    content = coil3.disk.a_2(context as List<*>, 1)
                )
            }
            else -> {
                val news = data as News
                val context = context as Context
                val date = news.date
                // The stored date is parsed with a pattern taken from string resources and the
                // default locale; a string that does not match makes parse throw ParseException.
                val pattern = context.getString(R.string.date_time_format_yyyymmdd_t_hhmm)
                val published = Calendar.getInstance()
                val parsed: Date = SimpleDateFormat(pattern).parse(date)
                published.time = parsed
                val now = Calendar.getInstance()
                now.time = Date()
                // Elapsed milliseconds are truncated to whole minutes, hours and days; for
                // example, 26 hours ago gives 93,600,000 ms, so days is 1 and the one-day string
                // is chosen.
                val elapsed = now.timeInMillis - published.timeInMillis
                val minutes = elapsed / 60000
                val hours = elapsed / 3600000
                val days = elapsed / 86400000
                // Branches run from coarsest to finest: three or more days prints the absolute
                // date, and one or more days, hours or minutes print a relative count. Anything
                // under a minute falls to the seconds string, including a publish time in the
                // future, where elapsed is negative.
                val dateFormat = if (days >= 3L) {
                    SimpleDateFormat(context.getString(R.string.date_format_yyyymmdd), Locale.getDefault())
                        .format(published.time)
                } else if (days >= 1L) {
                    context.getString(R.string.date_format_before_day, days)
                } else if (hours >= 1L) {
                    context.getString(R.string.date_format_before_hour, hours)
                } else if (minutes >= 1L) {
                    context.getString(R.string.date_format_before_minute, minutes)
                } else {
                    context.getString(R.string.date_format_second)
                }

                // The age text is end-aligned in grey at 12 sp, and the AOD caption below uses the
                // same style.
                Text(
                    text = dateFormat,
                    style = TextStyle(
                        color = NewsListWidget.errorInstance.colorOf(
                            context = context,
                            colorResId = R.color.color_777777
                        ),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.End
                    )
                )
                // Only AOD items get the icon and caption, with 12 dp before the icon and 4 dp
                // between the icon and the caption.
                if (news.isAod) {
                    Spacer(modifier = GlanceModifier.width(12.dp))

                    Image(
                        provider = ImageProvider(R.drawable.widget_newslist_play_icon),
                        contentDescription = null
                    )

                    Spacer(modifier = GlanceModifier.width(4.dp))

                    // The caption string is read through LocalContext.current, not through the
                    // cast context field.
                    Text(
                        text = LocalContext.current.getString(R.string.widget_newslist_aod_display),
                        style = TextStyle(
                            color = NewsListWidget.errorInstance.colorOf(
                                context = context,
                                colorResId = R.color.color_777777
                            ),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.End
                        )
                    )
                }
            }
        }
    }

    companion object {
        /** 슬롯별 분기를 위한 kind 상수. */
        private const val AOD_CONTENT_BACKGROUND = 1
        /**
         * Kind 0 selects title and date, kind 1 selects label and list, and kind 2 or any other
         * value selects the per-item age row.
         */
        private const val AOD_CONTENT_BOX_TITLE_DATE = 0
        private const val NEWS_ITEM_CONTENT = 2
    }

}
