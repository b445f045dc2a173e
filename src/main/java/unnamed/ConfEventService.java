package unnamed;

/** The service type of the meeting's events, registered for every meeting under its own class; no behaviour in this build. */
public class ConfEventService extends BaseConfService {
}
