package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/**
 * The custom notification sound of a group: the media id of the sound file and its name.
 */
public class GroupRingObject implements Serializable {
    public String cid;
    public String mediaId;
    public String name;
}
