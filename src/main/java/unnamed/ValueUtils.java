package unnamed;

/** SHELL-TODO */
public class ValueUtils {
}
