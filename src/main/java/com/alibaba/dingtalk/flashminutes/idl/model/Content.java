package com.alibaba.dingtalk.flashminutes.idl.model;

/**
 * One transcribed passage of an offline minutes record, parsed from the JSON of a text event:
 * its time span, the settled text, the text that may still change, and its position.
 */
public class Content {
    public Long startTime;
    public Long endTime;
    public String stableResult;
    public DynamicResult dynamicResult;
    public Integer index;
}
