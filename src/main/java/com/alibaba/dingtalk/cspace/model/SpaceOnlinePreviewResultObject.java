/*
 * Carries the server's preview answer between Android components as a Parcelable. writeToParcel
 * writes the seven fields in declaration order, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads them back in that same order.
 */
package com.alibaba.dingtalk.cspace.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The server's answer to an online preview request: the viewer's address and kind, whether it
 * loads with its own progress, the preview platform version and watermark support, or the error.
 */
public class SpaceOnlinePreviewResultObject implements Parcelable {
    public String url;
    public int urlType;
    public boolean newLoading;
    public int previewPlatformVersion;
    public boolean serverSupportWaterMark;
    public String errorCode;
    public String errorMessage;

    public SpaceOnlinePreviewResultObject() {
    }

    /**
     * Reads must mirror writeToParcel one for one: a field added, removed or moved in only one of
     * the two shifts every later read onto the wrong bytes.
     */
    protected SpaceOnlinePreviewResultObject(Parcel in) {
        url = in.readString();
        urlType = in.readInt();
        // Booleans travel as one byte, and any nonzero byte reads back as true, matching the 1 or
        // 0 written below.
        newLoading = in.readByte() != 0;
        previewPlatformVersion = in.readInt();
        serverSupportWaterMark = in.readByte() != 0;
        errorCode = in.readString();
        errorMessage = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling, so the name must
     * stay.
     */
    public static final Creator<SpaceOnlinePreviewResultObject> CREATOR = new Creator<SpaceOnlinePreviewResultObject>() {
        @Override
        public SpaceOnlinePreviewResultObject createFromParcel(Parcel in) {
            return new SpaceOnlinePreviewResultObject(in);
        }

        @Override
        public SpaceOnlinePreviewResultObject[] newArray(int size) {
            return new SpaceOnlinePreviewResultObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(urlType);
        dest.writeByte((byte) (newLoading ? 1 : 0));
        dest.writeInt(previewPlatformVersion);
        dest.writeByte((byte) (serverSupportWaterMark ? 1 : 0));
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }
}
