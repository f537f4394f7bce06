/*
 * Configures the background of one placed widget. The activity reads the widget ID from its launch
 * extras and broadcasts an update for it. Without an ACTION_TYPE extra it returns RESULT_OK right
 * away, and otherwise it shows theme radio buttons and an opacity seek bar. Moving the bar saves
 * the opacity through WidgetPrefs and pushes a partial RemoteViews update that tints the
 * background in the stored color, so the placed widget changes while the user drags. Theme changes
 * are handed to ThemeCheckListener.
 */
package com.garredex.news.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garredex.news.JTBCNewsApplication;
import com.garredex.news.R;
import com.garredex.news.widget.JTBCNewsWidget.WidgetPrefs;

import databinding.WidgetConfigureBinding;

import kotlin.jvm.internal.Intrinsics;

import base.BaseActivity2;

import widgetkit.ThemeCheckListener;

/**
 * 뉴스 위젯 설정용 {@link BaseActivity2}
 *
 */
public final class JTBCNewsWidgetConfigureActivity extends BaseActivity2 {

    /**
     * binding
     */
    public WidgetConfigureBinding binding;

    /**
     * 위젯 ID
     */
    public int appWidgetId = 0;

    /**
     * 기본값
     */
    public static final int defaultResult = 0;

    /**
     * Widget 설정 여부를 표시하기 위한 기본값인 INVALID_APPWIDGET_ID로 초기화
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first so that leaving by any path before RESULT_OK is set below reports cancellation
        // to the host for this configuration launch.
        setResult(RESULT_CANCELED);

        binding = WidgetConfigureBinding.inflate(getLayoutInflater());
        setContentView(getBinding().getRoot());
        // Lets the window draw under the system bars, which is why the button area is padded by
        // the navigation bar height further down.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        /**
         * 시스템을 통해 넘어온 AppWidgetId 값을 이용해 위젯을 업데이트
         */
        {
            final Bundle b = getIntent().getExtras();
            if (b != null) {
                // appWidgetId starts at 0, which equals INVALID_APPWIDGET_ID, so a launch without
                // extras or without this key finishes below.
                appWidgetId = b.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

                // An explicit APPWIDGET_UPDATE with EXTRA_APPWIDGET_IDS goes through the
                // provider's base dispatch to onUpdate for this one widget.
                final Intent result = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, this, JTBCNewsWidget.class);
                result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
                sendBroadcast(result);
            }

            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                finish();
                return;
            }
        }

        /* ACTION_TYPE 없이 실행된 경우 설정 결과를 돌려주고 종료 */
        if(getIntent() != null) {
            // A launch without ACTION_TYPE only completes placement: it returns the widget ID with
            // RESULT_OK and never shows the settings screen.
            if(!getIntent().hasExtra("com.garredex.news.widget.JTBCNewsWidget.ACTION_TYPE")) {
                final Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                setResult(RESULT_OK, resultValue);
                finish();
                return;
            }
        }

        /* 하단 내비게이션 바 높이만큼 버튼 영역 여백 처리 */ {
            int navigationBarHeight = 0;
            final Context context = JTBCNewsApplication.instance;
            // getIdentifier returns 0 when the system dimension does not exist, and the margin
            // then stays 0.
            final int identifier = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (identifier > 0) {
                navigationBarHeight = context.getResources().getDimensionPixelSize(identifier);
            }

            final ViewGroup.LayoutParams lp = getBinding().buttonLayout.getLayoutParams();
            if (lp instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) lp).bottomMargin = navigationBarHeight;
            }
            // Reassigning the params, even when they are not ConstraintLayout params and nothing
            // changed, requests a new layout pass.
            getBinding().buttonLayout.setLayoutParams(lp);
        }

        /* 테마 especially for radio-button */ {
            // A widget with no saved color gets black, and it is saved right away, so the widget
            // and the radio buttons agree from the first opening.
            String color = WidgetPrefs.getColor(appWidgetId, JTBCNewsApplication.instance);
            if(TextUtils.isEmpty(color)) {
                WidgetPrefs.setColor(JTBCNewsApplication.instance, appWidgetId, "com.garredex.news.widget.JTBCNewsWidget.BLACK");
                color = "com.garredex.news.widget.JTBCNewsWidget.BLACK";
            }

            // The buttons are checked before the listener is attached, so this initial selection
            // does not reach ThemeCheckListener.
            if(TextUtils.equals("com.garredex.news.widget.JTBCNewsWidget.BLACK", color)) {
                getBinding().blackButton.setChecked(true);
            } else {
                getBinding().whiteButton.setChecked(true);
            }
        }

        /** 테마설정 라디오버튼 */
        getBinding().radioGroup.setOnCheckedChangeListener(new ThemeCheckListener(this));
        /** seekbar progress listener */
        getBinding().seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts progress to a percentage with truncation. For example, progress 128
                // gives 128/255 × 100 = 50.19, stored as 50.
                final int nValue = (int) (((float) progress / 255.0F) * 100);

                // The label shows the inverse, transparency. Progress 255 reads "0%", and progress
                // 0 reads "100%".
                getBinding().valueView.setText((100 - nValue) +"%");

                // Calls from setProgress arrive with fromUser false, so restoring the saved value
                // updates only the label and writes nothing.
                if(fromUser) {
                    // 위젯 업데이트
                    final AppWidgetManager wManager = AppWidgetManager.getInstance(JTBCNewsApplication.instance);

                    final Context context = JTBCNewsApplication.instance;
                    final AppWidgetManager appWidgetManager = wManager;
                    final int nAppWidgetId = appWidgetId;

                    final int value = progress;

                    // Progress is stored as is and used as the alpha channel below, where
                    // Color.argb expects 0 to 255.
                    WidgetPrefs.setOpacity(nAppWidgetId, value, context);
                    final String strValue = WidgetPrefs.getColor(nAppWidgetId, context);
                    RemoteViews rViews = new RemoteViews(context.getPackageName(), R.layout.widget_jtbc_news);

                    // Only the two known color values are tinted. For any other stored value the
                    // views are sent without a background change.
                    if (Intrinsics.areEqual(strValue, "com.garredex.news.widget.JTBCNewsWidget.BLACK")) {
                        rViews.setInt(R.id.widget_jtbc_bg, "setBackgroundColor", Color.argb(value, 0, 0, 0));
                    } else if (Intrinsics.areEqual(strValue, "com.garredex.news.widget.JTBCNewsWidget.WHITE")) {
                        rViews.setInt(R.id.widget_jtbc_bg, "setBackgroundColor", Color.argb(value, 255, 255, 255));
                    }

                    // A partial update merges only the calls set on rViews into the placed widget,
                    // leaving its other views as they are.
                    appWidgetManager.partiallyUpdateAppWidget(nAppWidgetId, rViews);
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        /* 이전 Opacity 값을 받아와 적용 */
        {
            Context context = JTBCNewsApplication.instance;
            // Returns -1 when nothing is saved; ProgressBar clamps that to its minimum.
            int nPrevOpacity = WidgetPrefs.getOpacity(appWidgetId, context);

            getBinding().seekBar.setProgress(nPrevOpacity);
        }

        /* 닫기버튼 */
        {
            // Closing only finishes the activity. Opacity and color were already saved as they
            // changed, so there is nothing left to write.
            getBinding().closeView.setOnClickListener(v -> finish());
        }
    }

    /**
     * binding getter
     */
    public final WidgetConfigureBinding getBinding() {
        // binding is assigned at the start of onCreate, so a call before that throws instead of
        // returning null.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingJTBCNewsWidgetConfigure");
            throw null;
        }
        return binding;
    }
}
