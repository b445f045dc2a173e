package unnamed;

/** SHELL-TODO */
public class SpaceMenuController {
}
