package com.garredex.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.session.MediaLibraryService;

import com.garredex.news.component.aod.JTBCExoAudioService;
import com.garredex.news.data.local.AppDataStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import server.NewsApiServer;

/** Starts the app as a device would, with the stand-in server up, and reads what it shows. */
final class AppTestSupport {
    private static ServiceController<JTBCExoAudioService> audioService;
    private static ActivityController<? extends Activity> activity;

    private AppTestSupport() {
    }

    /** Ends what a test started: the activity, then the audio service (its session id is unique). */
    static void finish() {
        if (activity != null) {
            activity.pause().stop().destroy();
            activity = null;
        }
        if (audioService != null) {
            audioService.destroy();
            audioService = null;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A copy of the server's data folder, so that a test can change an answer. */
    static File serverData() throws Exception {
        File dir = Files.createTempDirectory("server-data").toFile();
        java.nio.file.Path from = new File("stubs/server-data").toPath();
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(from)) {
            for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                if (!f.equals(from)) {
                    Files.copy(f, dir.toPath().resolve(from.relativize(f).toString()));
                }
            }
        }
        return dir;
    }

    static void write(File dir, String name, String json) throws Exception {
        Files.writeString(new File(dir, name).toPath(), json);
    }

    static NewsApiServer startServer(File data) throws Exception {
        return NewsApiServer.start(data);
    }

    /** For the older screens: the stand-in server up, the base config loaded afresh, the audio service bound. */
    static NewsApiServer startForOldScreens() throws Exception {
        NewsApiServer server = startServer(serverData());
        app.AppExecutor.resBase = null;
        connectAudioService();
        return server;
    }

    /** Starts the old home screen with [homeIntent]; waits for the [screen] it opens and returns its intent. */
    static Intent openedFromOldHome(Intent homeIntent, Class<? extends Activity> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(com.garredex.news.web.MainActivity.class, homeIntent).setup();
        Intent[] opened = new Intent[1];
        if (!runUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
                opened[0] = next;
            }
            return opened[0] != null;
        })) {
            throw new AssertionError(screen.getSimpleName() + " was not opened");
        }
        return opened[0];
    }

    /** As on a device, a bind to the audio service reaches the service itself. */
    static JTBCExoAudioService connectAudioService() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName audio = new ComponentName(app, JTBCExoAudioService.class);
        audioService = Robolectric.buildService(JTBCExoAudioService.class).create();
        JTBCExoAudioService service = audioService.get();
        IBinder binder = service.onBind(new Intent(MediaLibraryService.SERVICE_INTERFACE).setComponent(audio));
        shadowOf(app).setComponentNameAndServiceForBindService(audio, binder);
        return service;
    }

    /** Whether the next start is the first run (the permission screen's confirm ends it). */
    static void firstRun(boolean first) throws InterruptedException {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> AppDataStore.INSTANCE.saveIsFirstApp(first, continuation));
    }

    /** Forgets every stored preference (the app's preferences store lives as long as the test JVM). */
    @SuppressWarnings("unchecked")
    static void clearPreferences() throws Exception {
        java.lang.reflect.Field field = AppDataStore.class.getDeclaredField("preferenceDatastore$delegate");
        field.setAccessible(true);
        androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> store =
                (androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>)
                        ((kotlin.Lazy<?>) field.get(AppDataStore.INSTANCE)).getValue();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                androidx.datastore.preferences.core.PreferencesKt.edit(store, (prefs, c2) -> {
                    prefs.clear();
                    return kotlin.Unit.INSTANCE;
                }, c));
    }

    /** Starts the activity of the manifest's launcher entry. */
    static FragmentActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // on a device the startup provider attaches the process lifecycle to the application
        ProcessLifecycleOwner.init$lifecycle_process_release(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(launcher, launch).setup();
        return (FragmentActivity) activity.get();
    }

    static FragmentActivity recreate() {
        activity.recreate();
        return (FragmentActivity) activity.get();
    }

    static void newIntent(Intent intent) {
        activity.newIntent(intent);
    }

    static void stopActivity() {
        activity.pause().stop();
    }

    static void restartActivity() {
        activity.restart().start().resume();
    }

    /** Starts the app past the first run and the splash, on its main screen. */
    static com.garredex.news.activity.MainActivity startMainScreen() throws Exception {
        connectAudioService();
        firstRun(false);
        com.garredex.news.activity.MainActivity main = (com.garredex.news.activity.MainActivity) launch();
        if (!runUntil(() -> shown(main, R.id.fragmentContainer) == null)) {
            throw new AssertionError("the splash did not end");
        }
        return main;
    }

    /** Sends what the page sends: window.android.postMessage('{"key":…,"value":…}'). */
    static void postMessage(com.garredex.news.component.web.WebInterface bridge, String key, String value) {
        bridge.postMessage("{\"key\":\"" + key + "\",\"value\":" + org.json.JSONObject.quote(value) + "}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps every script the page is sent, so a later event (the audio's position, the splash's end) cannot hide an earlier one. */
    @Implements(WebView.class)
    public static class PageEvents extends ShadowWebView {
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** The scripts the page was sent since the WebView was made or the list was last cleared (needs the PageEvents shadow). */
    static List<String> pageEvents(WebView webView) {
        return ((PageEvents) Shadow.extract(webView)).scripts;
    }

    static boolean heard(WebView webView, String event) {
        return pageEvents(webView).stream().anyMatch(script -> script.contains(event));
    }

    /** Runs the main looper (its clock included) until the condition holds or 20 s pass. */
    static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    static Fragment shown(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The visible texts of a view tree, one a line. */
    static String describe(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(describe(group.getChildAt(i), indent + "  "));
            }
        }
        return out.toString();
    }

    static void save(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getPath());
    }
}
