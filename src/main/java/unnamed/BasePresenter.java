package unnamed;

/** SHELL-TODO */
public abstract class BasePresenter {
}
