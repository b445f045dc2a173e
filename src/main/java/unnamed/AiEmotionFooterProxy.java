package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequence;
import com.alibaba.wukong.im.Message;

/**
 * The footer of emotion replies that an assistant suggests under a wide message row. The
 * suggestions come from a remote service that is switched off without a stored value, so the
 * footer stays hidden unless the app turned it on.
 */
public class AiEmotionFooterProxy {
    private static final String SWITCH_KEY = "ai_emotion_footer_enabled";

    private View footer;

    /** Finds the row's footer (ai_emotion_footer) once the row's views exist. */
    public void attach(View itemView) {
        footer = itemView == null ? null : itemView.findViewById(R.id.ai_emotion_footer);
        if (footer != null) {
            footer.setVisibility(View.GONE);
        }
    }

    /** Shows the footer for the message when suggestions are on; else keeps it hidden. */
    public void bind(Activity activity, Message message, MessageSequence sequence) {
        if (footer == null) {
            return;
        }
        boolean enabled = message != null && activity != null
                && activity.getSharedPreferences("im_ai_emotion", Activity.MODE_PRIVATE).getBoolean(SWITCH_KEY, false);
        footer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
