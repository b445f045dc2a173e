package com.alibaba.laiwang.photokit.browser;

import java.io.Serializable;
import java.util.List;

/**
 * What a photo fetcher hands back: the pictures it found, in browsing order.
 */
public class PhotoFetcherResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<PhotoObject> objects;
}
