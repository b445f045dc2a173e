package unnamed;

/**
 * Decides which speakers of a minutes session are shown, by user id and by speaker id.
 */
public abstract class SpeakerFilterBase {
    public abstract boolean isSpeakerUid(String uid);

    public abstract boolean isSpeakerId(String speakerId);
}
