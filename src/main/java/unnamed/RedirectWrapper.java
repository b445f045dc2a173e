package unnamed;

/** SHELL-TODO */
public class RedirectWrapper {
}
