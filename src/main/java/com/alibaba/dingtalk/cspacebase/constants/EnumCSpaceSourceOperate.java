package com.alibaba.dingtalk.cspacebase.constants;

/** What was done to a cloud drive file, as its source records it. */
public enum EnumCSpaceSourceOperate {
    PREVIEW("preview"),
    DOWNLOAD("download"),
    FORWARD("forward");

    private final String value;

    EnumCSpaceSourceOperate(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
