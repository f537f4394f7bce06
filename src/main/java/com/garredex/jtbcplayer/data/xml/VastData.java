/*
 * Root type for a VAST document, collecting its Ad children into alAds alongside the optional
 * version attribute.
 */
package com.garredex.jtbcplayer.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;

@Root(name = "VAST")
@Keep
public final class VastData {

    private String version = "";
    private ArrayList<Ad> alAds = new ArrayList();

    /**
     * Inline means the Ad elements sit directly under VAST with no wrapping list element. With
     * required false and no Ad present, alAds stays the empty list from its initializer.
     */
    @ElementList(entry = "Ad", inline = true, required = false, name = "Ad")
    public final void setAlAds(ArrayList<Ad> alAds) {
        this.alAds = alAds;
    }

    @Attribute(required = false, name = "version")
    public final void setVersion(String version) {
        this.version = version;
    }

    @ElementList(entry = "Ad", inline = true, required = false, name = "Ad")
    public final ArrayList<Ad> getAlAds() {
        return this.alAds;
    }

    @Attribute(required = false, name = "version")
    public final String getVersion() {
        return this.version;
    }
}
