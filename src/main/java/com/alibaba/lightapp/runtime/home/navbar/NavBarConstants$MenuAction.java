package com.alibaba.lightapp.runtime.home.navbar;

/** How a page set its navigation bar's menu: as menu items, or as action buttons. */
public enum NavBarConstants$MenuAction {
    SetMenu,
    SetAction
}
