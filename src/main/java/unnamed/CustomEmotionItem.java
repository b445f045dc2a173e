package unnamed;

/** An emotion the user added to their own set; in a text it stands as its name. */
public class CustomEmotionItem extends EmotionItemBase {

    /** The text that stands for the emotion in a message. */
    public String getEmotionText() {
        return name;
    }
}
