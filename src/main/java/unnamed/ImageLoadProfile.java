package unnamed;

/**
 * How one image load is done (size, caching, decoding), passed along with the request.
 */
public class ImageLoadProfile {
}
