package unnamed;

/**
 * Names one default emotion: its name (the text between brackets in a message) and the skin it
 * is shown in, empty for the plain one.
 */
public class EmotionIdentifier {
    public final String name;
    public final String skinName;

    public EmotionIdentifier(String name, String skinName) {
        this.name = name;
        this.skinName = skinName == null ? "" : skinName;
    }
}
