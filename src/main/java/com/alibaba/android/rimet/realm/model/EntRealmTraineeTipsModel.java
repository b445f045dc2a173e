package com.alibaba.android.rimet.realm.model;

/** The tips a realm shows a trainee user. */
public class EntRealmTraineeTipsModel {
}
