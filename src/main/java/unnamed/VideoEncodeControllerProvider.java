package unnamed;

/**
 * Gives the controller that schedules the IM module's video compression jobs.
 */
public final class VideoEncodeControllerProvider {

    private VideoEncodeControllerProvider() {
    }

    public static VideoEncodeControllers get() {
        return VideoEncodeControllers.getInstance();
    }
}
