package unnamed;

/** SHELL-TODO */
public class ImageRequest {
}
