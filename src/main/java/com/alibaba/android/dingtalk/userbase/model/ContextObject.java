/*
 * Converts a request-context record between this Serializable form and ContextModel, copying field
 * by field in both directions through the static fromIdl and toIdl. Fields carry Gson's @Expose,
 * so a Gson built to require that annotation includes them. Both methods defer to a
 * surgeon$dispatch handler when InstrumentAPI.support reports one for their key.
 */
package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.ContextModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.BooleanUtils;

public class ContextObject implements Serializable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * 上下文唯一标识
     */
    @Expose
    public String cid;
    @Expose
    public String cardToken;
    @Expose
    public String source;
    /**
     * 组织id
     */
    @Expose
    public long sourceOrgId;
    /**
     * app版本信息
     */
    @Expose
    public String version;
    /**
     * 是否需要上下文相关组织
     */
    @Expose
    public boolean needAllOrgs;
    /**
     * 打开页面的入口
     */
    @Expose
    public String jumpFrom;

    public ContextObject() {
    }

    /**
     * model must be non-null: its fields are read without a check, so a null model throws a
     * NullPointerException. All seven fields are copied straight across.
     */
    public static ContextObject fromIdl(ContextModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "148393916")) {
            return (ContextObject) surgeon.surgeon$dispatch("148393916", new Object[]{model});
        }
        ContextObject object = new ContextObject();
        object.cid = model.cid;
        object.cardToken = model.cardToken;
        object.source = model.source;
        object.sourceOrgId = model.sourceOrgId;
        object.version = model.version;
        object.needAllOrgs = model.needAllOrgs;
        object.jumpFrom = model.jumpFrom;
        return object;
    }

    /**
     * Also assumes a non-null object. sourceOrgId is the only field not assigned directly: the
     * primitive long is passed through BooleanUtils.toLongObject before it is stored on the model.
     */
    public static ContextModel toIdl(ContextObject object) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1534529635")) {
            return (ContextModel) surgeon.surgeon$dispatch("1534529635", new Object[]{object});
        }
        ContextModel idl = new ContextModel();
        idl.cid = object.cid;
        idl.cardToken = object.cardToken;
        idl.source = object.source;
        idl.sourceOrgId = BooleanUtils.toLongObject(object.sourceOrgId);
        idl.version = object.version;
        idl.needAllOrgs = object.needAllOrgs;
        idl.jumpFrom = object.jumpFrom;
        return idl;
    }
}
