package unnamed;

/** How the host mutes everyone: whether members may unmute themselves, and whether translators are muted too. */
public class MuteAllParams {
    /** Members may not unmute themselves. */
    public boolean forceMute;
    /** Interpreters are muted as well. */
    public boolean muteTranslator;
}
