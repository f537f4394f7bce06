/*
 * Holds one AdBreak element of a VMAP document for the Simple XML framework, which fills it
 * through the annotated setters and writes it back through the matching getters. The timeOffset,
 * breakType and breakId attributes are kept as raw strings, and the nested AdSource element
 * becomes an AdSource object. Every mapping is optional, so anything missing from the XML keeps
 * its field default.
 */
package com.garredex.jtbcplayer.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * XML 데이터를 적용할 타입을 정의한다.
 * Tag 를 적용한다.
 */
@Keep
public final class AdBreak {

    private String timeOffset = "";
    private String breakType = "";
    private String breakId = "";
    /**
     * Starts as an empty AdSource so getAdSource returns an object even when the break has no
     * AdSource child.
     */
    private AdSource adSource = new AdSource();

    @Element(required = false, name = "AdSource")
    public final void setAdSource(AdSource adSource) {
        this.adSource = adSource;
    }

    @Attribute(required = false, name = "breakId")
    public final void setBreakId(String breakId) {
        this.breakId = breakId;
    }

    @Attribute(required = false, name = "breakType")
    public final void setBreakType(String breakType) {
        this.breakType = breakType;
    }

    @Attribute(required = false, name = "timeOffset")
    public final void setTimeOffset(String timeOffset) {
        this.timeOffset = timeOffset;
    }

    @Element(required = false, name = "AdSource")
    public final AdSource getAdSource() {
        return this.adSource;
    }

    @Attribute(required = false, name = "breakId")
    public final String getBreakId() {
        return this.breakId;
    }

    @Attribute(required = false, name = "breakType")
    public final String getBreakType() {
        return this.breakType;
    }

    @Attribute(required = false, name = "timeOffset")
    public final String getTimeOffset() {
        return this.timeOffset;
    }
}
