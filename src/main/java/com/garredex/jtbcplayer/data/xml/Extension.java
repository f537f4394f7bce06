/*
 * Maps a single Extension element: its type attribute and the text of its MediaLog child, both
 * stored as strings that stay empty when the XML leaves them out.
 */
package com.garredex.jtbcplayer.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Keep
public final class Extension {

    private String type = "";
    private String mediaLog = "";

    @Element(required = false, name = "MediaLog")
    public final void setMediaLog(String mediaLog) {
        this.mediaLog = mediaLog;
    }

    @Attribute(required = false, name = "type")
    public final void setType(String type) {
        this.type = type;
    }

    @Element(required = false, name = "MediaLog")
    public final String getMediaLog() {
        return this.mediaLog;
    }

    @Attribute(required = false, name = "type")
    public final String getType() {
        return this.type;
    }
}
