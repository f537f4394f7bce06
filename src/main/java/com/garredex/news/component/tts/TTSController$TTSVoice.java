/*
 * Two selectable speech voices, each pairing a one-letter code (value) with a voice identifier
 * string (fileName); Companion holds a shared TTSVoiceCompanion instance.
 */
package com.garredex.news.component.tts;

import com.garredex.news.component.tts.TTSVoiceCompanion;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TTSController$TTSVoice {
    FEMALE("W", "ko-kr-x-ism-local"),
    MALE("M", "ko-kr-x-koc-local");

    /**
     * Built once from values() when the enum loads, so getEntries always returns this same list in
     * declaration order, FEMALE then MALE.
     */
    private static final EnumEntries<TTSController$TTSVoice> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;
    private final String fileName;

    TTSController$TTSVoice(String value, String fileName) {
        this.value = value;
        this.fileName = fileName;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getValue() {
        return value;
    }

    public static EnumEntries<TTSController$TTSVoice> getEntries() {
        return $ENTRIES;
    }

    public static final TTSVoiceCompanion Companion = new TTSVoiceCompanion();
}
