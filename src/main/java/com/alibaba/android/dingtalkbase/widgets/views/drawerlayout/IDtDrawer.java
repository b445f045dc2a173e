package com.alibaba.android.dingtalkbase.widgets.views.drawerlayout;

/** A side drawer: lock mode 0 lets the user open it, 1 keeps it closed. */
public interface IDtDrawer {
    enum SlideType {
        LEFT,
        RIGHT
    }

    void setDrawerLockMode(int lockMode);

    void setSlideType(SlideType slideType);
}
