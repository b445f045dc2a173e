package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.dingtalk.userbase.idl.TemplateModel;

import java.io.Serializable;

/**
 * An org template: an industry's set of departments and roles to start from.
 */
public class TemplateObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long templateId;
    public String name;
    public String content;

    /** The object for a service model; null for null. */
    public static TemplateObject fromIDLModel(TemplateModel model) {
        if (model == null) {
            return null;
        }
        TemplateObject template = new TemplateObject();
        template.templateId = model.templateId == null ? 0L : model.templateId;
        template.name = model.name;
        template.content = model.content;
        return template;
    }
}
