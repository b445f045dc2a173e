package unnamed;

/**
 * What a mail login was made with: the account, its credential (password or token), whether the
 * account becomes the current one and whether it is bound to the user.
 */
public final class LoginParams {
    public final String accountName;
    public final String credential;
    public final boolean switchAccount;
    public final boolean bind;

    private LoginParams(Builder builder) {
        accountName = builder.accountName;
        credential = builder.credential;
        switchAccount = builder.switchAccount;
        bind = builder.bind;
    }

    public static final class Builder {
        private final String accountName;
        private String credential;
        private boolean switchAccount = true;
        private boolean bind;

        public Builder(String accountName) {
            this.accountName = accountName;
        }

        public Builder setCredential(String credential) {
            this.credential = credential;
            return this;
        }

        public Builder setSwitchAccount(boolean switchAccount) {
            this.switchAccount = switchAccount;
            return this;
        }

        public Builder setBind(boolean bind) {
            this.bind = bind;
            return this;
        }

        public LoginParams build() {
            return new LoginParams(this);
        }
    }
}
