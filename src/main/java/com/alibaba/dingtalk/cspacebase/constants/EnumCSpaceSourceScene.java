package com.alibaba.dingtalk.cspacebase.constants;

/** Where a cloud drive file was reached from, as its source records it. */
public enum EnumCSpaceSourceScene {
    DRIVE("drive"),
    CHAT("chat");

    private final String value;

    EnumCSpaceSourceScene(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
