package com.alibaba.lightapp.runtime.home.navbar;

import org.json.JSONObject;

/** Hears the events of a page's navigation bar (navMenu, navActions, navSearch) with their data. */
public interface NavBarListener {
    void dispatchEvent(String event, JSONObject data);
}
