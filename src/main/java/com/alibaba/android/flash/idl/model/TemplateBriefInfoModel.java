package com.alibaba.android.flash.idl.model;

import java.io.Serializable;

/** A minutes template the home offers to users without device shortcuts: its name and link. */
public class TemplateBriefInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String templateId;
    public String name;
    public String linkUrl;
}
