package unnamed;

/** SHELL-TODO */
public class RoleHelper {
}
