package com.alibaba.android.dingtalkim.session.v7.page;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.category.CategoryObject;

import unnamed.CategorySessionPage;

/** The page of category 0: every conversation. */
public class AllSessionPage extends CategorySessionPage {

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
