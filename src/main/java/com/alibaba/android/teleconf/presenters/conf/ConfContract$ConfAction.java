package com.alibaba.android.teleconf.presenters.conf;

/** An action a meeting list item offers (passed with the item's clicks). */
public class ConfContract$ConfAction {
    public final String name;

    public ConfContract$ConfAction(String name) {
        this.name = name;
    }
}
