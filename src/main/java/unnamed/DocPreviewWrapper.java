package unnamed;

/** SHELL-TODO */
public class DocPreviewWrapper {
}
