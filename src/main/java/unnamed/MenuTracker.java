package unnamed;

/** SHELL-TODO */
public class MenuTracker {
}
