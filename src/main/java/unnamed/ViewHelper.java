package unnamed;

/** SHELL-TODO */
public class ViewHelper {
}
