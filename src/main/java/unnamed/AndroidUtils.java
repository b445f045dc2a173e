package unnamed;

/** SHELL-TODO */
public class AndroidUtils {
}
