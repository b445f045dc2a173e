/*
 * Stand-in for the storage service (OSS) client's credentials that sign requests themselves
 * (outside code, not served by any registry): signContent gives the Authorization header's value
 * for a request's string to sign.
 */
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSCustomSignerCredentialProvider implements OSSCredentialProvider {
    public abstract String signContent(String content);
}
