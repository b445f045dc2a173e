package unnamed;

/**
 * Banner of the realm (organisation space) upgrade notice: its text, whether it may be closed,
 * and its optional icon, colours and jump link.
 */
public class UpgradeBannerContent {

    public String content;

    public boolean visible;

    public String iconName;

    public String backgroundColor;

    public String titleColor;

    public String jumpText;

    public String jumpUrl;
}
