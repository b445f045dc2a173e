package unnamed;

import java.util.HashMap;

/**
 * What goes with a result text that the voice input shows in place of the transcript (a chosen
 * polish suggestion, a parsed polished text).
 */
public final class VoiceResultHelper {

    private VoiceResultHelper() {
    }

    /** A shown result's extras. */
    public interface Payload {
        /** The people the result text mentions, uid to the name written after "@"; null when none. */
        HashMap<Long, String> getAtUserNames();
    }
}
