package unnamed;

/**
 * How large an image is loaded for the view that shows it.
 */
public interface ImageSizeStrategy {
}
