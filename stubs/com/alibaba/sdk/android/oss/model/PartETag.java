/*
 * Stand-in for the storage service (OSS) client's part of an object (outside code, not served by
 * any registry): its number (from 1), first byte and size.
 */
package com.alibaba.sdk.android.oss.model;

public class PartETag {
    private final int partNumber;
    private final long offset;
    private final long partSize;

    public PartETag(int partNumber, long offset, long partSize) {
        this.partNumber = partNumber;
        this.offset = offset;
        this.partSize = partSize;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public long getOffset() {
        return offset;
    }

    public long getPartSize() {
        return partSize;
    }
}
