package unnamed;

/** A service of the recording detail screen, looked up from its presenter by class. */
public interface DetailService {
}
