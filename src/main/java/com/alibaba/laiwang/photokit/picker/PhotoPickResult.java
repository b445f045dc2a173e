package com.alibaba.laiwang.photokit.picker;

import java.io.Serializable;

/**
 * One picture or video the user picked, as the album hands it back to the page that asked.
 */
public class PhotoPickResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The picture to send (possibly a compressed or converted copy). */
    public String url;
    /** The picture as picked, before compression or conversion. */
    public String originUrl;
    /** A file path of the picture when url is a content uri. */
    public String localUrl;
    public String fileName;
    /** 0 for a picture, 1 for a video. */
    public int type;
    public boolean isCompressed;
    /** True when the picture has to be converted (e.g. from HEIF) before it is sent. */
    public boolean needConvertPic;
    /** Extra data of the item, such as the video's details. */
    public Serializable extension;
}
