package unnamed;

/** SHELL-TODO */
public class OnClickLinkHelper {
}
