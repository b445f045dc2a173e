package unnamed;

/**
 * Base of every emotion the panels show: its name, read out by the screen reader.
 */
public class EmotionItemBase {

    public String name;

    public String getTalkBackDescription() {
        return name;
    }
}
