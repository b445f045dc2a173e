package com.alibaba.android.user.profile.v2;

import android.view.View;

import java.io.Serializable;

/**
 * One row of a person's information list: what the row is (its type), its label (mTip), its
 * value (mContent) and what a tap does (mListener, none for a plain row).
 */
public class UserInfoItemObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The kinds of rows. */
    public enum UserInfoItemType {
        /** A fact from the person's org profile. */
        MyOrgInfo,
        /** A fact from the person's own profile. */
        MyPersonalInfo,
        /** A heading between groups of rows; mContent is its text. */
        TEXT_DIVIDER,
        /** The org's smart devices the person may use. */
        TerminalInfo
    }

    public final UserInfoItemType type;
    public String mTip;
    public String mContent;
    public transient View.OnClickListener mListener;

    public UserInfoItemObject(UserInfoItemType type) {
        this.type = type;
    }
}
