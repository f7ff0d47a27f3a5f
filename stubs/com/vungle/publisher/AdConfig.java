package com.vungle.publisher;

/** Stand-in for the Vungle ad SDK's video settings (the ad service is not rebuilt). */
public class AdConfig {

    boolean incentivized;
    boolean backButtonImmediatelyEnabled;

    public void setIncentivized(boolean incentivized) {
        this.incentivized = incentivized;
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        this.backButtonImmediatelyEnabled = enabled;
    }
}
