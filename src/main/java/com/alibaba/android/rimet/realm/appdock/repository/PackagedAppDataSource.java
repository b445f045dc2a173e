package com.alibaba.android.rimet.realm.appdock.repository;

/** The shortcut bar apps packaged with an edition of the app, kept in memory. */
public class PackagedAppDataSource extends RealmAppDataSource {
}
