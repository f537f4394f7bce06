/*
 * Three screen states, returned by getEntries in declaration order from a list built once when the
 * enum loads.
 */
package com.garredex.news.viewmodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppScreenState {
    SPLASH, PERMISSION, MAIN;

    private static final EnumEntries<AppScreenState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AppScreenState> getEntries() {
        return $ENTRIES;
    }
}
