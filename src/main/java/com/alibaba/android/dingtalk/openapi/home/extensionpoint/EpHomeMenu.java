package com.alibaba.android.dingtalk.openapi.home.extensionpoint;

/** Extension point of the home's "+" menu: apps add items to it. */
public interface EpHomeMenu {
    /** One item an app adds: its icon is a picture at iconUrl. */
    class EpHomeMenuObject {
        public String iconUrl;
    }
}
