/*
 * A plain holder for one cloud drive entry, filled through setters, read through getters and
 * carried between pages either by Java serialization or as a Parcelable. DentryDatasource builds
 * one with only the space id, server id and the two local copy paths set, leaving every other
 * field at its default. The Parcelable form is a fixed sequence: writeToParcel writes every field
 * in one order and the Parcel constructor reads them back in that same order, so both must change
 * together whenever a field is added, removed or reordered.
 */
package com.alibaba.alimei.cspace.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One entry (file or folder) of a cloud drive space, with the media details of pictures and
 * videos, where its copy lies on the device, and the facts the preview page shows (creator,
 * comments, expiry, protection). It travels between pages as a Parcelable.
 */
public class DentryModel implements Serializable, Parcelable {

    /**
     * Starts at 0 and is never set by this class itself; only setId and the Parcel constructor
     * change it.
     */
    private long id;

    /**
     * Together with serverId it forms the key DentryDatasource reads from preferences, as spaceId
     * + "/" + serverId, for example "s1/f9" for space "s1" and file "f9".
     */
    private String spaceId;

    /**
     * Must not be null for DentryDatasource to look the entry up; a null server id there yields no
     * model at all.
     */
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

    private String cid;

    private long commentCount;

    private String corpId;

    private String creatorEmail;

    private String creatorNick;

    private long expireTime;

    private String lastCommentId;

    private String menuActions;

    private long orgId;

    private String parentPath;

    private String path;

    private String redirectUrl;

    private long size;

    private int spaceTypeBelong;

    private String type;

    private int uploadStatus;

    private int versionType;

    /**
     * A Parcel has no boolean slot here, so this flag and the three after it travel as one byte
     * each, 1 for true and 0 for false.
     */
    private boolean crypt;

    private boolean dirty;

    private boolean expireDeleted;

    private boolean leakProtection;

    /**
     * Filled from the "<spaceId>/<serverId>.local" preference; null when only the encrypted copy
     * is recorded.
     */
    private String localUrl;

    /**
     * Filled from the "<spaceId>/<serverId>.crypt" preference; null when only the plain copy is
     * recorded. DentryDatasource returns no model if both paths are null.
     */
    private String cryptLocalUrl;

    /**
     * Leaves every number at 0, every string at null and every flag false until setters fill them.
     */
    public DentryModel() {
    }

    /**
     * Reads exactly the sequence writeToParcel wrote: longs, strings and ints by position, with no
     * field names in the stream. Reading one field in a different place shifts every later value,
     * so a string slot could be read as an int and the rest of the model would be garbage. Strings
     * written as null come back as null.
     */
    protected DentryModel(Parcel in) {
        id = in.readLong();
        spaceId = in.readString();
        serverId = in.readString();
        name = in.readString();
        extension = in.readString();
        duration = in.readLong();
        picUrl = in.readString();
        picWidth = in.readInt();
        picHeight = in.readInt();
        authPicUrl = in.readString();
        authPicCode = in.readString();
        picSize = in.readLong();
        picRotation = in.readInt();
        cid = in.readString();
        commentCount = in.readLong();
        corpId = in.readString();
        creatorEmail = in.readString();
        creatorNick = in.readString();
        expireTime = in.readLong();
        lastCommentId = in.readString();
        menuActions = in.readString();
        orgId = in.readLong();
        parentPath = in.readString();
        path = in.readString();
        redirectUrl = in.readString();
        size = in.readLong();
        spaceTypeBelong = in.readInt();
        type = in.readString();
        uploadStatus = in.readInt();
        versionType = in.readInt();
        // A byte of 1 reads back as true; any byte other than 0 counts as true, so only 0 gives
        // false.
        crypt = in.readByte() != 0;
        dirty = in.readByte() != 0;
        expireDeleted = in.readByte() != 0;
        leakProtection = in.readByte() != 0;
        localUrl = in.readString();
        cryptLocalUrl = in.readString();
    }

    /**
     * The factory Android needs to rebuild the model from a Parcel; it only forwards to the Parcel
     * constructor, so the field order lives in that constructor alone.
     */
    public static final Creator<DentryModel> CREATOR = new Creator<DentryModel>() {
        @Override
        public DentryModel createFromParcel(Parcel in) {
            return new DentryModel(in);
        }

        @Override
        public DentryModel[] newArray(int size) {
            // Returns an array of the asked length with every slot null; Android fills the slots
            // itself.
            return new DentryModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only plain values and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fixes the wire order that the Parcel constructor mirrors: id, then the identity and name
        // fields, the picture details, the comment and creator facts, the path and size fields,
        // the four flags as bytes, and last the two local paths.
        dest.writeLong(id);
        dest.writeString(spaceId);
        dest.writeString(serverId);
        dest.writeString(name);
        dest.writeString(extension);
        dest.writeLong(duration);
        dest.writeString(picUrl);
        dest.writeInt(picWidth);
        dest.writeInt(picHeight);
        dest.writeString(authPicUrl);
        dest.writeString(authPicCode);
        dest.writeLong(picSize);
        dest.writeInt(picRotation);
        dest.writeString(cid);
        dest.writeLong(commentCount);
        dest.writeString(corpId);
        dest.writeString(creatorEmail);
        dest.writeString(creatorNick);
        dest.writeLong(expireTime);
        dest.writeString(lastCommentId);
        dest.writeString(menuActions);
        dest.writeLong(orgId);
        dest.writeString(parentPath);
        dest.writeString(path);
        dest.writeString(redirectUrl);
        dest.writeLong(size);
        dest.writeInt(spaceTypeBelong);
        dest.writeString(type);
        dest.writeInt(uploadStatus);
        dest.writeInt(versionType);
        // For example crypt true writes byte 1, and the reader turns 1 back into true.
        dest.writeByte((byte) (crypt ? 1 : 0));
        dest.writeByte((byte) (dirty ? 1 : 0));
        dest.writeByte((byte) (expireDeleted ? 1 : 0));
        dest.writeByte((byte) (leakProtection ? 1 : 0));
        // The two local copy paths go last, after the flag bytes; the reader takes them in the
        // same place.
        dest.writeString(localUrl);
        dest.writeString(cryptLocalUrl);
    }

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

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getCreatorEmail() {
        return creatorEmail;
    }

    public void setCreatorEmail(String creatorEmail) {
        this.creatorEmail = creatorEmail;
    }

    public String getCreatorNick() {
        return creatorNick;
    }

    public void setCreatorNick(String creatorNick) {
        this.creatorNick = creatorNick;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getLastCommentId() {
        return lastCommentId;
    }

    public void setLastCommentId(String lastCommentId) {
        this.lastCommentId = lastCommentId;
    }

    public String getMenuActions() {
        return menuActions;
    }

    public void setMenuActions(String menuActions) {
        this.menuActions = menuActions;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getSpaceTypeBelong() {
        return spaceTypeBelong;
    }

    public void setSpaceTypeBelong(int spaceTypeBelong) {
        this.spaceTypeBelong = spaceTypeBelong;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public int getVersionType() {
        return versionType;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public boolean isCrypt() {
        return crypt;
    }

    /**
     * The only setter of crypt; isCrypt reads it back, though the two names do not match the field
     * name in the same way.
     */
    public void setCryptStatus(boolean crypt) {
        this.crypt = crypt;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isExpireDeleted() {
        return expireDeleted;
    }

    public void setExpireDeleted(boolean expireDeleted) {
        this.expireDeleted = expireDeleted;
    }

    public boolean isLeakProtection() {
        return leakProtection;
    }

    public void setLeakProtection(boolean leakProtection) {
        this.leakProtection = leakProtection;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getCryptLocalUrl() {
        return cryptLocalUrl;
    }

    public void setCryptLocalUrl(String cryptLocalUrl) {
        this.cryptLocalUrl = cryptLocalUrl;
    }
}
