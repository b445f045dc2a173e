package com.alibaba.android.dingtalkim.base.fragments;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/**
 * The page of all DING-kit tools (the tool bar over the session list), where the user picks and
 * orders them. The page that hosts it listens for its close request.
 */
public class DingKitMoreFragment extends DingtalkBaseFragment implements IDingKitMorePage {

    private IDingKitMorePage.EventListener eventListener;

    @Override
    public void setEventListener(IDingKitMorePage.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public IDingKitMorePage.EventListener getEventListener() {
        return eventListener;
    }
}
