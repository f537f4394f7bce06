package com.garredex.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.os.IBinder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.session.MediaLibraryService;

import com.garredex.news.component.aod.JTBCExoAudioService;
import com.garredex.news.fragment.PermissionInfoFragment;
import com.garredex.news.fragment.SplashFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.NewsApiServer;

/**
 * Starts the app as the launcher does (the manifest's launcher entry) with the stand-in server up,
 * lets the start flow run, prints what the screen shows and saves target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private NewsApiServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsApiServer.start(new File("stubs/server-data"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** As a device would, a bind to the audio service reaches the service itself. */
    static void connectAudioService() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName audio = new ComponentName(app, JTBCExoAudioService.class);
        Service service = Robolectric.buildService(JTBCExoAudioService.class).create().get();
        IBinder binder = service.onBind(new Intent(MediaLibraryService.SERVICE_INTERFACE).setComponent(audio));
        shadowOf(app).setComponentNameAndServiceForBindService(audio, binder);
    }

    static Activity launch() throws Exception {
        connectAudioService();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        return controller.get();
    }

    /** Runs the main looper (its clock included) until the condition holds or 20 s pass. */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static Fragment shown(FragmentActivity activity, int containerId) {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    @Test
    public void launcherShowsSplashThenFirstRunPermissionScreen() throws Exception {
        FragmentActivity activity = (FragmentActivity) launch();
        assertTrue(shown(activity, R.id.fragmentContainer) instanceof SplashFragment);
        save(activity, "app-start-splash");

        runUntil(() -> shown(activity, R.id.fragmentContainer) instanceof PermissionInfoFragment);
        System.out.println("Screen shows:\n" + describe(activity.getWindow().getDecorView(), ""));
        save(activity, "app-start");
        assertTrue(server.requests.get(0).startsWith("GET /app/version?version=5.0.15"));
        assertTrue(shown(activity, R.id.fragmentContainer) instanceof PermissionInfoFragment);
    }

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

    static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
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
