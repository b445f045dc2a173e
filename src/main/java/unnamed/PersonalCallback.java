package unnamed;

/**
 * A callback registered together with a personal edition observer, to unregister it by.
 */
public interface PersonalCallback {
}
