package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Holds the provider, if a module registered one, that writes the session list's summary of
 * system messages in its own words.
 */
public final class SummaryProviderHolder {

    /** Writes a message's one-line summary; null or empty leaves the default text. */
    public interface SummaryProvider {
        String summarize(Message message);
    }

    private static volatile SummaryProvider sProvider;

    private SummaryProviderHolder() {
    }

    public static SummaryProvider provider() {
        return sProvider;
    }

    public static void setProvider(SummaryProvider provider) {
        sProvider = provider;
    }
}
