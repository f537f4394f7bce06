/*
 * Lays out the AOD widget's card column as a fixed stack: logo, optional spacer, program image,
 * optional spacer, then either a content box or a centred row. Kind 0 treats data as an AOD and
 * passes it to the program image and content box drawers on NewsAodWidgetBody.errorWidget. Every
 * other kind passes null for the image and treats data as a Context for the row. subScope only
 * switches the spacers on, so the element order is the same with or without it.
 */
package com.garredex.news.appwidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import com.garredex.news.AOD
import com.garredex.news.R

/**
 * AOD 위젯 카드 영역
 *
 * kind 0 - 로고, 프로그램 이미지, 콘텐츠 박스
 * 그 외  - 로고, 빈 프로그램 이미지, 안내 행
 */

class AodCardContent(
    private val kind: Int,
    private val data: Any?,
    private val subScope: Boolean,
) {

    @Composable
    operator fun invoke(scope: Any) {
        // Only kind 0 takes the card branch; any other value, not just 1, falls into the fallback
        // layout.
        when (kind) {
            AodCardContent_KIND_CARD -> {
                Image(
                    provider = ImageProvider(R.drawable.widget_logo),
                    contentDescription = null,
                    modifier = GlanceModifier
                        .size(width = 109.dp, height = 32.dp)
                        .padding(start = 16.dp, top = 14.dp, end = 16.dp),
                    contentScale = ContentScale.FillBounds
                )
                // With subScope the card branch leaves 12 dp above the program image and 20 dp
                // below it, while the fallback leaves 12 dp on both sides.
                if (subScope) {
                    Spacer(modifier = GlanceModifier.height(12.dp))
                }
                with(NewsAodWidgetBody.errorWidget) {
                    // The nullable cast lets a null data draw the image with null, but a non-null
                    // value of another type throws ClassCastException.
                    drawProgramImage(data as AOD?)
                }
                if (subScope) {
                    Spacer(modifier = GlanceModifier.height(20.dp))
                }
                with(NewsAodWidgetBody.errorWidget) {
                    drawContentBox(data as AOD?)
                }
            }
            else -> {
                // Same logo size and padding as the card branch but without FillBounds, so the
                // drawable keeps the Image default content scale.
                Image(
                    provider = ImageProvider(R.drawable.widget_logo),
                    contentDescription = null,
                    modifier = GlanceModifier
                        .size(width = 109.dp, height = 32.dp)
                        .padding(start = 16.dp, top = 14.dp, end = 16.dp)
                )
                if (subScope) {
                    Spacer(modifier = GlanceModifier.height(12.dp))
                }
                with(NewsAodWidgetBody.errorWidget) {
                    // Null is passed whatever data holds, so this layout always shows the program
                    // image in its empty form.
                    drawProgramImage(null)
                }
                if (subScope) {
                    Spacer(modifier = GlanceModifier.height(12.dp))
                }
                // Here data must be a non-null Context, or the cast inside the content lambda
                // throws.
                Row(
                    modifier = androidx.glance.layout.d_2.p(GlanceModifier.fillMaxWidth()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.CenterVertically,
                    content = { NewsAodWidgetMediumRowLambda(data as Context, 0)(this) }
                )
            }
        }
    }

    companion object {
        /** 슬롯별 분기를 위한 kind 상수. */
        private const val AodCardContent_KIND_CARD = 0

    }
}
