package com.alibaba.android.dingtalkim.imtools;

import android.content.Context;

import com.alibaba.wukong.im.Uploader;

/**
 * Uploads the file of a message into the user's cloud space before the message is sent; the IM
 * library does the transfer (see Uploader), so the context only ties the upload to the app.
 */
public class DDSpaceFileUploader implements Uploader {
    public DDSpaceFileUploader(Context context) {
    }
}
