/*
 * Checks that the older hidden preferences screen stores a server choice and shows it again when a
 * new instance of the screen is opened.
 */
package com.garredex.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.preference.ListPreference;

import com.garredex.news.common.hidden.HiddenPrefActivity;
import com.garredex.news.common.hidden.HiddenPrefFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older hidden preferences: the server choice is kept and shown again. */
@RunWith(RobolectricTestRunner.class)
public class HiddenPreferencesTest {
    private static ListPreference serverType(HiddenPrefActivity activity) {
        // The preference fragment is taken to be the first fragment held by the activity's
        // fragment manager after setup.
        HiddenPrefFragment fragment = (HiddenPrefFragment) activity.getSupportFragmentManager().getFragments().get(0);
        return fragment.findPreference("KEY_LIST_SERVER_TYPE");
    }

    @Test
    public void serverChoiceIsKept() {
        HiddenPrefActivity screen = Robolectric.buildActivity(HiddenPrefActivity.class).setup().get();
        ListPreference server = serverType(screen);
        assertEquals("live", server.getValue());
        // what the list dialog does with a choice
        assertTrue(server.callChangeListener("stg"));
        server.setValue("stg");
        // The listener stores a URL under PREF_SEVER_TYPE, while the preference itself keeps the
        // list value "stg" and shows it as its summary.
        assertEquals("https://stg.service.example/", JTBCNewsApplication.PrefsHelper.getString("PREF_SEVER_TYPE", ""));
        assertEquals("stg", server.getSummary().toString());

        // A second activity instance reads the stored value, so the choice outlives the first
        // screen.
        HiddenPrefActivity again = Robolectric.buildActivity(HiddenPrefActivity.class).setup().get();
        assertEquals("stg", serverType(again).getValue());
    }
}
