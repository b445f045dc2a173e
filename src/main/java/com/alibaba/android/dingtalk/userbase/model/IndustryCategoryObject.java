package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.IndustryCategoryModel;

import java.io.Serializable;

/**
 * An industry an org may name as its own.
 */
public class IndustryCategoryObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;
    public String name;

    /** Fills this object from the service model and returns it; a null model leaves it as is. */
    public IndustryCategoryObject fromIdlModel(IndustryCategoryModel model) {
        if (model != null) {
            code = model.code;
            name = model.name;
        }
        return this;
    }
}
