package com.alibaba.android.dingtalkbase.video;

import java.io.Serializable;

/**
 * The video compression the album applies to picked videos when the caller asks for compressed
 * videos; handed to the album in its extras, so it is serializable. It compresses with the
 * app's default video encoder.
 */
public class DefaultVideoCompressWorker implements Serializable {
    private static final long serialVersionUID = 1L;
}
