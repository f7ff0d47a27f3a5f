package com.vungle.publisher;

/** Stand-in for the Vungle ad SDK's listener (the ad service is not rebuilt). */
public interface EventListener {
    void onVideoView(boolean completedView, int watchedMillis, int videoMillis);
}
