package unnamed;

/** SHELL-TODO */
public class TouchUtils {
}
