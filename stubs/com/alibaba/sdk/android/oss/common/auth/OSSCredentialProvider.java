/*
 * Stand-in for the storage service (OSS) client's credentials (outside code, not served by any
 * registry).
 */
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
