package unnamed;

/**
 * An emotion whose picture is a file on the device.
 */
public class LocalEmotionItem extends EmotionItemBase {

    public String localPath;

    public String getLocalPath() {
        return localPath;
    }
}
