/*
 * Three web load states, INIT, SUCCESS and FAIL, returned by getEntries in declaration order from
 * a list built once when the enum loads.
 */
package com.garredex.news.viewmodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WebViewModel$WebLoadState {
    INIT, SUCCESS, FAIL;

    private static final EnumEntries<WebViewModel$WebLoadState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WebViewModel$WebLoadState> getEntries() {
        return $ENTRIES;
    }
}
