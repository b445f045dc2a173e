/*
 * Builds one flat, Parcelable contact record from several source models, so a single type can
 * carry a person across screens and processes. Each static from* factory returns null for a null
 * source. Otherwise it fills only the fields its source provides and leaves the rest at Java
 * defaults (null, 0, false). writeToParcel and the Parcel constructor move all twenty-seven
 * instance fields in one fixed order, and CREATOR hands that constructor to the Android framework.
 * Every method except the constructors first asks InstrumentAPI.support whether a handler is
 * registered for its key on $surgeonFlag; if so, the call goes to surgeon$dispatch and that result
 * is returned instead of the body's.
 */
package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import unnamed.BooleanUtils;

public class CommonContactObject implements Parcelable {
    /**
     * Static and transient, and never written to the Parcel; it is shared by all instances and
     * only read before each dispatch check.
     */
    private static transient ISurgeon $surgeonFlag;
    public long uid;
    public String nick;
    public String nickPinyin;
    public String alias;
    public String aliasPinyin;
    public String avatarMediaId;
    public String orgTitle;
    public String orgName;
    public String orgEmail;
    public long count;
    public String mobile;
    public boolean isDataComplete;
    public String permission;
    public String orgUserName;
    public String orgNickName;
    public boolean isFriend;
    public String localContactName;
    public String contactType;
    public long modifyTime;
    public long refreshTime;
    public String email;
    public String dingTalkId;
    public boolean isActive;
    public int rank;
    /**
     * Parcelled through writeSerializable, so the map travels as one serialized HashMap rather
     * than entry by entry; a null map is written and read back as null.
     */
    public HashMap<String, String> localExtension;
    public boolean isConcern;
    public boolean isFromRemoteRecommend;

    public CommonContactObject() {
        isFriend = false;
    }

    /**
     * Maps a local contact as follows: name becomes nick, pinyin becomes nickPinyin, phoneNumber
     * becomes mobile, and isActive is passed through BooleanUtils.toBoolean. uid is copied as is,
     * and no org or email fields are filled.
     */
    public static CommonContactObject fromLocalContact(LocalContactObject localContactObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "791490074")) {
            return (CommonContactObject) surgeon.surgeon$dispatch("791490074", new Object[]{localContactObject});
        }
        if (localContactObject == null) {
            return null;
        }
        CommonContactObject commonContactObject = new CommonContactObject();
        commonContactObject.uid = localContactObject.uid;
        commonContactObject.nick = localContactObject.name;
        commonContactObject.nickPinyin = localContactObject.pinyin;
        commonContactObject.mobile = localContactObject.phoneNumber;
        commonContactObject.isActive = BooleanUtils.toBoolean(localContactObject.isActive);
        return commonContactObject;
    }

    /**
     * Copies the employee's organisation values into the generic fields: orgNickName lands in
     * nick, orgUserMobile in mobile, orgAvatarMediaId in avatarMediaId and orgEmail in email. This
     * object's own orgNickName and orgEmail fields therefore stay null.
     */
    public static CommonContactObject fromOrgEmployee(OrgEmployeeObject orgEmployeeObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2080666282")) {
            return (CommonContactObject) surgeon.surgeon$dispatch("-2080666282", new Object[]{orgEmployeeObject});
        }
        if (orgEmployeeObject == null) {
            return null;
        }
        CommonContactObject contactObject = new CommonContactObject();
        contactObject.uid = orgEmployeeObject.uid;
        contactObject.nick = orgEmployeeObject.orgNickName;
        contactObject.mobile = orgEmployeeObject.orgUserMobile;
        contactObject.avatarMediaId = orgEmployeeObject.orgAvatarMediaId;
        contactObject.email = orgEmployeeObject.orgEmail;
        return contactObject;
    }

    /**
     * The recommendation's avatar becomes avatarMediaId and isFollow becomes isConcern; nick,
     * rank, isActive, uid and alias are copied under the same names.
     */
    public static CommonContactObject fromRecommendObject(RecommendResponseObject recommendResponseObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1752149004")) {
            return (CommonContactObject) surgeon.surgeon$dispatch("-1752149004", new Object[]{recommendResponseObject});
        }
        if (recommendResponseObject == null) {
            return null;
        }
        CommonContactObject commonContactObject = new CommonContactObject();
        commonContactObject.nick = recommendResponseObject.nick;
        commonContactObject.avatarMediaId = recommendResponseObject.avatar;
        commonContactObject.rank = recommendResponseObject.rank;
        commonContactObject.isActive = recommendResponseObject.isActive;
        commonContactObject.uid = recommendResponseObject.uid;
        commonContactObject.alias = recommendResponseObject.alias;
        commonContactObject.isConcern = recommendResponseObject.isFollow;
        // The nested org info is optional; when it is null, orgName keeps its default of null
        // instead of the read failing with a NullPointerException.
        if (null != recommendResponseObject.recommendUserOrgInfoObject) {
            commonContactObject.orgName = recommendResponseObject.recommendUserOrgInfoObject.mainOrgName;
        }
        return commonContactObject;
    }

    /**
     * Copies identity fields one to one, taking avatarMediaId from mediaId. isActive is assigned
     * directly here, whereas the profile and local-contact factories pass theirs through
     * BooleanUtils.toBoolean.
     */
    public static CommonContactObject fromUserIdentity(UserIdentityObject userIdentityObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1329824462")) {
            return (CommonContactObject) surgeon.surgeon$dispatch("-1329824462", new Object[]{userIdentityObject});
        }
        if (userIdentityObject == null) {
            return null;
        }

        CommonContactObject commonContactObject = new CommonContactObject();
        commonContactObject.uid = userIdentityObject.uid;
        commonContactObject.nick = userIdentityObject.nick;
        commonContactObject.nickPinyin = userIdentityObject.nickPinyin;
        commonContactObject.alias = userIdentityObject.alias;
        commonContactObject.mobile = userIdentityObject.mobile;
        commonContactObject.avatarMediaId = userIdentityObject.mediaId;
        commonContactObject.email = userIdentityObject.email;
        commonContactObject.dingTalkId = userIdentityObject.dingTalkId;
        commonContactObject.isActive = userIdentityObject.isActive;
        return commonContactObject;
    }

    /**
     * The fullest factory: besides nick, alias and their pinyin forms, it fills mobile,
     * avatarMediaId, email and dingTalkId, and converts isActive through BooleanUtils.toBoolean.
     */
    public static CommonContactObject fromUserProfile(UserProfileObject userProfileObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "775754710")) {
            return (CommonContactObject) surgeon.surgeon$dispatch("775754710", new Object[]{userProfileObject});
        }
        if (userProfileObject == null) {
            return null;
        }

        CommonContactObject commonContactObject = new CommonContactObject();
        commonContactObject.uid = userProfileObject.uid;
        commonContactObject.nick = userProfileObject.nick;
        commonContactObject.nickPinyin = userProfileObject.nickPinyin;
        commonContactObject.alias = userProfileObject.alias;
        commonContactObject.aliasPinyin = userProfileObject.aliasPinyin;
        commonContactObject.mobile = userProfileObject.mobile;
        commonContactObject.avatarMediaId = userProfileObject.avatarMediaId;
        commonContactObject.email = userProfileObject.email;
        commonContactObject.dingTalkId = userProfileObject.dingTalkId;
        commonContactObject.isActive = BooleanUtils.toBoolean(userProfileObject.isActive);
        return commonContactObject;
    }

    /**
     * Returns 0, the Parcelable value meaning no file descriptors are among the contents, unless a
     * dispatch handler supplies another value.
     */
    @Override
    public int describeContents() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1010873873")) {
            return (Integer) surgeon.surgeon$dispatch("-1010873873", new Object[]{this});
        }
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a field here without the same change there shifts every later read
     * and corrupts the rebuilt object. Each boolean goes out as one byte, 1 for true and 0 for
     * false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1968846524")) {
            surgeon.surgeon$dispatch("1968846524", new Object[]{this, dest, flags});
            return;
        }
        dest.writeLong(this.uid);
        dest.writeString(this.nick);
        dest.writeString(this.nickPinyin);
        dest.writeString(this.alias);
        dest.writeString(this.aliasPinyin);
        dest.writeString(this.avatarMediaId);
        dest.writeString(this.orgTitle);
        dest.writeString(this.orgName);
        dest.writeString(this.orgEmail);
        dest.writeLong(this.count);
        dest.writeString(this.mobile);
        dest.writeByte(this.isDataComplete ? (byte) 1 : (byte) 0);
        dest.writeString(this.permission);
        dest.writeString(this.orgUserName);
        dest.writeString(this.orgNickName);
        dest.writeByte(this.isFriend ? (byte) 1 : (byte) 0);
        dest.writeString(this.localContactName);
        dest.writeString(this.contactType);
        dest.writeLong(this.modifyTime);
        dest.writeLong(this.refreshTime);
        dest.writeString(this.email);
        dest.writeString(this.dingTalkId);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        dest.writeInt(this.rank);
        dest.writeSerializable(this.localExtension);
        dest.writeByte(this.isConcern ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFromRemoteRecommend ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them. Each
     * flag byte becomes a boolean by testing it against zero, so a stored 1 gives true and 0 gives
     * false.
     */
    public CommonContactObject(Parcel in) {
        // isFriend is reset to false here and then overwritten by the byte read further down, so
        // its final value always comes from the parcel.
        this.isFriend = false;
        this.uid = in.readLong();
        this.nick = in.readString();
        this.nickPinyin = in.readString();
        this.alias = in.readString();
        this.aliasPinyin = in.readString();
        this.avatarMediaId = in.readString();
        this.orgTitle = in.readString();
        this.orgName = in.readString();
        this.orgEmail = in.readString();
        this.count = in.readLong();
        this.mobile = in.readString();
        this.isDataComplete = in.readByte() != 0;
        this.permission = in.readString();
        this.orgUserName = in.readString();
        this.orgNickName = in.readString();
        this.isFriend = in.readByte() != 0;
        this.localContactName = in.readString();
        this.contactType = in.readString();
        this.modifyTime = in.readLong();
        this.refreshTime = in.readLong();
        this.email = in.readString();
        this.dingTalkId = in.readString();
        this.isActive = in.readByte() != 0;
        this.rank = in.readInt();
        // The cast checks only that the object is a HashMap; its key and value types are not
        // checked, so a map holding non-strings fails later, where an entry is used as a String.
        this.localExtension = (HashMap<String, String>) in.readSerializable();
        this.isConcern = in.readByte() != 0;
        this.isFromRemoteRecommend = in.readByte() != 0;
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances and
     * arrays from a Parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<CommonContactObject> CREATOR = new Creator<CommonContactObject>() {
        // A dispatch flag of the anonymous creator itself, separate from the outer class's
        // $surgeonFlag.
        private static transient ISurgeon $surgeonFlag;

        @Override
        public CommonContactObject createFromParcel(Parcel source) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1537799162")) {
                return (CommonContactObject) surgeon.surgeon$dispatch("1537799162", new Object[]{this, source});
            }
            // Delegates to the Parcel constructor, so field order is governed there.
            return new CommonContactObject(source);
        }

        @Override
        public CommonContactObject[] newArray(int size) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1372606053")) {
                return (CommonContactObject[]) surgeon.surgeon$dispatch("-1372606053", new Object[]{this, size});
            }
            // Allocates an array of the requested length with every slot null.
            return new CommonContactObject[size];
        }
    };
}
