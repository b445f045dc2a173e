package com.alibaba.alimei.restfulapi.data.contact;

import java.util.List;

/**
 * A contact as the mail server's API takes it.
 */
public class ContactItem {
    private String itemId;
    private String folderId;
    private int folderType;
    private String name;
    private String nameInPinyin;
    private String nameInJianpin;
    private String email;
    private String mobile;
    private String avatarAddr;
    private String remark;
    private List<ContactItemExtend> extend;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public int getFolderType() {
        return folderType;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameInPinyin() {
        return nameInPinyin;
    }

    public void setNameInPinyin(String nameInPinyin) {
        this.nameInPinyin = nameInPinyin;
    }

    public String getNameInJianpin() {
        return nameInJianpin;
    }

    public void setNameInJianpin(String nameInJianpin) {
        this.nameInJianpin = nameInJianpin;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatarAddr() {
        return avatarAddr;
    }

    public void setAvatarAddr(String avatarAddr) {
        this.avatarAddr = avatarAddr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ContactItemExtend> getExtend() {
        return extend;
    }

    public void setExtend(List<ContactItemExtend> extend) {
        this.extend = extend;
    }
}
