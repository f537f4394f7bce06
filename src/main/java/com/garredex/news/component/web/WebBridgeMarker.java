/*
 * Single callback for implementers to be notified of a scroll change.
 */
package com.garredex.news.component.web;

public interface WebBridgeMarker {
    void onScrollChange();
}
