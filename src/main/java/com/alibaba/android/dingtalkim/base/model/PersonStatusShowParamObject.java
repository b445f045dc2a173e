package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalk.userbase.model.PersonStatusLinkObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;

import java.util.List;

/**
 * What a status view shows of a person's status: the text (mStatus), the icon code, the emoji
 * the person picked, the icon size (0 for the view's own) and who hears taps on its links.
 */
public class PersonStatusShowParamObject {
    public String mStatus;
    public String mIcon;
    public String mEmojiKey;
    public float customIconSizeInDp;
    public PersonStatusUrlClickListener urlClickListener;
    /** Links in the text answer taps (someone hears them). */
    public boolean mLinkEnable;
    /** The links inside the text. */
    public List<PersonStatusLinkObject> mLinkObjects;
    /** The status is shown without its icon. */
    public boolean mDisableIcon;

    /** The show parameters of the status, or null for no status. */
    public static PersonStatusShowParamObject toParamObject(PersonStatusObject status) {
        return toParamObject(status, null);
    }

    public static PersonStatusShowParamObject toParamObject(PersonStatusObject status,
                                                            PersonStatusUrlClickListener listener) {
        if (status == null) {
            return null;
        }
        PersonStatusShowParamObject param = new PersonStatusShowParamObject();
        param.mStatus = status.status;
        param.mIcon = status.icon;
        param.mEmojiKey = status.ext == null ? null : status.ext.emojiKey;
        param.urlClickListener = listener;
        param.mLinkEnable = listener != null;
        return param;
    }

    public void setCustomIconSizeInDp(float sizeInDp) {
        customIconSizeInDp = sizeInDp;
    }
}
