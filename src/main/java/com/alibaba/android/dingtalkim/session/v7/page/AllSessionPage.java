package com.alibaba.android.dingtalkim.session.v7.page;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.category.CategoryObject;

/** The page of category 0: every conversation, under the focus people (one row item each) when the focus is on. */
public class AllSessionPage extends FocusSessionPageV2 {

    public AllSessionPage(CategoryObject category, IMInterface.ConversationFilter filter) {
        super(category, filter);
    }

    /** Loads the conversations again. */
    public void reload() {
        if (dataLoader != null) {
            dataLoader.reload();
        }
    }

    /** Loads the list again so the efficient-mode view shows current data. */
    public void refreshEfficientData() {
        reload();
    }
}
