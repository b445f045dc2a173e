package com.alibaba.android.rimet.realm.model;

/** The realm editions of the user's orgs, as the server answers them. */
public class EntRealmModelsResult {
}
