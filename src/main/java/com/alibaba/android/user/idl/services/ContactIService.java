package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.idl.CrmContactModel;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileExtensionModel;
import com.alibaba.android.user.model.SWPersonObject;
import com.laiwang.idl.client.RequestHandler;

import java.util.List;

import unnamed.LoadCallback;

/**
 * Server interface of the contact and org directory.
 */
public interface ContactIService {

    void getCrmContacts(Long orgId, String orgStaffId, Integer offset, Integer size, RequestHandler<List<CrmContactModel>> handler);

    void getBlacklist(Integer offset, Integer size, RequestHandler<List<UserProfileExtensionModel>> handler);

    void addBlacklist(Long uid, RequestHandler<Void> handler);

    void removeBlacklist(Long uid, RequestHandler<Void> handler);

    /** The summary of the user's work archives. */
    void getPersonalSummary(Long uid, LoadCallback<SWPersonObject> callback);

    /** The page of the user's name card folder. */
    void getBizCardFolderUrl(LoadCallback<String> callback);

    /** Where the user's identity certification stands (a CertifyStatus value). */
    void getPersonCertifyStatus(LoadCallback<Integer> callback);

    /** Changes the user's nick; the answer is the updated profile. */
    void updateNick(String nick, LoadCallback<UserProfileExtensionModel> callback);

    /** Gives the user the default avatar (system: the picture of the initials). */
    void restoreAvatar(Boolean system, LoadCallback<UserProfileExtensionModel> callback);
}
