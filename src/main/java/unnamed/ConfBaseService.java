package unnamed;

/** The meeting's basic service, offered by every meeting session. */
public class ConfBaseService extends BaseConfService {
}
