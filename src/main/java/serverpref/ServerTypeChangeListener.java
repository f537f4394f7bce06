/*
 * Handles a change of the server-choice list preference. The chosen value is mapped to a base host
 * address, the address is stored under PREF_SEVER_TYPE, and the list's summary is set to the
 * chosen value. Returning true lets the preference store the new value as well.
 */
package serverpref;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.garredex.news.JTBCNewsApplication;

/** The hidden preferences' server choice: keeps the chosen server's host as PREF_SEVER_TYPE. */
public final class ServerTypeChangeListener implements Preference.OnPreferenceChangeListener {
    private final ListPreference listPreference;

    public ServerTypeChangeListener(ListPreference listPreference) {
        this.listPreference = listPreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // String.valueOf turns a null value into the text "null", which takes the default branch
        // below.
        String serverType = String.valueOf(newValue);
        String host;
        switch (serverType) {
            case "stg":
                host = "https://stg.service.example/";
                break;
            case "beta":
                host = "https://beta.service.example/";
                break;
            case "dev":
                host = "https://dev.service.example/";
                break;
            // Any value other than stg, beta or dev falls back to the default host.
            default:
                host = "https://service.example/";
                break;
        }
        JTBCNewsApplication.PrefsHelper.putString("PREF_SEVER_TYPE", host);
        listPreference.setSummary(serverType);
        return true;
    }
}
