package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

/** The signed-in account as the cloud drive sees it. */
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

    /** The signed-in user. */
    public static final class Account {
        public long getCurrentUid() {
            ContactInterface contact = ContactInterface.getInstance();
            return contact == null ? 0 : contact.getCurrentUid();
        }
    }
}
