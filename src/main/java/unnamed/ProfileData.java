package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.DingTitleEntryObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.interconnect.model.InterconnectExtensionModel;

import java.util.List;

/**
 * What a person's name card shows: the person, how the viewer came to the page and relates to
 * them, and what the page loaded about them (titles, likes, an interconnected org).
 */
public class ProfileData {
    /** The like counts of a profile. */
    public static class LikeCountInfo {
        public int totalCount;
        /** Likes the owner has not seen yet. */
        public int newAddCount;
        /** The viewer likes the profile. */
        public boolean isLiked;
    }

    /** What the card page loaded besides the profile. */
    public static class PageResponse {
        public LikeCountInfo mLikeCountInfoResponseObject;
    }

    public UserProfileExtensionObject userObject;
    public UserProfileObject currentUserObject;
    public long uid;
    public String uidCipher;
    public String nick;
    public String mobile;
    public long orgId;
    public String corpId;
    /** The person's name in the viewer's contacts, or in the group the page was opened from. */
    public String contactNick;
    public boolean fromContactNickV2;
    public String groupNick;
    public String localName;
    public String dingTitle;
    public List<DingTitleEntryObject> dingTitleEntries;
    public PageResponse pageResponse;
    public String likeUuid;
    public InterconnectExtensionModel interconnectInfo;
    public boolean isSelf;
    public boolean friend;
    public boolean isPersonalEdition;
    public boolean isLocalContact;
    public boolean isExternal;
    public boolean isCustomer;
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

    /** The page shows the signed-in user. */
    public boolean isMyProfile() {
        UserProfileObject me = UserEngineInterface.getInstance().getCurrentUserProfile();
        return me != null && me.uid == uid;
    }

    public boolean isFriend() {
        return friend;
    }

    public boolean useContactNick() {
        return !TextUtils.isEmpty(contactNick);
    }

    public String getContactNick() {
        return contactNick;
    }

    public boolean isFromContactNickV2() {
        return fromContactNickV2;
    }

    /** The name the card shows: the contact name, else the alias or nick; never null. */
    public String getDisplayName() {
        if (useContactNick()) {
            return contactNick;
        }
        String name = userObject != null ? userObject.getNickV2() : nick;
        return name != null ? name : "";
    }

    /** The nick shown beside the name. */
    public String getShownNick() {
        return getDisplayName();
    }

    public boolean hasDingTitle() {
        return !TextUtils.isEmpty(dingTitle);
    }

    public String getDingTitle() {
        return dingTitle;
    }

    public boolean hasPersonTitles() {
        return dingTitleEntries != null && !dingTitleEntries.isEmpty();
    }

    public List<DingTitleEntryObject> getDingTitleEntries() {
        return dingTitleEntries;
    }

    /** The viewer may ask to be friends: someone else, not a friend yet, with an open account. */
    public boolean canAddFriend() {
        return !isMyProfile() && !isFriend() && !forbiddenAddFriend && !isPersonalEdition
                && userObject != null && userObject.status != 3;
    }

    /** A closed account offers no feed to look at. */
    public boolean shouldHideKanKan() {
        return userObject != null && userObject.status == 3;
    }

    /** The person works in one of the viewer's orgs. */
    public boolean isOrgColleague() {
        UserProfileExtensionObject me = UserEngineInterface.getInstance().getCurrentUserProfile();
        if (me == null || me.orgEmployees == null || userObject == null || userObject.orgEmployees == null) {
            return false;
        }
        for (OrgEmployeeExtensionObject mine : me.orgEmployees) {
            for (OrgEmployeeExtensionObject theirs : userObject.orgEmployees) {
                if (mine != null && theirs != null && mine.orgId == theirs.orgId) {
                    return true;
                }
            }
        }
        return false;
    }
}
