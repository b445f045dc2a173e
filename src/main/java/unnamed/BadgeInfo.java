package unnamed;

/**
 * The badges (red dots and counts) the IM module shows on the app's entries.
 */
public class BadgeInfo {
}
