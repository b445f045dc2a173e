/*
 * Builds a customer record from CrmCustomerModel through its one static factory, fromIdlModel.
 * That factory defers to surgeon$dispatch when InstrumentAPI.support reports a handler for its
 * key.
 */
package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.CrmCustomerModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;

import unnamed.BooleanUtils;

public class CrmCustomerObject implements Serializable {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Never returns null: a null model yields an object whose fields all stay null. contactCount
     * is the only field converted, through BooleanUtils.toIntegerObject; the six string fields are
     * copied as is.
     */
    public static CrmCustomerObject fromIdlModel(CrmCustomerModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "588728376")) {
            return (CrmCustomerObject) surgeon.surgeon$dispatch("588728376", new Object[]{model});
        }
        CrmCustomerObject object = new CrmCustomerObject();
        if (model != null) {
            object.contactCount = BooleanUtils.toIntegerObject(model.contactCount);
            object.customerId = model.customerId;
            object.name = model.name;
            object.summary = model.summary;
            object.valueData = model.valueData;
            object.formData = model.formData;
            object.ext = model.ext;
        }
        return object;
    }
    /**
     * 客户ID
     */
    public String customerId;

    /**
     * 客户名字
     */
    public String name;

    /**
     * 客户摘要信息
     */
    public String summary;

    /**
     * 客户值数据
     */
    public String valueData;

    /**
     * 客户表单数据
     */
    public String formData;

    /**
     * 该客户下联系人数量
     */
    public Integer contactCount;

    /**
     * 扩展字段
     */
    public String ext;

}
