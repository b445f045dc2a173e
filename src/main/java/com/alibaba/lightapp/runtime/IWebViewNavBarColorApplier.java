package com.alibaba.lightapp.runtime;

import androidx.annotation.ColorInt;

/** A navigation bar that takes the page's foreground color for its title, text and icons. */
public interface IWebViewNavBarColorApplier {
    void applyNavigationBarForegroundColor(@ColorInt int color);
}
