package com.alibaba.android.dingtalk.userbase;

/**
 * Handed to a choose-members page by the page that opens it, to steer what may be chosen.
 */
public interface IChooseControl {
    /** Whether the member (its identity) may not be chosen. */
    default boolean isDisable(String identity) {
        return false;
    }

    /** Whether the opener asks for the member: shown chosen and locked. */
    default boolean isRequestSelect(String identity) {
        return false;
    }

    /** Whether the member is chosen now. */
    default boolean isHasSelected(String identity) {
        return false;
    }
}
