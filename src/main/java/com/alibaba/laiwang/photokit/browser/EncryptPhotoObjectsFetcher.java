package com.alibaba.laiwang.photokit.browser;

/**
 * Pages the picture browser through the pictures of an encrypted chat: a fetcher whose pictures
 * are decrypted on this device before they are shown.
 */
public interface EncryptPhotoObjectsFetcher extends PhotoObjectsFetcher {
}
