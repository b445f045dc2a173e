package unnamed;

/** SHELL-TODO */
public class RichTextImageHelper {
}
