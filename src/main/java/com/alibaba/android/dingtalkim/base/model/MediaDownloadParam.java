package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * One media file to download.
 */
public class MediaDownloadParam implements Serializable {
}
