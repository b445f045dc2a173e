package unnamed;

/** SHELL-TODO */
public class DynamicMenuManager {
}
