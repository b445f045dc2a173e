package unnamed;

/** SHELL-TODO */
public class PreviewTracker {
}
