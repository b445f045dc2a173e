package unnamed;

/** SHELL-TODO */
public class MenuAnimator {
}
