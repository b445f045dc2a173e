package unnamed;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.wukong.im.Message;

/**
 * A text emotion left on a topic: a tap leaves the same text emotion on the message.
 */
public class EmotionTextSpan extends ClickableSpan {
    public final Activity activity;
    public final Message message;
    public final String textEmotion;

    public EmotionTextSpan(Activity activity, Message message, String textEmotion) {
        this.activity = activity;
        this.message = message;
        this.textEmotion = textEmotion;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (message == null || activity == null || activity.isFinishing()) {
            return;
        }
        TextEmotionObject emotion = TextEmotionObject.fromJson(textEmotion);
        if (emotion != null) {
            TopicUserProfileConverter.sendTextEmotion(message, emotion, false, null, null);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // drawn by the background span under it
    }
}
