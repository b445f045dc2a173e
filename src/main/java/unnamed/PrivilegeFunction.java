package unnamed;

/**
 * One meeting function that a privilege level grants.
 */
public class PrivilegeFunction {
}
