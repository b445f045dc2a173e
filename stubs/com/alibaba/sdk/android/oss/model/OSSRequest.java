/*
 * Stand-in for the storage service (OSS) client's request base (outside code, not served by any
 * registry): whether the client checks the data it reads with CRC64.
 */
package com.alibaba.sdk.android.oss.model;

public class OSSRequest {
    public enum CRC64Config {
        NULL,
        YES,
        NO
    }

    private CRC64Config crc64 = CRC64Config.NULL;

    public CRC64Config getCRC64() {
        return crc64;
    }

    public void setCRC64(CRC64Config crc64) {
        this.crc64 = crc64;
    }
}
