/*
 * Hosts the main news WebView screen and passes native events into it. Each send* override wraps a
 * value in a script object, serializes it with Gson and hands the JSON to sendScript on the
 * MAINWBWEB view. onCreate inflates the binding and starts a finishing service. Once AppExecutor
 * delivers a ResBase, onStart loads the main page URL, falling back to a stored preference when
 * that URL is empty. It then acts on the launching intent's action, article extra, push link or
 * promotion extra, removing what it used so a later onStart does not act on it again.
 * onActivityResult reloads the page or notifies it, depending on the result code.
 */
package com.garredex.news.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.garredex.news.FinishAppService;
import com.garredex.news.FinishAppServiceOreo;
import com.garredex.news.JTBCNewsApplication;
import com.garredex.news.common.data.AdResponse;
import com.garredex.news.common.data.AudioPlayerOn;
import com.garredex.news.common.data.Reserve;
import com.garredex.news.common.data.response.ResBase;
import com.garredex.news.common.data.script.AccessLevelScript;
import com.garredex.news.common.data.script.AudioPlayerOnScript;
import com.garredex.news.common.data.script.ChangedReserve;
import com.garredex.news.common.data.script.CommentScript;
import com.garredex.news.common.data.script.ReserveScript;
import com.garredex.news.common.data.script.Rotation;
import com.taboola.android.Taboola;

import bridge.JsBridge;
import bridge.PlaybackListener;

import databinding.ActivityWebMainBinding;

import core.Logger;

import kotlin.Unit;

import config.LogConfig;

import util.Analytics;

import util.LogUtils;

import app.AppExecutor;

import util.BrowserLauncher;

import aod.AodManager;

import base.BaseActivity;
import base.BaseActivity2;

public final class MainActivity extends BaseActivity {
    public static final int defaultFlag = 0;
    /**
     * Set on the first onResume so push registration runs once per activity instance.
     */
    public boolean bPushRegistered;
    /**
     * Assigned in onCreate; every getBindingMain caller, including the WebView callbacks and
     * onDestroy, relies on onCreate having run first.
     */
    public ActivityWebMainBinding bindingMain;
    /**
     * Set by the alarm notification action and by the requestweb push host; this file only writes
     * it.
     */
    public boolean shouldMoveToLiveTab;
    /**
     * Created on first use and then reused; the Oreo service class is chosen on API 26 and above.
     */
    public Intent serviceIntent;

    /**
     * Returns the binding as stored, so it is null before onCreate assigns it.
     */
    public final ActivityWebMainBinding getBindingMain() {
        return this.bindingMain;
    }

    @Override
    public final void setupWebView(WebView wbWeb) {
        super.setupWebView(wbWeb);
        // only the logging flag is read here, nothing is written out
        PlaybackListener playbackListener = this.playbackListener;
        if (playbackListener != null) {
            // When the page asks to move to the live tab, the request is deferred 500 ms on the
            // main looper and handed to LiveTabMoveTask with the requested flag.
            playbackListener.objLiveTabMoveRequestedListener = bRequested -> {
                // The callback argument arrives as a boxed Boolean and is unboxed here, so it must
                // not be null.
                boolean booleanValue = (Boolean) bRequested;
                new Handler(Looper.getMainLooper()).postDelayed(new LiveTabMoveTask(this, booleanValue), 500L);
                return Unit.INSTANCE;
            };
        }
    }

    @Override
    public final void setupFinishCallback() {
        super.setupFinishCallback();
        JsBridge jsBridge = this.jsBridge;
        if (jsBridge != null) {
            // The page's finish request goes to the same finishApp used by the back-press exit
            // path.
            jsBridge.objFinishListener = () -> {
                finishApp();
                return Unit.INSTANCE;
            };
        }
    }

    @Override
    public final void sendAccessLevel() {
        super.sendAccessLevel();
        // Shared by all send* methods: wrap the value in its script class, serialize with a new
        // Gson, then push the JSON into the main WebView through sendScript.
        AccessLevelScript objScript = new AccessLevelScript(getAccessLevel());
        String strScript = new Gson().toJson(objScript);
        WebView webView = getBindingMain().MAINWBWEB;
        sendScript(webView, strScript);
    }

    @Override
    public final void sendAudioPlayerState(boolean bOnair, boolean bOnOff) {
        super.sendAudioPlayerState(bOnair, bOnOff);
        // The on-air flag and the on/off flag are folded into one AudioPlayerOn object before
        // being wrapped.
        AudioPlayerOn objAudioPlayerOn = buildAudioPlayerOn(bOnair, bOnOff);
        AudioPlayerOnScript objScript = new AudioPlayerOnScript(objAudioPlayerOn);
        String strScript = new Gson().toJson(objScript);
        WebView webView = getBindingMain().MAINWBWEB;
        sendScript(webView, strScript);
    }

    @Override
    public final void sendComment(String strText) {
        super.sendComment(strText);
        // Newlines become a literal backslash-n before Gson runs, so "a\nb" is sent as a,
        // backslash, n, b, and Gson then escapes that backslash; strText must be non-null.
        CommentScript objScript = new CommentScript(strText.replace("\n", "\\n"));
        String strScript = new Gson().toJson(objScript);
        WebView webView = getBindingMain().MAINWBWEB;
        sendScript(webView, strScript);
    }

    @Override
    public final void sendReserve(Reserve objReserve) {
        super.sendReserve(objReserve);
        ReserveScript objScript = new ReserveScript(objReserve);
        String strScript = new Gson().toJson(objScript);
        WebView webView = getBindingMain().MAINWBWEB;
        sendScript(webView, strScript);
    }

    @Override
    public final void sendRotation(boolean bLandScape) {
        super.sendRotation(bLandScape);
        Rotation objScript = new Rotation();
        // Only two values are sent: true gives "landscape", false gives "portrait".
        objScript.setValue(bLandScape ? "landscape" : "portrait");
        String strScript = new Gson().toJson(objScript);
        WebView webView = getBindingMain().MAINWBWEB;
        sendScript(webView, strScript);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any child activity returning one of these
        // codes gets the same handling.
        switch (resultCode) {
            case 202:
            case 203:
            case 204:
            case 208:
                // Codes 202, 203, 204 and 208 reload the main page from the server-provided URL
                // and pass the same code on to this activity's caller through setResult.
                AppExecutor.execute(o -> {
                    ResBase objBase = (ResBase) o;
                    if (objBase != null) {
                        String strUrl;
                        // An empty main URL in the response falls back to the PREF_SEVER_TYPE
                        // preference, which itself defaults to the example API base.
                        if (TextUtils.isEmpty(objBase.getWeb().getMain())) {
                            strUrl = JTBCNewsApplication.PrefsHelper.getString("PREF_SEVER_TYPE", "https://api.newsapp.example/");
                        } else {
                            strUrl = objBase.getWeb().getMain();
                        }
                        WebView webView = getBindingMain().MAINWBWEB;
                        loadWebUrl(webView, strUrl, false);
                        setResult(resultCode);
                    }
                    return Unit.INSTANCE;
                });
                break;
            case 206: {
                // Code 206 only tells the page that reservations changed; ChangedReserve is sent
                // with its default fields.
                ChangedReserve objScript = new ChangedReserve();
                String strScript = new Gson().toJson(objScript);
                WebView webView = getBindingMain().MAINWBWEB;
                sendScript(webView, strScript);
                break;
            }
            // Code 209 differs from the 202 group only in that the URL loads just when
            // Logger.isValidUrl accepts it; setResult runs either way.
            case 209:
                AppExecutor.execute(o -> {
                    ResBase objBase = (ResBase) o;
                    if (objBase != null) {
                        String strUrl;
                        if (TextUtils.isEmpty(objBase.getWeb().getMain())) {
                            strUrl = JTBCNewsApplication.PrefsHelper.getString("PREF_SEVER_TYPE", "https://api.newsapp.example/");
                        } else {
                            strUrl = objBase.getWeb().getMain();
                        }
                        if (Logger.isValidUrl(strUrl)) {
                            WebView webView = getBindingMain().MAINWBWEB;
                            loadWebUrl(webView, strUrl, false);
                        }
                        setResult(resultCode);
                    }
                    return Unit.INSTANCE;
                });
                break;
            default:
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first walks the WebView history; only when none is left does it exit, through a
        // dialog when AodManager.aodState is 3 and directly otherwise.
        if (getBindingMain().MAINWBWEB.canGoBack()) {
            getBindingMain().MAINWBWEB.goBack();
        } else if (AodManager.aodState == 3) {
            showExitDialog();
        } else {
            finishApp();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no cached ResBase, another MainActivity from a different package is started, and
        // this activity still goes on creating itself.
        if (AppExecutor.resBase == null) {
            Intent intent = new Intent(this, com.garredex.news.activity.MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // The binding must be set before setContentView and before any later lifecycle method
        // reads MAINWBWEB.
        ActivityWebMainBinding inflate = ActivityWebMainBinding.inflate(getLayoutInflater());
        this.bindingMain = inflate;
        setContentView(getBindingMain().getRoot());
        // From Android O, background services must be started as foreground services, so the Oreo
        // variant uses startForegroundService and the method returns early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent2 = this.serviceIntent;
            if (intent2 == null) {
                intent2 = new Intent(this, FinishAppServiceOreo.class);
            }
            this.serviceIntent = intent2;
            startForegroundService(intent2);
            return;
        }
        Intent intent3 = this.serviceIntent;
        if (intent3 == null) {
            intent3 = new Intent(this, FinishAppService.class);
        }
        this.serviceIntent = intent3;
        startService(intent3);
    }

    @Override
    public final void onDestroy() {
        WebView webView = getBindingMain().MAINWBWEB;
        // The WebView is torn down before super.onDestroy, while the binding is still in hand.
        BaseActivity2.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the next onStart read the new action and extras instead
        // of the ones already consumed.
        setIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!this.bPushRegistered) {
            this.bPushRegistered = true;
            // Push stays enabled unless the PREF_PUSH_NOTI_AVAILABLE preference has been set to
            // false.
            boolean bPushAvailable = JTBCNewsApplication.PrefsHelper.getBoolean("PREF_PUSH_NOTI_AVAILABLE", true);
            Taboola.registerPush(PushResultCallback.INSTANCE, bPushAvailable);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        WebView webView = getBindingMain().MAINWBWEB;
        // setupWebView runs on every start, so the live-tab listener is attached again each time.
        setupWebView(webView);
        // All navigation waits for AppExecutor to supply the server response; a null ResBase skips
        // everything, including intent handling and the promotion.
        AppExecutor.execute(o -> {
            ResBase objBase = (ResBase) o;
            if (objBase != null) {
                String strUrl;
                if (TextUtils.isEmpty(objBase.getWeb().getMain())) {
                    strUrl = JTBCNewsApplication.PrefsHelper.getString("PREF_SEVER_TYPE", "https://api.newsapp.example/");
                } else {
                    strUrl = objBase.getWeb().getMain();
                }
                WebView mainWebView = getBindingMain().MAINWBWEB;
                BaseActivity2.loadPage(this, mainWebView, strUrl, false, 12);
                Intent intent = getIntent();
                String strAction;
                // The action is read once and then blanked on the intent, so a repeated onStart
                // does not dispatch it twice.
                if (intent == null || (strAction = intent.getAction()) == null) {
                    strAction = "";
                }
                Intent actionIntent = getIntent();
                if (actionIntent != null) {
                    actionIntent.setAction("");
                }
                // Any non-empty action other than VIEW is treated as a widget or alarm command; an
                // empty or VIEW action falls through to the article and push-link extras.
                if (!TextUtils.isEmpty(strAction) && !TextUtils.equals(strAction, "android.intent.action.VIEW")) {
                    switch (strAction) {
                        case "com.garredex.news.widget.JTBCNewsWidget.ACTION_NEWS_ROOM":
                            AppExecutor.execute(new OpenNewsRoomTask(this));
                            break;
                        case "com.garredex.news.widget.JTBCNewsWidget.ACTION_SUBSCRIBE":
                            AppExecutor.execute(new SubscribeTask(this));
                            break;
                        case "NOTIFICATION_ALARM_ACTION": {
                            // The alarm action does not navigate here; it sets the live-tab flag
                            // and logs the message text when present.
                            this.shouldMoveToLiveTab = true;
                            String strLiveText = getIntent().getStringExtra("EXTRA_ALARM_MSG");
                            if (strLiveText != null) {
                                Analytics.logEvent("push", "push_msg_select", strLiveText);
                            }
                            getIntent().removeExtra("EXTRA_ALARM_MSG");
                            break;
                        }
                        case "com.garredex.news.widget.JTBCNewsWidget.ACTION_ON_AIR": {
                            // Any AOD playback is stopped before the on-air screen opens.
                            AodManager.stop();
                            openOnAir();
                            break;
                        }
                        case "com.garredex.news.widget.JTBCNewsWidget.ACTION_SEARCH":
                            AppExecutor.execute(new SearchTask(this));
                            break;
                        default:
                            break;
                    }
                } else {
                    Intent articleIntent = getIntent();
                    String strArticleId;
                    // A missing EXTRA_NEWS_PATH_ID becomes empty and sends control to the
                    // push-link branch.
                    if (articleIntent == null
                            || (strArticleId = articleIntent.getStringExtra("EXTRA_NEWS_PATH_ID")) == null) {
                        strArticleId = "";
                    }
                    if (!TextUtils.isEmpty(strArticleId)) {
                        // strip the query, then keep the last path segment
                        int queryIndex = strArticleId.lastIndexOf("?");
                        String strArticleKey;
                        // For "/news/NB123?x=1" the query cut gives "/news/NB123" and the slash
                        // cut gives "NB123", which is logged; openArticle still receives the full
                        // original string.
                        if (queryIndex == -1) {
                            strArticleKey = strArticleId;
                        } else {
                            strArticleKey = strArticleId.substring(0, queryIndex);
                        }
                        int slashIndex = strArticleKey.lastIndexOf("/");
                        if (slashIndex != -1) {
                            strArticleKey = strArticleKey.substring(slashIndex + 1, strArticleKey.length());
                        }
                        Analytics.logEvent("widget", "widget_article", strArticleKey);
                        openArticle(strArticleId);
                        Intent removeIntent = getIntent();
                        if (removeIntent != null) {
                            removeIntent.removeExtra("EXTRA_NEWS_PATH_ID");
                        }
                    } else {
                        Intent linkIntent = getIntent();
                        String strLink;
                        if (linkIntent == null
                                || (strLink = linkIntent.getStringExtra("EXTRA_PUSH_LINK")) == null) {
                            strLink = "";
                        }
                        clearIntent:
                        {
                            // The push text is logged and both push extras are removed before the
                            // link is parsed, so they are consumed even if parsing fails.
                            if (!TextUtils.isEmpty(strLink)) {
                                String strPushText = getIntent().getStringExtra("EXTRA_PUSH_MSG");
                                if (strPushText != null) {
                                    Analytics.logEvent("push", "push_msg_select", strPushText);
                                }
                                Intent linkRemoveIntent = getIntent();
                                if (linkRemoveIntent != null) {
                                    linkRemoveIntent.removeExtra("EXTRA_PUSH_LINK");
                                }
                                Intent msgRemoveIntent = getIntent();
                                if (msgRemoveIntent != null) {
                                    msgRemoveIntent.removeExtra("EXTRA_PUSH_MSG");
                                }
                                // Parsing and routing share one try block; any exception is logged
                                // through LogUtils, and the intent is still cleared below.
                                try {
                                    Uri uri = Uri.parse(strLink);
                                    String strScheme;
                                    if (uri == null || (strScheme = uri.getScheme()) == null) {
                                        strScheme = "";
                                    }
                                    String strKakaoScheme = getResources()
                                            .getString(com.garredex.news.R.string.kakao_scheme);
                                    // Only links in the app's own scheme or in the scheme held in
                                    // a string resource are routed; links in other schemes are
                                    // ignored.
                                    if (TextUtils.equals(strScheme, "jtbcnews") || TextUtils.equals(strScheme, strKakaoScheme)) {
                                        String strHost;
                                        if (uri == null || (strHost = uri.getHost()) == null) {
                                            strHost = "";
                                        }
                                        String strLinkUrl;
                                        if (uri == null || (strLinkUrl = uri.getQueryParameter("url")) == null) {
                                            strLinkUrl = "";
                                        }
                                        // The host picks the target and the url query parameter
                                        // supplies its argument; for example, host article with
                                        // url=X calls openArticle(X).
                                        switch (strHost) {
                                            case "subview":
                                            case "search":
                                                if (!TextUtils.isEmpty(strLinkUrl)) {
                                                    openSubView(strLinkUrl);
                                                }
                                                break;
                                            case "inlink":
                                                if (!TextUtils.isEmpty(strLinkUrl)) {
                                                    openInLink(strLinkUrl);
                                                }
                                                break;
                                            case "outlink":
                                                if (!TextUtils.isEmpty(strLinkUrl)) {
                                                    BrowserLauncher.open(this, strLinkUrl);
                                                }
                                                break;
                                            case "article":
                                                if (!TextUtils.isEmpty(strLinkUrl)) {
                                                    openArticle(strLinkUrl);
                                                }
                                                break;
                                            case "menu":
                                                if (!TextUtils.isEmpty(strLinkUrl)) {
                                                    openMenu(strLinkUrl);
                                                }
                                                break;
                                            // requestweb and login need no url parameter, while
                                            // onair requires it to equal "onair" exactly.
                                            case "requestweb":
                                                this.shouldMoveToLiveTab = true;
                                                break;
                                            case "login":
                                                openLogin();
                                                break;
                                            case "onair":
                                                if (!TextUtils.isEmpty(strLinkUrl) && TextUtils.equals(strLinkUrl, "onair")) {
                                                    openOnAir();
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtils.logException(LogConfig.enabled, "LOG_ENABLE", e);
                                }
                            }
                            // On the path with no article id, the action and data are blanked
                            // whether or not a push link was found.
                            Intent clearActionIntent = getIntent();
                            if (clearActionIntent != null) {
                                clearActionIntent.setAction("");
                            }
                            Intent extrasIntent = getIntent();
                            if (extrasIntent != null) {
                                Bundle extras = extrasIntent.getExtras();
                                if (extras != null) {
                                    extras.clear();
                                }
                            }
                            Intent dataIntent = getIntent();
                            if (dataIntent != null) {
                                dataIntent.setData(null);
                            }
                        }
                    }
                }
                // The promotion is checked after every branch; it opens only if today's
                // do-not-show preference is unset.
                AdResponse objPromotion = null;
                Intent promotionIntent = getIntent();
                if (promotionIntent != null) {
                    objPromotion = promotionIntent.getParcelableExtra("EXTRA_PROMOTION_FRONT");
                }
                if (objPromotion == null) {
                } else {
                    AdResponse promotion = objPromotion;
                    // The key is PREF_PROMOTION_DO_NOT_SHOW_TODAY followed by the current date in
                    // yyyyMMdd form, so a suppression lasts one calendar day.
                    String today = new java.text.SimpleDateFormat("yyyyMMdd").format(java.util.Calendar.getInstance().getTime());
                    if (!JTBCNewsApplication.PrefsHelper.getBoolean("PREF_PROMOTION_DO_NOT_SHOW_TODAY" + today, false)) {
                        // runOnUiThread makes the launch happen on the main thread, whichever
                        // thread runs this callback.
                        runOnUiThread(() -> startActivity(new Intent(this, com.garredex.news.promotion.PromotionActivity.class).putExtra("EXTRA_PROMOTION_FRONT", promotion)));
                    }
                    // The extra is removed even when today's promotion was suppressed.
                    Intent promotionRemoveIntent = getIntent();
                    if (promotionRemoveIntent != null) {
                        promotionRemoveIntent.removeExtra("EXTRA_PROMOTION_FRONT");
                    }
                }
            }
            return Unit.INSTANCE;
        });
    }
}
