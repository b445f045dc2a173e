package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A user's profile as the contact module keeps it: identity, names, avatar and contact details.
 * It travels between screens in a Parcel, which carries the plain fields (not the certification,
 * membership, mark and customer records).
 */
public class UserProfileObject implements Serializable, Parcelable {
    public long uid;
    public String uidCipher;
    public String nick;
    public String nickPinyin;
    /** The name the current user gave this contact; empty when none. */
    public String alias;
    public String aliasPinyin;
    public String avatarMediaId;
    public String dynamicAvatarMediaId;
    public String mobile;
    /** The mobile number's country code, such as "86". */
    public String stateCode;
    public String email;
    public String dingTalkId;
    public Boolean isActive;
    public boolean isMyLocalContact;
    /** Account state; 3 means the account has been closed. */
    public int status;
    public int userType;
    public String timeZone;
    /** True when the cached copy is older than the contact module's refresh interval. */
    public boolean isStale;
    public Map<String, String> extensionMap;
    public AlipayCertifyInfoObject alipayCertifyInfoObject;
    /** The paid-membership record of the user, as the membership module hands it out. */
    public Object dingMemberObject;
    public MarkObject markObject;
    public MixCrmCustomerObject mixCrmCustomerObject;

    public UserProfileObject() {
    }

    protected UserProfileObject(Parcel in) {
        uid = in.readLong();
        uidCipher = in.readString();
        nick = in.readString();
        nickPinyin = in.readString();
        alias = in.readString();
        aliasPinyin = in.readString();
        avatarMediaId = in.readString();
        dynamicAvatarMediaId = in.readString();
        mobile = in.readString();
        stateCode = in.readString();
        email = in.readString();
        dingTalkId = in.readString();
        byte active = in.readByte();
        isActive = active == 2 ? null : active == 1;
        isMyLocalContact = in.readByte() != 0;
        status = in.readInt();
        userType = in.readInt();
        timeZone = in.readString();
        isStale = in.readByte() != 0;
        int size = in.readInt();
        if (size >= 0) {
            extensionMap = new HashMap<>();
            for (int i = 0; i < size; i++) {
                extensionMap.put(in.readString(), in.readString());
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(uidCipher);
        dest.writeString(nick);
        dest.writeString(nickPinyin);
        dest.writeString(alias);
        dest.writeString(aliasPinyin);
        dest.writeString(avatarMediaId);
        dest.writeString(dynamicAvatarMediaId);
        dest.writeString(mobile);
        dest.writeString(stateCode);
        dest.writeString(email);
        dest.writeString(dingTalkId);
        dest.writeByte(isActive == null ? (byte) 2 : isActive ? (byte) 1 : (byte) 0);
        dest.writeByte(isMyLocalContact ? (byte) 1 : (byte) 0);
        dest.writeInt(status);
        dest.writeInt(userType);
        dest.writeString(timeZone);
        dest.writeByte(isStale ? (byte) 1 : (byte) 0);
        if (extensionMap == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(extensionMap.size());
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserProfileObject> CREATOR = new Creator<UserProfileObject>() {
        @Override
        public UserProfileObject createFromParcel(Parcel in) {
            return new UserProfileObject(in);
        }

        @Override
        public UserProfileObject[] newArray(int size) {
            return new UserProfileObject[size];
        }
    };

    /** The alias when the current user set one, else the user's own nick. */
    public String getNickV2() {
        return TextUtils.isEmpty(alias) ? nick : alias;
    }

    public String getTimeZone() {
        return timeZone;
    }

    /**
     * The person's local time ("HH:mm:ss") when it is worth showing to the viewer: the person
     * keeps a time zone other than the viewer's, the page is not the viewer's own, and the viewer
     * can reach them (chat or call); else "".
     */
    public String getTimeInTimeZone(String viewerTimeZone, boolean isSelf, boolean reachable) {
        if (isSelf || !reachable || TextUtils.isEmpty(timeZone) || TextUtils.equals(timeZone, viewerTimeZone)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date());
    }
}
