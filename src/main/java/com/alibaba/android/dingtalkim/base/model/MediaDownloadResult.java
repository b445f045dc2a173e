package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * How the download of one media file went.
 */
public class MediaDownloadResult implements Serializable {
}
