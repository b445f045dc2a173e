package unnamed;

/**
 * The IM module's store for media of messages (images, voice, video).
 * Created once by {@link ImCacheManager} and shared through its getter.
 */
public class MediaStore {
}
