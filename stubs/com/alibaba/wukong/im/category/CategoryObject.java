/*
 * Stand-in for the IM client library's conversation category (outside code, not served by any
 * registry): a named group of conversations, parcelable so screens can keep it in their saved
 * state. Type 0 marks the user's own (custom) categories, the only ones the user may rename,
 * delete, sort and fill.
 */
package com.alibaba.wukong.im.category;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryObject implements Parcelable {
    public static final Creator<CategoryObject> CREATOR = new Creator<CategoryObject>() {
        @Override
        public CategoryObject createFromParcel(Parcel in) {
            CategoryObject category = new CategoryObject();
            category.id = in.readLong();
            category.type = in.readInt();
            category.title = in.readString();
            category.parentId = in.readLong();
            category.parent = in.readInt() != 0;
            return category;
        }

        @Override
        public CategoryObject[] newArray(int size) {
            return new CategoryObject[size];
        }
    };

    public long id;
    public int type;
    public String title;
    public long parentId;
    /** Whether other categories sit under this one. */
    public boolean parent;

    public CategoryObject() {
    }

    public CategoryObject(long id, long parentId) {
        this.id = id;
        this.parentId = parentId;
    }

    public boolean isParent() {
        return parent;
    }

    public boolean canModifyV2() {
        return type == 0;
    }

    public boolean canMoveV2() {
        return type == 0;
    }

    public boolean canSortV2() {
        return type == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeLong(parentId);
        dest.writeInt(parent ? 1 : 0);
    }
}
