package unnamed;

/** How settings rows led by an icon are drawn; dimming them by the item's alpha is a remote switch, off here. */
public final class AvatarStyleConfig {

    private AvatarStyleConfig() {
    }

    public static boolean isAlphaEnabled() {
        return false;
    }
}
