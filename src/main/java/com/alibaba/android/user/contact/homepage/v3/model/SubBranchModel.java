package com.alibaba.android.user.contact.homepage.v3.model;

import android.view.View;

import unnamed.IconDrawables;

/**
 * A branch row of the contacts home (an org's department, a connected org, an external group):
 * its icon, title, the text on the right, an unread mark and whether a divider follows it (its
 * place in its group is the base's). What a tap opens is the subclass's.
 */
public abstract class SubBranchModel extends BaseHomeViewModel {
    public IconDrawables.IconDrawableConfig iconDrawableConfig;
    public String title;
    public String rightText;
    public boolean unRead;
    private boolean hasDivider;

    public boolean isHasDivider() {
        return hasDivider;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    /** Opens what the row stands for. */
    public abstract void onClick(View view);
}
