package com.alibaba.android.dingtalkbase.models.dos.space;

import java.io.Serializable;

/**
 * A link to a file or folder of the cloud space, sent in a message: the name and type of what it
 * points at ("folder" for a folder), the file's extension and the org owning the space.
 */
public class SpaceLinkDo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fileName;
    /** The kind of entry; "folder" for a folder. */
    public String fileType;
    public String fileExtension;
    /** The org the space belongs to, as text; empty or "0" when unknown. */
    public String orgId;
}
