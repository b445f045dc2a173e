package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * Gives a choose page the people currently chosen, in one list whatever page they were chosen on.
 */
public interface IUnifiedUserDataAdapter {
    void getUnifiedUserList(Callback<List<UserIdentityObject>> callback);
}
