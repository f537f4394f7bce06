/*
 * Hosts a full-screen video player fed by a list of Vod items passed in the launching intent under
 * "BUNDLE_VOD_LIST", with a vertical and a horizontal list of the same items beside it. onCreate
 * builds the view binding, both list adapters, an ExoPlayer and one VodSource per item, then wires
 * four listener objects and several lambdas into the player view. The player view reports the
 * playing index back through CurrentIndexListener, which moves the highlight in the vertical list,
 * while taps in either list go the other way through PlayIndexListener. Closing from landscape is
 * split across exitFullScreen and onConfigurationChanged, which share the pendingFinish flag.
 */
package com.garredex.news.playlist;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.EventLogger;
import com.garredex.jtbcplayer.JtbcPlayerView;
import com.garredex.jtbcplayer.data.VodSource;
import com.garredex.news.common.data.Vod;

import databinding.ActivityFullScreenBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import core.OrientationUtils;

import java.util.ArrayList;

import util.Analytics;

import base.PlayerBaseActivity;

import kotlin.Unit;

public final class FullScreenPlayerActivity extends PlayerBaseActivity {
    public static final int initialIndex;
    public PlayListAdapter playListAdapter;
    public HorizontalPlayListAdapter horizontalAdapter;
    /**
     * Set by exitFullScreen when closing from landscape; onConfigurationChanged clears it and
     * finishes the activity once the rotation to portrait has arrived.
     */
    public boolean pendingFinish;
    /**
     * Assigned in onCreate only after all four required child views are found; every other access
     * goes through getBinding, which throws while it is still null.
     */
    public ActivityFullScreenBinding binding;
    /**
     * The four listeners are built once per activity in the constructor, so the same instances are
     * handed to the player view and to both adapters.
     */
    public final CurrentIndexListener currentIndexListener;
    public final PlayIndexListener indexListener;
    public final ToggleListListener toggleListListener;
    public final ControllerVisibilityListener visibilityListener;

    static {
        initialIndex = 0;
    }

    public FullScreenPlayerActivity() {
        currentIndexListener = new CurrentIndexListener();
        indexListener = new PlayIndexListener();
        toggleListListener = new ToggleListListener();
        visibilityListener = new ControllerVisibilityListener();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Any throwable, including the missing-view NullPointerException below, is rethrown
        // unchanged through sneakyThrow, so checked exceptions escape without being declared.
        try {
            super.onCreate(savedInstanceState);
            View layout = this.getLayoutInflater().inflate(com.garredex.news.R.layout.activity_full_screen, null, false);
            // missingId always holds the ID of the view being looked up next, so when a lookup
            // returns null the message built after the nested ifs names exactly that view.
            int missingId = com.garredex.news.R.id.FULL_SCREEN_IV_CLOSE;
            View found = ViewBindings.findChildViewById(layout, com.garredex.news.R.id.FULL_SCREEN_IV_CLOSE);
            ImageButton closeButton = (ImageButton) found;
            if (found != null) {
                missingId = com.garredex.news.R.id.FULL_SCREEN_JPV_PLAYER_VIEW;
                found = ViewBindings.findChildViewById(layout, com.garredex.news.R.id.FULL_SCREEN_JPV_PLAYER_VIEW);
                JtbcPlayerView playerView = (JtbcPlayerView) found;
                if (found != null) {
                    missingId = com.garredex.news.R.id.FULL_SCREEN_RV_PLAY_LIST;
                    found = ViewBindings.findChildViewById(layout, com.garredex.news.R.id.FULL_SCREEN_RV_PLAY_LIST);
                    RecyclerView playList = (RecyclerView) found;
                    if (found != null) {
                        missingId = com.garredex.news.R.id.FULL_SCREEN_RV_PLAY_LIST_HORIZONTAL;
                        found = ViewBindings.findChildViewById(layout, com.garredex.news.R.id.FULL_SCREEN_RV_PLAY_LIST_HORIZONTAL);
                        RecyclerView playListHorizontal = (RecyclerView) found;
                        if (found != null) {
                            this.binding = new ActivityFullScreenBinding((ConstraintLayout) layout, closeButton, playerView, playList, playListHorizontal);
                            this.setContentView(this.getBinding().rootView);

                            // A null or empty list skips all list and player setup; the layout is
                            // still shown and its close button still finishes the activity.
                            ArrayList<Vod> alVods = this.getIntent().getParcelableArrayListExtra("BUNDLE_VOD_LIST");
                            if (alVods != null) {
                                if (alVods.size() > 0) {
                                    this.playListAdapter = new PlayListAdapter(alVods);
                                    LinearLayoutManager verticalManager = new LinearLayoutManager(this.getBaseContext());
                                    verticalManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    Drawable divider = ResourcesCompat.getDrawable(this.getResources(), com.garredex.news.R.drawable.list_divider, null);
                                    // The divider is added only if the drawable resource resolves;
                                    // otherwise the vertical list simply has no separators.
                                    if (divider != null) {
                                        DividerItemDecoration decoration = new DividerItemDecoration(this.getBaseContext(), verticalManager.getOrientation());
                                        decoration.setDrawable(divider);
                                        this.getBinding().FULLSCREENRVPLAYLIST.addItemDecoration(decoration);
                                    }

                                    // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll
                                    // effect at the list edges; the horizontal list gets the same
                                    // setting.
                                    this.getBinding().FULLSCREENRVPLAYLIST.setOverScrollMode(2);
                                    this.getBinding().FULLSCREENRVPLAYLIST.setLayoutManager(verticalManager);
                                    this.getBinding().FULLSCREENRVPLAYLIST.setAdapter(this.playListAdapter);
                                    PlayListAdapter listAdapter = this.playListAdapter;
                                    PlayIndexListener listener = this.indexListener;
                                    if (listAdapter != null) {
                                        // Both adapters share this one PlayIndexListener, so a tap
                                        // in either list reaches the player view as a new play
                                        // index.
                                        listAdapter.onPlayListClick = listener;
                                    }

                                    this.horizontalAdapter = new HorizontalPlayListAdapter(alVods);
                                    LinearLayoutManager horizontalManager = new LinearLayoutManager(this.getBaseContext());
                                    horizontalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    this.getBinding().FULLSCREENRVPLAYLISTHORIZONTAL.setOverScrollMode(2);
                                    this.getBinding().FULLSCREENRVPLAYLISTHORIZONTAL.setLayoutManager(horizontalManager);
                                    this.getBinding().FULLSCREENRVPLAYLISTHORIZONTAL.setAdapter(this.horizontalAdapter);
                                    HorizontalPlayListAdapter horizontalListAdapter = this.horizontalAdapter;
                                    if (horizontalListAdapter != null) {
                                        horizontalListAdapter.onPlayListClick = listener;
                                    }

                                    Context baseContext = this.getBaseContext();
                                    Intrinsics.checkNotNullExpressionValue(baseContext, "baseContext");

                                    // Adaptive track selection lets the player choose and switch
                                    // among the stream's track variants, and extension renderer
                                    // mode ON allows extension decoders to be used alongside the
                                    // built-in ones.
                                    AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
                                    DefaultTrackSelector trackSelector = new DefaultTrackSelector(baseContext, trackSelectionFactory);
                                    DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(baseContext);
                                    renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
                                    SimpleExoPlayer player = new SimpleExoPlayer.Builder(baseContext, renderersFactory, new DefaultExtractorsFactory())
                                            .setTrackSelector(trackSelector)
                                            .build();
                                    // EventLogger writes player and track events to the log; it is
                                    // attached as an analytics listener and is never removed in
                                    // the shown code.
                                    EventLogger eventLogger = new EventLogger(trackSelector);
                                    player.addAnalyticsListener(eventLogger);

                                    ArrayList<VodSource> vodSources = new ArrayList<>();
                                    // vodSources keeps the order of alVods, so index i in the
                                    // player view matches row i in both lists; with three items,
                                    // the first entry carries ad0 while the second and third get
                                    // an empty ad URL.
                                    int size = alVods.size();

                                    // Only the first video carries its ad URL
                                    for (int index = 0; index < size; ++index) {
                                        Object item = alVods.get(index);
                                        Intrinsics.checkNotNullExpressionValue(item, "alVods[i]");
                                        Vod vod = (Vod) item;
                                        if (index == 0) {
                                            VodSource source = new VodSource(vod.getVodUrl(), vod.getAdUrl(), vod.getCaptionUrl());
                                            vodSources.add(source);
                                        } else {
                                            VodSource source = new VodSource(vod.getVodUrl(), "", vod.getCaptionUrl());
                                            vodSources.add(source);
                                        }
                                    }

                                    // The player is attached and set to start when ready before
                                    // the sources are handed over, so playback can begin as soon
                                    // as the player view loads them.
                                    this.getBinding().FULLSCREENJPVPLAYERVIEW.setPlayer(player);
                                    player.setPlayWhenReady(true);
                                    // the list follows the playing item: its listener is set before the first item starts
                                    ActivityFullScreenBinding currentBinding = this.getBinding();
                                    currentBinding.FULLSCREENJPVPLAYERVIEW.setOnStartPlayPlayList(this.currentIndexListener);
                                    this.getBinding().FULLSCREENJPVPLAYERVIEW.setAlVodSources(vodSources);
                                    currentBinding = this.getBinding();
                                    ToggleListListener toggleListener = this.toggleListListener;
                                    // The player view's horizontal-list control calls
                                    // ToggleListListener, which shows or hides the horizontal
                                    // list.
                                    currentBinding.FULLSCREENJPVPLAYERVIEW.setOnClickHorizontalPlayList(toggleListener);
                                    currentBinding = this.getBinding();
                                    ControllerVisibilityListener controllerListener = this.visibilityListener;
                                    // Controller show and hide events go to
                                    // ControllerVisibilityListener, which hides the horizontal
                                    // list along with the controller.
                                    currentBinding.FULLSCREENJPVPLAYERVIEW.setOnControllerVisibility(controllerListener);

                                    // The player view learns the current orientation here and
                                    // again on every configuration change, so it always has the
                                    // latest value.
                                    this.getBinding().FULLSCREENJPVPLAYERVIEW.setNCurrentOrientation(this.getResources().getConfiguration().orientation);
                                    this.getBinding().FULLSCREENJPVPLAYERVIEW.setOnRequestScreenOrientationChange(() -> {
                                        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                                        // Portrait requests sensor landscape (either landscape
                                        // side), any other orientation requests portrait; the
                                        // resulting change arrives in onConfigurationChanged.
                                        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                        return Unit.INSTANCE;
                                    });
                                    this.getBinding().FULLSCREENJPVPLAYERVIEW.setOnClosePlayer(() -> {
                                        // The player view's own close control goes through
                                        // exitFullScreen, so from landscape it rotates back to
                                        // portrait before finishing.
                                        exitFullScreen();
                                        return Unit.INSTANCE;
                                    });
                                    // while an ad plays the player's own controls are off: the close button stands in
                                    this.getBinding().FULLSCREENJPVPLAYERVIEW.setOnAdStart(() -> {
                                        getBinding().FULLSCREENIVCLOSE.setVisibility(View.VISIBLE);
                                        return Unit.INSTANCE;
                                    });
                                    this.getBinding().FULLSCREENJPVPLAYERVIEW.setOnAdComplete(() -> {
                                        getBinding().FULLSCREENIVCLOSE.setVisibility(View.GONE);
                                        return Unit.INSTANCE;
                                    });
                                }
                            }

                            // Registered even when the list was empty; this button calls finish
                            // directly, without the rotate-then-finish step that exitFullScreen
                            // takes.
                            this.getBinding().FULLSCREENIVCLOSE.setOnClickListener(v -> finish());
                            return;
                        }
                    }
                }
            }

            // Reached only when one of the four lookups returned null, with missingId holding that
            // view's ID.
            String resourceName = layout.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs on each orientation change the activity receives: window flags are updated through
     * OrientationUtils, the player view gets the new orientation, a visible horizontal list is
     * hidden, a pending close is completed, and in portrait the orientation lock is released after
     * a delay.
     */
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);

        Window window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        OrientationUtils.update(newConfig, window);
        this.getBinding().FULLSCREENJPVPLAYERVIEW.setNCurrentOrientation(newConfig.orientation);
        boolean isVisible = false;
        if (this.getBinding().FULLSCREENRVPLAYLISTHORIZONTAL.getVisibility() == View.VISIBLE) {
            isVisible = true;
        }

        if (isVisible) {
            RecyclerView horizontalList = this.getBinding().FULLSCREENRVPLAYLISTHORIZONTAL;
            Intrinsics.checkNotNullExpressionValue(horizontalList, "bindingFullScreenPlayer.\u2026CREENRVPLAYLISTHORIZONTAL");
            // isFadeOut true slides the list out and sets it GONE, so a rotation always leaves the
            // horizontal list hidden.
            animateListVisibility(horizontalList, true);
        }

        // The flag is cleared before finishing, so a pending close finishes only once.
        if (this.pendingFinish) {
            this.pendingFinish = false;
            this.finish();
        }

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The handler runs on the main looper, so the delayed request runs on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            // back in portrait the sensor may turn the screen again
            handler.postDelayed(() -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED), 3000L);
        }
    }

    @Override
    public final void onPause() {
        // Pausing only stops playback through playWhenReady; the player keeps its position and
        // sources, and onResume starts it again.
        super.onPause();
        Player player = this.getBinding().FULLSCREENJPVPLAYERVIEW.getPlayer();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Player player = this.getBinding().FULLSCREENJPVPLAYERVIEW.getPlayer();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Returns the binding or throws an uninitialized-property exception if onCreate has not yet
     * assigned it.
     */
    public final ActivityFullScreenBinding getBinding() {
        ActivityFullScreenBinding current = this.binding;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bindingFullScreenPlayer");
            throw null;
        }

        return current;
    }

    /**
     * In portrait the activity finishes at once; in landscape it first requests portrait and marks
     * pendingFinish, and the finish happens in onConfigurationChanged.
     */
    public final void exitFullScreen() {
        boolean isPortrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            this.finish();
        } else {
            // Finish once the switch back to portrait arrives in onConfigurationChanged
            this.pendingFinish = true;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * isFadeOut true slides the list 100 pixels down and sets it GONE; false slides it up from 100
     * pixels below and sets it VISIBLE. Each slide lasts 200 ms, visibility changes immediately,
     * and only the slide-in set uses an accelerate interpolator.
     */
    public static void animateListVisibility(RecyclerView view, boolean isFadeOut) {
        AnimationSet slideInSet = new AnimationSet(true);
        AnimationSet slideOutSet = new AnimationSet(true);
        slideInSet.setInterpolator(new AccelerateInterpolator());
        Animation slideIn = new TranslateAnimation(0.0F, 0.0F, 100.0F, 0.0F);
        Animation slideOut = new TranslateAnimation(0.0F, 0.0F, 0.0F, 100.0F);
        slideIn.setDuration(200L);
        slideOut.setDuration(200L);
        slideInSet.addAnimation(slideIn);
        slideOutSet.addAnimation(slideOut);
        if (isFadeOut) {
            view.setAnimation(slideOutSet);
            view.setVisibility(View.GONE);
        } else {
            view.setAnimation(slideInSet);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rethrows any throwable by casting it to an inferred type parameter, so checked exceptions
     * need no throws clause; the RuntimeException return type only lets callers write throw
     * sneakyThrow(...), and no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The player view calls this with the index of the item starting to play; it redraws the old
     * and new highlighted rows of the vertical list and hides the close button that an ad start
     * may have shown.
     */
    final class CurrentIndexListener extends Lambda implements Function1 {
        public CurrentIndexListener() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            int intValue = ((Number) o).intValue();
            PlayListAdapter adapter = FullScreenPlayerActivity.this.playListAdapter;
            if (adapter != null) {
                // The old row is notified before currentIndex is overwritten; moving from 0 to 2
                // redraws row 0 without the highlight, then row 2 with it.
                adapter.notifyItemChanged(adapter.currentIndex);
                adapter.currentIndex = intValue;
                adapter.notifyItemChanged(intValue);
            }
            FullScreenPlayerActivity.this.getBinding().FULLSCREENIVCLOSE.setVisibility(View.GONE);
            return Unit.INSTANCE;
        }
    }

    /**
     * Receives a tapped row index from either list, tells the player view to play that index, and
     * logs a list-control analytics event.
     */
    final class PlayIndexListener extends Lambda implements Function1 {
        public PlayIndexListener() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            int intValue = ((Number) o).intValue();
            FullScreenPlayerActivity.this.getBinding().FULLSCREENJPVPLAYERVIEW.setNCurrentPlayIndex(intValue);
            Analytics.logEvent("VOD", "VOD_ctrl_list", "Y");
            return Unit.INSTANCE;
        }
    }

    /**
     * Toggles the horizontal list: 0 is View.VISIBLE and 8 is View.GONE, so a visible list is
     * hidden and a gone list is shown, while INVISIBLE (4) is left unchanged.
     */
    final class ToggleListListener extends Lambda implements Function0 {
        public ToggleListListener() {
            super(0);
        }

        @Override
        public final Object invoke() {
            int visibility = FullScreenPlayerActivity.this.getBinding().FULLSCREENRVPLAYLISTHORIZONTAL.getVisibility();
            if (visibility != 0) {
                if (visibility == 8) {
                    RecyclerView horizontalList = FullScreenPlayerActivity.this.getBinding().FULLSCREENRVPLAYLISTHORIZONTAL;
                    animateListVisibility(horizontalList, false);
                }
            } else {
                RecyclerView horizontalList = FullScreenPlayerActivity.this.getBinding().FULLSCREENRVPLAYLISTHORIZONTAL;
                animateListVisibility(horizontalList, true);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Receives the controller's visibility; only 8 (View.GONE) has an effect, hiding the
     * horizontal list when it is visible (0). Showing the controller never brings the list back.
     */
    final class ControllerVisibilityListener extends Lambda implements Function1 {
        public ControllerVisibilityListener() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            int intValue = ((Number) o).intValue();
            // Hide the horizontal list together with the controller
            if (intValue == 8) {
                if (FullScreenPlayerActivity.this.getBinding().FULLSCREENRVPLAYLISTHORIZONTAL.getVisibility() == 0) {
                    RecyclerView horizontalList = FullScreenPlayerActivity.this.getBinding().FULLSCREENRVPLAYLISTHORIZONTAL;
                    animateListVisibility(horizontalList, true);
                }
            }
            return Unit.INSTANCE;
        }
    }
}
