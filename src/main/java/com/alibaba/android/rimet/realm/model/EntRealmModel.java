package com.alibaba.android.rimet.realm.model;

/** The exclusive (realm) edition an org runs the app in. */
public class EntRealmModel {
}
