package com.garredex.news;

import static com.garredex.news.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.garredex.news.common.hidden.HiddenPrefActivity;
import com.garredex.news.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import core.Logger;
import server.NewsApiServer;

/** The older login screen, opened by the old home screen's login link. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsApiServer server;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startForOldScreens();
        Logger.loginInfo = null;
    }

    @After
    public void stop() {
        AppTestSupport.finish();
        server.stop();
    }

    /** The old home screen with the page link jtbcnews://login; the login screen it opened. */
    private LoginActivity openLogin() throws Exception {
        // openedFromOldHome is given the old home screen's intent and the class it should open,
        // and returns the intent for the login screen, which is then built through setup.
        Intent login = AppTestSupport.openedFromOldHome(new Intent(app, com.garredex.news.web.MainActivity.class)
                .putExtra("EXTRA_PUSH_LINK", "jtbcnews://login"), LoginActivity.class);
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    @Test
    public void loginPageRegistersTheTokenAndCloses() throws Exception {
        LoginActivity screen = openLogin();
        WebView page = screen.getBindingLogin().LOGINWBWEB;
        assertEquals("https://media-api.example/login", shadowOf(page).getLastLoadedUrl());

        // a pop-up page (window.open) is shown over the login page until it closes itself
        Message open = Message.obtain(new Handler(Looper.getMainLooper()));
        // onCreateWindow expects the message's obj to be a WebViewTransport; the controller puts
        // its new pop-up WebView into it, so the test can read the pop-up back afterwards.
        open.obj = page.new WebViewTransport();
        assertTrue(screen.webController.onCreateWindow(page, false, true, open));
        WebView popup = ((WebView.WebViewTransport) open.obj).getWebView();
        // The pop-up is added as the frame's second child, above the login page at index 0.
        assertEquals(popup, screen.getBindingLogin().LOGINFLWEB.getChildAt(1));
        screen.webController.onCloseWindow(popup);
        // Closing removes the pop-up again, leaving only the login page.
        assertEquals(1, screen.getBindingLogin().LOGINFLWEB.getChildCount());

        // the page: window.Android.register(token, goMain)
        screen.jsBridge.register("tok-7", "Y");
        // Registration posts to the server asynchronously, so the test waits for the screen to
        // finish before checking the request, the member id M1 the server stored for tok-7, result
        // code 208 and the JSON written to the login log.
        assertTrue(runUntil(screen::isFinishing));
        assertTrue(server.requests.contains("POST /api/user/register/"));
        assertEquals("M1", server.members.get("tok-7"));
        assertEquals(208, shadowOf(screen).getResultCode());
        assertTrue(Logger.loginInfo.contains("\"MEM_ID\":\"M1\""));
    }

    @Test
    public void registerWithoutTokenKeepsTheScreen() throws Exception {
        LoginActivity screen = openLogin();
        // An empty token still reaches the register endpoint; the answer shows as a "no token"
        // toast, the screen stays open and nothing is logged.
        screen.jsBridge.register("", "N");
        assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals("no token", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.contains("POST /api/user/register/"));
        assertFalse(screen.isFinishing());
        assertEquals(null, Logger.loginInfo);
    }

    @Test
    public void facebookSignInHandsTheTokenToThePage() throws Exception {
        LoginActivity screen = openLogin();
        WebView page = screen.getBindingLogin().LOGINWBWEB;
        // the page's Facebook button goes to Facebook's sign-in: the app signs in with the SDK instead
        WebResourceRequest toFacebook = WebScreenTest.request("https://m.facebook.com/dialog/oauth?client_id=0");
        // The listener returns true for a Facebook OAuth URL and starts the SDK sign-in, but
        // returns false for an ordinary page URL so that one loads as usual.
        assertTrue(screen.playbackListener.shouldOverrideUrlLoading(page, toFacebook));
        assertFalse(screen.playbackListener.shouldOverrideUrlLoading(page, WebScreenTest.request("https://web.example/old/main")));
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // what Facebook's sign-in answers
        LoginClient.Request asked = signIn.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-token-1", "0", "user-1", asked.getPermissions(), null, null,
                AccessTokenSource.CHROME_CUSTOM_TAB, new Date(System.currentTimeMillis() + 3_600_000), null, null);
        Intent answer = new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(asked, token));
        // Passing the result straight to onActivityResult skips the SDK's own screen; idling the
        // looper lets the callback load the javascript: URL that hands the token to the page's
        // appResponseAction.
        screen.onActivityResult(signIn.requestCode, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:appResponseAction('{\"type\":\"facebookLogin\",\"value\":\"fb-token-1\"}')",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void hiddenKeyOpensHiddenPreferences() throws Exception {
        LoginActivity screen = openLogin();
        // Four volume-down presses start nothing and the fifth opens the hidden preferences
        // screen; the same down event object is reused for every press.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        for (int i = 0; i < 4; i++) {
            screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down);
        }
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down);
        assertEquals(HiddenPrefActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
