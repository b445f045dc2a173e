package com.alibaba.laiwang.photokit.browser;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One picture shown by the picture browser.
 */
public class PhotoObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The picture's id in its list (e.g. its message id); 0 when it has none. */
    public long id;
    public String url;
    /** The user who sent or owns the picture; 0 when unknown. */
    public long uid;
    /** The kind of picture, passed to the pages that act on it. */
    public int type;
    /** Rotation of the picture in degrees. */
    public int orientation;
    /** Value the browser keeps for the picture, such as a valid-until id. */
    public long data;
    /** Request headers (a page's cookie, ...) for loading each size of the picture. */
    public HashMap<String, String> urlHeader;
    public HashMap<String, String> originUrlHeader;
    public HashMap<String, String> bigUrlHeader;
    public HashMap<String, String> smallUrlHeader;
    /** Flags and context for the browser's menus. */
    public HashMap<String, String> extension;
}
