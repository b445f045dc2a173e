package unnamed;

/**
 * Progress of a load around an anchor message, which reads the older and the newer messages in
 * two separate loads: it is complete once both have arrived.
 */
public class AnchorLoadState {
    private boolean preLoaded;
    private boolean nextLoaded;
    private boolean hasPre;

    public synchronized void setPreLoaded(boolean loaded) {
        this.preLoaded = loaded;
    }

    public synchronized void setNextLoaded(boolean loaded) {
        this.nextLoaded = loaded;
    }

    public synchronized boolean isAllLoaded() {
        return preLoaded && nextLoaded;
    }

    /** Older messages exist beyond those loaded. */
    public synchronized void markHasPre() {
        this.hasPre = true;
    }

    public synchronized boolean hasPre() {
        return hasPre;
    }
}
