package unnamed;

/** SHELL-TODO */
public class PreviewModeChecker {
}
