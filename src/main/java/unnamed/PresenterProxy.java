package unnamed;

/** SHELL-TODO */
public class PresenterProxy {
}
