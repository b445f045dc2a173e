package com.alibaba.android.dingtalkim.session;

/**
 * An entry of the session list's quick-tools bar that belongs to an app: the bar filters and
 * stores entries by app id, tells the entry its place among the shown entries and when it is
 * hidden, and passes on scrolling and focus of the list.
 */
public interface HomeEntranceInterface {

    String getAppId();

    /** The entry's 0-based place among the shown entries, set before each layout try. */
    void setPreCalculateShowIndex(int showIndex);

    /** Whether the entry shows its title when this many entries are shown. */
    boolean needShowText(int visibleCount);

    void onHide();

    void onTabContentScrolling(boolean scrolling);

    void onTabFocusChange(boolean focused);
}
