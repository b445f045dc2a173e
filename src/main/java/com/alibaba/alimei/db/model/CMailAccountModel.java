/*
 * Holds one account entry as public fields with read-only getters and no setters, so callers write
 * the fields directly. It crosses component boundaries as a Parcelable: writeToParcel and the
 * Parcel constructor handle the nine fields in the same order, and both must be changed together.
 */
package com.alibaba.alimei.db.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mail account of the user as the account list keeps it: address, organisation, how it logs in
 * and, for an organisation without mail yet, the page that offers it.
 */
public class CMailAccountModel implements Parcelable {
    public long _id;
    public String accountName;
    public long orgId;
    public String orgName;
    public String promptPageUrl;
    public int loginType;
    public boolean autoLogin;
    public boolean orgMasterAccount;
    public boolean orgAccount;

    public CMailAccountModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; each of the three flags comes as an
     * int, where any nonzero value means true.
     */
    protected CMailAccountModel(Parcel in) {
        _id = in.readLong();
        accountName = in.readString();
        orgId = in.readLong();
        orgName = in.readString();
        promptPageUrl = in.readString();
        loginType = in.readInt();
        autoLogin = in.readInt() != 0;
        orgMasterAccount = in.readInt() != 0;
        orgAccount = in.readInt() != 0;
    }

    /**
     * Rebuilds an account from a Parcel through the protected constructor; newArray returns an
     * array of nulls.
     */
    public static final Creator<CMailAccountModel> CREATOR = new Creator<CMailAccountModel>() {
        @Override
        public CMailAccountModel createFromParcel(Parcel in) {
            return new CMailAccountModel(in);
        }

        @Override
        public CMailAccountModel[] newArray(int size) {
            return new CMailAccountModel[size];
        }
    };

    public long getId() {
        return _id;
    }

    public String getAccountName() {
        return accountName;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPromptPageUrl() {
        return promptPageUrl;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Returns the autoLogin field; the getter is named differently from the field.
     */
    public boolean canAutoLogin() {
        return autoLogin;
    }

    /** The organisation's own mail account (as opposed to a shared or personal one). */
    public boolean isOrgMasterAccount() {
        return orgMasterAccount;
    }

    public boolean isOrgAccount() {
        return orgAccount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeString(accountName);
        dest.writeLong(orgId);
        dest.writeString(orgName);
        dest.writeString(promptPageUrl);
        dest.writeInt(loginType);
        dest.writeInt(autoLogin ? 1 : 0);
        dest.writeInt(orgMasterAccount ? 1 : 0);
        dest.writeInt(orgAccount ? 1 : 0);
    }

    @Override
    public String toString() {
        // Only the row id, account name and organisation id appear; the organisation name, prompt
        // page, login type and flags are left out of the text.
        return "CMailAccountModel{_id=" + _id + ", accountName=" + accountName + ", orgId=" + orgId + "}";
    }
}
