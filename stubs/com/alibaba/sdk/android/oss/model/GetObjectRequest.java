/*
 * Stand-in for the storage service (OSS) client's object download request (outside code, not
 * served by any registry): the bucket, the object key and the byte range.
 */
package com.alibaba.sdk.android.oss.model;

public class GetObjectRequest extends OSSRequest {
    private final String bucketName;
    private final String objectKey;
    private Range range;

    public GetObjectRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public Range getRange() {
        return range;
    }

    public void setRange(Range range) {
        this.range = range;
    }
}
