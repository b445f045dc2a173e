package unnamed;

/** SHELL-TODO */
public class SelectionInfo {
}
