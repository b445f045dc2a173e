/*
 * A mail contact as the device stores it: server and folder ids, name forms, mail, mobile, avatar,
 * remark, plus its ContactExtendModel extra fields.
 */
package com.alibaba.alimei.contact.model;

import java.util.List;

/**
 * A mail contact as stored on the device.
 */
public class ContactModel {
    public String serverId;
    public String folderId;
    public int contactType;
    public String name;
    public String nameInPinyin;
    public String nameInJianpin;
    public String email;
    public String mobile;
    public String avatarAddr;
    public String remark;
    public List<ContactExtendModel> contactExtends;
}
