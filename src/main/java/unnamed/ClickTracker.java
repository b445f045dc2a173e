package unnamed;

/** SHELL-TODO */
public class ClickTracker {
}
