package com.alibaba.doraemon.impl;

import android.text.TextUtils;
import android.util.Base64;

import com.laiwang.protocol.media.MediaIdEncodingException;

import java.nio.charset.StandardCharsets;

import unnamed.ImageInfo;

/**
 * Converts between media ids and the URLs of the media they name. A media id is "@" followed by
 * the URL-safe Base64 (no padding) of "width;height;url", where width and height are the
 * image's pixel size or 0 when unknown, and the URL is an http(s) URL or, for media kept on this
 * device, a file URI. Ids that do not decode to such a URL are rejected.
 */
public final class MediaIdManagerWrapper {
    private static final String PREFIX = "@";
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    private MediaIdManagerWrapper() {
    }

    /** True when the text has the form of a media id. */
    public static boolean isMediaIdUri(String text) {
        return text != null && text.length() > PREFIX.length() && text.startsWith(PREFIX);
    }

    /** The media id of the URL (size unknown). */
    public static String transferToMediaIdFromUrl(String url) throws MediaIdEncodingException {
        return transferToMediaId(url, 0, 0);
    }

    /** The media id of the URL of an image of the given pixel size. */
    public static String transferToMediaId(String url, int width, int height) throws MediaIdEncodingException {
        if (!isMediaUrl(url)) {
            throw new MediaIdEncodingException("not an http(s) or file url: " + url);
        }
        String payload = Math.max(0, width) + ";" + Math.max(0, height) + ";" + url;
        return PREFIX + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /** The URL a media id names; a URL is returned as it is. */
    public static String transferToHttpUrl(String mediaId) throws MediaIdEncodingException {
        if (isMediaUrl(mediaId)) {
            return mediaId;
        }
        return decode(mediaId)[2];
    }

    /** Like {@link #transferToHttpUrl} but answers null for anything that is not a media id or URL. */
    public static String convertToUrl(String mediaId) {
        try {
            return transferToHttpUrl(mediaId);
        } catch (MediaIdEncodingException e) {
            return null;
        }
    }

    /** The image a media id names: its URL and pixel size (0 when the id does not carry it). */
    public static ImageInfo transferToMediaIdObj(String mediaId) throws MediaIdEncodingException {
        String[] parts = decode(mediaId);
        return new ImageInfo(parts[2], parseSize(parts[0]), parseSize(parts[1]));
    }

    private static String[] decode(String mediaId) throws MediaIdEncodingException {
        if (!isMediaIdUri(mediaId)) {
            throw new MediaIdEncodingException("not a media id: " + mediaId);
        }
        String payload;
        try {
            payload = new String(Base64.decode(mediaId.substring(PREFIX.length()), FLAGS), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new MediaIdEncodingException("bad media id: " + mediaId, e);
        }
        String[] parts = payload.split(";", 3);
        if (parts.length != 3 || !isMediaUrl(parts[2])) {
            throw new MediaIdEncodingException("unknown media id: " + mediaId);
        }
        return parts;
    }

    private static int parseSize(String text) {
        try {
            return Math.max(0, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isMediaUrl(String text) {
        return !TextUtils.isEmpty(text)
                && (text.startsWith("http://") || text.startsWith("https://") || text.startsWith("file://"));
    }
}
