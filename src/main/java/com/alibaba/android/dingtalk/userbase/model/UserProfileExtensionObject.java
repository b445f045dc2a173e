package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;

import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeExtensionModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The full profile of a user: the plain profile plus the user's org memberships and account
 * details. In a Parcel it carries the plain profile, the account email and the completeness flag
 * (not the memberships).
 */
public class UserProfileExtensionObject extends UserProfileObject {
    public String accountEmail;
    /** Whether every part of the profile has been loaded, not only the cached basics. */
    public boolean isDataComplete;
    public List<OrgEmployeeExtensionObject> orgEmployees;
    /** The id the user chose to be found by, or null. */
    public String userDingTalkId;
    /** The work mobile number the org gave the user, or null. */
    public String workMobile;

    public UserProfileExtensionObject() {
    }

    protected UserProfileExtensionObject(Parcel in) {
        super(in);
        accountEmail = in.readString();
        isDataComplete = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(accountEmail);
        dest.writeByte(isDataComplete ? (byte) 1 : (byte) 0);
    }

    public static final Creator<UserProfileExtensionObject> CREATOR = new Creator<UserProfileExtensionObject>() {
        @Override
        public UserProfileExtensionObject createFromParcel(Parcel in) {
            return new UserProfileExtensionObject(in);
        }

        @Override
        public UserProfileExtensionObject[] newArray(int size) {
            return new UserProfileExtensionObject[size];
        }
    };

    /** The object for a service model, memberships included; null for null. */
    public static UserProfileExtensionObject fromIDLModel(UserProfileExtensionModel model) {
        if (model == null) {
            return null;
        }
        UserProfileExtensionObject object = new UserProfileExtensionObject();
        object.uid = OrgEmployeeObject.asLong(model.uid);
        object.nick = model.nick;
        object.nickPinyin = model.nickPinyin;
        object.avatarMediaId = model.avatarMediaId;
        object.mobile = model.mobile;
        object.stateCode = model.stateCode;
        object.email = model.email;
        object.dingTalkId = model.dingTalkId;
        object.isDataComplete = true;
        if (model.orgEmployees != null) {
            object.orgEmployees = new ArrayList<>();
            for (OrgEmployeeExtensionModel employee : model.orgEmployees) {
                OrgEmployeeExtensionObject converted = OrgEmployeeExtensionObject.fromIDLModel(employee);
                if (converted != null) {
                    object.orgEmployees.add(converted);
                }
            }
        }
        return object;
    }
}
