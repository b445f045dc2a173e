package unnamed;

/**
 * The diagnosis kit backed by the device maker's diagnosis service, set up with the params.
 */
public class HonorDiagKit implements DiagKit {
    public final DiagKitParams params;

    public HonorDiagKit(DiagKitParams params) {
        this.params = params;
    }
}
