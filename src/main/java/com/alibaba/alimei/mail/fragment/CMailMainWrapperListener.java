package com.alibaba.alimei.mail.fragment;

import com.alibaba.alimei.db.model.CMailAccountModel;

/**
 * What the mail tab's pages ask of the page holding them: switch to the account's mail list, to
 * its login page or to its guide page, and follow the account shown.
 */
public interface CMailMainWrapperListener {
    void switchToAccount(CMailAccountModel accountModel);

    void switchToLoginPage(CMailAccountModel accountModel);

    void switchToGuidPage(CMailAccountModel accountModel);

    void onAccountModelChanged(CMailAccountModel accountModel);
}
