/*
 * Stand-in for the IMA SDK's AdEvent (the IMA SDK is not served): the event type and the ad that
 * the player view reads. The stand-in ads loader plays no ads, so it sends no events.
 */
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    enum AdEventType { LOADED, STARTED, TAPPED, SKIPPED, ALL_ADS_COMPLETED }

    interface Ad {
        String getAdSystem();

        String getDescription();
    }

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    AdEventType getType();

    Ad getAd();
}
