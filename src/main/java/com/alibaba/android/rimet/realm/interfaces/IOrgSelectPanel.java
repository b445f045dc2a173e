package com.alibaba.android.rimet.realm.interfaces;

/** The panel in which the user picks the org whose realm the home shows. */
public interface IOrgSelectPanel {
}
