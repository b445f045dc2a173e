/*
 * Part of the stand-in IM client library (outside code, not served by any registry): what the
 * library knows of one medium of a rich-text message once it has uploaded it, handed to the
 * plug-ins (WkPlugin.replaceMedia) that put the uploaded media into the rich text. Without a
 * server the upload leaves the local file as the medium (see RichMediaUploads).
 */
package com.alibaba.wukong.im.model;

public class MediaUploadInfo {

    /** The server's answer to one upload: where the medium now is and its media id. */
    public static class UploadResponse {
        private final String url;
        private final String authMediaId;
        private final Integer dlpStatus;

        public UploadResponse(String url, String authMediaId, Integer dlpStatus) {
            this.url = url;
            this.authMediaId = authMediaId;
            this.dlpStatus = dlpStatus;
        }

        public String url() {
            return url;
        }

        /** The media id that needs authorization to read; null when the medium has none. */
        public String authMediaId() {
            return authMediaId;
        }

        /** The data-loss-prevention status the server gave the medium; null for none. */
        public Integer dlpStatus() {
            return dlpStatus;
        }
    }

    /** Size (px) and length (ms) of the medium. */
    public int width;
    public int height;
    public long duration;
    /** The upload of the medium itself; null until it is uploaded. */
    public UploadResponse uploadResponse;
    /** The upload of a video's cover picture; null for a picture or before it is uploaded. */
    public UploadResponse picUploadResponse;
}
