/*
 * Acts as a Row slot lambda that chooses, by caseIndex, between a refresh image and two grey
 * placeholder boxes. Case 0 remembers an ActionWrapper built from context and attaches it to the
 * image as its click action. The other two cases differ only in which WidgetComposableLambdas
 * content they place in the box. The box colour comes from NewsAodWidget.errorWidget.resolveColor.
 */
package com.garredex.news.appwidget

import actions.ActionWrapper
import android.content.Context
import androidx.compose.runtime.Composer
import androidx.glance.layout.RowScope
import com.garredex.news.R

/**
 * Row 슬롯 람다 통합.
 * - caseIndex 0: 새로고침 버튼 Image
 * - caseIndex 1: ProgramImageUI 에서 이미지가 아직 없을 때의 자리 표시 Box
 * - caseIndex 2: ProgramImageUI 에서 이미지 주소가 없을 때의 자리 표시 Box
 */
class WidgetRowLambda(
    val context: Context,
    val caseIndex: Int,
) : (RowScope, Composer?, Int) -> Unit {

    override operator fun invoke(p1: RowScope, p2: Composer?, p3: Int): Unit {
        when (caseIndex) {
            0 -> {
                val provider = androidx.glance.a_2(R.drawable.widget_refresh)
                val glanceModifier = androidx.glance.layout.d_2.l(40)
                val scope = p2 as androidx.compose.runtime.o_2
                scope.V(-1531506406)
                // The ActionWrapper is rebuilt when scope.h(context) returns true or scope.I()
                // returns androidx.compose.runtime.j_2.a. Otherwise the stored instance is reused.
                val changed = scope.h(context)
                var rememberedValue = scope.I()
                if (changed || rememberedValue === androidx.compose.runtime.j_2.a) {
                    rememberedValue = ActionWrapper(context, 9)
                    scope.g0(rememberedValue)
                }
                @Suppress("UNCHECKED_CAST")
                val action = rememberedValue as () -> Unit
                scope.o(false)
                androidx.glance.h_2.b(provider, null, kotlin.reflect.v_2.f(glanceModifier, action, scope, 0), 0, null, scope, 48, 24)
                return Unit
            }
            1 -> {
                val glanceModifier8 = androidx.glance.layout.d_2.f(androidx.glance.u_2.a)
                // color_999999 is resolved through errorWidget, and resolveColor there only wraps
                // context.getColor.
                val colorErrorDesc8 = NewsAodWidget.errorWidget.resolveColor(context, R.color.color_999999)
                androidx.glance.layout.d_2.a(androidx.glance.appwidget.b_2.m(glanceModifier8.d(androidx.glance.c(colorErrorDesc8)), 8), androidx.glance.layout.c.e, WidgetComposableLambdas.defaultLambda, p2, 384, 0)
                return Unit
            }
            else -> {
                // Any caseIndex other than 0 and 1 uses this branch. It matches case 1, except
                // that alternateLambda fills the box instead of defaultLambda.
                val glanceModifier9 = androidx.glance.layout.d_2.f(androidx.glance.u_2.a)
                val colorErrorDesc9 = NewsAodWidget.errorWidget.resolveColor(context, R.color.color_999999)
                androidx.glance.layout.d_2.a(androidx.glance.appwidget.b_2.m(glanceModifier9.d(androidx.glance.c(colorErrorDesc9)), 8), androidx.glance.layout.c.e, WidgetComposableLambdas.alternateLambda, p2, 384, 0)
                return Unit
            }
        }
    }
}
