package unnamed;

/** SHELL-TODO */
public class PreviewLog {
}
