package com.alibaba.android.dingtalk.userbase;

/**
 * Handed to a choose-members page by the page that opens it, to steer what may be chosen.
 */
public interface IChooseControl {
}
