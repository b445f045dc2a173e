package unnamed;

import java.io.Serializable;

/**
 * How the account is protected: whether it has a password.
 */
public class SafeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean pwdSet;
}
