/*
 * Builds a new CMailAccountModel from a DingMailAccountModel, copying its address, organisation
 * and auto-login flag; a null model gives null.
 */
package unnamed;

import com.alibaba.alimei.db.model.CMailAccountModel;
import com.alibaba.alimei.idl.model.CMailLoginTypeEnum;
import com.alibaba.alimei.idl.model.DingMailAccountModel;

/**
 * Turns the login page's account into the account the mail pages keep.
 */
public final class MailAccountConverter {
    private MailAccountConverter() {
    }

    public static CMailAccountModel convert(DingMailAccountModel model) {
        if (model == null) {
            return null;
        }
        CMailAccountModel account = new CMailAccountModel();
        account.accountName = model.mail;
        account.orgId = model.orgId;
        account.orgName = model.orgName;
        // Any organisation id above zero marks an organisation account; zero or a negative id does
        // not.
        account.orgAccount = model.orgId > 0;
        account.autoLogin = model.canAutoLogin;
        // aliMail accounts sign in by password; every other account takes the third-party mail
        // login.
        account.loginType = model.aliMail ? CMailLoginTypeEnum.PASSWORD_LOGIN : CMailLoginTypeEnum.THIRD_PARTY_MAIL_LOGIN;
        return account;
    }
}
