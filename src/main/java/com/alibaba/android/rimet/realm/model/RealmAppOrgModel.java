package com.alibaba.android.rimet.realm.model;

/** The org that owns a realm app. */
public class RealmAppOrgModel {
}
