package com.alibaba.android.teleconf.mozi.biz;

/**
 * What the user can do about a meeting privilege they lack (e.g. upgrade), as the server sends it.
 */
public class PrivilegeAction {
}
