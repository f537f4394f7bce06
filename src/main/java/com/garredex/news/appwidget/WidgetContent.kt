/*
 * Draws one top-level widget slot picked by kind: a logo image, the news list body or the AOD
 * body. The list and AOD bodies read the widget's current Glance state, log what they read, and
 * pass drawing on to NewsListWidget.errorInstance or NewsAodWidgetBody.errorWidget. The companion
 * holds ready instances for the three logo kinds and the list kind.
 */
package com.garredex.news.appwidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.currentState
import androidx.glance.layout.size
import com.garredex.news.AOD
import com.garredex.news.NewsWidgetData
import com.garredex.news.R

/**
 * 위젯 콘텐츠 슬롯 (로고, 뉴스 리스트 본문, AOD 본문).
 */
class WidgetContent(private val kind: Int) {

    @Composable
    operator fun invoke() {
        when (kind) {
            LOGO_LARGE, LOGO_LARGE_ALT, LOGO_SMALL -> {
                // Kind 3 gets a 24×20 dp logo; kinds 0 and 1 share the 47×40 dp size.
                val logoSize = if (kind == LOGO_SMALL) 24 to 20 else 47 to 40
                Image(
                    provider = ImageProvider(R.drawable.widget_w_logo),
                    contentDescription = null,
                    modifier = GlanceModifier.size(width = logoSize.first.dp, height = logoSize.second.dp)
                )
            }
            NEWS_LIST_CONTENT -> {
                // State is read as NewsWidgetData, so this slot needs the enclosing widget's state
                // definition to hold that type.
                val data = currentState<NewsWidgetData>()
                d6.a_2.b("NewsListWidget").t(3, "provideGlance / provideContent - searchUrl : ${data.searchUrl}, size : ${data.dataListList.size}")
                with(NewsListWidget.errorInstance) {
                    drawNewsList(searchUrl = data.searchUrl, dataListList = data.dataListList)
                }
            }
            else -> {
                // Any kind other than 0 to 3 reaches this branch and reads state as a nullable
                // AOD.
                val aod = currentState<AOD?>()
                with(NewsAodWidgetBody.errorWidget) {
                    d6.a_2.b("NewsAodWidget").t(3, "provideGlance / provideContent - isEmptyAod : " + aod.isAodEmpty())
                    // An empty AOD draws only the background, anything else draws the full card,
                    // and both are drawn inside a container.
                    if (aod.isAodEmpty()) {
                        drawBackground(wContainer = true)
                    } else {
                        drawAodCard(aod = aod, wContainer = true)
                    }
                }
            }
        }
    }

    companion object {
        /** 슬롯별 분기를 위한 kind 상수. */
        private const val LOGO_LARGE = 0
        private const val LOGO_LARGE_ALT = 1
        private const val NEWS_LIST_CONTENT = 2
        private const val LOGO_SMALL = 3

        val logoLarge = WidgetContent(LOGO_LARGE)
        val logoLargeAlt = WidgetContent(LOGO_LARGE_ALT)
        val newsListContent = WidgetContent(NEWS_LIST_CONTENT)
        val logoSmall = WidgetContent(LOGO_SMALL)
    }
}
