/*
 * Carries a department id, name, deletable flag and content text between DeptCheckResultModel and
 * this Gson-exposed form. fromIdl builds an object from a model, and toIdl builds a fresh model
 * from this object. Both defer to surgeon$dispatch when InstrumentAPI.support reports a handler
 * for their key.
 */
package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.DeptCheckResultModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

import unnamed.BooleanUtils;

public final class DeptCheckResultObject implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns null for a null model. deptId goes through BooleanUtils.toLongObject and canDelete
     * through BooleanUtils.toBoolean, while deptName and content are copied directly.
     */
    public static DeptCheckResultObject fromIdl(DeptCheckResultModel idl) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1397840659")) {
            return (DeptCheckResultObject) surgeon.surgeon$dispatch("-1397840659", new Object[]{idl});
        }
        if (null == idl) {
            return null;
        }
        DeptCheckResultObject object = new DeptCheckResultObject();
        object.deptId = BooleanUtils.toLongObject(idl.deptId);
        object.deptName = idl.deptName;
        object.canDelete = BooleanUtils.toBoolean(idl.canDelete);
        object.content = idl.content;
        return object;
    }

    /**
     * Copies the four fields back into a new model. The long and the boolean are assigned
     * directly, without the BooleanUtils calls that fromIdl uses.
     */
    public DeptCheckResultModel toIdl() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "125801201")) {
            return (DeptCheckResultModel) surgeon.surgeon$dispatch("125801201", new Object[]{this});
        }
        DeptCheckResultModel idl = new DeptCheckResultModel();
        idl.deptId = this.deptId;
        idl.deptName = this.deptName;
        idl.canDelete = this.canDelete;
        idl.content = this.content;
        return idl;
    }

    @Expose
    public boolean canDelete;

    @Expose
    public String content;

    @Expose
    public long deptId;

    @Expose
    public String deptName;
}
