package com.alibaba.lightapp.runtime.miniapp.model;

import com.alibaba.lightapp.runtime.miniapp.res.LocalResManager;

/**
 * A file a page may use through a local resource URL: its id, the file behind it and its kind.
 */
public class LocalResModel {
    public final String resId;
    public final String filePath;
    public final LocalResManager.FileType fileType;

    public LocalResModel(String resId, String filePath, LocalResManager.FileType fileType) {
        this.resId = resId;
        this.filePath = filePath;
        this.fileType = fileType;
    }
}
