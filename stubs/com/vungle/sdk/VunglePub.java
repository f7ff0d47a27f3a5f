package com.vungle.sdk;

import com.vungle.publisher.AdConfig;

/**
 * Stand-in for the older Vungle ad SDK (the ad service is not rebuilt): its incentivized video is
 * handed on to the newer stand-in, which reports it as fully watched.
 */
public class VunglePub {

    public static void displayIncentivizedAdvert(boolean showClose) {
        AdConfig adConfig = new AdConfig();
        adConfig.setIncentivized(true);
        com.vungle.publisher.VunglePub.getInstance().playAd(adConfig);
    }
}
