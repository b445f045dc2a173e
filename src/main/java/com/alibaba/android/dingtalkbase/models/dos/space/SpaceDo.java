package com.alibaba.android.dingtalkbase.models.dos.space;

import java.io.Serializable;

/**
 * A file kept in the cloud space and sent in a message: where it lives (space, file and org ids),
 * its name, type and size, the kind of space entry, and the state and link of its picture
 * preview.
 */
public class SpaceDo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String spaceId;
    public String fileId;
    public String fileName;
    public String fileType;
    public long fileSize;
    /** The org the space belongs to, as text; empty or "0" when unknown. */
    public String orgId;
    /** The entry's type; "folder" for a folder. */
    public String type;
    /** The kind of space entry (normal, encrypted ...). */
    public int spaceType;
    /** The state of the file's picture preview. */
    public int picStatus;
    /** The authorized link of the picture preview. */
    public String picAuthUrl;
    /** Marks a file kept in a private area of the space. */
    public int privateTag;
    public boolean isEncrypt;
    /** The size (px) of the file's picture preview (of a picture or video file); 0 when unknown. */
    public int picWidth;
    public int picHeight;
    /** The length (ms) of a video or audio file; 0 when unknown. */
    public long duration;
    /** What the viewer may do with the file: PERMISSION_FULL, PERMISSION_NONE or PERMISSION_LIMITED. */
    public int permission;
    /** The file was deleted or expired in the space. */
    public boolean invalid;

    public static final int PERMISSION_FULL = 0;
    public static final int PERMISSION_NONE = 1;
    public static final int PERMISSION_LIMITED = 2;

    public boolean isEncrypt() {
        return isEncrypt;
    }
}
