package unnamed;

/**
 * The clear window a guide leaves around the view it explains: its offset, its padding around
 * the view and its corner radius, in pixels. The defaults fit the view exactly.
 */
public abstract class GuideHollowConfig {
    public int hollowOffsetTargetInPx() {
        return 0;
    }

    public int hollowPaddingTargetInPx() {
        return 0;
    }

    public float hollowRadiusInPx() {
        return 0f;
    }
}
