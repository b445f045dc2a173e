package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

/**
 * Takes a long press on a rich text (or on its translation) and starts selecting its first text
 * for copying, inside the rich text.
 */
public class LongClickInterceptor implements View.OnLongClickListener {
    private final ViewGroup richText;
    private final Message message;
    private final boolean translation;

    public LongClickInterceptor(ViewGroup richText, Message message) {
        this(richText, message, false);
    }

    public LongClickInterceptor(ViewGroup richText, Message message, boolean translation) {
        this.richText = richText;
        this.message = message;
        this.translation = translation;
    }

    /** Whether the interceptor serves the translation of the message. */
    public boolean isTranslation() {
        return translation;
    }

    @Override
    public boolean onLongClick(View v) {
        TextView text = firstText(richText);
        if (text == null) {
            return false;
        }
        ChatSessionManager.getInstance().startSelection(text, richText, new LongMessageTextHelper(text, message));
        return true;
    }

    private static TextView firstText(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
        }
        return null;
    }
}
