package unnamed;

import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalkbase.widgets.views.input.EmotionHandler;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;

/**
 * The default way an {@link EmotionHandler} draws one emotion by its key, for handlers that only
 * change how a text's emotions are parsed: the built-in emotion's still picture.
 */
public final class EmotionHandlerCompat {

    private EmotionHandlerCompat() {
    }

    /** The still picture of the built-in emotion named by emotionKey; null when there is none. */
    public static Drawable getEmotionDrawable(EmotionHandler handler, String emotionKey) {
        return DefaultEmotionHelper.getInstance().getStaticDrawable(emotionKey);
    }
}
