package com.alibaba.android.dingtalkim.menu;

/** SHELL-TODO */
public interface IChatMenu {
}
