package com.alibaba.laiwang.photokit.browser;

import com.alibaba.wukong.Callback;

import java.io.Serializable;

/**
 * Pages the picture browser through a set of pictures that it loads on demand, such as all the
 * pictures of a chat. It travels to the browser in the intent, so it is Serializable.
 */
public interface PhotoObjectsFetcher extends Serializable {
    /** Loads the pictures and hands them to the callback. */
    void fetchPhotoObjects(Callback<PhotoFetcherResult> callback);
}
