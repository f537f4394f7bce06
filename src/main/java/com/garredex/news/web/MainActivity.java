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
    public boolean bPushRegistered;
    public ActivityWebMainBinding bindingMain;
    public boolean shouldMoveToLiveTab;
    public Intent serviceIntent;

    public final ActivityWebMainBinding getBindingMain() {
        return this.bindingMain;
    }

    @Override
    public final void setupWebView(WebView wbWeb) {
        super.setupWebView(wbWeb);
        Boolean LOG_ENABLE = LogConfig.enabled;
        // only the logging flag is read here, nothing is written out
        LOG_ENABLE.booleanValue();
        PlaybackListener playbackListener = this.playbackListener;
        if (playbackListener != null) {
            playbackListener.objLiveTabMoveRequestedListener = bRequested -> {
                boolean booleanValue = (Boolean) bRequested;
                Boolean logEnable = LogConfig.enabled;
                logEnable.booleanValue();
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
            jsBridge.objFinishListener = () -> {
                finishApp();
                return Unit.INSTANCE;
            };
        }
    }

    @Override
    public final void sendAccessLevel() {
        super.sendAccessLevel();
        Boolean LOG_ENABLE = LogConfig.enabled;
        LOG_ENABLE.booleanValue();
        AccessLevelScript objScript = new AccessLevelScript(getAccessLevel());
        String strScript = new Gson().toJson(objScript);
        LOG_ENABLE.booleanValue();
        WebView webView = getBindingMain().MAINWBWEB;
        sendScript(webView, strScript);
    }

    @Override
    public final void sendAudioPlayerState(boolean bOnair, boolean bOnOff) {
        super.sendAudioPlayerState(bOnair, bOnOff);
        Boolean LOG_ENABLE = LogConfig.enabled;
        LOG_ENABLE.booleanValue();
        AudioPlayerOn objAudioPlayerOn = buildAudioPlayerOn(bOnair, bOnOff);
        AudioPlayerOnScript objScript = new AudioPlayerOnScript(objAudioPlayerOn);
        String strScript = new Gson().toJson(objScript);
        LOG_ENABLE = LogConfig.enabled;
        LOG_ENABLE.booleanValue();
        WebView webView = getBindingMain().MAINWBWEB;
        sendScript(webView, strScript);
    }

    @Override
    public final void sendComment(String strText) {
        super.sendComment(strText);
        Boolean LOG_ENABLE = LogConfig.enabled;
        LOG_ENABLE.booleanValue();
        CommentScript objScript = new CommentScript(strText.replace("\n", "\\n"));
        String strScript = new Gson().toJson(objScript);
        LOG_ENABLE.booleanValue();
        WebView webView = getBindingMain().MAINWBWEB;
        sendScript(webView, strScript);
    }

    @Override
    public final void sendReserve(Reserve objReserve) {
        super.sendReserve(objReserve);
        Boolean LOG_ENABLE = LogConfig.enabled;
        LOG_ENABLE.booleanValue();
        ReserveScript objScript = new ReserveScript(objReserve);
        String strScript = new Gson().toJson(objScript);
        LOG_ENABLE.booleanValue();
        WebView webView = getBindingMain().MAINWBWEB;
        sendScript(webView, strScript);
    }

    @Override
    public final void sendRotation(boolean bLandScape) {
        super.sendRotation(bLandScape);
        Boolean LOG_ENABLE = LogConfig.enabled;
        LOG_ENABLE.booleanValue();
        Rotation objScript = new Rotation();
        objScript.setValue(bLandScape ? "landscape" : "portrait");
        String strScript = new Gson().toJson(objScript);
        LOG_ENABLE.booleanValue();
        WebView webView = getBindingMain().MAINWBWEB;
        sendScript(webView, strScript);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Boolean LOG_ENABLE = LogConfig.enabled;
        LOG_ENABLE.booleanValue();
        switch (resultCode) {
            case 202:
            case 203:
            case 204:
            case 208:
                AppExecutor.execute(o -> {
                    ResBase objBase = (ResBase) o;
                    if (objBase != null) {
                        String strUrl;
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
                LOG_ENABLE.booleanValue();
                LOG_ENABLE.booleanValue();
                ChangedReserve objScript = new ChangedReserve();
                String strScript = new Gson().toJson(objScript);
                LOG_ENABLE.booleanValue();
                WebView webView = getBindingMain().MAINWBWEB;
                sendScript(webView, strScript);
                break;
            }
            case 209:
                LOG_ENABLE.booleanValue();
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
        Boolean LOG_ENABLE = LogConfig.enabled;
        LOG_ENABLE.booleanValue();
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
        if (AppExecutor.resBase == null) {
            Intent intent = new Intent(this, com.garredex.news.activity.MainActivity.class);
            intent.setFlags(805306368);
            startActivity(intent);
        }
        ActivityWebMainBinding inflate = ActivityWebMainBinding.inflate(getLayoutInflater());
        this.bindingMain = inflate;
        setContentView(getBindingMain().getRoot());
        if (Build.VERSION.SDK_INT >= 26) {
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
        Boolean LOG_ENABLE = LogConfig.enabled;
        LOG_ENABLE.booleanValue();
        WebView webView = getBindingMain().MAINWBWEB;
        BaseActivity2.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Boolean LOG_ENABLE = LogConfig.enabled;
        LOG_ENABLE.booleanValue();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Boolean LOG_ENABLE = LogConfig.enabled;
        LOG_ENABLE.booleanValue();
        if (!this.bPushRegistered) {
            this.bPushRegistered = true;
            boolean bPushAvailable = JTBCNewsApplication.PrefsHelper.getBoolean("PREF_PUSH_NOTI_AVAILABLE", true);
            LOG_ENABLE.booleanValue();
            Taboola.registerPush(PushResultCallback.INSTANCE, bPushAvailable);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        WebView webView = getBindingMain().MAINWBWEB;
        setupWebView(webView);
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
                if (intent == null || (strAction = intent.getAction()) == null) {
                    strAction = "";
                }
                Intent actionIntent = getIntent();
                if (actionIntent != null) {
                    actionIntent.setAction("");
                }
                if (!TextUtils.isEmpty(strAction) && !TextUtils.equals(strAction, "android.intent.action.VIEW")) {
                    switch (strAction) {
                        case "com.garredex.news.widget.JTBCNewsWidget.ACTION_NEWS_ROOM":
                            AppExecutor.execute(new OpenNewsRoomTask(this));
                            break;
                        case "com.garredex.news.widget.JTBCNewsWidget.ACTION_SUBSCRIBE":
                            AppExecutor.execute(new SubscribeTask(this));
                            break;
                        case "NOTIFICATION_ALARM_ACTION": {
                            this.shouldMoveToLiveTab = true;
                            String strLiveText = getIntent().getStringExtra("EXTRA_ALARM_MSG");
                            if (strLiveText != null) {
                                Analytics.logEvent("push", "push_msg_select", strLiveText);
                            }
                            getIntent().removeExtra("EXTRA_ALARM_MSG");
                            break;
                        }
                        case "com.garredex.news.widget.JTBCNewsWidget.ACTION_ON_AIR": {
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
                    if (articleIntent == null
                            || (strArticleId = articleIntent.getStringExtra("EXTRA_NEWS_PATH_ID")) == null) {
                        strArticleId = "";
                    }
                    if (!TextUtils.isEmpty(strArticleId)) {
                        // strip the query, then keep the last path segment
                        int queryIndex = strArticleId.lastIndexOf("?");
                        String strArticleKey;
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
                                try {
                                    Uri uri = Uri.parse(strLink);
                                    String strScheme;
                                    if (uri == null || (strScheme = uri.getScheme()) == null) {
                                        strScheme = "";
                                    }
                                    String strKakaoScheme = getResources()
                                            .getString(com.garredex.news.R.string.kakao_scheme);
                                    if (TextUtils.equals(strScheme, "jtbcnews") || TextUtils.equals(strScheme, strKakaoScheme)) {
                                        String strHost;
                                        if (uri == null || (strHost = uri.getHost()) == null) {
                                            strHost = "";
                                        }
                                        String strLinkUrl;
                                        if (uri == null || (strLinkUrl = uri.getQueryParameter("url")) == null) {
                                            strLinkUrl = "";
                                        }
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
                Boolean LOG_ENABLE = LogConfig.enabled;
                LOG_ENABLE.booleanValue();
                AdResponse objPromotion = null;
                Intent promotionIntent = getIntent();
                if (promotionIntent != null) {
                    objPromotion = promotionIntent.getParcelableExtra("EXTRA_PROMOTION_FRONT");
                }
                if (objPromotion == null) {
                    LOG_ENABLE.booleanValue();
                } else {
                    LOG_ENABLE.booleanValue();
                    AdResponse promotion = objPromotion;
                    String today = new java.text.SimpleDateFormat("yyyyMMdd").format(java.util.Calendar.getInstance().getTime());
                    if (!JTBCNewsApplication.PrefsHelper.getBoolean("PREF_PROMOTION_DO_NOT_SHOW_TODAY" + today, false)) {
                        runOnUiThread(() -> startActivity(new Intent(this, com.garredex.news.promotion.PromotionActivity.class).putExtra("EXTRA_PROMOTION_FRONT", promotion)));
                    }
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
