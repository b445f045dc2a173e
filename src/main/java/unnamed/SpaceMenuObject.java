package unnamed;

/** SHELL-TODO */
public class SpaceMenuObject {
}
