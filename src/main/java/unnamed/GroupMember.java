package unnamed;

import com.alibaba.android.dingtalkim.chat.externalgroup.model.GroupOrgInfoObject;

import java.util.List;

/**
 * A member of a group conversation as the member list shows it: who it is and the names to show
 * and search, its role in the group (1 for the owner) and custom roles, the organization it
 * belongs to, and how the list sorts and marks it.
 */
public class GroupMember {
    public long uid;
    public String cid;
    public String nick;
    public String nickName;
    public String nickPinyin;
    public String displayName;
    public String displayNamePinyin;
    public String alias;
    public String aliasPinyin;
    public String realName;
    public String remark;
    public String avatarUrl;
    public String avatarMediaId;
    /** The name the text avatar is drawn from when the member has no picture. */
    public String userIdSource;
    public boolean isRobot;
    public boolean isHidden;
    public long role;
    public List<Long> roleIds;
    public long orgId;
    public String orgName;
    public List<Long> orgIds;
    public int orgIconColor;
    public int orgIconColorV2;
    /** How close the member is to the user; negative when unknown. */
    public int intimacy = -1;
    public String sortKey;
    public boolean hideLetter;

    /** The member's id within the group: its user id. */
    public long getMemberId() {
        return uid;
    }

    public long getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarMediaId() {
        return avatarMediaId;
    }

    /** The key the list sorts the member by ("#" when it has none); its first letter heads the member's section. */
    public String getSortLetter() {
        return sortKey == null || sortKey.isEmpty() ? "#" : sortKey;
    }

    /** Takes the organization's id and name from what the group reported. */
    public void setOrgInfo(GroupOrgInfoObject orgInfo) {
        if (orgInfo != null) {
            orgId = orgInfo.orgId;
            orgName = orgInfo.orgName;
        }
    }
}
