/*
 * The page calls these methods on the web view's own background thread, not the main thread, so
 * each one posts its screen callback to the main looper. Screens assign the public callback
 * fields; BaseActivity fills onFinish when a screen has not.
 */
package bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The older pages' bridge, added to their web views as {@code window.Android}. Each page call runs
 * the screen's callback for it on the main thread; a call with no callback set does nothing.
 */
public final class JsBridge {
    /**
     * Run by the page's appFinish call; onFinish below belongs to its finish call.
     */
    public Function0<?> objFinishListener;
    public Function0<?> onLogout;
    public Function1<Boolean, ?> onPushAvailable;
    public Function1<Boolean, ?> onLteAvailable;
    public Function2<String, String, ?> onRegister;
    public Function0<?> onClose;
    public Function0<?> onFinish;
    public Function0<?> onBack;

    private final Handler main = new Handler(Looper.getMainLooper());

    private void run(Function0<?> callback) {
        if (callback != null) {
            // The callback reference is taken when the page calls, so clearing the field
            // afterwards does not cancel a post already made.
            main.post(callback::invoke);
        }
    }

    /**
     * Same as above for callbacks that take the page's boolean, which is captured when the call
     * arrives.
     */
    private void run(Function1<Boolean, ?> callback, boolean value) {
        if (callback != null) {
            main.post(() -> callback.invoke(value));
        }
    }

    @JavascriptInterface
    public void appFinish() {
        run(objFinishListener);
    }

    @JavascriptInterface
    public void logout() {
        run(onLogout);
    }

    @JavascriptInterface
    public void setPushAvailable(boolean available) {
        run(onPushAvailable, available);
    }

    @JavascriptInterface
    public void setLteAvailable(boolean available) {
        run(onLteAvailable, available);
    }

    @JavascriptInterface
    public void register(String token, String goMain) {
        if (onRegister != null) {
            // Both strings reach onRegister exactly as the page passed them, nulls included.
            main.post(() -> onRegister.invoke(token, goMain));
        }
    }

    @JavascriptInterface
    public void close() {
        run(onClose);
    }

    @JavascriptInterface
    public void finish() {
        run(onFinish);
    }

    @JavascriptInterface
    public void back() {
        run(onBack);
    }
}
