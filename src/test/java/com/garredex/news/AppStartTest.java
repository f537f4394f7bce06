/*
 * Robolectric test of the app's cold start with native graphics, so the saved screenshots show
 * real drawing. It starts a local API server, connects the audio service, marks this run as the
 * first one, and launches the launcher activity. It then checks that the splash fragment was
 * resumed at some point and that the fragment container later holds the permission-info fragment.
 * Screenshots of both moments and a text dump of the view tree are written out, and the first
 * request the app sent must be the version check.
 */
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
        // the splash is seen however fast the start flow goes on
        boolean[] splash = new boolean[1];
        // The callback is registered before launch, so onActivityPreCreated runs before the
        // activity's onCreate and the fragment callback is attached before any fragment is added.
        org.robolectric.RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPreCreated(android.app.Activity a, android.os.Bundle state) {
                ((FragmentActivity) a).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                        new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
                            @Override public void onFragmentResumed(androidx.fragment.app.FragmentManager fm, androidx.fragment.app.Fragment f) {
                                // A one-element array lets the anonymous callback set a flag that
                                // the test reads; |= keeps it true once any resumed fragment was
                                // the splash. The false passed below limits reports to fragments
                                // of this activity's manager, leaving out child fragments.
                                splash[0] |= f instanceof SplashFragment;
                            }
                        }, false);
            }
            // The remaining lifecycle methods must be implemented for the interface but do nothing
            // here.
            @Override public void onActivityCreated(android.app.Activity a, android.os.Bundle state) { }
            @Override public void onActivityStarted(android.app.Activity a) { }
            @Override public void onActivityResumed(android.app.Activity a) { }
            @Override public void onActivityPaused(android.app.Activity a) { }
            @Override public void onActivityStopped(android.app.Activity a) { }
            @Override public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle state) { }
            @Override public void onActivityDestroyed(android.app.Activity a) { }
        });
        FragmentActivity activity = launch();
        // The flag is checked right after launch, before any waiting, and passes even if the flow
        // has already moved past the splash.
        assertTrue(splash[0]);
        save(activity.getWindow().getDecorView(), "app-start-splash");

        // Waits until the start flow has finished its server round trips and the permission
        // fragment has replaced whatever the container showed.
        assertTrue(runUntil(() -> shown(activity, R.id.fragmentContainer) instanceof PermissionInfoFragment));
        System.out.println("Screen shows:\n" + describe(activity.getWindow().getDecorView(), ""));
        save(activity.getWindow().getDecorView(), "app-start");
        // The server records requests in arrival order, so the app's first request must be the
        // version check carrying version 5.0.15.
        assertTrue(server.requests.get(0).startsWith("GET /app/version?version=5.0.15"));
    }
}
