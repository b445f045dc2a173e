package unnamed;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.wukong.im.Message;

import java.util.List;

/**
 * Draws message text that may hold emoji into a text view, at a given emoji size: its emotion
 * codes drawn as the emotions' pictures (EmotionUtils), its web addresses as links (RimetUrlLink)
 * that a tap opens (ClickableMovementMethod), a tap beside them left to the view.
 */
public final class EmojiTextUtils {
    private EmojiTextUtils() {
    }

    /** Text as it is drawn: null becomes empty. */
    public static String preprocess(String text) {
        return text == null ? "" : text;
    }

    /** The size (dp) of emoji drawn in view: its text size, or defaultSize without a view. */
    public static float getEmojiSize(TextView view, float defaultSize) {
        if (view == null || view.getTextSize() <= 0) {
            return defaultSize;
        }
        return view.getTextSize() / view.getResources().getDisplayMetrics().density;
    }

    /**
     * Shows text in view at size (dp), its emotions as pictures of that size and its web addresses
     * as links, selectable for copying if asked. options are render flags; none change plain text.
     */
    public static void setText(Activity activity, Message message, TextView view, CharSequence text, float size,
            boolean selectable, int options) {
        if (view == null) {
            return;
        }
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
        view.setTextIsSelectable(selectable);
        Spanned shown = EmotionUtils.parseEmotionText(view.getContext(), withLinks(text), getEmojiSize(view, size), true,
                false);
        view.setText(shown);
        if (shown.getSpans(0, shown.length(), ClickableSpan.class).length > 0) {
            view.setMovementMethod(ClickableMovementMethod.getInstance());
        }
    }

    /**
     * The text with each web address in it (as TextLinkParser finds them) made a link; an address
     * written without a scheme opens as http. Links the text already carries stay as they are.
     */
    public static CharSequence withLinks(CharSequence text) {
        if (text == null) {
            return "";
        }
        List<TextLink> links = TextLinkParser.parseLinks(text.toString(), false);
        if (links == null || links.isEmpty()) {
            return text;
        }
        SpannableStringBuilder linked = new SpannableStringBuilder(text);
        for (TextLink link : links) {
            if (linked.getSpans(link.getStart(), link.getEnd(), URLSpan.class).length > 0) {
                continue;
            }
            String url = link.getUrl().contains("://") ? link.getUrl() : "http://" + link.getUrl();
            linked.setSpan(new RimetUrlLink(url), link.getStart(), link.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return linked;
    }
}
