package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

/**
 * Whether a touch (screen coordinates) lands on the characters of a rich text, rather than on the
 * empty room of its bubble.
 */
public final class RichTextHitHelper {
    private RichTextHitHelper() {
    }

    public static boolean isPointInRichText(Activity activity, ViewGroup richText, Message message, float rawX, float rawY,
            boolean inThreadDetails) {
        if (richText == null) {
            return false;
        }
        int[] location = new int[2];
        for (int i = 0; i < richText.getChildCount(); i++) {
            View child = richText.getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            child.getLocationOnScreen(location);
            if (TextTouchUtils.isTouchOnText((TextView) child, (int) rawX - location[0], (int) rawY - location[1])) {
                return true;
            }
        }
        return false;
    }
}
