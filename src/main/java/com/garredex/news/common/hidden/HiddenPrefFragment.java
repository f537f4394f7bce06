/*
 * Loads the debug preference screen and shows the current settings in it. The stored API host is
 * turned into a server type name for the list, and a stored string sets the switch. Changes to the
 * list go to ServerTypeChangeListener, and switch changes are accepted without further handling.
 */
package com.garredex.news.common.hidden;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.garredex.news.JTBCNewsApplication;
import com.garredex.news.R;

import serverpref.ServerTypeChangeListener;

import android.text.TextUtils;

public final class HiddenPrefFragment extends PreferenceFragmentCompat {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreatePreferences(Bundle bundle, String str) {
        setPreferencesFromResource(R.xml.fragment_preferences, str);
        JTBCNewsApplication application = JTBCNewsApplication.instance;
        // When nothing is stored, the default host is used. None of the branches below match it,
        // so the list shows live.
        String currentDomainUrl = JTBCNewsApplication.PrefsHelper.getString("PREF_SEVER_TYPE", "https://service.example/");
        // Map the configured API host to its server type name
        String serverType;
        if (currentDomainUrl.equals("https://stg.service.example/")) {
            serverType = "stg";
        } else if (currentDomainUrl.equals("https://beta.service.example/")) {
            serverType = "beta";
        } else if (currentDomainUrl.equals("https://dev.service.example/")) {
            serverType = "dev";
        } else {
            serverType = "live";
        }
        ListPreference listPreference = (ListPreference) findPreference("KEY_LIST_SERVER_TYPE");
        if (listPreference != null) {
            // Sets both value and summary, so the list starts on the stored type and also displays
            // it.
            listPreference.setValue(serverType);
            listPreference.setSummary(serverType);
            listPreference.setOnPreferenceChangeListener(new ServerTypeChangeListener(listPreference));
        }
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("KEY_SW_SERVER_PROMOTION_FRONT");
        if (switchPreferenceCompat != null) {
            // The switch is on only when the stored value equals the second string exactly. The
            // default differs from it, so with nothing stored the switch is off.
            switchPreferenceCompat.setChecked(TextUtils.equals(JTBCNewsApplication.PrefsHelper.getString("PREF_SEVER_TYPE_PROMOTION_FRONT",
                    "RMNZVNYtTRyWHQHVGEh3HQ"), "dRDoR2rkQDyQNBuA2mXstw"));
            // Returning true lets every change be applied, with no extra action taken here.
            switchPreferenceCompat.setOnPreferenceChangeListener((preference, newValue) -> true);
        }
    }
}
