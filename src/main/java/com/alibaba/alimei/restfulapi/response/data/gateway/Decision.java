package com.alibaba.alimei.restfulapi.response.data.gateway;

/**
 * The policy's answer for one action.
 */
public enum Decision {
    ALLOW,
    DENY
}
