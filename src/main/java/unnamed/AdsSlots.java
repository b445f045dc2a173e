package unnamed;

/**
 * The ad slots (widget ids) of the settings page.
 */
public final class AdsSlots {
    /** The "about" row: a new version. */
    public static final String ABOUT = "ADS_0011";
    /** The "general" row. */
    public static final String COMMON = "ADS_0012";
    /** The message notifications row. */
    public static final String NOTICE = "ADS_0013";
    /** The lab row. */
    public static final String LAB = "ADS_0014";

    private AdsSlots() {
    }
}
