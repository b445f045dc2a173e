package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * Pictures of the built-in emoji: a key is an emoji resource name ("emoji_1f604") or the emoji
 * character itself, whose code points name the resource.
 */
public final class EmotionDrawables {

    private static final EmotionDrawables INSTANCE = new EmotionDrawables();

    private EmotionDrawables() {
    }

    public static EmotionDrawables getInstance() {
        return INSTANCE;
    }

    /** The resource name for the key, e.g. "\uD83D\uDE04" gives "emoji_1f604"; null for none. */
    public static String resourceName(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (key.startsWith("emoji_")) {
            return key;
        }
        StringBuilder sb = new StringBuilder("emoji");
        for (int i = 0; i < key.length(); ) {
            int cp = key.codePointAt(i);
            i += Character.charCount(cp);
            if (cp == 0xFE0F) {
                continue;
            }
            sb.append('_').append(Integer.toHexString(cp));
        }
        return sb.toString();
    }

    /** The resource id of the key's picture, 0 when the app has none. */
    public int getResId(String key) {
        String name = resourceName(key);
        if (name == null) {
            return 0;
        }
        Context context = AppContextHolder.getInstance().getContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public Drawable getDrawable(String key) {
        int resId = getResId(key);
        return resId == 0 ? null : ContextCompat.getDrawable(AppContextHolder.getInstance().getContext(), resId);
    }
}
