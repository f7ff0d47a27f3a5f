package com.vungle.publisher;

/**
 * Stand-in for the Vungle ad SDK's video settings (the ad service is not rebuilt): no video is
 * shown, so the settings change nothing.
 */
public class AdConfig {

    public void setIncentivized(boolean incentivized) {
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
    }
}
