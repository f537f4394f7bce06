/*
 * Robolectric tests for the main screen's WebView. Each test calls the WebViewClient that the app
 * set on it directly, then checks the screen's views, the URL the WebView last loaded, the intents
 * started, the dialogs and the events the page heard. Setup starts the news server and saves two
 * web cookies before opening the main screen. Teardown finishes the screen, then stops the server.
 */
package com.garredex.news;

import static com.garredex.news.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garredex.news.activity.MainActivity;
import com.garredex.news.common.CommonDialogType1Fragment;
import com.garredex.news.data.local.AppDataStore;
import com.garredex.news.fragment.MainFragment;
import com.garredex.news.fragment.MainRefreshListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import server.NewsApiServer;

/** The main web screen: loading, page errors, links, deep links, back, refresh, cookies, fg/bg. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.PageEvents.class)
public class WebScreenTest {
    private NewsApiServer server;
    private MainActivity activity;
    private MainFragment main;
    private WebView webView;

    @Before
    public void start() throws Exception {
        server = startServer(serverData());
        // saveWebCookies is a suspend function, so runBlocking drives it. It runs before
        // startMainScreen so that the cookies exist before the screen starts, which the cookie
        // test relies on.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> AppDataStore.INSTANCE.saveWebCookies("a=1; b=2", c));
        activity = startMainScreen();
        main = activity.getMainFragment();
        webView = main.getBinding().getMainWebView();
    }

    @After
    public void stop() {
        finish();
        server.stop();
    }

    /**
     * Builds a main-frame GET request with a user gesture, no headers and no redirect, so a URL
     * can be handed to the client's callbacks as if the page had navigated to it.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    static final WebResourceError ERROR = new WebResourceError() {
        public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
        public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    };

    /**
     * Reads back the client the app set on the WebView, so tests can fire page callbacks without
     * any network.
     */
    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    @Test
    public void pageErrorShowsErrorScreenAndRetryLoadsTheSamePage() {
        View error = activity.findViewById(R.id.layout_network_error);
        client().onPageStarted(webView, "https://web.example/news/7", null);
        client().onReceivedError(webView, request("https://web.example/news/7"), ERROR);
        assertEquals(View.VISIBLE, error.getVisibility());

        activity.findViewById(R.id.net_error_retry).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("https://web.example/news/7", shadowOf(webView).getLastLoadedUrl());

        // A second failure, for /news/8 with no start, stays on screen, and the home button must
        // load the fragment's default URL rather than either failed page.
        client().onReceivedError(webView, request("https://web.example/news/8"), ERROR);
        activity.findViewById(R.id.net_error_move_home).performClick();
        assertEquals(main.getDefaultUrl(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageIsToldWhenTheSplashEnds() throws Exception {
        // Passes once the page has heard a sendSplashEnd event with isEnd true.
        assertTrue(runUntil(() -> heard(webView, "\"sendSplashEnd\", { detail: {isEnd: true}")));
    }

    @Test
    public void sslErrorAsksAndProceedsOnlyWhenAllowed() {
        StringBuilder answers = new StringBuilder();
        // Each answer is appended in order, so the final string checks both which call each dialog
        // made and that each gave exactly one.
        android.webkit.SslErrorHandler handler = new android.webkit.SslErrorHandler() {
            @Override public void proceed() { answers.append("proceed "); }
            @Override public void cancel() { answers.append("cancel "); }
        };
        client().onReceivedSslError(webView, handler, null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        client().onReceivedSslError(webView, handler, null);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the click posted to the main looper run before the check, so negative then
        // positive gives cancel then proceed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel proceed ", answers.toString());
    }

    @Test
    public void linksOutsideTheSiteOpenInTheBrowser() {
        // false means the WebView loads a same-site link itself. true means the app took over,
        // here by starting an ACTION_VIEW intent for the other host.
        assertFalse(client().shouldOverrideUrlLoading(webView, request("https://web.example/news/1")));
        assertTrue(client().shouldOverrideUrlLoading(webView, request("https://other.example/page")));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page", browser.getDataString());

        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client().shouldOverrideUrlLoading(webView,
                request("intent://open#Intent;scheme=news;S.browser_fallback_url=https%3A%2F%2Fweb.example%2Ffallback;end")));
        assertEquals("https://web.example/fallback", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void deepLinkLoadsSiteSubPageOrOpensOthersOutside() {
        String subPage = "https://news.newsportal.example/article/1";
        // A new intent carrying KEY_SUB_PAGE is delivered, and 200 ms of main-looper time lets its
        // load run. A URL on the site's host is expected to end up in the WebView.
        AppTestSupport.newIntent(new Intent().putExtra("KEY_SUB_PAGE", subPage));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(subPage, shadowOf(webView).getLastLoadedUrl());

        AppTestSupport.newIntent(new Intent().putExtra("KEY_SUB_PAGE", "https://other.example/x"));
        assertEquals("https://other.example/x", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backGoesBackInThePageThenAsksToFinish() throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        // While the page can go back, a back press calls goBack once and shows no dialog.
        shadow.setCanGoBack(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());

        shadow.setCanGoBack(false);
        // pressed twice in quick succession: one dialog
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(runUntil(() -> find(activity, CommonDialogType1Fragment.class) != null
                && find(activity, CommonDialogType1Fragment.class).getView() != null));
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonDialogType1Fragment).count());
        // The dialog's second button confirms, and the activity finishes.
        find(activity, CommonDialogType1Fragment.class).requireView().findViewById(R.id.tv_dialog_button2).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pullToRefreshVibratesAndReloads() throws Exception {
        // The started URL is what the refresh must reload.
        client().onPageStarted(webView, "https://web.example/news/3", null);
        new MainRefreshListener(main).onRefresh();
        assertTrue(runUntil(() -> "https://web.example/news/3".equals(shadowOf(webView).getLastLoadedUrl())));
        assertFalse(main.getBinding().getSwipeRefreshLayout().isRefreshing());
        // The vibrator comes from the application's lazily created vibratorHelper, and its shadow
        // reports that the refresh vibrated.
        android.os.Vibrator vibrator = JTBCNewsApplication.instance.vibratorHelper.getValue().vibrator;
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void savedCookiesAreRestoredOneByOne() {
        // start() saved "a=1; b=2" as one string. CookieManager.setCookie takes one Set-Cookie
        // value per call, so finding both names shows the string was split and each cookie set on
        // its own.
        String cookies = CookieManager.getInstance().getCookie("https://web.example/");
        assertTrue(cookies, cookies.contains("a=1"));
        assertTrue(cookies, cookies.contains("b=2"));
    }

    @Test
    public void backgroundAndForegroundAreSentToThePage() throws Exception {
        // Events are cleared before each lifecycle step so that heard matches only what that step
        // sent.
        pageEvents(webView).clear();
        AppTestSupport.stopActivity();
        assertTrue(runUntil(() -> heard(webView, "sendEnterBackground")));
        pageEvents(webView).clear();
        AppTestSupport.restartActivity();
        assertTrue(runUntil(() -> heard(webView, "sendEnterForeground")));
    }
}
