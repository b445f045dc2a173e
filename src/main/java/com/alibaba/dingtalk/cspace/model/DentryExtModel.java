package com.alibaba.dingtalk.cspace.model;

import java.io.Serializable;

/** More about a cloud drive file: who holds its edit lock and whether the user may release it. */
public class DentryExtModel implements Serializable {
    private long editor;
    private boolean releaseEditLock;

    public long getEditor() {
        return editor;
    }

    public void setEditor(long editor) {
        this.editor = editor;
    }

    public boolean canReleaseEditLock() {
        return releaseEditLock;
    }

    public void setCanReleaseEditLock(boolean releaseEditLock) {
        this.releaseEditLock = releaseEditLock;
    }
}
