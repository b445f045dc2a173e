package unnamed;

/** A speaker's voice print known to the recording detail screen: its id and the speaker's name. */
public class VoicePrint {
    public String id;
    public String name;
}
