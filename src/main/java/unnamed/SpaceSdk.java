package unnamed;

/** SHELL-TODO */
public class SpaceSdk {
}
