package unnamed;

/** SHELL-TODO */
public class RichTextMenuParams {
}
