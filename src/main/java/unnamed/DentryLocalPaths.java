package unnamed;

/** SHELL-TODO */
public class DentryLocalPaths {
}
