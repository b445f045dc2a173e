package com.alibaba.android.dingtalkim.activities;

/**
 * A screen whose message menus are told apart by a seed: the time the screen was opened, 0 while
 * it is not open.
 */
public interface MenuSeedHost {
    long getMenuSeed();
}
