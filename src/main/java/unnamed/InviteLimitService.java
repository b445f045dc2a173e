package unnamed;

/** The meeting service that tells the host when the meeting reaches the number of people it may invite. */
public class InviteLimitService extends BaseConfService {
}
