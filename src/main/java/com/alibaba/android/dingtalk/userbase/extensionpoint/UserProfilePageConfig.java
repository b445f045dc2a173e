package com.alibaba.android.dingtalk.userbase.extensionpoint;

/**
 * What a person's profile page of an edition shows.
 */
public interface UserProfilePageConfig {

    /** The function entries at the bottom of the name card. */
    boolean isShowNameCardBottomFunctionEntry();
}
