/*
 * Exercises the older web screens (the old home, article, sub-view and menu screens) and the
 * finish services. Each screen is built by Robolectric from an explicit intent, loads a URL into
 * its WebView and works with the page through a JsBridge registered as "Android". Tests read the
 * last URL the shadow WebView loaded, which includes the javascript: calls the app makes into the
 * page, and check the result codes the screens set. Every test runs with the server prepared for
 * old screens, and teardown finishes screens and stops it.
 */
package com.garredex.news;

import static com.garredex.news.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.garredex.news.web.MainActivity;
import com.garredex.news.web.NewSubViewActivity;
import com.garredex.news.web.NewsWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.NewsApiServer;

/** The older web screens, each started by its explicit intent, with the stand-in server up. */
@RunWith(RobolectricTestRunner.class)
public class OldWebScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsApiServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startForOldScreens();
    }

    @After
    public void stop() {
        AppTestSupport.finish();
        server.stop();
    }

    /**
     * Returns the last URL given to loadUrl, so it covers both page loads and the javascript: URLs
     * the app uses to call into the page.
     */
    private static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The next screen the app opens, past the splash it opens while the config is not loaded. */
    private Intent nextScreen() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        runUntil(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            // Each poll takes one started intent off the queue and skips any for the new
            // MainActivity (the splash), so the first other started screen is returned; if
            // runUntil gives up, null is returned.
            if (started != null && !com.garredex.news.activity.MainActivity.class.getName().equals(started.getComponent().getClassName())) {
                next[0] = started;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** What the page calls on load: the page client's onPageFinished. */
    private static void pageFinished(WebView webView) {
        // Robolectric's WebView loads no page, so onPageFinished is called by hand with the last
        // loaded URL, and the looper is drained so work the client posts runs.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, loaded(webView));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oldHomeScreenLoadsItsPageAndOpensLinks() throws Exception {
        // The push link carries an article URL as its url parameter; once the base config (GET
        // /app/base) has loaded, the home screen is expected to open the article screen with that
        // URL.
        Intent push = new Intent(app, MainActivity.class)
                .putExtra("EXTRA_PUSH_LINK", "jtbcnews://article?url=https://web.example/article/NB1")
                .putExtra("EXTRA_PUSH_MSG", "속보");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, push).setup();
        MainActivity home = controller.get();
        WebView web = home.getBindingMain().MAINWBWEB;
        // The home page URL comes from the base config the server returns.
        assertTrue(runUntil(() -> "https://web.example/old/main".equals(loaded(web))));
        assertTrue(server.requests.contains("GET /app/base"));
        Intent article = nextScreen();
        assertEquals(NewsWebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://web.example/article/NB1", article.getStringExtra("BUNDLE_WEB_URL"));

        // a widget button while the app is in the background: the intent is the new one
        controller.pause().stop();
        controller.newIntent(new Intent("com.garredex.news.widget.JTBCNewsWidget.ACTION_SEARCH"));
        controller.restart().resume();
        Intent search = nextScreen();
        assertEquals(NewSubViewActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("https://web.example/old/search", search.getStringExtra("EXTRA_NEW_SUBVIEW_URL"));

        // a menu deep link, then the alarm: the page is moved to its live tab once it has loaded
        controller.pause().stop();
        controller.newIntent(new Intent().putExtra("EXTRA_PUSH_LINK", "jtbcnews://menu?url=https://web.example/menu"));
        controller.restart().resume();
        // The menu link's url parameter is passed on as the menu screen's full URL.
        assertEquals("https://web.example/menu", nextScreen().getStringExtra("EXTRA_MENU_FULL_URL"));
        controller.pause().stop();
        controller.newIntent(new Intent("NOTIFICATION_ALARM_ACTION").putExtra("EXTRA_ALARM_MSG", "뉴스룸 시작"));
        controller.restart().resume();
        // The alarm only sets the flag; the move waits for onPageFinished, after which the page
        // gets a moveLiveTab javascript: call and the flag is cleared.
        assertTrue(runUntil(() -> home.shouldMoveToLiveTab));
        pageFinished(web);
        assertTrue(runUntil(() -> loaded(web).contains("moveLiveTab")));
        assertEquals(false, home.shouldMoveToLiveTab);

        // an article's result 202: the home page loads again
        web.loadUrl("https://web.example/other");
        // receiveResult delivers 202 for the article intent as if that screen had returned it, and
        // the home page is loaded again.
        shadowOf(home).receiveResult(article, 202, null);
        assertTrue(runUntil(() -> "https://web.example/old/main".equals(loaded(web))));

        // the page asks to close the app through window.Android
        ((bridge.JsBridge) shadowOf(web).getJavascriptInterface("Android")).appFinish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void articleScreenLoadsItsUrlAndAnswersResults() throws Exception {
        Intent intent = new Intent(app, NewsWebActivity.class).putExtra("BUNDLE_WEB_URL", "https://web.example/article/NB2");
        NewsWebActivity article = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
        WebView web = article.getBindingNewsWeb().webView;
        // setup runs onCreate, so the URL from BUNDLE_WEB_URL is loaded at once.
        assertEquals("https://web.example/article/NB2", loaded(web));
        // on load the page gets the app's access level and the audio player state
        pageFinished(web);
        // The last javascript: call after load must start with the audio player state.
        assertTrue(loaded(web), loaded(web).startsWith("javascript:appResponseAction('{\"type\":\"audioPlayerOn\""));
        web.loadUrl("https://web.example/elsewhere");
        // Result 203 reloads the article's own URL and is passed on as this screen's result;
        // result 204 finishes the screen.
        article.onActivityResult(100, 203, null);
        assertEquals("https://web.example/article/NB2", loaded(web));
        assertEquals(203, shadowOf(article).getResultCode());
        article.onActivityResult(100, 204, null);
        assertTrue(article.isFinishing());

        // back on the screen, the page the user went on to stays
        org.robolectric.android.controller.ActivityController<NewsWebActivity> third = Robolectric.buildActivity(NewsWebActivity.class, intent).setup();
        third.get().getBindingNewsWeb().webView.loadUrl("https://web.example/elsewhere");
        // A stop and restart must not load the start URL over the page the user has moved to.
        third.pause().stop().restart().start().resume();
        assertEquals("https://web.example/elsewhere", loaded(third.get().getBindingNewsWeb().webView));

        NewsWebActivity second = Robolectric.buildActivity(NewsWebActivity.class, intent).setup().get();
        // logout from the page sets result 203 and finishes the screen.
        second.jsBridge.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(203, shadowOf(second).getResultCode());
        assertTrue(second.isFinishing());
    }

    @Test
    public void subViewShowsItsTitleAndClosesOnThePagesCalls() {
        Intent intent = new Intent(app, NewSubViewActivity.class)
                .putExtra("EXTRA_NEW_SUBVIEW_TITLE", "검색")
                .putExtra("EXTRA_NEW_SUBVIEW_URL", "https://web.example/old/search");
        org.robolectric.android.controller.ActivityController<NewSubViewActivity> controller = Robolectric.buildActivity(NewSubViewActivity.class, intent).setup();
        NewSubViewActivity view = controller.get();
        // The title and URL come from EXTRA_NEW_SUBVIEW_TITLE and EXTRA_NEW_SUBVIEW_URL.
        assertEquals("검색", view.getBindingNewSubview().titleText.getText().toString());
        assertEquals("https://web.example/old/search", loaded(view.getBindingNewSubview().webView));
        WebView web = view.getBindingNewSubview().webView;
        // back on the screen, the page the user went on to stays
        web.loadUrl("https://web.example/old/search?q=1");
        controller.pause().stop().restart().start().resume();
        assertEquals("https://web.example/old/search?q=1", loaded(web));
        // the page's bridge is the view's own
        bridge.JsBridge pageBridge = (bridge.JsBridge) shadowOf(web).getJavascriptInterface("Android");
        // close from the page finishes the sub-view with result 207.
        pageBridge.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(207, shadowOf(view).getResultCode());
        assertTrue(view.isFinishing());

        // membership withdrawal: finish, then back gives 204
        NewSubViewActivity out = Robolectric.buildActivity(NewSubViewActivity.class, intent).setup().get();
        bridge.JsBridge outBridge = (bridge.JsBridge) shadowOf(out.getBindingNewSubview().webView).getJavascriptInterface("Android");
        // Both calls are made before the looper is drained, so both have run when the result is
        // checked.
        outBridge.finish();
        outBridge.back();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(204, shadowOf(out).getResultCode());
        assertTrue(out.isFinishing());
    }

    @Test
    public void menuSwitchesTakeEffect() {
        Intent intent = new Intent(app, MenuActivity.class).putExtra("EXTRA_MENU_FULL_URL", "https://web.example/menu");
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class, intent).setup();
        MenuActivity menu = controller.get();
        WebView web = menu.getBinding().MENUWBWEB;
        assertEquals("https://web.example/menu", loaded(web));
        // The same bridge object serves all the page calls below.
        bridge.JsBridge page = (bridge.JsBridge) shadowOf(web).getJavascriptInterface("Android");

        // Each switch is saved to preferences and reported back to the page as JSON, with lte_yn
        // or push_yn set to y or n.
        page.setLteAvailable(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The default of false makes this check fail unless true was actually stored.
        assertTrue(JTBCNewsApplication.PrefsHelper.getBoolean("PREF_3G_LTE_AVAILABLE", false));
        assertTrue(loaded(web), loaded(web).contains("\"lte_yn\":\"y\""));

        page.setPushAvailable(false);
        shadowOf(Looper.getMainLooper()).idle();
        // The default of true makes this check fail unless false was actually stored.
        assertEquals(false, JTBCNewsApplication.PrefsHelper.getBoolean("PREF_PUSH_NOTI_AVAILABLE", true));
        assertTrue(loaded(web), loaded(web).contains("\"push_yn\":\"n\""));

        // The page has moved on before logout; logout sets 203 and reloads the menu's start URL.
        web.loadUrl("https://web.example/menu/account");
        page.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(203, shadowOf(menu).getResultCode());
        assertEquals("https://web.example/menu", loaded(web));

        // the page's finish: the menu closes when it is back in front
        page.finish();
        shadowOf(Looper.getMainLooper()).idle();
        // finish from the page does not close the menu at once; it closes on the next resume,
        // which the pause and resume bring about.
        assertFalse(menu.isFinishing());
        controller.pause().resume();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void finishServiceStartsTheServiceAndStops() {
        // startCommand passes flags 0 and start id 1; the Oreo service starts the plain finish
        // service and then stops itself.
        FinishAppServiceOreo service = Robolectric.buildService(FinishAppServiceOreo.class).create().startCommand(0, 1).get();
        assertEquals(FinishAppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
        Activity open = Robolectric.buildActivity(NewsWebActivity.class,
                new Intent(app, NewsWebActivity.class).putExtra("BUNDLE_WEB_URL", "https://web.example/a")).setup().get();
        // Removing the task on the plain service finishes the article screen that is still open.
        Robolectric.buildService(FinishAppService.class).create().get().onTaskRemoved(null);
        assertTrue(open.isFinishing());
    }
}
