package com.vungle.publisher;

/**
 * Stand-in for the Vungle ad SDK (the ad service is not rebuilt): a video shows nothing and is
 * reported to the listener as fully watched.
 */
public class VunglePub {

    private static final VunglePub INSTANCE = new VunglePub();

    private EventListener listener;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void setEventListeners(EventListener listener) {
        this.listener = listener;
    }

    public void playAd(AdConfig adConfig) {
        if (listener != null) listener.onVideoView(true, 0, 0);
    }
}
