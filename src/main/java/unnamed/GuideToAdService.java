package unnamed;

/** The meeting service that guides the user to the meeting's promotion. */
public class GuideToAdService extends BaseConfService {
}
