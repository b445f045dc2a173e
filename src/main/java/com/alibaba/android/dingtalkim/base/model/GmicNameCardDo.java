package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A name card shared in an industry circle: the person (user id, name, title, phone, e-mail,
 * whether certified) and their company (name, logo, organization id and token, whether
 * certified).
 */
public class GmicNameCardDo implements Serializable {
    public long cardUserId;
    public String name;
    public String jobTitle;
    public String phoneNum;
    public String email;
    public boolean userCertified;
    public String compName;
    /** Media id or URL of the company's logo. */
    public String compIcon;
    public String compCorpId;
    public String compToken;
    public boolean compCertified;

    public boolean isUserCertified() {
        return userCertified;
    }

    public boolean isCompCertified() {
        return compCertified;
    }
}
