package com.garredex.news.common.hidden;

import logging.LogUtils;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.garredex.news.JtbcNewsApplication;
import com.garredex.news.R;

import serverpref.ServerTypeChangeListener;

import prefchange.AcceptAllChangeListener;

import checks.Checks;

import config.LogConfig;

import text.StringUtils;

public final class HiddenPrefFragment extends PreferenceFragmentCompat {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreatePreferences(Bundle bundle, String str) {
        LogUtils.formatStringMessage(">> rootKey = ", str, "msg");
        Boolean bool = LogConfig.LOG_ENABLE;
        Checks.checkNotNullExpressionValue(bool, "LOG_ENABLE");
        bool.booleanValue();
        setPreferencesFromResource(R.xml.fragment_preferences, str);
        JtbcNewsApplication application = JtbcNewsApplication.instance;
        String currentDomainUrl = JtbcNewsApplication.Companion.getPrefString("PREF_SEVER_TYPE", "https://service.example/");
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
            Checks.checkNotNullParameter(">> strCurrentDomainUrl = ".concat(serverType), "msg");
            Checks.checkNotNullExpressionValue(bool, "LOG_ENABLE");
            bool.booleanValue();
            listPreference.setValue(serverType);
            listPreference.setSummary(serverType);
            listPreference.setOnPreferenceChangeListener(new ServerTypeChangeListener(listPreference));
        }
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("KEY_SW_SERVER_PROMOTION_FRONT");
        if (switchPreferenceCompat != null) {
            switchPreferenceCompat.setChecked(StringUtils.equals(JtbcNewsApplication.Companion.getPrefString("PREF_SEVER_TYPE_PROMOTION_FRONT",
                    "RMNZVNYtTRyWHQHVGEh3HQ"), "dRDoR2rkQDyQNBuA2mXstw"));
            switchPreferenceCompat.setOnPreferenceChangeListener(new AcceptAllChangeListener(15));
        }
    }
}
