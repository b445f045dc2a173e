package com.alibaba.laiwang.photokit.picker.media;

import android.text.TextUtils;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.io.Serializable;

/**
 * One picture or video of the device's media library, as the album picker shows and selects it.
 */
public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    private final int type;
    private final String contentPath;
    private final String thumbnailPath;
    private final long contentSize;
    private final long date;
    private final long duration;
    private final int displayWidth;
    private final int displayHeight;
    private final int orientation;

    private String asyncThumbnailPath;
    private String localUrl;
    private String mimeType;
    private ImageFormat imageFormat;
    private boolean checkImageFormat;
    private boolean selected;
    private long selectedTime;
    private int selectedIndex;

    public ImageItem(int type, String contentPath, String thumbnailPath, long contentSize, long date) {
        this(type, contentPath, thumbnailPath, contentSize, date, 0, 0, 0, 0);
    }

    /**
     * @param contentPath the media's uri or file path
     * @param contentSize its size in bytes
     * @param date        when it was taken or added (ms)
     * @param duration    a video's length (ms)
     * @param orientation rotation in degrees that applies to the display size
     */
    public ImageItem(int type, String contentPath, String thumbnailPath, long contentSize, long date, long duration,
            int displayWidth, int displayHeight, int orientation) {
        this.type = type;
        this.contentPath = contentPath;
        this.thumbnailPath = thumbnailPath;
        this.contentSize = contentSize;
        this.date = date;
        this.duration = duration;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.orientation = orientation;
    }

    public int getType() {
        return type;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public String getContentPath() {
        return contentPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getAsyncThumbnailPath() {
        return asyncThumbnailPath;
    }

    public void setAsyncThumbnailPath(String asyncThumbnailPath) {
        this.asyncThumbnailPath = asyncThumbnailPath;
    }

    /** What a grid cell shows: the generated thumbnail, else the stored one, else the media. */
    public String getShowThumbnailUrlForAdapter() {
        if (!TextUtils.isEmpty(asyncThumbnailPath)) {
            return asyncThumbnailPath;
        }
        return !TextUtils.isEmpty(thumbnailPath) ? thumbnailPath : contentPath;
    }

    /** A file path of the media, when it is known (contentPath may be a content uri). */
    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public long getContentSize() {
        return contentSize;
    }

    public long getDate() {
        return date;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return displayWidth;
    }

    public int getHeight() {
        return displayHeight;
    }

    /** The width as the media is seen, after its rotation. */
    public int getRotatedWidth() {
        return isQuarterTurn() ? displayHeight : displayWidth;
    }

    public int getRotatedHeight() {
        return isQuarterTurn() ? displayWidth : displayHeight;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public ImageFormat getImageFormat() {
        return imageFormat;
    }

    public void setImageFormat(ImageFormat imageFormat) {
        this.imageFormat = imageFormat;
    }

    /** Whether the picture's format must be checked before it is sent. */
    public boolean isCheckImageFormat() {
        return checkImageFormat;
    }

    public void setCheckImageFormat(boolean checkImageFormat) {
        this.checkImageFormat = checkImageFormat;
    }

    public boolean isSelected() {
        return selected;
    }

    /** Selects or deselects the item, remembering when. */
    public void setSelected(boolean selected, long time) {
        this.selected = selected;
        this.selectedTime = time;
    }

    /** When the item was last selected or deselected (ms). */
    public long getSelectedTime() {
        return selectedTime;
    }

    /** The item's place among the selected items. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void updateSelected(int index) {
        this.selectedIndex = index;
    }

    private boolean isQuarterTurn() {
        int turn = ((orientation % 360) + 360) % 360;
        return turn == 90 || turn == 270;
    }
}
