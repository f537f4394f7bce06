/*
 * Wraps the Extensions element around one Extension child, starting from an empty Extension so
 * getExtension returns an object when no child is present.
 */
package com.garredex.jtbcplayer.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Element;

@Keep
public final class Extensions {

    private Extension extension = new Extension();

    @Element(required = false, name = "Extension")
    public final void setExtension(Extension extension) {
        this.extension = extension;
    }

    @Element(required = false, name = "Extension")
    public final Extension getExtension() {
        return this.extension;
    }
}
