/*
 * Draws one of three composable pieces, chosen by caseIndex: a play-time badge for a News, a list
 * handed to an InspectionDialogFragment, or a password prompt line driven by two e0_2 values.
 * subject and extra are untyped, so each branch casts them to the types it needs, and a mismatch
 * throws ClassCastException when the lambda is invoked. Every branch first tests p2 and scope.w().
 * When that test passes, it calls scope.O() and draws nothing.
 */
package com.garredex.news.appwidget

import android.content.Context
import androidx.compose.material3.p3_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.e0_2
import com.garredex.news.News
import com.garredex.news.R
import com.garredex.news.fragment.InspectionDialogFragment

/**
 * 단일 scope 람다 통합. caseIndex 0: 재생 시간 배지, 1: 목록 렌더링, 2: 비밀번호 안내 문구 분기.
 * subject / extra 의 타입을 각 site 에서 잡아 둔다 (e.g. News, List, e0_2<Boolean>, e0_2<String>,
 * InspectionDialogFragment).
 */
class AodOverlayLambda(
    val caseIndex: Int,
    val subject: Any?,
    val extra: Any?,
) : (Composer?, Int) -> Unit {

    override operator fun invoke(p1: Composer?, p2: Int): Unit {
        when (caseIndex) {
            0 -> {
                val scope = p1 as androidx.compose.runtime.o_2
                // The mask keeps the low two bits of p2. For p2 = 6, 6 and 3 = 2, so scope.w()
                // decides the outcome. For p2 = 1 the result is 1, and the badge is drawn.
                if ((p2 and 3) == 2 && scope.w()) {
                    scope.O()
                } else {
                    // Here subject must be a News and extra a Context. The badge shows
                    // News.playTime as it stands, with no formatting.
                    val playTime: String = (subject as News).playTime
                    val glanceModifier5 = androidx.glance.layout.d_2.i(androidx.glance.layout.d_2.p(androidx.glance.u_2.a).d(androidx.glance.layout.q(A0.g_2.a)), 6, 3)
                    val bgProvider5 = androidx.glance.a_2(R.drawable.bg_rect_80000000_corner_11)
                    val backgroundModifier5 = androidx.glance.h_2.c(glanceModifier5, bgProvider5, null, 6)
                    // The white text colour is looked up through NewsListWidget.errorInstance,
                    // using the Context passed as extra.
                    val color5 = NewsListWidget.errorInstance.colorOf(extra as Context, R.color.color_ffffff)
                    val fontSize5 = O.n_2(g3.g_2.s(13))
                    val fontWeight5 = androidx.glance.text.c(500)
                    val glanceTextAlign = androidx.glance.text.d_2(5)
                    val textStyle5 = androidx.glance.text.g_2(color5, fontSize5, fontWeight5, glanceTextAlign, 104)
                    androidx.glance.text.f_2.a(playTime, backgroundModifier5, textStyle5, 0, scope, 0, 8)
                }
                return Unit
            }
            // In caseIndex 1, subject is a List or null, and extra is an InspectionDialogFragment.
            1 -> {
                val scope = p1 as androidx.compose.runtime.o_2
                if ((p2 and 3) == 2 && scope.w()) {
                    scope.O()
                } else {
                    // A null or empty list draws nothing, so renderSnsList only ever receives a
                    // list with at least one entry.
                    val fields = subject as List<*>?
                    if (fields != null && fields.isNotEmpty()) {
                        (extra as InspectionDialogFragment).renderSnsList(fields, scope, 0)
                    }
                }
                return Unit
            }
            else -> {
                // Any caseIndex other than 0 and 1, negative values included, lands here. subject
                // and extra are read as e0_2 values holding a Boolean and a String.
                val scope = p1 as androidx.compose.runtime.o_2
                if ((p2 and 3) == 2 && scope.w()) {
                    scope.O()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val should_show_pw = subject as e0_2<Boolean>
                    @Suppress("UNCHECKED_CAST")
                    val inputText = extra as e0_2<String>
                    // A line appears only while the input is empty: a true flag gives the
                    // wrong-password title, and a false flag gives the input title. For example,
                    // flag false with input "12" falls through to the last branch and shows
                    // nothing.
                    if (should_show_pw.value && inputText.value.length == 0) {
                        scope.V(-359910111)
                        p3_2.b(kotlin.reflect.v_2.s(scope, R.string.test_pw_wrong_title), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, scope, 0, 0, 131070)
                        scope.o(false)
                    } else if (!should_show_pw.value && inputText.value.length == 0) {
                        scope.V(-359752383)
                        p3_2.b(kotlin.reflect.v_2.s(scope, R.string.test_pw_input_title), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, scope, 0, 0, 131070)
                        scope.o(false)
                    } else {
                        // The non-empty case still makes the same scope.V and scope.o(false) pair,
                        // with its own constant and nothing drawn between them.
                        scope.V(-359645712)
                        scope.o(false)
                    }
                }
                return Unit
            }
        }
    }
}
