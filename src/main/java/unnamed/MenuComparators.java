package unnamed;

/** SHELL-TODO */
public class MenuComparators {
}
