package unnamed;

/**
 * The command receiver of the "lock all participants" action: the call page registers it while the
 * lock-all behavior is attached (see LockAllParticipantActionBehavior) and drops it on detach.
 */
public class LockAllActionReceiver {
}
