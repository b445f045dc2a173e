package com.alibaba.dingtalk.cspacebase.model;

import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;

import java.io.Serializable;

/** Where a cloud drive file was reached from, as pages hand it on in intents. */
public class CSpaceSourceParamObject implements Serializable {
    public String scene;
    public String sid;
    public String operate;

    public CSpaceSourceParam toSourceParam() {
        CSpaceSourceParam param = new CSpaceSourceParam();
        param.scene = scene;
        param.sid = sid;
        param.operate = operate;
        return param;
    }
}
