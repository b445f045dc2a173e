package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalk.userbase.model.PersonStatusLinkObject;

/**
 * Hears a tap on a link inside a person's status.
 */
public interface PersonStatusUrlClickListener {
    void onUrlClick(PersonStatusLinkObject linkObject);
}
