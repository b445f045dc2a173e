package unnamed;

/**
 * The texts and picture of a guide card: title, description (and an optional second one), the
 * skip and the go-on buttons.
 */
public class GuideConfig {
    public final String title;
    public final String description;
    public final String cancelText;
    public final String nextText;
    private String extraDescription;
    private int imageRes;

    public GuideConfig(String title, String description, String cancelText, String nextText) {
        this.title = title;
        this.description = description;
        this.cancelText = cancelText;
        this.nextText = nextText;
    }

    public void setExtraDescription(String extraDescription) {
        this.extraDescription = extraDescription;
    }

    public String getExtraDescription() {
        return extraDescription;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }
}
