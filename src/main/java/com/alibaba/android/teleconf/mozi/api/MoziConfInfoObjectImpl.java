package com.alibaba.android.teleconf.mozi.api;

import com.alibaba.dingtalk.telebase.models.MoziConfInfoObject;

import java.util.Map;

/** A meeting found by the meeting server, with the extra facts of meeting kinds this client cannot join. */
public class MoziConfInfoObjectImpl extends MoziConfInfoObject {
    /** Facts of a special meeting kind; empty for an ordinary meeting. */
    public Map<String, String> extInfo;
}
