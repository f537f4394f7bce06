/*
 * Draws separator lines for the widgets, choosing by kind between a bare coloured spacer and a
 * padded 1 dp strip that holds that spacer. The strip kind nests the divider instance, so both
 * kinds share the same colour.
 */
package com.garredex.news.appwidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Column
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.unit.ColorProvider
import com.garredex.news.R

/**
 * 위젯 구분선 슬롯.
 *
 * 두 슬롯(구분선 본체·리스트 아이템 구분선)의 분기를 kind 로 나눈다.
 */
class WidgetSpacer(private val kind: Int) {

    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            DIVIDER -> {
                // The spacer fills whatever space its parent gives it, so its thickness and length
                // come entirely from the caller.
                Spacer(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .background(ColorProvider(R.color.color_e4e4e4))
                )
            }
            else -> {
                // Any kind other than 0 builds a full-width column inset 16 dp on each side and 1
                // dp tall, and draws the divider inside it, which gives a 1 dp line of
                // color_e4e4e4.
                Column(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .height(1.dp),
                    content = { divider(this) }
                )
            }
        }
    }

    companion object {
        /** 슬롯별 분기를 위한 kind 상수. */
        private const val DIVIDER = 0
        private const val ITEM_SPACER = 1

        val divider = WidgetSpacer(DIVIDER)
        val itemSpacer = WidgetSpacer(ITEM_SPACER)
    }
}
