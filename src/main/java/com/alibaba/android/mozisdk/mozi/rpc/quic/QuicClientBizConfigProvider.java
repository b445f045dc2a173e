package com.alibaba.android.mozisdk.mozi.rpc.quic;

/**
 * The business facts a meeting QUIC client identifies itself with: organisation, corp, edition,
 * meeting SDK app and the user's personal organisation (each may be null).
 */
public interface QuicClientBizConfigProvider {
    String getOrgId();

    String getCorpId();

    String getEdition();

    String getMeetingSdkAppId();

    String getPersonalOrgId();
}
