/*
 * Builds the RemoteViews of the list-style home-screen widget and pushes them to AppWidgetManager.
 * updateWidget waits for the base config from AppExecutor; views then sets the background from the
 * widget's saved theme and opacity, wires each header button to a broadcast back to the widget
 * provider, wires the settings button to the configure activity, and binds the news list to the
 * list service through listIntent. All list rows share one broadcast template that each row fills
 * in when tapped.
 */
package updater;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RemoteViews;

import com.garredex.news.R;
import com.garredex.news.common.data.response.ResBase;
import com.garredex.news.widget.JTBCNewsWidget;
import com.garredex.news.widget.JTBCNewsWidget.WidgetPrefs;
import com.garredex.news.widget.JTBCNewsWidgetConfigureActivity;
import com.garredex.news.widget.JTBCNewsWidgetService;

import app.AppExecutor;
import kotlin.Unit;

/**
 * Draws the older news widget: its theme and opacity, the buttons (each a broadcast to
 * {@link JTBCNewsWidget}), the settings screen, and the news list from the base config's widget feed.
 */
public final class WidgetUpdater {
    /**
     * Prefix of the actions, extra keys and theme values shared with the widget provider.
     */
    private static final String WIDGET = "com.garredex.news.widget.JTBCNewsWidget.";

    private WidgetUpdater() {
    }

    public static void updateWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        // The views are built inside the AppExecutor callback, so the widget is redrawn only once
        // the config has been handed over.
        AppExecutor.execute(config -> {
            manager.updateAppWidget(appWidgetId, views(context, appWidgetId, (ResBase) config));
            // This makes the list's factory run onDataSetChanged again, which downloads the feed
            // anew.
            manager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_jtbc_list);
            return Unit.INSTANCE;
        });
    }

    private static PendingIntent action(Context context, int appWidgetId, String action) {
        // The refresh button uses the system update action as its intent action but is marked in
        // ACTION_TYPE with the provider's own update action; every other button carries its own
        // action in both places. The widget id travels in EXTRA_ITEM.
        Intent intent = new Intent(context, JTBCNewsWidget.class).setAction(action)
                .putExtra(WIDGET + "ACTION_TYPE", action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE) ? WIDGET + "UPDATE_ACTION" : action)
                .putExtra(WIDGET + "EXTRA_ITEM", appWidgetId);
        // Buttons already differ by action. Hashing the action together with the widget id gives
        // the same button on two widgets different request codes, so FLAG_UPDATE_CURRENT does not
        // overwrite one widget's EXTRA_ITEM with another's.
        return PendingIntent.getBroadcast(context, (action + appWidgetId).hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The list service's intent: the widget feed and the web address its articles open under. */
    public static Intent listIntent(Context context, int appWidgetId, ResBase config) {
        // A null config gives empty feed and web addresses; the list factory then skips loading
        // and keeps the rows it already had.
        Intent list = new Intent(context, JTBCNewsWidgetService.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra("EXTRA_FEED_URL", config != null ? config.getApi().getWidget() : "")
                .putExtra("EXTRA_WEB_URL", config != null ? config.getWeb().getMain() : "");
        // Using the intent's own URI as its data makes intents for different widget ids unequal
        // under Intent.filterEquals, so each widget gets its own list factory instead of sharing
        // one.
        list.setData(Uri.parse(list.toUri(Intent.URI_INTENT_SCHEME)));
        return list;
    }

    public static RemoteViews views(Context context, int appWidgetId, ResBase config) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_jtbc_news);
        int opacity = WidgetPrefs.getOpacity(appWidgetId, context);
        // A negative stored opacity is treated as 255, fully opaque. With 128 and the white theme,
        // the colour below is argb(128, 255, 255, 255), half-transparent white.
        if (opacity < 0) {
            opacity = 255;
        }
        // Only the exact white value selects white; any other value, or no saved colour, gives
        // black.
        boolean white = (WIDGET + "WHITE").equals(WidgetPrefs.getColor(appWidgetId, context));
        views.setInt(R.id.widget_jtbc_bg, "setBackgroundColor",
                white ? Color.argb(opacity, 255, 255, 255) : Color.argb(opacity, 0, 0, 0));
        views.setOnClickPendingIntent(R.id.widget_jtbc_search, action(context, appWidgetId, WIDGET + "ACTION_SEARCH"));
        views.setOnClickPendingIntent(R.id.widget_jtbc_subscribe, action(context, appWidgetId, WIDGET + "ACTION_SUBSCRIBE"));
        views.setOnClickPendingIntent(R.id.widget_jtbc_onair, action(context, appWidgetId, WIDGET + "ACTION_ON_AIR"));
        views.setOnClickPendingIntent(R.id.widget_jtbc_newsroom, action(context, appWidgetId, WIDGET + "ACTION_NEWS_ROOM"));
        views.setOnClickPendingIntent(R.id.widget_jtbc_refresh, action(context, appWidgetId, AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        Intent settings = new Intent(context, JTBCNewsWidgetConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                .putExtra(WIDGET + "ACTION_TYPE", "SETTINGS");
        // The widget id as request code keeps each widget's settings intent separate, because
        // these intents otherwise compare equal and FLAG_UPDATE_CURRENT would swap in another
        // widget's id.
        views.setOnClickPendingIntent(R.id.widget_jtbc_settings, PendingIntent.getActivity(context, appWidgetId, settings,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        views.setRemoteAdapter(R.id.widget_jtbc_list, listIntent(context, appWidgetId, config));
        Intent article = new Intent(context, JTBCNewsWidget.class).setAction(WIDGET + "ACTION_ARTICLE");
        // The template must be mutable, because each row's fill-in intent adds its article extra
        // to it when tapped.
        views.setPendingIntentTemplate(R.id.widget_jtbc_list, PendingIntent.getBroadcast(context, appWidgetId, article,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        return views;
    }
}
