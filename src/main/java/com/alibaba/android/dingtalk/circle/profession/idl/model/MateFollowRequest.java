package com.alibaba.android.dingtalk.circle.profession.idl.model;

/**
 * Follow one workmate: whom.
 */
public class MateFollowRequest {

    public Long uid;
}
