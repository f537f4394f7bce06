/*
 * Builds the Glance composable content for one news item as a function object, and its constructor
 * chooses one of three layouts. Kind 0 wraps the item in a full-width box padded 9.5 dp
 * vertically, filled by a WidgetRootContentLambda. Kind 1 shows the title with its markup
 * stripped, a spacer and a row filled by NewsItemContent. Kind 2 shows a 12 dp gap and then a
 * 97x56 dp thumbnail box, or a placeholder. The single extra field holds a different type for each
 * kind, so each secondary constructor pairs a kind with its matching payload.
 */
package com.garredex.news.appwidget

import android.content.Context
import android.graphics.Bitmap
import android.text.Html
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.e0_2
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import com.garredex.news.News
import com.garredex.news.R

/**
 * The constructor is private so that kind and extra stay matched: the only way to build an
 * instance is through the three typed constructors below.
 */
class NewsWidgetContent private constructor(
    // 0: item box, 1: title and item row, 2: thumbnail or placeholder
    private val kind: Int,
    private val news: News,
    private val context: Context,
    private val extra: Any?,
) : (Any, Composer, Int) -> Unit {

    /**
     * These are unchecked casts, each read only in its own branch. Reading the wrong one for the
     * stored kind throws ClassCastException, although bitmap accepts null.
     */
    private val extraContent: e0_2 get() = extra as e0_2
    private val extraModifier: GlanceModifier get() = extra as GlanceModifier
    private val bitmap: Bitmap? get() = extra as Bitmap?

    constructor(context: Context, news: News, extraContent: e0_2) : this(0, news, context, extraContent)
    constructor(news: News, context: Context, extraModifier: GlanceModifier) : this(1, news, context, extraModifier)
    constructor(bitmap: Bitmap?, news: News, context: Context) : this(2, news, context, bitmap)

    @Composable
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                Box(
                    modifier = GlanceModifier.fillMaxWidth().padding(vertical = 9.5.dp),
                    contentAlignment = androidx.glance.layout.c.d,
                    content = WidgetRootContentLambda(context, news, extraContent),
                )
            }
            1 -> {
                // fromHtml followed by toString removes tags and decodes entities, so "A &amp; B"
                // is shown as "A & B".
                val newsTitle = Html.fromHtml(news.title, Html.FROM_HTML_MODE_LEGACY).toString()
                Text(
                    text = newsTitle,
                    modifier = androidx.glance.layout.d_2.p(GlanceModifier.fillMaxWidth()),
                    style = TextStyle(
                        color = NewsListWidget.colorProvider(context, R.color.color_000000),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                    ),
                    maxLines = 2,
                )
                // The caller decides the size of the gap between the title and the row through the
                // modifier it passed to the kind-1 constructor.
                Spacer(modifier = extraModifier)
                Row(
                    modifier = GlanceModifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    content = NewsItemContent(context, news),
                )
            }
            else -> {
                // This gap is drawn before both the thumbnail and the placeholder.
                Spacer(modifier = GlanceModifier.width(12.dp))
                // also returns its non-null receiver, so the run block executes only when bitmap
                // is null.
                bitmap?.also {
                    Box(
                        modifier = GlanceModifier.size(97.dp, 56.dp),
                        content = WidgetPreviewLambda(it, news, context, 0),
                    )
                } ?: run {
                    // No thumbnail available
                    NewsListWidget.drawPlaceholder()
                }
            }
        }
    }
}
