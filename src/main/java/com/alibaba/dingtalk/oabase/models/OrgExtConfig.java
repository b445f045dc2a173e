package com.alibaba.dingtalk.oabase.models;

/**
 * The look an organization gives its workplace: the start color of its header gradient.
 */
public class OrgExtConfig {
    /** The gradient's start color (ARGB). */
    public int startColorInt;
}
