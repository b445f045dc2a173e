package unnamed;

/**
 * A built-in emotion as the emotion panel lists it: its key and alias, the local files of its
 * still, GIF and WebP pictures, its place in the list, its id and GIF name, and the text read out
 * for it with its group and extra data.
 */
public class EmotionItemModel extends EmotionItemBase {
    public final String aliasName;
    public final String staticPath;
    public final String gifPath;
    public final int index;
    public final String emotionId;
    public final String gifName;
    public final String label;
    public final String tag;
    public final String extra;
    private String webpPath;

    public EmotionItemModel(String name, String aliasName, String staticPath, String gifPath, int index,
                            String emotionId, String gifName, String label, String tag, String extra) {
        this.name = name;
        this.aliasName = aliasName;
        this.staticPath = staticPath;
        this.gifPath = gifPath;
        this.index = index;
        this.emotionId = emotionId;
        this.gifName = gifName;
        this.label = label;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public String getTalkBackDescription() {
        return label != null ? label : name;
    }

    public String getWebpPath() {
        return webpPath;
    }

    public void setWebpPath(String webpPath) {
        this.webpPath = webpPath;
    }
}
