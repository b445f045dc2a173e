package unnamed;

/**
 * Where a shared message goes (shareTarget, such as a chat or another app) and where the share
 * was started from (shareSource, for statistics).
 */
public class MessageShareParam {
    public int shareTarget;
    public String shareSource;
}
