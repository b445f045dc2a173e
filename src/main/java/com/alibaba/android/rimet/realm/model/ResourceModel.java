package com.alibaba.android.rimet.realm.model;

/** A promotion resource of the exclusive home: its id, image (a media id) and link. */
public class ResourceModel {
    public Long id;
    public String imageMediaId;
    public String url;
}
