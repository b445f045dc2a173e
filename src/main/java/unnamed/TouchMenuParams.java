package unnamed;

/** SHELL-TODO */
public class TouchMenuParams {
}
