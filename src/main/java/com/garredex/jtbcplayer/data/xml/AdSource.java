/*
 * Maps the AdSource element inside an AdBreak: the id, allowMultipleAds and followRedirects
 * attributes plus the text of the AdTagURI child. Simple XML sets values through the setters and
 * reads them through the getters, and absent parts stay as empty strings.
 */
package com.garredex.jtbcplayer.data.xml;

import androidx.annotation.Keep;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@Keep
public final class AdSource {

    private String id = "";
    /**
     * Holds the attribute's raw text with no boolean parsing, so callers must interpret the value
     * themselves.
     */
    private String allowMultipleAds = "";
    private String followRedirects = "";
    private String adTagUri = "";

    @Element(required = false, name = "AdTagURI")
    public final void setAdTagUri(String adTagUri) {
        this.adTagUri = adTagUri;
    }

    @Attribute(required = false, name = "allowMultipleAds")
    public final void setAllowMultipleAds(String allowMultipleAds) {
        this.allowMultipleAds = allowMultipleAds;
    }

    @Attribute(required = false, name = "followRedirects")
    public final void setFollowRedirects(String followRedirects) {
        this.followRedirects = followRedirects;
    }

    @Attribute(required = false, name = "id")
    public final void setId(String id) {
        this.id = id;
    }

    /**
     * This annotation must match the one on setAdTagUri, because Simple binds a getter and a
     * setter as one pair by name and type.
     */
    @Element(required = false, name = "AdTagURI")
    public final String getAdTagUri() {
        return this.adTagUri;
    }

    @Attribute(required = false, name = "allowMultipleAds")
    public final String getAllowMultipleAds() {
        return this.allowMultipleAds;
    }

    @Attribute(required = false, name = "followRedirects")
    public final String getFollowRedirects() {
        return this.followRedirects;
    }

    @Attribute(required = false, name = "id")
    public final String getId() {
        return this.id;
    }
}
