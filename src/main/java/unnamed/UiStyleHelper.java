package unnamed;

/** SHELL-TODO */
public class UiStyleHelper {
}
