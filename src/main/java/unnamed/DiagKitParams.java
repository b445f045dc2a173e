package unnamed;

/**
 * What the diagnosis kit is set up with: the app's id with the device maker's service.
 */
public class DiagKitParams {
    public final String appId;

    public DiagKitParams(String appId) {
        this.appId = appId;
    }
}
