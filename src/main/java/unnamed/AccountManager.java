package unnamed;

/** SHELL-TODO */
public class AccountManager {
}
