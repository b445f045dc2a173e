package unnamed;

/** SHELL-TODO */
public class CloudPathResolver {
}
