package com.alibaba.alimei.cspace.model;

import java.io.Serializable;

/**
 * One entry (file or folder) of a cloud drive space, with the media details of pictures and
 * videos.
 */
public class DentryModel implements Serializable {

    private long id;

    private String spaceId;

    private String serverId;

    private String name;

    private String extension;

    private long duration;

    private String picUrl;

    private int picWidth;

    private int picHeight;

    private String authPicUrl;

    private String authPicCode;

    private long picSize;

    private int picRotation;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getPicWidth() {
        return picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    public String getAuthPicUrl() {
        return authPicUrl;
    }

    public void setAuthPicUrl(String authPicUrl) {
        this.authPicUrl = authPicUrl;
    }

    public String getAuthPicCode() {
        return authPicCode;
    }

    public void setAuthPicCode(String authPicCode) {
        this.authPicCode = authPicCode;
    }

    public long getPicSize() {
        return picSize;
    }

    public void setPicSize(long picSize) {
        this.picSize = picSize;
    }

    public int getPicRotation() {
        return picRotation;
    }

    public void setPicRotation(int picRotation) {
        this.picRotation = picRotation;
    }
}
