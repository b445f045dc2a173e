package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.wukong.im.Message;

/**
 * An emotion left on a topic, shown by its name: a tap leaves the same emotion on the message
 * (an emotion reply).
 */
public class EmotionNameSpan extends ClickableSpan {
    public final Message message;
    public final String emotionName;

    public EmotionNameSpan(Message message, String emotionName) {
        this.message = message;
        this.emotionName = emotionName;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (message == null || emotionName == null || emotionName.isEmpty()) {
            return;
        }
        TopicUserProfileConverter.sendEmotionReply(message, emotionName, false);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // the emotion keeps the text's own look
    }
}
