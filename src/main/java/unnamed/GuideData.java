package unnamed;

/**
 * The data of the contacts home's bottom guide, as loaded for the page.
 */
public class GuideData {
    private final GuideInfo guideInfo;

    public GuideData(GuideInfo guideInfo) {
        this.guideInfo = guideInfo;
    }

    public GuideInfo getGuideInfo() {
        return guideInfo;
    }
}
