package com.github.mathieudebrito.commons.views.custom.viewpagerindicator;

/** Replacement for the commons library's adapter type: an icon for each page. */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
