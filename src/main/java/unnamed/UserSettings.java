package unnamed;

/**
 * The user's own IM settings that other modules read.
 */
public class UserSettings {
}
