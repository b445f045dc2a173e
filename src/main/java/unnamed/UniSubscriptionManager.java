package unnamed;

/** SHELL-TODO */
public class UniSubscriptionManager {
}
