/*
 * Stand-in for the IM client library's upload parameters (outside code, not served by any
 * registry): the file, the business it is uploaded for, whether it goes in parts, the media id
 * version and the authentication. The library names its setters with single letters.
 */
package com.alibaba.wukong.upload;

public class UploadParams {

    /** The version of the media id the upload answers with. */
    public enum MediaIdVersion {
        V1,
        V2
    }

    /** Who may read the uploaded file. */
    public enum AuthType {
        NONE,
        ONLY_INTERNAL_AUTH
    }

    private String filePath;
    private String bizType;
    private boolean multipart;
    private MediaIdVersion mediaIdVersion = MediaIdVersion.V1;
    private AuthType authType = AuthType.NONE;

    /** Sets the path of the file to upload. */
    public UploadParams x(String path) {
        this.filePath = path;
        return this;
    }

    /** Sets the business the file is uploaded for. */
    public UploadParams q(String biz) {
        this.bizType = biz;
        return this;
    }

    /** Uploads a large file in parts. */
    public UploadParams A(boolean inParts) {
        this.multipart = inParts;
        return this;
    }

    public UploadParams B(MediaIdVersion version) {
        this.mediaIdVersion = version;
        return this;
    }

    public UploadParams p(AuthType type) {
        this.authType = type;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getBizType() {
        return bizType;
    }
}
