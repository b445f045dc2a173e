package com.alibaba.doraemon.impl.statistics.unify.model;

/** The measures of one full-flow record (a media send, ...) as they are reported when it ends. */
public class UnifyStatisticsModel {
    public String subType;
    public String mime;
    public String vipFlag;
    public long totalSize;
    public double measureRes1;
    public double measureRes2;
    /** The message id and conversation the record was bound to, once known. */
    public long messageId;
    public String conversationId;
    public String traceId;
}
