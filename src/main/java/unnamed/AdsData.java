package unnamed;

/**
 * The badge state a module gives for its entry: shown or not.
 */
public class AdsData {
    public boolean show;
}
