package unnamed;

/** The icon-font glyph of a menu icon named by a web page; the "more" glyph for unknown names. */
public final class MenuIconMapper {
    private MenuIconMapper() {
    }

    public static int map(String icon) {
        if (icon == null) {
            return R.string.icon_more;
        }
        switch (icon) {
            case "download":
                return R.string.icon_download;
            case "open":
                return R.string.icon_otherapp;
            default:
                return R.string.icon_more;
        }
    }
}
