/*
 * Root type for a VMAP document named vmap:VMAP, collecting every AdBreak child into alAdBreaks
 * beside the optional version attribute.
 */
package com.garredex.jtbcplayer.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

@Root(name = "vmap:VMAP")
@Keep
public final class VmapData {

    private String version = "";
    private List<AdBreak> alAdBreaks = new ArrayList();

    /**
     * Unlike the version attribute, this list does not set required, and Simple's default is
     * required true. A document with no AdBreak element therefore fails to deserialize instead of
     * yielding an empty list.
     */
    @ElementList(entry = "AdBreak", inline = true, name = "AdBreak")
    public final void setAlAdBreaks(List<AdBreak> alAdBreaks) {
        this.alAdBreaks = alAdBreaks;
    }

    @Attribute(required = false, name = "version")
    public final void setVersion(String version) {
        this.version = version;
    }

    @ElementList(entry = "AdBreak", inline = true, name = "AdBreak")
    public final List<AdBreak> getAlAdBreaks() {
        return this.alAdBreaks;
    }

    @Attribute(required = false, name = "version")
    public final String getVersion() {
        return this.version;
    }
}
