package unnamed;

/** SHELL-TODO */
public class MediaPreviewWrapper {
}
