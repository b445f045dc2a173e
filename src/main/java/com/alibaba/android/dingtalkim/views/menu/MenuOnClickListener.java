package com.alibaba.android.dingtalkim.views.menu;

import com.alibaba.android.dingtalkbase.tools.MenuObject;

/**
 * Told which item of a message menu was tapped.
 */
public interface MenuOnClickListener {
    void onClick(MenuObject menuObject);
}
