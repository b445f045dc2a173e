/*
 * Holds one display name and address, and moves them through a Parcel.
 */
package com.alibaba.alimei.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mail address with its display name (alias); it travels in intents (e.g. the receivers a
 * contact pick returns).
 */
public class AddressModel implements Parcelable {
    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            // Reads alias, then address, the order writeToParcel writes them in, so the two must
            // change together.
            return new AddressModel(in.readString(), in.readString());
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };

    public String alias;
    public String address;

    public AddressModel() {
    }

    public AddressModel(String alias, String address) {
        this.alias = alias;
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alias);
        dest.writeString(address);
    }

    @Override
    public String toString() {
        return alias == null || alias.isEmpty() ? String.valueOf(address) : alias + " <" + address + ">";
    }
}
