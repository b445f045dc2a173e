package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldHost;
import com.alibaba.wukong.im.Message;

/**
 * Folds a long text of a chat row (the message's text, or its translation) to its first lines,
 * with the row's footer to unfold it; once unfolded, the message stays unfolded while the app
 * runs. The row (the chat list's or a list-view page's) is the fold host that draws the footer.
 */
public class LongTextFoldHelper {
    /** Lines a folded text shows. */
    public static final int FOLDED_LINES = 15;
    private static final String KEY_EXPANDED = "long_text_expanded";
    private static final String KEY_TRANSLATION_EXPANDED = "long_translation_expanded";

    private final TextView textView;
    private final LongMessageFoldHost holder;
    private final String expandedKey;

    public LongTextFoldHelper(TextView textView, LongMessageFoldHost holder) {
        this(textView, holder, false);
    }

    public LongTextFoldHelper(TextView textView, LongMessageFoldHost holder, boolean translation) {
        this.textView = textView;
        this.holder = holder;
        this.expandedKey = translation ? KEY_TRANSLATION_EXPANDED : KEY_EXPANDED;
    }

    /** Folds the text when it is longer than the folded lines and the user did not unfold it. */
    public void bind(final Message message) {
        final ViewGroup container = textView.getParent() instanceof ViewGroup ? (ViewGroup) textView.getParent() : null;
        boolean expanded = message != null && Boolean.TRUE.equals(message.getMemoryCache(expandedKey));
        textView.post(() -> {
            boolean foldable = !expanded && textView.getLineCount() > FOLDED_LINES;
            textView.setMaxLines(foldable ? FOLDED_LINES : Integer.MAX_VALUE);
            if (!foldable) {
                holder.unbindLongMessageFoldFooter(container);
                return;
            }
            // The footer is bound with the text folded (not expanded).
            holder.bindLongMessageFoldFooter(container, false, () -> {
                if (message != null) {
                    message.putMemoryCache(expandedKey, Boolean.TRUE);
                }
                textView.setMaxLines(Integer.MAX_VALUE);
                holder.unbindLongMessageFoldFooter(container);
            });
        });
    }

    /** Shows the whole text again and removes the footer. */
    public void release() {
        textView.setMaxLines(Integer.MAX_VALUE);
        if (textView.getParent() instanceof ViewGroup) {
            holder.unbindLongMessageFoldFooter((View) textView.getParent());
        }
    }
}
