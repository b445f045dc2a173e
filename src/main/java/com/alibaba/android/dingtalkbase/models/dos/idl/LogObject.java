package com.alibaba.android.dingtalkbase.models.dos.idl;

/**
 * One client log record sent to the log service: who and what wrote it, and the message.
 */
public class LogObject {

    public int code;

    public String app;

    public String appVer;

    public String os;

    public String osVer;

    public int level;

    public String uid;

    public String message;
}
