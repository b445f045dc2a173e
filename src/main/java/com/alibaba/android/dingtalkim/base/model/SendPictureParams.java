package com.alibaba.android.dingtalkim.base.model;

import java.util.Map;

/**
 * A picture to send: whether it goes at full size (original), is compressed, is kept from
 * forwarding, the conversation, the file and extension values of the message.
 */
public class SendPictureParams {
    public final boolean original;
    public final boolean compress;
    public final boolean secret;
    public final String cid;
    public final String filePath;
    public final Map<String, String> extension;
    /** Whether a snack bar tells the user where the picture went once it is sent. */
    public boolean showSnackBar;
    /** Whether the local file is deleted once the picture is sent. */
    public boolean autoDelete;

    public SendPictureParams(boolean original, boolean compress, boolean secret, String cid, String filePath,
            Map<String, String> extension) {
        this.original = original;
        this.compress = compress;
        this.secret = secret;
        this.cid = cid;
        this.filePath = filePath;
        this.extension = extension;
    }
}
