package com.github.mathieudebrito.commons.views.custom.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Replacement for the commons library's indicator: a row of icon tabs, one for each page of the
 * pager. A tap selects that page, the selected tab is marked, and page changes are handed on to
 * the listener given by setOnPageChangeListener.
 */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager.OnPageChangeListener listener;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        IconPagerAdapter adapter = (IconPagerAdapter) pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int page = i;
            ImageView tab = new ImageView(getContext());
            tab.setImageResource(adapter.getIconResId(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.setOnPageChangeListener(this);
        mark(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void mark(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mark(position);
        if (listener != null) listener.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
