package com.alibaba.android.rimet.realm.model;

/** A screen behaviour of the realm (screenshots, recording) reported to the server. */
public class ScreenBehaviorModel {
}
