package com.alibaba.android.rimet.realm.appdock.model;

import java.util.List;

/** The apps of the realm's shortcut bar, as the realm or the packaged config gives them. */
public class EntShortcutBarJumpAppResult {
    public List<Object> result;
}
