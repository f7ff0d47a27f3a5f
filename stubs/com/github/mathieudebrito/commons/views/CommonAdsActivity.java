package com.github.mathieudebrito.commons.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.github.mathieudebrito.commons.preferences.SharedPrefs;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

/**
 * Replacement for the commons library's ads activity. The ad services are stand-ins: the
 * interstitial settings are kept but show nothing, and videos report to onVideoView.
 */
public abstract class CommonAdsActivity extends Activity implements EventListener {

    protected Context context;
    protected boolean autoSchedule;
    protected boolean justOneInterstitial;
    /** The boolean that is true once ads are removed. */
    protected String adsRemovePrefs;
    protected int startAppAdId;
    protected int vungleAppAdId;
    protected int admobAppAdId;
    protected final VunglePub vunglePub = VunglePub.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        SharedPrefs.adsRemovedKey = adsRemovePrefs;
        vunglePub.setEventListeners(this);
    }

    @Override
    public void onVideoView(boolean completedView, int watchedMillis, int videoMillis) {
    }
}
