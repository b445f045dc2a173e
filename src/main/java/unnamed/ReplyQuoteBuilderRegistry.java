package unnamed;

import com.alibaba.android.dingtalkim.plugininterface.IReplyQuoteContentBuilder;
import com.alibaba.wukong.im.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The quote builders that modules register for their own message kinds; a reply asks it for the
 * builder of its source message (the first registered one that accepts it).
 */
public class ReplyQuoteBuilderRegistry {
    private static final List<IReplyQuoteContentBuilder> BUILDERS = new CopyOnWriteArrayList<>();

    public static void register(IReplyQuoteContentBuilder builder) {
        if (builder != null && !BUILDERS.contains(builder)) {
            BUILDERS.add(builder);
        }
    }

    public static void unregister(IReplyQuoteContentBuilder builder) {
        BUILDERS.remove(builder);
    }

    /** The builder of the source message's quote, or null when no module builds it. */
    public IReplyQuoteContentBuilder getBuilder(Message sourceMessage) {
        if (sourceMessage == null) {
            return null;
        }
        for (IReplyQuoteContentBuilder builder : BUILDERS) {
            if (builder.accept(sourceMessage)) {
                return builder;
            }
        }
        return null;
    }

    /** Same as {@link #getBuilder(Message)}. */
    public IReplyQuoteContentBuilder findBuilder(Message sourceMessage) {
        return getBuilder(sourceMessage);
    }
}
