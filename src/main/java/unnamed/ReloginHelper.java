package unnamed;

/** SHELL-TODO */
public class ReloginHelper {
}
