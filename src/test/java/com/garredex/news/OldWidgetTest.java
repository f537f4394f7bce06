/*
 * Exercises the older home-screen widget built from RemoteViews: placed through Robolectric's
 * widget manager, drawn with a chosen theme and opacity, filled from the server's feed, with taps
 * routed through PendingActivity into the old home screen. Setup starts the server, clears
 * AppExecutor.resBase, connects the audio service, creates the widget and sends it an update
 * broadcast, then waits until resBase is loaded and the background has a colour. The
 * PartialUpdates shadow makes partial updates show in the view the tests inspect.
 */
package com.garredex.news;

import static com.garredex.news.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.garredex.news.web.NewSubViewActivity;
import com.garredex.news.web.NewsWebActivity;
import com.garredex.news.widget.JTBCNewsWidget;
import com.garredex.news.widget.JTBCNewsWidgetConfigureActivity;
import com.garredex.news.widget.JTBCNewsWidgetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.AppExecutor;
import server.NewsApiServer;
import updater.WidgetUpdater;

/** The older RemoteViews widget: placed, drawn with its theme, its list from the feed, its buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OldWidgetTest.PartialUpdates.class)
public class OldWidgetTest {
    /** As a launcher does, a partial update is applied over the widget's present views. */
    @Implements(AppWidgetManager.class)
    public static class PartialUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            // reapply runs the update's actions on the view Robolectric keeps for the widget, so
            // partial changes such as a new background alpha appear in getViewFor.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    /**
     * Prefix shared by the widget's action names and extra keys.
     */
    private static final String WIDGET = "com.garredex.news.widget.JTBCNewsWidget.";
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsApiServer server;
    private ShadowAppWidgetManager widgets;
    private int id;

    @Before
    public void place() throws Exception {
        server = AppTestSupport.startServer(AppTestSupport.serverData());
        // Cleared so the wait below can only succeed on a value loaded by this test's update.
        AppExecutor.resBase = null;
        AppTestSupport.connectAudioService();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        id = widgets.createWidget(JTBCNewsWidget.class, R.layout.widget_jtbc_news);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, JTBCNewsWidget.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // Both conditions mark the update as done: the base config has loaded and the background
        // has been set to a colour.
        assertTrue(runUntil(() -> AppExecutor.resBase != null && background() != 0));
    }

    @After
    public void stop() {
        AppTestSupport.finish();
        server.stop();
    }

    /**
     * Returns the background colour, or 0 while the background is not a plain colour, which is the
     * value setup waits to see replaced.
     */
    private int background() {
        View bg = widgets.getViewFor(id).findViewById(R.id.widget_jtbc_bg);
        return bg.getBackground() instanceof ColorDrawable ? ((ColorDrawable) bg.getBackground()).getColor() : 0;
    }

    @Test
    public void configureScreenKeepsThemeAndOpacityAndTheWidgetDrawsThem() throws Exception {
        // The widget starts black and fully opaque.
        assertEquals(Color.argb(255, 0, 0, 0), background());
        // The SETTINGS action type opens the configure screen for a placed widget, with its
        // present theme checked.
        Intent settings = new Intent(app, JTBCNewsWidgetConfigureActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(WIDGET + "ACTION_TYPE", "SETTINGS");
        JTBCNewsWidgetConfigureActivity screen = Robolectric.buildActivity(JTBCNewsWidgetConfigureActivity.class, settings).setup().get();
        assertTrue(screen.getBinding().blackButton.isChecked());
        screen.getBinding().whiteButton.performClick();
        assertTrue(runUntil(() -> background() == Color.argb(255, 255, 255, 255)));
        // With progress 128 the label reads 50% and the white background gets alpha 128, so the
        // progress goes straight into the alpha.
        shadowOf(screen.getBinding().seekBar).getOnSeekBarChangeListener().onProgressChanged(screen.getBinding().seekBar, 128, true);
        assertEquals("50%", screen.getBinding().valueView.getText().toString());
        assertEquals(Color.argb(128, 255, 255, 255), background());
        // the drag changes the background alone: drawn anew (turned), the buttons still act
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(id);
        // After the rebuild, a click on search must still go through the trampoline with
        // ACTION_SEARCH.
        widgets.getViewFor(id).findViewById(R.id.widget_jtbc_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WIDGET + "ACTION_SEARCH", throughPending().getAction());
        screen.getBinding().closeView.performClick();
        assertTrue(screen.isFinishing());
        // drawn again later, the widget keeps what was chosen
        WidgetUpdater.updateWidget(app, AppWidgetManager.getInstance(app), id);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.argb(128, 255, 255, 255), background());

        // placed by the launcher (no action type): the screen answers OK at once and goes no further
        JTBCNewsWidgetConfigureActivity placed = Robolectric.buildActivity(JTBCNewsWidgetConfigureActivity.class,
                new Intent(app, JTBCNewsWidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        assertTrue(placed.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(placed).getResultCode());
    }

    @Test
    public void listComesFromTheFeedAndTapsGoThroughPendingActivity() throws Exception {
        // The factory is made from the same list intent the updater builds, using the loaded
        // resBase.
        RemoteViewsService service = Robolectric.buildService(JTBCNewsWidgetService.class).create().get();
        RemoteViewsService.RemoteViewsFactory list = service.onGetViewFactory(
                WidgetUpdater.listIntent(app, id, AppExecutor.resBase));
        // onDataSetChanged fetches GET /old/widget, whose feed holds two items.
        list.onDataSetChanged();
        assertTrue(server.requests.contains("GET /old/widget"));
        assertEquals(2, list.getCount());
        RemoteViews item = list.getViewAt(0);
        // as the list's adapter does with each row (FLAG_WIDGET_IS_COLLECTION_CHILD)
        RemoteViews.class.getMethod("addFlags", int.class).invoke(item, 2);
        View row = item.apply(app, new FrameLayout(app));
        assertEquals("위젯 첫 소식", ((TextView) row.findViewById(R.id.widget_jtbc_item_title)).getText().toString());
        assertEquals("정치 · 김기자", ((TextView) row.findViewById(R.id.widget_jtbc_item_info)).getText().toString());
        // RemoteViews keeps a row's fill-in intent as a tag under an internal id, inside a private
        // field of that tag; reflection reads both because there is no public accessor.
        Object response = row.getTag(Class.forName("com.android.internal.R$id").getField("fillInIntent").getInt(null));
        java.lang.reflect.Field fillInField = response.getClass().getDeclaredField("mFillIntent");
        fillInField.setAccessible(true);
        Intent fillIn = (Intent) fillInField.get(response);
        assertEquals("https://web.example/old/article/NB10", fillIn.getStringExtra("EXTRA_NEWS_PATH_ID"));

        // a tap on the item: the widget's template with the row's fill-in
        app.sendBroadcast(new Intent(app, JTBCNewsWidget.class).setAction(WIDGET + "ACTION_ARTICLE").putExtras(fillIn));
        shadowOf(Looper.getMainLooper()).idle();
        // openedFromOldHome takes the old home screen intent the trampoline started and returns
        // the article screen it opens.
        Intent article = AppTestSupport.openedFromOldHome(throughPending(), NewsWebActivity.class);
        assertEquals("https://web.example/old/article/NB10", article.getStringExtra("BUNDLE_WEB_URL"));

        // each button: its action reaches the app through the trampoline
        int[] buttons = {R.id.widget_jtbc_search, R.id.widget_jtbc_subscribe, R.id.widget_jtbc_onair, R.id.widget_jtbc_newsroom};
        String[] actions = {"ACTION_SEARCH", "ACTION_SUBSCRIBE", "ACTION_ON_AIR", "ACTION_NEWS_ROOM"};
        for (int i = 0; i < buttons.length; i++) {
            widgets.getViewFor(id).findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(WIDGET + actions[i], throughPending().getAction());
        }
        // the search button opens the base config's search page
        widgets.getViewFor(id).findViewById(R.id.widget_jtbc_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = AppTestSupport.openedFromOldHome(throughPending(), NewSubViewActivity.class);
        assertEquals("https://web.example/old/search", search.getStringExtra("EXTRA_NEW_SUBVIEW_URL"));
    }

    /** Runs the PendingActivity the widget started; returns what it opened (the older home screen), having finished. */
    private Intent throughPending() {
        // The widget's click starts PendingActivity first; once created, it must start the old
        // home screen and finish itself.
        Intent pending = shadowOf(app).getNextStartedActivity();
        assertEquals(PendingActivity.class.getName(), pending.getComponent().getClassName());
        PendingActivity trampoline = Robolectric.buildActivity(PendingActivity.class, pending).create().get();
        assertTrue(trampoline.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(com.garredex.news.web.MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
