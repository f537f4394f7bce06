/*
 * Hosts the main news WebView, loading the BUNDLE_WEB_URL extra or a fixed default page when that
 * extra is missing or empty. It pushes app state to the page, such as access level, audio player
 * state, comments, reservations and rotation, mostly as Gson-built JSON passed to the inherited
 * sendScript. setupWebView exposes the inherited jsBridge as "Android" and hooks its logout
 * callback and the playback listener's completion callback. onActivityResult reacts to result
 * codes from child activities by reloading, finishing or passing the code up. The lifecycle
 * matches the subview: onCreate binds and registers the activity, onStart loads only the first
 * time, and onDestroy unregisters it and destroys the WebView.
 */
package com.garredex.news.web;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.gson.Gson;
import com.garredex.news.R;
import com.garredex.news.common.data.Reserve;
import com.garredex.news.common.data.script.AccessLevelScript;
import com.garredex.news.common.data.script.AudioPlayerOnScript;
import com.garredex.news.common.data.script.CommentScript;
import com.garredex.news.common.data.script.ReserveScript;
import com.garredex.news.common.data.script.Rotation;

import bridge.JsBridge;
import bridge.PlaybackListener;

import databinding.ActivityNewsWebBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import core.Logger;
import core.OrientationUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import aod.AodManager;

import base.BaseActivity;
import base.BaseActivity2;

import kotlin.Unit;

public final class NewsWebActivity extends BaseActivity {
    public static final int
    DEFAULT_INT = 0;
    public ActivityNewsWebBinding bindingNewsWeb;

    @Override
    public void setupWebView(WebView webView) {
        super.setupWebView(webView);
        // jsBridge and playbackListener are inherited fields that may be null; each hook is
        // installed only when its object exists.
        JsBridge jsBridgeVar = this.jsBridge;
        if (jsBridgeVar != null) {
            webView.addJavascriptInterface(jsBridgeVar, "Android");
        }
        // Logout clears Logger.loginInfo, returns 203 to the caller, shows a short toast and
        // finishes.
        final class LogoutAction extends Lambda implements Function0 {
            LogoutAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Logger.loginInfo = null;
                NewsWebActivity newsWebActivity = NewsWebActivity.this;
                newsWebActivity.setResult(203);
                Toast.makeText(newsWebActivity, "\ub85c\uadf8\uc544\uc6c3 \ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                newsWebActivity.finish();
                return Unit.INSTANCE;
            }
        }
        // On playback completion the audio state is reported, with aodFlag passed on only while
        // AOD is on. For example, isAodOn false with aodFlag true sends (false, false).
        final class CompleteAction extends Lambda implements Function1 {
            CompleteAction() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                boolean aodOn = AodManager.isAodOn();
                boolean aodFlag = aodOn ? AodManager.aodFlag : false;
                NewsWebActivity.this.sendAudioPlayerState(aodFlag, aodOn);
                return Unit.INSTANCE;
            }
        }
        JsBridge jsBridgeVar2 = this.jsBridge;
        if (jsBridgeVar2 != null) {
            jsBridgeVar2.onLogout = new LogoutAction();
        }
        PlaybackListener playbackListener = this.playbackListener;
        if (playbackListener != null) {
            playbackListener.onComplete = new CompleteAction();
        }
    }

    @Override
    public void sendAccessLevel() {
        super.sendAccessLevel();
        // Each send method calls super first, then serializes a script object with Gson and hands
        // the JSON to sendScript for this WebView.
        String json = new Gson().toJson(new AccessLevelScript(getAccessLevel()));
        Intrinsics.checkNotNullExpressionValue(json, "strScript");
        WebView webView = getBindingNewsWeb().webView;
        Intrinsics.checkNotNullExpressionValue(webView, "bindingNewsWeb.NEWSWEBWBWEB");
        sendScript(webView, json);
    }

    @Override
    public void sendAudioPlayerState(boolean aodFlag, boolean aodOn) {
        super.sendAudioPlayerState(aodFlag, aodOn);
        String json = new Gson().toJson(new AudioPlayerOnScript(buildAudioPlayerOn(aodFlag, aodOn)));
        Intrinsics.checkNotNullExpressionValue(json, "strScript");
        WebView webView = getBindingNewsWeb().webView;
        Intrinsics.checkNotNullExpressionValue(webView, "bindingNewsWeb.NEWSWEBWBWEB");
        sendScript(webView, json);
    }

    @Override
    public void sendComment(String strText) {
        Intrinsics.checkNotNullParameter(strText, "strText");
        super.sendComment(strText);
        // Real line breaks become a backslash and an n before serializing. For example, "a", a
        // newline and "b" becomes the four characters a\nb, which Gson writes as "a\\nb".
        String json = new Gson().toJson(new CommentScript(strText.replace("\n", "\\n")));
        Intrinsics.checkNotNullExpressionValue(json, "strScript");
        WebView webView = getBindingNewsWeb().webView;
        Intrinsics.checkNotNullExpressionValue(webView, "bindingNewsWeb.NEWSWEBWBWEB");
        sendScript(webView, json);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The code is passed up and this activity then backs out, but onBackPressed may only step
        // back in WebView history instead of finishing.
        if (resultCode == 207) {
            setResult(resultCode);
            onBackPressed();
            return;
        }
        if (resultCode == 209) {
            // The original extra URL is reloaded only when the current URL passes
            // Logger.isValidUrl. Result 209 is set either way, and the activity stays open.
            String url = getBindingNewsWeb().webView.getUrl();
            if (url != null && Logger.isValidUrl(url)) {
                Intent urlIntent = getIntent();
                String stringExtra = urlIntent != null ? urlIntent.getStringExtra("BUNDLE_WEB_URL") : null;
                if (stringExtra == null) {
                    stringExtra = "";
                }
                WebView webView = getBindingNewsWeb().webView;
                Intrinsics.checkNotNullExpressionValue(webView, "bindingNewsWeb.NEWSWEBWBWEB");
                loadWebUrl(webView, stringExtra, false);
            }
            setResult(209);
            return;
        }
        // Passes 204 up and finishes at once, skipping WebView history.
        if (resultCode == 204) {
            setResult(resultCode);
            finish();
            return;
        }
        // Only 202 and 203 reach the reload below; any other code leaves the result unchanged.
        if (resultCode != 202 && resultCode != 203) {
            return;
        }
        Intent urlIntent = getIntent();
        String stringExtra2 = urlIntent != null ? urlIntent.getStringExtra("BUNDLE_WEB_URL") : null;
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        // Same fallback as onStart, but the reload goes through loadWebUrl rather than loadPage.
        if (TextUtils.isEmpty(stringExtra2)) {
            WebView webView2 = getBindingNewsWeb().webView;
            Intrinsics.checkNotNullExpressionValue(webView2, "bindingNewsWeb.NEWSWEBWBWEB");
            loadWebUrl(webView2, "https://replay.example/replay?PID=PR10000403&VD=20190504", false);
        } else {
            WebView webView3 = getBindingNewsWeb().webView;
            Intrinsics.checkNotNullExpressionValue(webView3, "bindingNewsWeb.NEWSWEBWBWEB");
            loadWebUrl(webView3, stringExtra2, false);
        }
        setResult(resultCode);
    }

    @Override
    public void onBackPressed() {
        boolean aodEnabled = AodManager.isAodEnabled;
        // When aodState is 3, back is handed to finishAod. Otherwise it walks WebView history,
        // then falls back to the default handling.
        if (AodManager.aodState == 3) {
            finishAod();
        } else if (getBindingNewsWeb().webView.canGoBack()) {
            getBindingNewsWeb().webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The try block lets JSONObject.put's checked JSONException leave the method unchecked
        // through rethrow.
        try {
            Intrinsics.checkNotNullParameter(newConfig, "newConfig");
            super.onConfigurationChanged(newConfig);
            Window window = getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "window");
            OrientationUtils.update(newConfig, window);
            int orientation = newConfig.orientation;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "rotation");
            // Any orientation other than portrait, including undefined, is reported as landscape.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                jsonObject.put("value", "portrait");
            } else {
                jsonObject.put("value", "landscape");
            }
            // The JSON is embedded in single quotes in a javascript: URL. Portrait gives
            // javascript:appResponseAction('{"type":"rotation","value":"portrait"}').
            String script = "javascript:appResponseAction('" + jsonObject + "')";
            // WebView calls belong on the UI thread; runOnUiThread runs the load at once when
            // already there.
            runOnUiThread(() -> getBindingNewsWeb().webView.loadUrl(script));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArrayList<Activity> activityStack = BaseActivity2.activityStack;
        if (activityStack != null) {
            activityStack.add(this);
        }
        View inflate = getLayoutInflater().inflate(R.layout.activity_news_web, null, false);
        // Only the WebView is required; the inflated root is cast to ConstraintLayout for the
        // binding.
        WebView webView = (WebView) ViewBindings.findChildViewById(inflate, R.id.NEWS_WEB_WB_WEB);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.NEWS_WEB_WB_WEB)));
        }
        this.bindingNewsWeb = new ActivityNewsWebBinding((ConstraintLayout) inflate, webView);
        setContentView(getBindingNewsWeb().root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArrayList<Activity> activityStack = BaseActivity2.activityStack;
        if (activityStack != null) {
            activityStack.remove(this);
        }
        WebView webView = getBindingNewsWeb().webView;
        Intrinsics.checkNotNullExpressionValue(webView, "bindingNewsWeb.NEWSWEBWBWEB");
        BaseActivity2.destroyWebView(webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean aodEnabled = AodManager.isAodEnabled;
        // When aodState is 3 the WebView gives up focus on each resume.
        if (AodManager.aodState == 3) {
            getBindingNewsWeb().webView.clearFocus();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        WebView webView = getBindingNewsWeb().webView;
        Intrinsics.checkNotNullExpressionValue(webView, "bindingNewsWeb.NEWSWEBWBWEB");
        // Set up and loaded on the first start only; a return keeps the page the user is on.
        if (webView.getUrl() != null) {
            return;
        }
        setupWebView(webView);
        // A missing intent or extra becomes "", which takes the default-page branch.
        Intent intent = getIntent();
        String stringExtra = intent != null ? intent.getStringExtra("BUNDLE_WEB_URL") : null;
        if (stringExtra == null) {
            stringExtra = "";
        }
        if (TextUtils.isEmpty(stringExtra)) {
            WebView webView2 = getBindingNewsWeb().webView;
            Intrinsics.checkNotNullExpressionValue(webView2, "bindingNewsWeb.NEWSWEBWBWEB");
            BaseActivity2.loadPage(this, webView2, "https://replay.example/replay?PID=PR10000403&VD=20190504", false, 12);
            return;
        }
        WebView webView3 = getBindingNewsWeb().webView;
        Intrinsics.checkNotNullExpressionValue(webView3, "bindingNewsWeb.NEWSWEBWBWEB");
        BaseActivity2.loadPage(this, webView3, stringExtra, false, 12);
    }

    @Override
    public void sendReserve(Reserve reserve) {
        Intrinsics.checkNotNullParameter(reserve, "reserve");
        super.sendReserve(reserve);
        // The whole Reserve object is wrapped in a ReserveScript, so every field Gson serializes
        // reaches the page.
        String json = new Gson().toJson(new ReserveScript(reserve));
        Intrinsics.checkNotNullExpressionValue(json, "strScript");
        WebView webView = getBindingNewsWeb().webView;
        Intrinsics.checkNotNullExpressionValue(webView, "bindingNewsWeb.NEWSWEBWBWEB");
        sendScript(webView, json);
    }

    @Override
    public void sendRotation(boolean landscape) {
        super.sendRotation(landscape);
        // Unlike onConfigurationChanged, which builds its JSON by hand and loads it directly, this
        // path goes through Gson and sendScript.
        Rotation rotation = new Rotation();
        rotation.setValue(landscape ? "landscape" : "portrait");
        String json = new Gson().toJson(rotation);
        Intrinsics.checkNotNullExpressionValue(json, "strScript");
        WebView webView = getBindingNewsWeb().webView;
        Intrinsics.checkNotNullExpressionValue(webView, "bindingNewsWeb.NEWSWEBWBWEB");
        sendScript(webView, json);
    }

    /**
     * Throws UninitializedPropertyAccessException before onCreate assigns the binding; the
     * trailing throw only satisfies the compiler.
     */
    public final ActivityNewsWebBinding getBindingNewsWeb() {
        ActivityNewsWebBinding activityNewsWebBinding = this.bindingNewsWeb;
        if (activityNewsWebBinding != null) {
            return activityNewsWebBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("bindingNewsWeb");
        throw null;
    }

    @Override
    public void resetState() {
        super.resetState();
    }

    // Rethrows any throwable unchecked, so checked JSON exceptions need no throws clause.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged and the method
        // never returns. The RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
