/*
 * Converts a customer contact between this form and CrmContactModel, including its list of
 * extension properties, which each direction converts element by element through
 * OrgExtPropertyObject. Neither direction returns null: a null input yields an empty target with
 * every field null. Each method defers to surgeon$dispatch when InstrumentAPI.support reports a
 * handler for its key.
 */
package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.CrmContactModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgExtPropertyModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.BooleanUtils;

/**
 * 客户相关的用户信息
 */
public class CrmContactObject implements Serializable {
	private static transient ISurgeon $surgeonFlag;
	/**
	 * Explicit serialVersionUID; keep it when fields change compatibly so that stored instances
	 * still deserialize.
	 */
	private static final long serialVersionUID = -4908426337547990999L;
	
    public String avatarMediaId;
    
    /**
     * 联系人所属客户名字
	 */
    public String customerName;

    /**
     * 联系人Id
     */
    public String contactId;

    /**
     * 联系人名称
     */
    public String name;

    /**
     * 联系人手机号
     */
    public String mobile;

    /**
     * 联系人状态码
     */
    public String stateCode;

    /**
     * 联系人uid
     */
    public Long uid;

    /**
     * 客户联系人扩展字段数据
     */
    public List<OrgExtPropertyObject> contactExtPropertyList;
    
    /**
     * 所属客户Id
     */
    public String customerId;

    /**
     * 扩展字段
     */
    public String data;
    
    /**
     * Static; a null object gives back a new, empty CrmContactModel rather than null. uid is
     * copied as the same boxed Long.
     */
    public static CrmContactModel toIDLModel(CrmContactObject object){
    	ISurgeon surgeon = $surgeonFlag;
    	if (InstrumentAPI.support(surgeon, "-81162833")) {
    		return (CrmContactModel) surgeon.surgeon$dispatch("-81162833", new Object[]{object});
    	}
    	CrmContactModel crmContactModel = new CrmContactModel();
    	if(object == null)return crmContactModel;
    	
    	crmContactModel.avatarMediaId = object.avatarMediaId;
    	crmContactModel.customerName = object.customerName;
    	crmContactModel.contactId = object.contactId;
    	crmContactModel.name = object.name;
    	crmContactModel.mobile = object.mobile;
    	crmContactModel.stateCode = object.stateCode;
    	crmContactModel.uid = object.uid;
    	// A null list stays null on the model, while a non-null list always produces a new list.
    	// Null elements are skipped, and so are elements whose conversion returns null. For
    	// example, [p1, null, p2] gives a list of two models when both conversions succeed.
    	if(object.contactExtPropertyList != null){
    		crmContactModel.contactExtPropertyList = new ArrayList<OrgExtPropertyModel>();
    		for(OrgExtPropertyObject contactExtObject : object.contactExtPropertyList){
    			if(contactExtObject == null)continue;
    			OrgExtPropertyModel extPropertyModel = OrgExtPropertyObject.toIDLModel(contactExtObject);
    			if(extPropertyModel != null){
    				crmContactModel.contactExtPropertyList.add(extPropertyModel);
    			}
    		}
    	}
    	crmContactModel.customerId = object.customerId;
    	crmContactModel.data = object.data;

    	return crmContactModel;
    }
    
    /**
     * An instance method, but it reads nothing from this and always builds a new object; a null
     * model gives an empty object. uid is passed through BooleanUtils.normalizeLong.
     */
    public CrmContactObject fromIDLModel(CrmContactModel model){
    	ISurgeon surgeon = $surgeonFlag;
    	if (InstrumentAPI.support(surgeon, "-1999690344")) {
    		return (CrmContactObject) surgeon.surgeon$dispatch("-1999690344", new Object[]{this, model});
    	}
    	CrmContactObject object = new CrmContactObject();
    	if(model == null)return object;

    	object.avatarMediaId = model.avatarMediaId;
    	object.customerName = model.customerName;
    	object.contactId = model.contactId;
    	object.name = model.name;
    	object.mobile = model.mobile;
    	object.stateCode = model.stateCode;
    	object.uid = BooleanUtils.normalizeLong(model.uid);

    	if(model.contactExtPropertyList != null){
    		List<OrgExtPropertyObject> contactExtPropertyList = new ArrayList<OrgExtPropertyObject>();
    		// Unlike toIDLModel, elements are not filtered here. Each one, null included, is
    		// handed to OrgExtPropertyObject.fromIDLModel and whatever it returns is added, so the
    		// result has the same length as the model's list.
    		for(OrgExtPropertyModel OrgExtPropertyModel : model.contactExtPropertyList){
    			contactExtPropertyList.add(OrgExtPropertyObject.fromIDLModel(OrgExtPropertyModel));
    		}
    		object.contactExtPropertyList = contactExtPropertyList;
    	}
    	object.customerId = model.customerId;
    	object.data = model.data;

    	return object;
    }
}
