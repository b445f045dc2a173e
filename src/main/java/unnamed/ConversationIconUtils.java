package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;

/**
 * The small icon before a chat's title telling what kind of group it is (ConversationUtils'
 * icon keys): a dot coloured by kind.
 */
public final class ConversationIconUtils {
    private ConversationIconUtils() {
    }

    /** The icon for the key; null for none. */
    public static Drawable getTitleIcon(Context context, String iconKey) {
        if (context == null || iconKey == null) {
            return null;
        }
        int color;
        if (iconKey.equals(ConversationUtils.GROUP_ORG)) {
            color = 0xFF0089FF;
        } else if (iconKey.equals(ConversationUtils.GROUP_DEPT)) {
            color = 0xFF00B853;
        } else if (iconKey.equals(ConversationUtils.KEY_EXTERNAL)) {
            color = 0xFFFF9200;
        } else {
            return null;
        }
        int size = DisplayUtils.dp2px(context, 8f);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        dot.setSize(size, size);
        return dot;
    }
}
