package unnamed;

import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.mail.utils.MailLoginStateUtils;
import com.alibaba.android.dingtalk.userbase.ContactInterface;

/** The signed-in account as the cloud drive sees it, and the mail accounts logged in on this device. */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private final Account account = new Account();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public Account getAccount() {
        return account;
    }

    /** The logged-in mail account of that address, or null. */
    public UserAccountModel getAccountModelByName(String accountName) {
        return MailLoginStateUtils.getLoginAccount(accountName);
    }

    /** The logged-in mail account of that local id, or null. */
    public UserAccountModel getAccountModel(long accountId) {
        for (String name : MailLoginStateUtils.getLoginAccountNames()) {
            UserAccountModel model = MailLoginStateUtils.getLoginAccount(name);
            if (model != null && model.id == accountId) {
                return model;
            }
        }
        return null;
    }

    /** The signed-in user. */
    public static final class Account {
        public long getCurrentUid() {
            ContactInterface contact = ContactInterface.getInstance();
            return contact == null ? 0 : contact.getCurrentUid();
        }
    }
}
