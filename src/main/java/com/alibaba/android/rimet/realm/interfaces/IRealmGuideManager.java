package com.alibaba.android.rimet.realm.interfaces;

/** Shows the realm's guides to the user. */
public interface IRealmGuideManager {
}
