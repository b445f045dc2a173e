package unnamed;

/** SHELL-TODO */
public class DynamicMenuItem {
}
