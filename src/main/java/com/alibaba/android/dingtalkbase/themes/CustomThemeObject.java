package com.alibaba.android.dingtalkbase.themes;

/** A custom look a page or skin gives to the app's bars: for now its navigation bar's colors. */
public class CustomThemeObject {
    /** Null when the theme leaves the navigation bar as it is. */
    public NavigationBar navigationBar;

    /** Colors of a navigation bar: its text and icons, and its title. */
    public static class NavigationBar {
        public int textColorValue;
        public int titleColorValue;
    }
}
