package com.garredex.news.onair;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.gson.Gson;
import com.garredex.jtbcplayer.JtbcPlayerView;
import com.garredex.news.R;
import com.garredex.news.common.data.BaseApi;
import com.garredex.news.common.data.Reserve;
import com.garredex.news.common.data.response.ResBase;
import com.garredex.news.common.data.script.AccessLevelScript;
import com.garredex.news.common.data.script.CommentScript;
import com.garredex.news.common.data.script.ReserveScript;

import databinding.OnAirBinding;

import util.OrientationUtils;
import util.Request;
import util.ValueHolder;

import handler.ResponseHandler;

import config.LogConfig;

import video.PlaybackController;

import base.ActivityRegistry;
import base.BaseActivity;

import app.AppExecutor;
import app.ConfigLoadedCallback;
import app.VideoInfoObserver;

import callback.CommonApiCallback;

import network.ApiClient;

import listener.ActivityClickListener;

public final class OnAirActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onInit() {
        super.onInit();

        boolean LOG_ENABLE = LogConfig.LOG_ENABLE;

        // Mask 1 leaves the first argument at its default value
        AccessLevelScript scriptAccessLevel = new AccessLevelScript(null, getAccessLevel(), 1, null);
        String strScript = new Gson().toJson(scriptAccessLevel);

        WebView webViewOnair = getBindingOnair().ONAIRWBWEB;
        callScript(webViewOnair, strScript);
    }

    @Override
    public final void onComment(String strText) {
        super.onComment(strText);

        boolean LOG_ENABLE = LogConfig.LOG_ENABLE;

        String strTask = strText.replace("\n", "\\n");
        CommentScript taskComment = new CommentScript(null, strTask, 1, null);
        String strScript = new Gson().toJson(taskComment);

        WebView webViewOnair = getBindingOnair().ONAIRWBWEB;
        callScript(webViewOnair, strScript);
    }

    @Override
    public final void onReserve(Reserve reserve) {
        super.onReserve(reserve);

        boolean LOG_ENABLE = LogConfig.LOG_ENABLE;

        ReserveScript scriptReserve = new ReserveScript(null, reserve, 1, null);
        String strScript = new Gson().toJson(scriptReserve);

        WebView webViewOnair = getBindingOnair().ONAIRWBWEB;
        callScript(webViewOnair, strScript);
    }

    @Override
    public final void onActivityResult(int nRequestCode, int nResultCode, Intent intentData) {
        super.onActivityResult(nRequestCode, nResultCode, intentData);

        boolean LOG_ENABLE = LogConfig.LOG_ENABLE;
        switch (nResultCode) {
            case 202:
            case 203: {
                WebView webViewOnair = getBindingOnair().ONAIRWBWEB;
                loadUrl(webViewOnair, strOnAirUrl, false);

                setResult(nResultCode);
                break;
            }
            case 209: {
                String strUrl = getBindingOnair().ONAIRWBWEB.getUrl();
                if (strUrl != null && Request.isUrl(strUrl)) {
                    WebView webViewOnair = getBindingOnair().ONAIRWBWEB;
                    loadUrl(webViewOnair, strOnAirUrl, false);
                }
                setResult(nResultCode);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        boolean LOG_ENABLE = LogConfig.LOG_ENABLE;

        int nVisibility;
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_UNDEFINED:
            case Configuration.ORIENTATION_LANDSCAPE:
                nVisibility = View.GONE;
                break;
            default:
                nVisibility = View.VISIBLE;
                break;
        }
        getBindingOnair().ONAIRCLTOP.setVisibility(nVisibility);

        getBindingOnair().ONAIRWBWEB.setVisibility(nVisibility);

        Window window = getWindow();
        OrientationUtils.setFullScreen(configuration, window);

        JtbcPlayerView jtbcPlayerViewPlayer = getBindingOnair().ONAIRJPVPLAYER;
        jtbcPlayerViewPlayer.setNCurrentOrientation(configuration.orientation);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean LOG_ENABLE = LogConfig.LOG_ENABLE;

        if (ActivityRegistry.activities != null) ActivityRegistry.activities.add(this);

        View view = getLayoutInflater().inflate(R.layout.activity_onair, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        int nMissingId = R.id.ONAIR_CL_PLAYER;
        if (ViewBindings.findChildViewById(view, R.id.ONAIR_CL_PLAYER) != null) {
            nMissingId = R.id.ONAIR_CL_TOP;
            ConstraintLayout constraintLayoutTop = ViewBindings.findChildViewById(view, R.id.ONAIR_CL_TOP);
            if (constraintLayoutTop != null) {
                nMissingId = R.id.ONAIR_IV_AUDIO;
                AppCompatImageView imageViewAudio = ViewBindings.findChildViewById(view, R.id.ONAIR_IV_AUDIO);
                if (imageViewAudio != null) {
                    nMissingId = R.id.ONAIR_IV_BACK;
                    AppCompatImageView imageViewBack = ViewBindings.findChildViewById(view, R.id.ONAIR_IV_BACK);
                    if (imageViewBack != null) {
                        nMissingId = R.id.ONAIR_JPV_PLAYER;
                        JtbcPlayerView jtbcPlayerViewPlayer = ViewBindings.findChildViewById(view, R.id.ONAIR_JPV_PLAYER);
                        if (jtbcPlayerViewPlayer != null) {
                            nMissingId = R.id.ONAIR_TV_TITLE;
                            if (ViewBindings.findChildViewById(view, R.id.ONAIR_TV_TITLE) != null) {
                                nMissingId = R.id.ONAIR_WB_WEB;
                                WebView webViewOnair = ViewBindings.findChildViewById(view, R.id.ONAIR_WB_WEB);
                                if (webViewOnair != null) {
                                    binding = new OnAirBinding(root, constraintLayoutTop, imageViewAudio, imageViewBack,
                                            jtbcPlayerViewPlayer, webViewOnair);
                                    setContentView(getBindingOnair().root);
                                    setupWebView(getBindingOnair().ONAIRWBWEB);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String strResourceName = view.getResources().getResourceName(nMissingId);
        throw new NullPointerException("Missing required view with ID: ".concat(strResourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        boolean LOG_ENABLE = LogConfig.LOG_ENABLE;

        if (ActivityRegistry.activities != null) ActivityRegistry.activities.remove(this);

        WebView webViewOnair = getBindingOnair().ONAIRWBWEB;
        ActivityRegistry.releaseWebView(webViewOnair);
    }

    @Override
    public final void onStart() {
        super.onStart();

        getBindingOnair().ONAIRIVBACK.setOnClickListener(new ActivityClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();

        boolean LOG_ENABLE = LogConfig.LOG_ENABLE;
        if (getBindingOnair().ONAIRJPVPLAYER.getPlayer() == null) {
            CommonApiCallback apiCallback = new CommonApiCallback(this);

            ResBase resBaseConfig = AppExecutor.resBaseConfig;
            BaseApi api;
            String strOnAirVideoApiUrl;
            if (resBaseConfig == null || (api = resBaseConfig.getApi()) == null
                    || (strOnAirVideoApiUrl = api.getOnair()) == null) {
                strOnAirVideoApiUrl = "";
            }

            ValueHolder<ResponseHandler> observerRef = new ValueHolder<>();
            observerRef.value = new VideoInfoObserver(apiCallback);
            // Without a known on-air URL the config is loaded first
            if (TextUtils.isEmpty(strOnAirVideoApiUrl)) {
                AppExecutor.loadConfig(new ConfigLoadedCallback(observerRef));
            } else {
                ApiClient.getService().getVideoInfo(strOnAirVideoApiUrl).execute(observerRef.value);
            }
        }

        PlaybackController playerNT = getBindingOnair().ONAIRJPVPLAYER.getPlayer();
        if (playerNT != null) playerNT.setPlaying(true);
    }

    @Override
    public final void onPause() {
        super.onPause();

        boolean LOG_ENABLE = LogConfig.LOG_ENABLE;
        PlaybackController playerNT = getBindingOnair().ONAIRJPVPLAYER.getPlayer();
        if (playerNT != null) playerNT.setPlaying(false);
    }

    public String strOnAirUrl = "";

    public OnAirBinding binding;
    public final OnAirBinding getBindingOnair() {
        return this.binding;
    }
}
