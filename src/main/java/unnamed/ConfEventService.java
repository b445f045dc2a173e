package unnamed;

/** The meeting service of the meeting's events. */
public class ConfEventService extends BaseConfService {
}
