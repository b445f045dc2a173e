package unnamed;

/** The meeting's basic service type, registered for every meeting under its own class; no behaviour in this build. */
public class ConfBaseService extends BaseConfService {
}
