package com.alibaba.android.dingtalk.userbase.zim;

/**
 * The generations of the face verification SDK, as the server numbers them: V2 the standard one,
 * V3 the enhanced one.
 */
public enum ZimVersion {
    V2(2),
    V3(3);

    private final int version;

    ZimVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
