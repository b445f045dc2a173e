package unnamed;

/**
 * A card handed to a mini app: the app and widget that render it.
 */
public class MiniCardInfo {
    public String appId;
    public String widgetName;
}
