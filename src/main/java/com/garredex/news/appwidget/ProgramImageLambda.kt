/*
 * Acts as a slot lambda that draws one of two Glance pieces, chosen by caseIndex. Case 0 draws the
 * Bitmap held in an e0_2 as an image. Any other value draws a News item through
 * NewsListWidget.errorInstance, followed by an element coloured color_e4e4e4. The imageState field
 * holds the e0_2 or the News, depending on caseIndex.
 */
package com.garredex.news.appwidget

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.e0_2
import com.garredex.news.News
import com.garredex.news.R

/**
 * 슬롯 람다 2개 통합.
 * - caseIndex 0: ProgramImageUI 에서 imageState 를 읽는 Image Row 슬롯
 * - else:        captured News 를 받는 뉴스 아이템 Column 슬롯
 */
class ProgramImageLambda(
    val imageState: Any?,
    val caseIndex: Int,
) : (Any, Composer?, Int) -> Unit {

    override operator fun invoke(p1: Any, p2: Composer?, p3: Int): Unit {
        when (caseIndex) {
            0 -> {
                val imageModifier = androidx.glance.appwidget.b_2.m(androidx.glance.layout.d_2.p(androidx.glance.layout.d_2.g(androidx.glance.u_2.a)), 8)
                // The !! throws NullPointerException when value is null, so case 0 may run only
                // after a bitmap has been stored.
                val bitmap = ((imageState as e0_2<*>).value as Bitmap?)!!
                androidx.glance.h_2.b(androidx.glance.f_2(bitmap), null, imageModifier, 1, null, p2, 48, 16)
                return Unit
            }
            else -> {
                // In this branch imageState must be a News, or the cast throws ClassCastException.
                NewsListWidget.errorInstance.drawItemNews(imageState as News, p2, 0)
                val glanceModifier21 = androidx.glance.layout.d_2.h(androidx.glance.layout.d_2.g(androidx.glance.u_2.a), 1)
                val colorE4_21 = R.color.color_e4e4e4
                val colorProvider = A0.j_2(colorE4_21)
                androidx.glance.layout.d_2.d(glanceModifier21.d(androidx.glance.c(colorProvider)), p2, 0, 0)
                return Unit
            }
        }
    }
}
