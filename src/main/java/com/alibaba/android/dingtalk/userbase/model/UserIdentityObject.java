/*
 * Carries a picked person's identity between screens as a Parcel. getUserIdentityObject fills one
 * from a profile, using the alias when set and else the nick as displayName; source and extension
 * stay unset there. The Parcel constructor must read the fields in exactly the order and widths
 * writeToParcel writes them, or every later field is misread.
 */
package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A chosen or listed person as the contact pickers hand it out: the user and how they were found.
 * It travels between screens in a Parcel.
 */
public class UserIdentityObject implements Serializable, Parcelable {
    public long uid;
    public String nick;
    public String nickPinyin;
    public String alias;
    public String displayName;
    public String mediaId;
    public String mobile;
    public String email;
    public String dingTalkId;
    public boolean isActive;
    /** Where the person was picked from (org, friends, local contacts, ...). */
    public int source;
    public Map<String, String> extension;

    public UserIdentityObject() {
    }

    /** The identity of the user the profile describes; null for a null profile. */
    public static UserIdentityObject getUserIdentityObject(UserProfileObject profile) {
        if (profile == null) {
            return null;
        }
        UserIdentityObject identity = new UserIdentityObject();
        identity.uid = profile.uid;
        identity.nick = profile.nick;
        identity.nickPinyin = profile.nickPinyin;
        identity.alias = profile.alias;
        identity.displayName = profile.getNickV2();
        identity.mediaId = profile.avatarMediaId;
        identity.mobile = profile.mobile;
        identity.email = profile.email;
        identity.dingTalkId = profile.dingTalkId;
        // Boolean.TRUE.equals turns a null isActive into false instead of unboxing it, which would
        // throw.
        identity.isActive = Boolean.TRUE.equals(profile.isActive);
        return identity;
    }

    protected UserIdentityObject(Parcel in) {
        uid = in.readLong();
        nick = in.readString();
        nickPinyin = in.readString();
        alias = in.readString();
        displayName = in.readString();
        mediaId = in.readString();
        mobile = in.readString();
        email = in.readString();
        dingTalkId = in.readString();
        // isActive travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        isActive = in.readByte() != 0;
        source = in.readInt();
        // A size of -1 marks a null map, so null stays null and an empty map comes back empty; a
        // map of 2 entries is read as 4 strings, key then value.
        int size = in.readInt();
        if (size >= 0) {
            extension = new HashMap<>();
            for (int i = 0; i < size; i++) {
                extension.put(in.readString(), in.readString());
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(nick);
        dest.writeString(nickPinyin);
        dest.writeString(alias);
        dest.writeString(displayName);
        dest.writeString(mediaId);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(dingTalkId);
        dest.writeByte(isActive ? (byte) 1 : (byte) 0);
        dest.writeInt(source);
        // -1 stands for a null map, kept apart from size 0 for an empty one.
        if (extension == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(extension.size());
            // Each entry is written key then value, the pair order the Parcel constructor reads
            // back.
            for (Map.Entry<String, String> entry : extension.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    @Override
    public int describeContents() {
        // 0 says the Parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<UserIdentityObject> CREATOR = new Creator<UserIdentityObject>() {
        @Override
        public UserIdentityObject createFromParcel(Parcel in) {
            // Rebuilds through the Parcel constructor, so it stays paired with writeToParcel.
            return new UserIdentityObject(in);
        }

        @Override
        public UserIdentityObject[] newArray(int size) {
            return new UserIdentityObject[size];
        }
    };
}
