package com.alibaba.android.dingtalk.userbase.extensionpoint;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.io.Serializable;

/**
 * The profile shown on a person's page, as the page hands it to the entries that modules add
 * (bottom menu items, header menus): who it is and how the viewer relates to them.
 */
public class ProfileEntryObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long uid;
    public String uidCipher;
    public String nick;
    public String mobile;
    public long orgId;
    public String corpId;
    public UserProfileObject userObject;
    public UserProfileObject currentUserObject;
    /** The page shows the viewer's own profile. */
    public boolean isSelf;
    public boolean isFriend;
    public boolean isInterconnect;
    public boolean isLocalContact;
    public String localName;
    public boolean isExternal;
    public boolean isCustomer;
    public boolean isOrgColleague;
    public boolean forbiddenAddFriend;
    public int friendRequestSource;
    public boolean needNavHome;
    public String sourceTitle;
    public String sourceBizId;
    public boolean addCustomer;
    public String relationComingCid;
    public boolean hideActionIfStranger;
    public boolean hideRightBarButtonIfStranger;
    public boolean hideKanKanIfStranger;
    public boolean fromContactNickV2;
    /** The person closed their account. */
    public boolean isUnregsiter;
    /** The page is that of the personal edition (no org facts). */
    public boolean isPersonalEdition;
}
