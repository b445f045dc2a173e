package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * Told by the user engine when a profile has been saved. Called on the thread that saved it.
 */
public interface UserEngineListener {
    void onProfileExtensionObjectSaved(UserProfileExtensionObject object);
}
