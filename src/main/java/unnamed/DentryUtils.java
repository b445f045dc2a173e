package unnamed;

/** SHELL-TODO */
public class DentryUtils {
}
