package com.alibaba.android.dingtalkim.chat.toolbar.bean;

/** Where the user stands with a toolbar entry's plug-in: not used it yet, using it, done. */
public enum ToolbarInteractStatusEnum {
    NONE,
    INTERACTING,
    FINISHED
}
