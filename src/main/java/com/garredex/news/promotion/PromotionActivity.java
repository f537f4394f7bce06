/*
 * Shows a full-screen promotional pop-up built from an AdResponse passed in the launching intent.
 * onCreate binds the views and must succeed before anything else runs, because every other method
 * reaches them through getBinding. Each onStart applies the ad's background colour and image and
 * wires the close, checkbox and image-tap handlers, but sends the tracking request and analytics
 * event only on the first start. onDestroy reads the checkbox state set by those handlers and
 * stores a per-day preference flag.
 */
package com.garredex.news.promotion;

import util.LogUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import util.BrowserLauncher;

import impression.ImpressionCallback;

import com.bumptech.glide.Glide;
import com.garredex.news.JTBCNewsApplication;
import com.garredex.news.common.data.AdResponse;

import databinding.ActivityPromotionBinding;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import config.LogConfig;

import util.Analytics;

import network.HttpClient;

import base.BaseActivity2;

public final class PromotionActivity extends BaseActivity2 {
    public static final int DEFAULT_VALUE = 0;
    public ActivityPromotionBinding binding;
    /**
     * Set after the first onStart that has an ad, and kept for the life of this instance, so later
     * onStart calls skip the impression work.
     */
    private boolean impressionSent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout and bind its views, failing on the first missing one
        View view = getLayoutInflater().inflate(com.garredex.news.R.layout.activity_promotion, null, false);
        // Holds the ID currently being looked up, so the exception below names the first view that
        // was absent. For example, if the close icon is missing, the loop stops with id set to
        // PROMOTION_IV_CLOSE.
        int id = com.garredex.news.R.id.PROMOTION_CL_BOTTOM;
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, com.garredex.news.R.id.PROMOTION_CL_BOTTOM) != null) {
            id = com.garredex.news.R.id.PROMOTION_CL_CHECK;
            ConstraintLayout checkLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                    com.garredex.news.R.id.PROMOTION_CL_CHECK);
            if (checkLayout != null) {
                id = com.garredex.news.R.id.PROMOTION_IV_CHECK;
                AppCompatImageView checkImage = (AppCompatImageView) ViewBindings.findChildViewById(view,
                        com.garredex.news.R.id.PROMOTION_IV_CHECK);
                if (checkImage != null) {
                    id = com.garredex.news.R.id.PROMOTION_IV_CLOSE;
                    AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(view,
                            com.garredex.news.R.id.PROMOTION_IV_CLOSE);
                    if (closeImage != null) {
                        id = com.garredex.news.R.id.PROMOTION_IV_IMAGE;
                        AppCompatImageView promotionImage = (AppCompatImageView) ViewBindings.findChildViewById(view,
                                com.garredex.news.R.id.PROMOTION_IV_IMAGE);
                        if (promotionImage != null) {
                            id = com.garredex.news.R.id.PROMOTION_TV_TEXT;
                            // The text view has to exist for binding to succeed, although it is
                            // not passed to the binding.
                            if ((AppCompatTextView) ViewBindings.findChildViewById(view,
                                    com.garredex.news.R.id.PROMOTION_TV_TEXT) != null) {
                                this.binding = new ActivityPromotionBinding((ConstraintLayout) view, checkLayout,
                                        checkImage, closeImage, promotionImage);
                                this.setContentView(this.getBinding().root);
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Remember "do not show today" under a key holding today's date
        if (this.getBinding().checkImage != null && true == this.getBinding().checkImage.isSelected()) {
            String strDatePrefs = "PREF_PROMOTION_DO_NOT_SHOW_TODAY";
            // Calendar.getInstance uses the default time zone, so the eight-digit yyyyMMdd suffix
            // follows the device's local day, and a new day produces a key that has not been set.
            SimpleDateFormat dtf = new SimpleDateFormat("yyyyMMdd");
            String strToday = dtf.format(Calendar.getInstance().getTime());
            Intrinsics.checkNotNullExpressionValue(strToday, "dtf.format(cal.time)");
            strDatePrefs = strDatePrefs + strToday;
            com.garredex.news.JTBCNewsApplication.PrefsHelper.putBoolean(strDatePrefs, true);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        // With no extra, the image, colour and click handlers are never set, so the close icon
        // does nothing.
        AdResponse adResponse = (AdResponse) this.getIntent().getParcelableExtra("EXTRA_PROMOTION_FRONT");
        if (adResponse != null) {
            String strValue;
            try {
                // Color.parseColor throws on strings it cannot read; the catch logs the error and
                // setup continues with the default background.
                if (!TextUtils.isEmpty(adResponse.getBgcolor())) {
                    strValue = adResponse.getBgcolor();
                    this.getBinding().promotionImage.setBackgroundColor(Color.parseColor(strValue));
                }
            } catch (Exception e) {
                LogUtils.logException(LogConfig.enabled, "LOG_ENABLE", e);
            }

            // The guard keeps a return from the background, which calls onStart again, from
            // sending the tracking request twice.
            if (!impressionSent && !TextUtils.isEmpty(adResponse.getImpression_tracking())) {
                strValue = adResponse.getImpression_tracking();
                Intrinsics.checkNotNullParameter(strValue, "strUrl");
                HttpClient.getInstance().requestUrl(strValue).enqueue(new ImpressionCallback());
            }

            Glide.with(this).load(adResponse.getImage_file()).into(this.getBinding().promotionImage);

            // Handlers are reassigned on each onStart and replace the earlier ones, so they do not
            // pile up.
            this.getBinding().closeImage.setOnClickListener(v -> finish());
            this.getBinding().checkLayout.setOnClickListener(v -> getBinding().checkImage.setSelected(!getBinding().checkImage.isSelected()));
            // The click-through URL is read from the ad captured in this onStart call.
            this.getBinding().promotionImage.setOnClickListener(v -> BrowserLauncher.open(this, adResponse.getClick_through()));
            if (!impressionSent) {
                Analytics.logEvent("event_popup", "event_impression", "Y");
            }
            // An impression counts once per shown pop-up, not on each return to it.
            impressionSent = true;
        }

    }

    /**
     * Throws if onCreate has not yet set the binding, for example when it failed on a missing
     * view.
     */
    public final ActivityPromotionBinding getBinding() {
        ActivityPromotionBinding binding = this.binding;
        if (binding != null) {
            return binding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bindingPromotion");
            throw null;
        }
    }
}
