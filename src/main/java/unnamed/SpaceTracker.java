package unnamed;

/** SHELL-TODO */
public class SpaceTracker {
}
