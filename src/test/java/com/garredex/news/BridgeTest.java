/*
 * Starts the main screen past the splash against a fresh copy of the server data and exercises the
 * page bridge: each test posts key/value JSON through WebInterface.postMessage as the page would.
 * It then checks either the scripts the PageEvents shadow recorded or an Android side effect, such
 * as a started intent, window state, dialog, speech, download or popup. post clears the script
 * record first, so heard matches only replies to the latest message. ChooserAnswers replaces the
 * WebView's own parsing of a file chooser's result, which the file-input test depends on.
 */
package com.garredex.news;

import static com.garredex.news.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.garredex.news.activity.MainActivity;
import com.garredex.news.component.push.JTBCFirebaseMessagingService;
import com.garredex.news.component.web.PopupWebViewClient;
import com.garredex.news.component.web.WebInterface;
import com.garredex.news.component.web.WebViewChromeClient;
import com.garredex.news.fragment.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import server.NewsApiServer;

/** What the page asks through window.android.postMessage, and what the app sends back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BridgeTest.ChooserAnswers.class, AppTestSupport.PageEvents.class})
public class BridgeTest {
    /** The WebView's own reading of a chooser's answer (its provider is not in the test host). */
    @Implements(android.webkit.WebChromeClient.FileChooserParams.class)
    public static class ChooserAnswers {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Yields a one-element array only for RESULT_OK with a data Uri; a cancel, or OK with
            // an empty Intent, gives null, and the page callback then receives that null.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    private NewsApiServer server;
    private MainActivity activity;
    private MainFragment main;
    private WebView webView;
    private WebInterface bridge;

    @Before
    public void start() throws Exception {
        server = startServer(serverData());
        // Binds the audio service, marks the first run done and waits out the splash before any
        // test touches the bridge.
        activity = startMainScreen();
        main = activity.getMainFragment();
        webView = main.getBinding().getMainWebView();
        // The bridge is taken from the fragment, so messages reach the same handlers the page's
        // window.android calls.
        bridge = main.getJavascriptBridge();
    }

    @After
    public void stop() throws Exception {
        finish();
        server.stop();
    }

    /** Each message starts a new record of what the page is sent. */
    private void post(String key, String value) {
        pageEvents(webView).clear();
        postMessage(bridge, key, value);
    }

    @Test
    public void historyAndDeviceQueriesAreAnsweredAsEvents() throws Exception {
        shadowOf(webView).setCanGoBack(true);
        post("requestAppGetHistory", "");
        // The message argument prints every recorded script, so a failure shows what the page was
        // actually sent.
        assertTrue(pageEvents(webView).toString(), heard(webView, "\"sendAppGetHistory\", { detail: {isPrev: true, isNext: false}"));
        post("requestDeviceIsMobile", "");
        assertTrue(heard(webView, "sendDeviceIsMobile"));
        post("requestDeviceNotificationState", "");
        assertTrue(heard(webView, "sendDeviceNotificationState"));
        post("requestAppInfo", "");
        assertTrue(heard(webView, "appVersion: \"5.0.15\""));
    }

    @Test
    public void pushTokenFromTheMessagingServiceReachesThePage() throws Exception {
        // The token is handed over by a separately created service instance, and the page's later
        // request must still see it.
        Robolectric.buildService(JTBCFirebaseMessagingService.class).create().get().onNewToken("token-123");
        post("requestAppPushInfo", "");
        // Waited for, since the reply is not sent by the time postMessage returns.
        assertTrue(runUntil(() -> heard(webView, "sendAppPushInfo\", { detail: {pushToken: \"token-123\", isPushNoti: true")));
    }

    @Test
    public void pageRequestsMoveShareOutlinkAndDownload() throws Exception {
        post("requestMovePageUrl", "{\"pageUrl\":\"https://web.example/news/5\",\"path\":\"news\"}");
        // A page move loads the given pageUrl into the main WebView itself.
        assertEquals("https://web.example/news/5", shadowOf(webView).getLastLoadedUrl());

        post("callSystemShare", "{\"shareData\":\"https://web.example/news/5\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent, whose EXTRA_TEXT must be the shareData value.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("https://web.example/news/5", share.getStringExtra(Intent.EXTRA_TEXT));

        post("outlink", "{\"pageUrl\":\"https://other.example/\"}");
        // An outlink leaves the app: an activity is started with the URL as its data, and the
        // WebView does not load it.
        assertEquals("https://other.example/", shadowOf(activity).getNextStartedActivity().getDataString());

        post("fileDownload", "{\"downloadUrl\":\"https://web.example/files/a.pdf\"}");
        // A download request is handled like a page move, by loading the download URL into the
        // WebView.
        assertEquals("https://web.example/files/a.pdf", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageSetsRefreshBarsOrientationAndHaptic() throws Exception {
        post("setRefreshValue", "{\"enableRefresh\":\"false\"}");
        // The wait result is ignored; the assertion on the next line reports the failure.
        runUntil(() -> !activity.getMainViewModel().getLoadingState().getValue());
        assertFalse(activity.getMainViewModel().getLoadingState().getValue());
        post("setRefreshValue", "{\"enableRefresh\":\"TRUE\"}");
        // The capitalised "TRUE" is checked at once, and the loading state must still be false.
        assertFalse(activity.getMainViewModel().getLoadingState().getValue());

        post("dimmed", "{\"hexcode\":\"000000\",\"isDark\":\"true\",\"opacity\":\"1.0\"}");
        // Hex 000000 at opacity 1.0 is fully opaque black, equal to Color.BLACK.
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());

        // isPrevent is sent as a JSON boolean here, not a string.
        post("requestDeviceOrientation", "{\"isPrevent\":true}");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        post("requestHaptic", "");
        assertTrue(shadowOf(JTBCNewsApplication.instance.vibratorHelper.getValue().vibrator).isVibrating());
    }

    @Test
    public void etiquetteTimePickerSendsTheChosenTime() throws Exception {
        // The picker opens at the page's 07:30; updateTime then moves it to 8:05 before
        // confirming.
        post("startEtiquetteTime", "{\"time\":\"07:30\"}");
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateTime(8, 5);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen hour and minute come back zero-padded, 8 and 5 becoming "08:05".
        assertTrue(pageEvents(webView).toString(), heard(webView, "sendAppStartEtiquetteTime\", { detail: {startTime: \"08:05\""));
    }

    @Test
    public void commandsWithoutAValueDoNoHarm() throws Exception {
        for (String key : main.getJavascriptBridge().getWebInterfaceMap().keySet()) {
            // appClose is skipped because it finishes the activity on purpose, which would defeat
            // the final check.
            if (!key.equals("appClose")) {
                bridge.postMessage("{\"key\":\"" + key + "\"}");
                // Idled after each message, so a failure in any handler surfaces while its key is
                // being posted.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void notificationSettingsAreOpenedAndTheirStateSentOnReturn() throws Exception {
        post("setCallDeviceNotificationSetting", "");
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Returning from the settings screen is what makes the app send the notification state
        // again.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(runUntil(() -> heard(webView, "sendDeviceNotificationState\", { detail: {isOn: true}")));
    }

    @Test
    public void appCloseFinishesTheApp() throws Exception {
        post("appClose", "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readAloudSpeaksWithTheAskedVoiceAndSpeedAndTellsThePageWhenDone() throws Exception {
        post("startTTS", "{\"speed\":\"1.5\",\"gender\":\"M\",\"text\":\"오늘의 뉴스\"}");
        TextToSpeech tts = main.getTtsViewModel().getTts();
        ShadowTextToSpeech shadow = shadowOf(tts);
        assertEquals("오늘의 뉴스", shadow.getLastSpokenText());
        // With gender "M" and speed 1.5 this voice is chosen; the later request without a gender
        // expects a different one.
        assertEquals("ko-kr-x-koc-local", shadow.getCurrentVoice().getName());

        // Speech finishing is simulated through the listener, using the utterance id the app
        // speaks with.
        main.getTtsViewModel().getProgressListener().onDone("JTBC_TTS_CONTROLLER");
        assertTrue(runUntil(() -> heard(webView, "sendTTSComplete")));

        post("startTTS", "{\"text\":\"" + "가".repeat(4500) + "\"}");
        int spoken = shadow.getSpokenTextList().size();
        // 4500 characters are spoken in pieces of at most 4000: a 4000-character piece, second to
        // last, then the remaining 500.
        assertEquals(4000, shadow.getSpokenTextList().get(spoken - 2).length());
        assertEquals(500, shadow.getLastSpokenText().length());
        assertEquals("ko-kr-x-ism-local", shadow.getCurrentVoice().getName());
        post("endTTS", "");
        // endTTS must stop the engine mid-speech.
        assertTrue(shadow.isStopped());
    }

    @Test
    public void fileInputOffersGalleryAndCameraAndHandsThePickedFileToThePage() throws Exception {
        // With camera permission granted, the chooser also offers a capture intent as its first
        // initial intent.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        // Records what the page would receive from the file input.
        ValueCallback<Uri[]> callback = picked::set;
        WebViewChromeClient chrome = main.getWebChromeClient();
        chrome.onShowFileChooser(webView, callback, null);
        // The chooser is started later, not inside onShowFileChooser, so the test waits for it.
        assertTrue(runUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // a cancelled pick tells the page so (a picked file goes through the WebView's own parser)
        picked.set(new Uri[0]);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(null, picked.get());
        // A cancel must also leave no widget event pending in the view model.
        assertEquals(null, activity.getMainViewModel().getWidgetEvents().getValue());

        // a second chooser clears the earlier capture file but keeps its own
        chrome.onShowFileChooser(webView, callback, null);
        assertTrue(runUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Gives the capture-file work time to finish before counting the files in the upload
        // folder.
        Thread.sleep(500);
        // Exactly one file may remain: the first chooser's capture file is removed and the second
        // one's kept.
        assertEquals(1, new java.io.File(activity.getCacheDir(), "upload").listFiles().length);

        // nothing picked and no capture target: the page is still answered
        activity.setCameraImageUri(null);
        picked.set(new Uri[0]);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals(null, picked.get());
    }

    @Test
    public void downloadGoesToDownloadManagerAndItsEndIsToasted() throws Exception {
        // The name comes from the filename* parameter, which holds a UTF-8, percent-encoded name
        // that must become the request's title.
        MainFragment.Companion.enqueueDownload(activity, "https://web.example/files/a.pdf", "ua",
                "attachment; filename*=UTF-8''%EB%89%B4%EC%8A%A4.pdf", "application/pdf");
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The tracker keeps the ids of enqueued downloads; this is the only one so far.
        long id = common.DownloadTracker.INSTANCE.getDownloadIds().iterator().next();
        assertEquals("뉴스.pdf", shadowOf(shadowOf(dm).getRequest(id)).getTitle().toString());
        assertEquals(activity.getString(R.string.download_start), ShadowToast.getTextOfLatestToast());

        // The completion broadcast carries that id, and the main looper must run before the
        // receiver shows its toast.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast());

        // without a file name nothing is downloaded; another host gets none of this site's cookies
        MainFragment.Companion.enqueueDownload(activity, "https://web.example/files/b.pdf", "ua", "attachment", "application/pdf");
        // A Content-Disposition without a file name enqueues nothing, so the count stays at 1.
        assertEquals(1, shadowOf(dm).getRequestCount());
        android.webkit.CookieManager.getInstance().setCookie("https://web.example/", "session=s1");
        MainFragment.Companion.enqueueDownload(activity, "https://files.example/c.pdf", "ua", "attachment; filename=\"c.pdf\"", "application/pdf");
        assertEquals(2, shadowOf(dm).getRequestCount());
        for (long other : common.DownloadTracker.INSTANCE.getDownloadIds()) {
            if (other != id) {
                String headers = String.valueOf(shadowOf(shadowOf(dm).getRequest(other)).getRequestHeaders());
                // Cookies set for web.example must not appear in the headers of a download from
                // files.example.
                assertFalse(headers, headers.contains("session=s1"));
            }
        }
    }

    @Test
    public void popupWindowsAttachAndCloseAndVideoGoesFullscreen() throws Exception {
        WebViewChromeClient chrome = main.getWebChromeClient();
        Message message = Message.obtain(new android.os.Handler(Looper.getMainLooper()));
        // The transport inside the message is where onCreateWindow hands over the new popup
        // WebView.
        message.obj = webView.new WebViewTransport();
        assertTrue(chrome.onCreateWindow(webView, false, true, message));
        WebView popup = chrome.getPopupWebView();
        assertTrue(shadowOf(popup).getWebViewClient() instanceof PopupWebViewClient);
        shadowOf(popup).getWebViewClient().onPageStarted(popup, "https://web.example/popup", null);
        // The popup is attached as the main WebView's child once its page starts loading, and
        // closing the window removes it again.
        assertEquals(popup, webView.getChildAt(0));
        shadowOf(popup).getWebChromeClient().onCloseWindow(popup);
        assertEquals(0, webView.getChildCount());

        chrome.onShowCustomView(new FrameLayout(activity), () -> { });
        // A full-screen custom view, as for video, turns the screen to landscape; hiding it
        // returns to FULL_USER, not to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        chrome.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_USER, activity.getRequestedOrientation());
        assertNotNull(View.class);
    }
}
