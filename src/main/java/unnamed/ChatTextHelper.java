package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.wukong.im.Message;

/**
 * Sets message texts in the chat list's views, emotion codes drawn as emotions of the size the
 * view resolves.
 */
public final class ChatTextHelper {
    private ChatTextHelper() {
    }

    /** The size (dp) of emotions in the view's text, or the default. */
    public static float resolveTextSize(TextView view, float defaultSize) {
        return NameUtils.resolveTextSize(view, defaultSize);
    }

    /** Shows the text of the message in the view, at most maxLines lines, emotions drawn at emotionSize. */
    public static void setMessageText(Activity activity, Message message, TextView view, CharSequence text,
            float emotionSize, int maxLines) {
        if (view == null) {
            return;
        }
        view.setMaxLines(maxLines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        if (TextUtils.isEmpty(text) || activity == null) {
            view.setText(text);
            return;
        }
        view.setText(EmotionUtils.parseEmotionText(activity, text, emotionSize, true, false));
    }
}
