package com.garredex.news;

import static com.garredex.news.AppTestSupport.*;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.garredex.news.fragment.PermissionInfoFragment;
import com.garredex.news.fragment.SplashFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.NewsApiServer;

/**
 * The app's start: the manifest's launcher entry with the stand-in server up; the start flow runs,
 * what the screen shows is printed and saved as target/app-start-splash.png and target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private NewsApiServer server;

    @After
    public void stopServer() {
        finish();
        server.stop();
    }

    @Test
    public void launcherShowsSplashThenFirstRunPermissionScreen() throws Exception {
        server = startServer(serverData());
        connectAudioService();
        firstRun(true);
        FragmentActivity activity = launch();
        assertTrue(shown(activity, R.id.fragmentContainer) instanceof SplashFragment);
        save(activity.getWindow().getDecorView(), "app-start-splash");

        assertTrue(runUntil(() -> shown(activity, R.id.fragmentContainer) instanceof PermissionInfoFragment));
        System.out.println("Screen shows:\n" + describe(activity.getWindow().getDecorView(), ""));
        save(activity.getWindow().getDecorView(), "app-start");
        assertTrue(server.requests.get(0).startsWith("GET /app/version?version=5.0.15"));
    }
}
