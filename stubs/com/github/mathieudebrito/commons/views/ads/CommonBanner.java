package com.github.mathieudebrito.commons.views.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the commons library's ad banner; the ad service is not rebuilt. A loaded banner
 * shows, a hidden one is gone.
 */
public class CommonBanner extends TextView {

    public CommonBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(int adId) {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
