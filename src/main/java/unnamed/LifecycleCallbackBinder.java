package unnamed;

/** SHELL-TODO */
public class LifecycleCallbackBinder {
}
