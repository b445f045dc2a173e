package unnamed;

/** Whether the chat list draws runs of consecutive messages with one avatar. */
public final class MessageSequenceSwitch {
    private MessageSequenceSwitch() {
    }

    public static boolean isEnabled() {
        return MessageAvailability.isContinuityEnabled();
    }
}
