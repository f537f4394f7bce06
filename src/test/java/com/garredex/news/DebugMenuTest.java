/*
 * Drives the main screen's hidden debug menu under Robolectric: the three-tap gesture, the
 * password checks, the server switch and the debug display. Each test starts a local API server
 * from the shared server data, clears the stored debug-display flag and opens the main screen, and
 * teardown finishes the screen and stops the server. Asynchronous results are awaited with
 * runUntil, whose boolean outcome each test asserts.
 */
package com.garredex.news;

import static com.garredex.news.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import com.garredex.news.activity.MainActivity;
import com.garredex.news.data.local.AppDataStore;
import com.garredex.news.fragment.ui.PasswordKeyboardActions;
import com.garredex.news.fragment.ui.PasswordTextChangeHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import server.NewsApiServer;

/** The hidden debug menu: triple tap, password, debug display. */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {
    private NewsApiServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = startServer(serverData());
        // The flag is reset before the screen starts so each test begins with the debug layout
        // hidden, which debugDisplayShowsServerAndVersion checks first; runBlocking is needed
        // because saveIsDebugDisplay is a suspend function, called from Java with the continuation
        // c.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> AppDataStore.INSTANCE.saveIsDebugDisplay(false, c));
        activity = startMainScreen();
    }

    @After
    public void stop() {
        finish();
        server.stop();
    }

    /**
     * Sends a down and an up event at the view's centre, 10 ms apart, so the view sees one tap,
     * then drains the main looper so click handlers and any posted work run before the caller
     * checks the result.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tripleTapOpensThePasswordDialog() throws Exception {
        View area = activity.findViewById(R.id.test_area);
        tap(area);
        tap(area);
        // Two taps must not be enough: no dialog exists yet.
        assertNull(ShadowDialog.getLatestDialog());
        tap(area);
        // The dialog may be shown from posted work, so the test waits for it rather than checking
        // at once.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void passwordOpensTheMenuOnlyWhenItMatches() {
        // Plain Compose state holders take the place of the dialog's text, enabled, error and
        // input state, so the handlers run without composing any UI.
        MutableState<String> text = SnapshotStateKt.mutableStateOf("1111", SnapshotStateKt.structuralEqualityPolicy());
        MutableState<Boolean> enabled = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        MutableState<Boolean> error = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
        MutableState<Boolean> input = SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy());
        String password = activity.getString(R.string.test_pw);

        // A wrong entry on the keyboard action keeps the menu disabled, raises the error flag and
        // clears the text; null is passed as the action's argument.
        new PasswordKeyboardActions(password, text, enabled, error).invoke(null);
        assertFalse(enabled.getValue());
        assertTrue(error.getValue());
        assertEquals("", text.getValue());

        // Typing the exact password alone enables the menu, clears the error and switches input
        // off, with no keyboard action needed.
        new PasswordTextChangeHandler(password, text, enabled, error, input).invoke(password);
        assertTrue(enabled.getValue());
        assertFalse(error.getValue());
        assertFalse(input.getValue());
    }

    @Test
    public void stageChoiceIsKeptAndTheNextStartUsesTheStageServer() throws Exception {
        try {
            // A fresh view model over the application performs the switch to index 1, which the
            // assertions below expect to be the stage server.
            com.garredex.news.viewmodel.MainViewModel menuModel =
                    new com.garredex.news.viewmodel.MainViewModel(activity.getApplication());
            new com.garredex.news.fragment.ui.ServerSwitchAction(menuModel, 1).invoke();
            // The switch counts as done once the trigger has gone back to null and the server has
            // seen at least one request host.
            assertTrue(runUntil(() -> menuModel.getServerTypeTrigger().getValue() == null
                    && !server.hosts.isEmpty()));
            // Finishing the screen and clearing the recorded hosts means the next host comes from
            // the relaunch, so the check shows the stored choice is read at start.
            finish();
            server.hosts.clear();
            com.garredex.news.activity.MainActivity next = (com.garredex.news.activity.MainActivity) launch();
            assertTrue(runUntil(() -> !server.hosts.isEmpty()));
            assertEquals(com.garredex.news.common.ServerType.STAGE, JTBCNewsApplication.instance.serverType);
            assertTrue(server.hosts.get(0), server.hosts.get(0).startsWith("stg-api.example"));
            assertNotNull(next);
        } finally {
            // Preferences are cleared even when an assertion fails, so the stage choice does not
            // carry into later tests.
            clearPreferences();
        }
    }

    @Test
    public void debugDisplayShowsServerAndVersion() throws Exception {
        View debug = activity.findViewById(R.id.debugLayout);
        assertEquals(View.GONE, debug.getVisibility());
        // The flag is saved through the view model and the layout changes asynchronously, so the
        // test waits for VISIBLE.
        activity.getMainViewModel().saveIsDebugDisplay(true);
        assertTrue(runUntil(() -> debug.getVisibility() == View.VISIBLE));
        // The expected text is the server type followed by the version in parentheses.
        assertEquals("REAL(5.0.15-real)", ((TextView) activity.findViewById(R.id.versionText)).getText().toString());
        assertNotNull(activity.findViewById(R.id.textClock));
    }
}
