/*
 * Receives the widget's broadcasts. Enable and disable callbacks log analytics events, and button
 * actions are turned into launches of PendingActivity. Update broadcasts are passed to
 * WidgetUpdater, one widget ID at a time. onReceive runs the base provider dispatch first, so a
 * standard update broadcast that carries widget IDs reaches onUpdate before the switch sees it,
 * and only broadcasts tagged with the UPDATE_ACTION extra get the extra single-widget refresh
 * there. The nested WidgetPrefs stores each widget's background opacity and color in its own
 * SharedPreferences file, which the configuration activity reads and writes too.
 */
package com.garredex.news.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.garredex.news.PendingActivity;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;
import util.Analytics;
import updater.WidgetUpdater;

/**
 * JTBC News 위젯을 관리하는 클래스
 *
 * - intent를 받아 각 기능 버튼 클릭 시 별도의 Activity로 이동
 *
 */
public final class JTBCNewsWidget extends AppWidgetProvider {

    /**
     * Fallback widget ID used when a refresh broadcast has no EXTRA_ITEM; 0 is the same value as
     * AppWidgetManager.INVALID_APPWIDGET_ID.
     */
    public static final int defaultValue = 0;

    /**
     * 마지막 위젯이 삭제될 때 호출됨
     */
    @Override
    public final void onDisabled(Context context) {

        // The platform calls this only after the last instance of this provider is removed, so the
        // event is logged once per full removal, not per widget.
        Analytics.logEvent("widget", "widget_del", "Y");
    }

    /**
     * 첫 앱 위젯이 생성될 때 호출
     */
    @Override
    public final void onEnabled(Context context) {
        // Called when the first instance is placed; adding more widgets afterwards does not log
        // again.
        Analytics.logEvent("widget", "widget_install", "Y");
    }

    /**
     * broadcast 받은 Intent에 따라 처리
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The base AppWidgetProvider dispatch must run first: it routes standard broadcasts to
        // onUpdate, onEnabled and onDisabled, and the switch below only adds behaviour on top of
        // that.
        super.onReceive(context, intent);

        if(context == null || intent == null) {
            return;
        }
        final String strAction = intent.getAction();
        // The extra distinguishes a refresh requested by the widget itself from a system update
        // that uses the same action.
        final String strExtra = intent.getStringExtra("com.garredex.news.widget.JTBCNewsWidget.ACTION_TYPE");

        Timber.d(">> action = " + strAction);
        Timber.d(">> strExtra = " + strExtra);

        // Broadcasts with no action still went through the base dispatch above but are otherwise
        // ignored.
        if(strAction != null) {
            Intent intentPending;

            switch(strAction) {
                case "com.garredex.news.widget.JTBCNewsWidget.ACTION_SEARCH" : {
                        Timber.d(">> SEARCH_ACTION");
                        intentPending = new Intent(context, PendingActivity.class);
                        // NEW_TASK is required because a receiver's Context is not an Activity.
                        // CLEAR_TOP brings an existing PendingActivity to the front and drops any
                        // activities above it instead of stacking another copy.
                        intentPending.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentPending.setAction("com.garredex.news.widget.JTBCNewsWidget.ACTION_SEARCH");
                        context.startActivity(intentPending);
                }
                    break;

                case "com.garredex.news.widget.JTBCNewsWidget.ACTION_SUBSCRIBE": {
                        Timber.d(">> SUBSCRIBE_ACTION");
                        intentPending = new Intent(context, PendingActivity.class);
                        intentPending.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentPending.setAction("com.garredex.news.widget.JTBCNewsWidget.ACTION_SUBSCRIBE");
                        context.startActivity(intentPending);
                }
                    break;

                case "com.garredex.news.widget.JTBCNewsWidget.ACTION_ON_AIR": {
                        Timber.d(">> ON_AIR_ACTION");
                        intentPending = new Intent(context, PendingActivity.class);
                        intentPending.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentPending.setAction("com.garredex.news.widget.JTBCNewsWidget.ACTION_ON_AIR");
                        context.startActivity(intentPending);
                }
                    break;

                case "com.garredex.news.widget.JTBCNewsWidget.ACTION_NEWS_ROOM": {
                        Timber.d(">> NEWSROOM_ACTION");
                        intentPending = new Intent(context, PendingActivity.class);
                        intentPending.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentPending.setAction("com.garredex.news.widget.JTBCNewsWidget.ACTION_NEWS_ROOM");
                        context.startActivity(intentPending);
                }
                    break;

                case "com.garredex.news.widget.JTBCNewsWidget.ACTION_ARTICLE": {
                        Timber.d(">> ACTION_ARTICLE");
                        // Article clicks carry their target in the extras (such as
                        // EXTRA_NEWS_PATH_ID), so the whole bundle is forwarded rather than an
                        // action string.
                        final Bundle extras = intent.getExtras();
                        Timber.i(">> extras = "+ (extras != null ? extras.get("EXTRA_NEWS_PATH_ID") : null));

                        intentPending = new Intent(context, PendingActivity.class);
                        intentPending.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                        // With no extras the activity is still started, only without an article to
                        // open.
                        if(extras != null) {
                            intentPending.putExtras(extras);
                        }
                        context.startActivity(intentPending);
                }
                    break;

                case "android.appwidget.action.APPWIDGET_UPDATE": {
                        // areEqual is null-safe, so an update broadcast without the extra is
                        // skipped here and is handled only by onUpdate through super.onReceive.
                        if(Intrinsics.areEqual(strExtra, "com.garredex.news.widget.JTBCNewsWidget.UPDATE_ACTION")) {
                            Analytics.logEvent("widget", "widget_refresh", "Y");
                            // Refreshes only the single ID named in EXTRA_ITEM. If that extra is
                            // missing, defaultValue (0) is passed on to WidgetUpdater.
                            final int nAppWidgetId = intent.getIntExtra("com.garredex.news.widget.JTBCNewsWidget.EXTRA_ITEM", defaultValue);
                            final Context realContext = context;
                            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(realContext);
                            WidgetUpdater.updateWidget(realContext, appWidgetManager, nAppWidgetId);
                        }
                }
                    break;
            }
        }
    }

    /**
     * 어플리케이션에서 manifest에 등록한 대로 updatePeriodMillis 값에 따라 호출됨
     *  말 그대로 '앱 위젯 업데이트'에 대한 broadcast
     *
     * @param appWidgetIds The appWidgetIds for which an update is needed.  Note that this
     *     may be all of the AppWidget instances for this provider, or just
     *     a subset of them.
     */
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // The system may pass all instances of this provider or only some of them, and each one is
        // updated independently.
        for (final int appWidgetId : appWidgetIds) {
            WidgetUpdater.updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * 위젯의 배경용 Preferences
     */
    public static final class WidgetPrefs {

        /**
         * 위젯 투명도 Preferences getter
         */
        public static int getOpacity(
                final int appWidgetId,
                final Context context
        ) {
            // Returns -1 when no opacity has been saved for this widget yet; callers treat that as
            // "unset".
            int retValue = -1;

            if (TextUtils.isEmpty(WidgetPrefs.PREF_KEY_OPACITY)) {
                return retValue;
            }

            // Each widget gets its own preferences file, named by appending its ID to PREF_NAME
            // (for ID 42 the name ends in "_42"), so settings of two placed widgets never collide.
            final SharedPreferences sp = context.getSharedPreferences(WidgetPrefs.PREF_NAME + appWidgetId, Context.MODE_PRIVATE);
            final int nValue = sp.getInt(WidgetPrefs.PREF_KEY_OPACITY, -1);
            retValue = nValue;

            return retValue;
        }

        /**
         * 위젯 색상 Preferences getter
         */
        public static String getColor(
                final int appWidgetId,
                final Context context
        ) {
            String strReturn;

            if (TextUtils.isEmpty(WidgetPrefs.PREF_KEY_COLOR)) {
                strReturn = "";

                return strReturn;
            }

            final SharedPreferences sp = context.getSharedPreferences(WidgetPrefs.PREF_NAME + appWidgetId, Context.MODE_PRIVATE);
            // Yields "" when no color has been saved; callers test for empty to apply a default.
            final String strValue = sp.getString(WidgetPrefs.PREF_KEY_COLOR, "");
            strReturn = (strValue != null) ? strValue : "";

            return strReturn;
        }

        /**
         * 위젯 투명도 Preferences setter
         */
        public static void setOpacity(
                final int appWidgetId,
                final int value,
                final Context context
        ) {

            if (TextUtils.isEmpty(WidgetPrefs.PREF_KEY_OPACITY)) {
                return;
            }

            // setOpacity and setColor write to the same per-widget file that getOpacity and
            // getColor read.
            final SharedPreferences.Editor editor = context.getSharedPreferences(WidgetPrefs.PREF_NAME + appWidgetId, Context.MODE_PRIVATE).edit();
            editor.putInt(WidgetPrefs.PREF_KEY_OPACITY, value);
            // commit writes synchronously, so a getter called right afterwards, as the seek bar
            // listener does, sees the new value.
            editor.commit();
        }

        /**
         * 위젯 색상 Preferences setter
         */
        public static void setColor(
                final Context realContext,
                final int appWidgetId,
                final String value
        ) {

            // An empty value is ignored, so once a color is stored this method cannot clear it.
            if (TextUtils.isEmpty(WidgetPrefs.PREF_KEY_COLOR) || TextUtils.isEmpty(value)) {
                return;
            }

            final SharedPreferences.Editor editor = realContext.getSharedPreferences(WidgetPrefs.PREF_NAME + appWidgetId, Context.MODE_PRIVATE).edit();
            editor.putString(WidgetPrefs.PREF_KEY_COLOR, value);
            editor.commit();
        }

        /**
         *  Preferences name
         */
        private static final String PREF_NAME = "com.garredex.news.widget.JTBCNewsWidget.PREF_NAME_";

        /**
         * 위젯 투명도 Preferences key
         */
        private static final String PREF_KEY_OPACITY = "com.garredex.news.widget.JTBCNewsWidget.PREF_KEY_OPACITY";

        /**
         * 위젯 색상 Preferences key
         */
        private static final String PREF_KEY_COLOR = "com.garredex.news.widget.JTBCNewsWidget.PREF_KEY_COLOR";
    }

}
