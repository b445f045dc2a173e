package unnamed;

/** SHELL-TODO */
public class BlankContainerPolicy {
}
