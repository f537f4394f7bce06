/*
 * Maps an InLine element: the AdSystem and AdTitle child texts and a nested Extensions block,
 * which callers reach as getExtensions().getExtension(). Each part is optional. Missing strings
 * stay empty, and a missing Extensions block leaves the default empty object, so that call chain
 * does not meet null when the XML omits these parts.
 */
package com.garredex.jtbcplayer.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Element;

@Keep
public final class InLine {

    private String adSystem = "";
    private String adTitle = "";
    private Extensions extensions = new Extensions();

    @Element(required = false, name = "AdSystem")
    public final void setAdSystem(String adSystem) {
        this.adSystem = adSystem;
    }

    @Element(required = false, name = "AdTitle")
    public final void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    @Element(required = false, name = "Extensions")
    public final void setExtensions(Extensions extensions) {
        this.extensions = extensions;
    }

    @Element(required = false, name = "AdSystem")
    public final String getAdSystem() {
        return this.adSystem;
    }

    @Element(required = false, name = "AdTitle")
    public final String getAdTitle() {
        return this.adTitle;
    }

    @Element(required = false, name = "Extensions")
    public final Extensions getExtensions() {
        return this.extensions;
    }
}
