package com.alibaba.android.teleconf.mozi.biz.guide;

/**
 * The guide shown to explain a meeting privilege, as the server sends it.
 */
public class PrivilegeGuide {
}
