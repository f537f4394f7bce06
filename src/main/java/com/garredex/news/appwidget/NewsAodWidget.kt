package com.garredex.news.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import androidx.compose.runtime.Composer
import androidx.compose.runtime.e0_2
import androidx.glance.appwidget.J_2
import com.garredex.news.AOD
import com.garredex.news.R
import manager.AODManager

class NewsAodWidget(
    layoutId: Int
) : J_2(layoutId) {

    companion object {
        val errorWidget = NewsAodWidget(R.layout.layout_widget_error)
    }

    override fun b(): androidx.glance.state.c = WidgetStateFactory.aodStateFactory

    override suspend fun e(context: Context, id: androidx.glance.t_2) {
        d6.a_2.b("NewsAodWidget").t(Log.DEBUG, "provideGlance")

        AODManager(context).load()

        androidx.glance.appwidget.b_2.w(
            androidx.compose.runtime.internal.a_2(701016784, WidgetContentLambda(4), true)
        )
    }

    internal fun resolveColor(context: Context, colorRes: Int): A0.i_2 {
        val color = androidx.compose.ui.graphics.y_2.c(context.getColor(colorRes))
        return A0.i_2(color)
    }

    /**
     * 콘텐츠 영역 Column.
     */
    fun drawContentBox(aod: AOD?, composer: Composer?, changed: Int) {
        val composerImpl = composer as androidx.compose.runtime.o_2
        composerImpl.X(1797364576)
        if (((if ((changed and 6) == 0) (if (composerImpl.f(aod)) 4 else 2) or changed else changed) and 3) == 2 && composerImpl.w()) {
            composerImpl.O()
        } else {
            val context = composerImpl.j(androidx.glance.l_2.b) as Context
            androidx.glance.layout.d_2.b(
                androidx.glance.layout.d_2.j(androidx.glance.layout.d_2.p(androidx.glance.layout.d_2.g(androidx.glance.u_2.a)), 8, 0.0f, 2),
                0, 0,
                androidx.compose.runtime.internal.b_2.e(-1541163946, ContentColumnLambda(0, aod, context), composerImpl),
                composerImpl, 3072, 6
            )
        }
        // 재구성 시 다시 호출될 블록
        val endScope = composerImpl.q()
        if (endScope != null) {
            endScope.d = RecomposeAodLambda(this, aod, changed, 1)
        }
    }

    fun drawAodCard(aod: AOD?, showDivider: Boolean, composer: Composer?, changed: Int) {
        val composerImpl = composer as androidx.compose.runtime.o_2
        composerImpl.X(-1970631395)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.f(aod)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.g(showDivider)) 32 else 16)
        }
        if (((if ((changed and 0x180) == 0) dirty or (if (composerImpl.f(this)) 256 else 128) else dirty) and 0x93) == 146 && composerImpl.w()) {
            composerImpl.O()
        } else {
            var backgroundModifier: androidx.glance.w_2 = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                androidx.glance.h_2.c(
                    androidx.glance.layout.d_2.f(androidx.glance.u_2.a),
                    androidx.glance.a_2(R.drawable.bg_rect_ffffff_corner_28),
                    null, 6
                )
            } else {
                androidx.glance.appwidget.b_2.m(
                    androidx.glance.layout.d_2.f(androidx.glance.u_2.a)
                        .d(androidx.glance.c(A0.j_2(R.color.color_ffffff))),
                    28
                )
            }

            // 재생 주소가 있으면 카드 클릭 시 해당 주소를 파라미터로 넘긴다
            if (aod != null) {
                val aodPlayerUrl = aod.aodPlayerUrl
                if (!aodPlayerUrl.isNullOrEmpty()) {
                    val playerUrl: String = aod.aodPlayerUrl
                    val parameters = p6.a_2.o(v0.d_2(WidgetOpenPage.url, playerUrl))
                    backgroundModifier = kotlin.reflect.v_2.g(backgroundModifier, v0.h_2(parameters))
                }
            }

            androidx.glance.layout.d_2.b(
                backgroundModifier,
                0, 0,
                androidx.compose.runtime.internal.b_2.e(-455633517, AodCardColumnLambda(0, aod, showDivider), composerImpl),
                composerImpl, 3072, 4
            )
        }
        val endScope = composerImpl.q()
        if (endScope != null) {
            endScope.d = RecomposeAodCardLambda(this, aod, showDivider, changed)
        }
    }

    fun drawBackground(showDivider: Boolean, composer: Composer?, changed: Int) {
        val composerImpl = composer as androidx.compose.runtime.o_2
        composerImpl.X(-439425342)
        if (((if ((changed and 6) == 0) (if (composerImpl.g(showDivider)) 4 else 2) or changed else changed) and 3) == 2 && composerImpl.w()) {
            composerImpl.O()
        } else {
            val context = composerImpl.j(androidx.glance.l_2.b) as Context
            val glanceModifier = androidx.glance.layout.d_2.f(androidx.glance.u_2.a)
            androidx.glance.layout.d_2.b(
                androidx.glance.h_2.c(glanceModifier, androidx.glance.a_2(R.drawable.bg_rect_ffffff_corner_28), null, 6),
                0, 0,
                androidx.compose.runtime.internal.b_2.e(-719131380, AodCardColumnLambda(1, context, showDivider), composerImpl),
                composerImpl, 3072, 4
            )
        }
        val endScope = composerImpl.q()
        if (endScope != null) {
            endScope.d = RecomposeBackgroundLambda(this, showDivider, changed)
        }
    }

    fun ProgramImageUI(aod: AOD?, composer: Composer?, changed: Int) {
        val composerImpl = composer as androidx.compose.runtime.o_2
        composerImpl.X(-1294212241)
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.f(aod)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.f(this)) 32 else 16)
        }
        if ((dirty and 0x13) == 18 && composerImpl.w()) {
            composerImpl.O()
        } else {
            val context = composerImpl.j(androidx.glance.l_2.b) as Context
            val modifierCompanion = androidx.glance.u_2.a
            if (aod != null && aod.image.isNotEmpty()) {
                composerImpl.V(-732089440)
                val stateKey = aod.image ?: "AOD"
                composerImpl.V(-1686185218)
                val keyChanged = composerImpl.f(stateKey)
                var rememberedState = composerImpl.I()
                val empty = androidx.compose.runtime.j_2.a
                if (keyChanged || rememberedState === empty) {
                    rememberedState = androidx.compose.runtime.c.y(null)
                    composerImpl.g0(rememberedState)
                }
                @Suppress("UNCHECKED_CAST")
                val imageState = rememberedState as e0_2<Bitmap?>
                composerImpl.o(false)

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    composerImpl.V(-731986148)
                    val imageKey = aod.image
                    composerImpl.V(-1686178968)
                    val effectChanged = composerImpl.h(context) or ((dirty and 0xe) == 4) or composerImpl.f(imageState)
                    var rememberedEffect = composerImpl.I()
                    if (effectChanged || rememberedEffect === empty) {
                        rememberedEffect = NewsAodWidgetProgramImageUIClosure1x1(context, aod, imageState)
                        composerImpl.g0(rememberedEffect)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val effect = rememberedEffect as Function2<Any?, Any?, Any?>
                    composerImpl.o(false)
                    androidx.compose.runtime.c.f(composerImpl, imageKey, effect)
                    composerImpl.o(false)
                } else {
                    composerImpl.V(-731073694)
                    val imageKey = aod.image
                    composerImpl.V(-1686149534)
                    val effectChanged = composerImpl.f(imageState) or composerImpl.h(context) or ((dirty and 0xe) == 4)
                    var rememberedEffect = composerImpl.I()
                    if (effectChanged || rememberedEffect === empty) {
                        rememberedEffect = NewsAodWidgetProgramImageUIClosure2x1(context, aod, imageState)
                        composerImpl.g0(rememberedEffect)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val effect = rememberedEffect as Function2<Any?, Any?, Any?>
                    composerImpl.o(false)
                    androidx.compose.runtime.c.f(composerImpl, imageKey, effect)
                    composerImpl.o(false)
                }

                if (imageState.value != null) {
                    composerImpl.V(-730742428)
                    androidx.glance.layout.d_2.c(
                        androidx.glance.layout.d_2.j(
                            androidx.glance.layout.d_2.p(androidx.glance.layout.d_2.g(modifierCompanion)),
                            16, 0.0f, 2
                        ),
                        0, 0,
                        androidx.compose.runtime.internal.b_2.e(1614165054, ProgramImageLambda(imageState, 0), composerImpl),
                        composerImpl, 3072, 6
                    )
                    composerImpl.o(false)
                } else {
                    composerImpl.V(-730255201)
                    androidx.glance.layout.d_2.c(
                        androidx.glance.layout.d_2.j(
                            androidx.glance.layout.d_2.h(androidx.glance.layout.d_2.f(modifierCompanion), 83),
                            16, 0.0f, 2
                        ),
                        0, 0,
                        androidx.compose.runtime.internal.b_2.e(1475472725, WidgetRowLambda(context, 1), composerImpl),
                        composerImpl, 3072, 6
                    )
                    composerImpl.o(false)
                }
                composerImpl.o(false)
            } else {
                composerImpl.V(-729542666)
                androidx.glance.layout.d_2.c(
                    androidx.glance.layout.d_2.j(
                        androidx.glance.layout.d_2.h(androidx.glance.layout.d_2.f(modifierCompanion), 83),
                        16, 0.0f, 2
                    ),
                    0, 0,
                    androidx.compose.runtime.internal.b_2.e(-1813072025, WidgetRowLambda(context, 2), composerImpl),
                    composerImpl, 3072, 6
                )
                composerImpl.o(false)
            }
        }
        val endScope = composerImpl.q()
        if (endScope != null) {
            endScope.d = RecomposeAodLambda(this, aod, changed, 0)
        }
    }

    internal fun isAodEmpty(aod : AOD?): Boolean {
        return aod == null || (aod.aodListUrl.isEmpty() && aod.newsPageUrl.isEmpty() && aod.title.isEmpty())
    }

    override fun c(context: Context, glanceId: androidx.glance.t_2, appWidgetId: Int, throwable: Throwable) {
        // Note: set whatever was before
        if (a == 0) throw throwable
        val originalViews = RemoteViews(context.packageName, a)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.updateAppWidget(appWidgetId, originalViews)

        // update layout with some error
        val errorViews = RemoteViews(context.packageName, R.layout.layout_widget_error)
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

    override fun d() {
        // 별도 동작 없음
    }
}
