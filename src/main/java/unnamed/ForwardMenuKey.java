package unnamed;

/** SHELL-TODO */
public class ForwardMenuKey {
}
