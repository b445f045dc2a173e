package unnamed;

/** The kinds of header the session list can show above its conversations. */
public enum HeaderTypeIds {
    SEARCH,
    DING_KIT_ENTRANCE,
    TEXT_BANNER,
    EXCLUSIVE_GUIDE_IMAGE,
    EFFICIENT_GUIDE,
    DISABLE_EFFICIENT_GUIDE
}
