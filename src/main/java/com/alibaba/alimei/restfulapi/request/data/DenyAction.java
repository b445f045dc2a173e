package com.alibaba.alimei.restfulapi.request.data;

/**
 * What an organisation's mail policy can forbid its members.
 */
public enum DenyAction {
    DENY_DOWNLOAD_OR_SHARE,
    DENY_VIEW_ATTACHMENT
}
