package com.alibaba.laiwang.photokit.browser;

/**
 * A photo fetcher that keeps text found for its pictures (such as recognised text), so the
 * browser shows it again without asking anew.
 */
public interface ContentUpdatablePhotoObjectsFetcher extends PhotoObjectsFetcher {
    /** Keeps the content under the key for the picture. */
    void updateContent(PhotoObject photo, String key, String content);
}
