/*
 * Drives the app's start sequence under Robolectric against a local server whose answers come from
 * files in a data folder. A test picks a branch by rewriting app-version.json with version(...)
 * before launch, then polls with runUntil until the expected fragment or dialog appears. setUp
 * builds the data folder, starts the server, connects the audio service and marks the first run as
 * done; firstRunShowsPermissionScreenUntilConfirmed flips that flag back before launching.
 * stopServer finishes the activities, then stops the server. The PageEvents shadow from
 * AppTestSupport is installed for every test through @Config.
 */
package com.garredex.news;

import static com.garredex.news.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garredex.news.common.CommonDialogType1Fragment;
import com.garredex.news.common.ServerType;
import com.garredex.news.fragment.InspectionDialogFragment;
import com.garredex.news.fragment.MainFragment;
import com.garredex.news.fragment.PermissionInfoFragment;
import com.garredex.news.viewmodel.SplashViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Map;

import server.NewsApiServer;

/** The start flow: version check, first run, force update, system notice, error, stage server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestSupport.PageEvents.class)
public class StartFlowTest {
    private NewsApiServer server;
    private File data;

    @Before
    public void setUp() throws Exception {
        data = serverData();
        server = startServer(data);
        connectAudioService();
        firstRun(false);
    }

    @After
    public void stopServer() {
        finish();
        server.stop();
    }

    /**
     * The installed version is fixed at 5.0.15, so least selects the update branch: "5.0.16"
     * forces an update, while "5.0.0" does not. dispYn "Y" turns on the system notice, serverType
     * "STG" switches to the stage server, and status "99" instead of "00" makes the check fail.
     */
    private static String version(String least, String dispYn, String serverType, String status) {
        return "{\"status\":\"" + status + "\",\"data\":{\"aosInfo\":{\"aosVersion\":\"5.0.15\",\"aosLeastVersion\":\""
                + least + "\",\"aosStoreUrl\":\"\",\"serverType\":\"" + serverType + "\"},"
                + "\"systemNotice\":{\"dispYn\":\"" + dispYn + "\",\"dispText\":\"정기 점검 중입니다\"}}}";
    }

    /**
     * requireView throws until the dialog's view exists, so callers first wait for getView() to be
     * non-null.
     */
    private static TextView text(CommonDialogType1Fragment dialog, int id) {
        return dialog.requireView().findViewById(id);
    }

    @Test
    public void normalStartRemovesSplashAndLoadsTheSiteWithAppHeaders() throws Exception {
        FragmentActivity activity = launch();
        // The splash lives in fragmentContainer; once it is empty, the start has finished and the
        // main web fragment is expected.
        assertTrue(runUntil(() -> shown(activity, R.id.fragmentContainer) == null));
        MainFragment main = (MainFragment) shown(activity, R.id.web_main);
        WebView webView = main.getBinding().getMainWebView();
        assertEquals("https://web.example/index.html#/opensrc/etc/aod/aod-application",
                shadowOf(webView).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        assertEquals("A", headers.get("d-type"));
        assertEquals("5.0.15", headers.get("app-version"));
        assertEquals("5.0.15", headers.get("admin-version"));
        // the bridge is exposed, so no script from a plain http source runs in the https page
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void startSlowerThanTheSplashStillTellsThePageTheSplashEnded() throws Exception {
        FragmentActivity activity = launch();
        // the start takes longer than the splash's least 2.5 s, so the splash goes with no wait
        Thread.sleep(3000);
        assertTrue(runUntil(() -> shown(activity, R.id.fragmentContainer) == null));
        WebView webView = ((MainFragment) shown(activity, R.id.web_main)).getBinding().getMainWebView();
        assertTrue(runUntil(() -> heard(webView, "\"sendSplashEnd\", { detail: {isEnd: true}")));
    }

    @Test
    public void firstRunShowsPermissionScreenUntilConfirmed() throws Exception {
        firstRun(true);
        FragmentActivity activity = launch();
        assertTrue(runUntil(() -> shown(activity, R.id.fragmentContainer) instanceof PermissionInfoFragment));
        activity.findViewById(R.id.tv_permission_confirm).performClick();
        assertTrue(runUntil(() -> shown(activity, R.id.fragmentContainer) == null));
        // Confirming the permission screen must also clear the view model's first-run state, not
        // only remove the screen.
        assertFalse(((com.garredex.news.activity.MainActivity) activity).getMainViewModel().isFirstState().getValue());
    }

    @Test
    public void versionBelowTheLeastSupportedAsksForUpdateAndOpensTheStore() throws Exception {
        write(data, "app-version.json", version("5.0.16", "N", "REAL", "00"));
        FragmentActivity activity = launch();
        assertTrue(runUntil(() -> find(activity, CommonDialogType1Fragment.class) != null));
        CommonDialogType1Fragment dialog = find(activity, CommonDialogType1Fragment.class);
        // This only waits for the dialog's view; its result is not asserted, and the title check
        // that follows fails if the view is still missing.
        runUntil(() -> dialog.getView() != null);
        assertEquals(activity.getString(R.string.force_update_dialog_update_title),
                text(dialog, R.id.tv_dialog_main_title).getText().toString());
        // recreated while the dialog shows: the one on screen still answers its button
        com.garredex.news.activity.MainActivity again = (com.garredex.news.activity.MainActivity) recreate();
        assertTrue(runUntil(() -> again.getCommonDialog() != null && again.getCommonDialog().getView() != null));
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonDialogType1Fragment).count());
        text(again.getCommonDialog(), R.id.tv_dialog_button).performClick();
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals("market://details?id=com.garredex.news", store.getDataString());
    }

    @Test
    public void systemNoticeShowsTheNoticeWithSnsLinks() throws Exception {
        // With least "5.0.0" there is no update, so the notice alone decides what shows; the start
        // then stops there, and no MainFragment is added.
        write(data, "app-version.json", version("5.0.0", "Y", "REAL", "00"));
        FragmentActivity activity = launch();
        assertTrue(runUntil(() -> find(activity, InspectionDialogFragment.class) != null
                && find(activity, InspectionDialogFragment.class).getView() != null));
        InspectionDialogFragment notice = find(activity, InspectionDialogFragment.class);
        assertEquals("정기 점검 중입니다", ((TextView) notice.requireView().findViewById(R.id.tv_inspection_main_title)).getText().toString());
        // The two SNS links come from the GET /app/sns answer in the data folder, and that request
        // is checked next.
        assertEquals(2, notice.getInspectionInfo().getSnsList().size());
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /app/sns")));
        assertNull(find(activity, MainFragment.class));
        notice.requireView().findViewById(R.id.net_error_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedVersionCheckShowsTheNetworkErrorDialog() throws Exception {
        write(data, "app-version.json", version("5.0.0", "N", "REAL", "99"));
        FragmentActivity activity = launch();
        assertTrue(runUntil(() -> find(activity, CommonDialogType1Fragment.class) != null
                && find(activity, CommonDialogType1Fragment.class).getView() != null));
        CommonDialogType1Fragment dialog = find(activity, CommonDialogType1Fragment.class);
        assertEquals(activity.getString(R.string.dialog_net_error_title),
                text(dialog, R.id.tv_dialog_main_title).getText().toString());
        text(dialog, R.id.tv_dialog_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stageAnswerSwitchesToTheStageServer() throws Exception {
        write(data, "app-version.json", version("5.0.0", "N", "STG", "00"));
        FragmentActivity activity = launch();
        // Two requests mean the version answer has been handled and the app has gone on to its
        // next call, by which time the server type must already be set.
        assertTrue(runUntil(() -> server.requests.size() >= 2));
        assertEquals(ServerType.STAGE, JTBCNewsApplication.instance.serverType);
        assertNotNull(activity);
    }

    @Test
    public void versionCodesCompareByPart() {
        // The expected codes weigh the parts as major×10000 + minor×100 + patch: "5.0.15" gives
        // 50000 + 0 + 15 = 50015, and "5.1" gives 50000 + 100 = 50100 with the missing patch taken
        // as 0.
        assertEquals(50015, SplashViewModel.Companion.versionToCode("5.0.15"));
        assertEquals(50100, SplashViewModel.Companion.versionToCode("5.1"));
        // A single part gives -1 and a non-numeric part gives 0, so these two failures stay
        // distinguishable from each other and from real codes.
        assertEquals(-1, SplashViewModel.Companion.versionToCode("5"));
        assertEquals(0, SplashViewModel.Companion.versionToCode("5.x.1"));
    }
}
