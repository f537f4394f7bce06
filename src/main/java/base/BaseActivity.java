/*
 * The base of the older web screens. onCreate builds the page bridge, the page client and the page
 * chrome, connects to the audio service and wires the page's finish call; setupWebView then hands
 * all three to a web view. Screens override the empty send hooks to push state into the page
 * through sendScript, and every open method starts its screen for a result under REQUEST_SCREEN,
 * so one result handler can recognise any screen it returns from.
 */
package base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.garredex.news.JTBCNewsApplication;
import com.garredex.news.MenuActivity;
import com.garredex.news.R;
import com.garredex.news.common.data.AccessLevel;
import com.garredex.news.common.data.AudioPlayerOn;
import com.garredex.news.common.data.Reserve;
import com.garredex.news.web.NewSubViewActivity;
import com.garredex.news.web.NewsWebActivity;

import dialog.LoadingDialog;
import aod.AodManager;
import bridge.JsBridge;
import bridge.PlaybackListener;
import bridge.WebController;
import kotlin.jvm.functions.Function0;

/**
 * The older web screens' base: their page bridge ({@code window.Android}) and page client, the
 * hooks that send the page the app's state as {@code appResponseAction('…')} scripts, and the
 * screens it opens.
 */
public class BaseActivity extends BaseActivity2 {
    /**
     * Request code carried by every screen started through open, for matching in a result handler.
     */
    public static final int REQUEST_SCREEN = 100;

    /**
     * Created in onCreate, like the next two fields; setupWebView reads all three, so it must run
     * only after BaseActivity.onCreate.
     */
    public JsBridge jsBridge;
    public PlaybackListener playbackListener;
    public WebController webController;
    /**
     * Not assigned in this class; dismissLoading tolerates it being null.
     */
    public LoadingDialog loadingDialog;
    /** What the page's finish call does on this screen (none when unset). */
    public Function0<?> onFinishRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass runs first; the bridge objects below are then built before any subclass
        // code that follows its own super.onCreate call.
        super.onCreate(savedInstanceState);
        jsBridge = new JsBridge();
        playbackListener = new PlaybackListener(this);
        webController = new WebController();
        // The empty callback means the connection is made only so AodManager follows the player's
        // state, which isAodOn later reads.
        AodManager.connect(this, () -> { });
        // Runs after jsBridge exists so an overriding screen can assign bridge callbacks here; the
        // null check below keeps an onFinish it set.
        setupFinishCallback();
        // the page's finish call: a screen that set onFinishRequested decides what it means
        if (jsBridge.onFinish == null) {
            // onFinishRequested is read when the page calls finish, not now, so a screen may set
            // it later; with it unset the call returns null and does nothing.
            jsBridge.onFinish = () -> onFinishRequested != null ? onFinishRequested.invoke() : null;
        }
    }

    /** Page settings, the page client and the bridge. */
    public void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // This client calls sendAccessLevel after each page load.
        webView.setWebViewClient(playbackListener);
        webView.setWebChromeClient(webController);
        // Only the bridge's @JavascriptInterface methods are reachable from the page as
        // window.Android.
        webView.addJavascriptInterface(jsBridge, "Android");
    }

    public void dismissLoading() {
        // The isShowing check keeps dismiss from running on a dialog that is not on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Sets the bridge callbacks a screen answers. */
    public void setupFinishCallback() {
    }

    /**
     * Empty here; because the page client calls it after every page load, a screen that overrides
     * it answers each new page.
     */
    public void sendAccessLevel() {
    }

    public void sendComment(String strText) {
    }

    public void sendReserve(Reserve reserve) {
    }

    /**
     * finishAod calls this with (false, false) once the audio has stopped.
     */
    public void sendAudioPlayerState(boolean bOnair, boolean bOnOff) {
    }

    /**
     * onConfigurationChanged calls this on each rotation.
     */
    public void sendRotation(boolean bLandScape) {
    }

    public void resetState() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape gives true; portrait and an undefined orientation both send false.
        sendRotation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /** Runs [json] in the page as {@code appResponseAction('json')}. */
    public void sendScript(WebView webView, String json) {
        // The json text is placed as given inside a single-quoted JavaScript string literal.
        webView.loadUrl("javascript:appResponseAction('" + json + "')");
    }

    public void loadWebUrl(WebView webView, String url, boolean clearHistory) {
        // The trailing 0 fills loadPage's unused parameter; with clearHistory the history is
        // cleared before the load.
        loadPage(this, webView, url, clearHistory, 0);
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** What the app may use: media, camera, push, mobile data and whether Wi-Fi is on. */
    public AccessLevel getAccessLevel() {
        // Either the newer image permission or the older storage permission counts as media
        // access.
        boolean media = hasPermission(Manifest.permission.READ_MEDIA_IMAGES)
                || hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Push needs both the system notification switch and the app preference, which defaults to
        // on when never saved.
        boolean push = NotificationManagerCompat.from(this).areNotificationsEnabled()
                && JTBCNewsApplication.PrefsHelper.getBoolean("PREF_PUSH_NOTI_AVAILABLE", true);
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the capabilities come back null, and wifi below is then "n".
        NetworkCapabilities network = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        boolean wifi = network != null && network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        // Video is "y" when the video permission or media access is granted; for example, only
        // READ_EXTERNAL_STORAGE granted gives images "y" and video "y". Mobile data reads a
        // preference that defaults to off.
        return new AccessLevel(yn(media), yn(hasPermission(Manifest.permission.READ_MEDIA_VIDEO) || media),
                yn(hasPermission(Manifest.permission.CAMERA)), yn(push),
                yn(JTBCNewsApplication.PrefsHelper.getBoolean("PREF_3G_LTE_AVAILABLE", false)), yn(wifi));
    }

    private static String yn(boolean value) {
        return value ? "y" : "n";
    }

    public AudioPlayerOn buildAudioPlayerOn(boolean bOnair, boolean bOnOff) {
        // The argument order differs from the parameters: on/off goes first and on-air third, so
        // (bOnair = true, bOnOff = false) gives ("n", "0", "y").
        return new AudioPlayerOn(yn(bOnOff), "0", yn(bOnair));
    }

    /** Stops the audio and tells the page its player is off. */
    public void finishAod() {
        // AodManager.stop already sets the shared state to idle before the page is told.
        AodManager.stop();
        sendAudioPlayerState(false, false);
    }

    /** Closes every open screen of the app. */
    public void finishApp() {
        // finishAll closes the screens on the shared stack, and finishAffinity then closes this
        // screen and those below it in its task.
        AodManager.stop();
        finishAll();
        finishAffinity();
    }

    public void showExitDialog() {
        // Only the confirm button ends the app; cancel has no listener and just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.finish_dialog_sub_title)
                .setPositiveButton(R.string.dialog_common_confirm, (dialog, which) -> finishApp())
                .setNegativeButton(R.string.dialog_common_cancel, null)
                .show();
    }

    private void open(Intent intent) {
        // Every open method goes through here, so each started screen reports back under
        // REQUEST_SCREEN.
        startActivityForResult(intent, REQUEST_SCREEN);
    }

    public void openArticle(String url) {
        open(new Intent(this, NewsWebActivity.class).putExtra("BUNDLE_WEB_URL", url));
    }

    public void openInLink(String url) {
        open(new Intent(this, NewsWebActivity.class).putExtra("BUNDLE_WEB_URL", url));
    }

    public void openSubView(String url) {
        open(new Intent(this, NewSubViewActivity.class).putExtra("EXTRA_NEW_SUBVIEW_URL", url));
    }

    public void openMenu(String url) {
        open(new Intent(this, MenuActivity.class).putExtra("EXTRA_MENU_FULL_URL", url));
    }

    public void openOnAir() {
        // Started by class name string, so a renamed or moved target class is not caught at
        // compile time; the same holds for openLogin.
        open(new Intent().setClassName(this, "com.garredex.news.onair.OnAirActivity"));
    }

    public void openLogin() {
        open(new Intent().setClassName(this, "com.garredex.news.login.LoginActivity"));
    }
}
