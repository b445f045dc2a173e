package unnamed;

/**
 * An emotion that has a name to show (and to report).
 */
public interface NamedEmotion {

    String getDisplayName();
}
