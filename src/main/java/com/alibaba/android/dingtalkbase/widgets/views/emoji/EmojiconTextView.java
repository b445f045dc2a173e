package com.alibaba.android.dingtalkbase.widgets.views.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.EmotionDrawables;

/**
 * A text view that shows the app's own picture for each emoji character it has one for, at a
 * size a little above the text size (as {@link EmojiconEditText} does while typing).
 */
public class EmojiconTextView extends TextView {

    private int emojiconSize;

    public EmojiconTextView(Context context) {
        this(context, null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emojiconSize = Math.round(getTextSize() * 1.2f);
        setText(getText());
    }

    public int getEmojiconSize() {
        return emojiconSize;
    }

    public void setEmojiconSize(int emojiconSize) {
        this.emojiconSize = emojiconSize;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Called by the super constructor too, before the size is known: the text is then kept
        // as it is and redone at the end of the constructor.
        if (text == null || text.length() == 0 || emojiconSize <= 0) {
            super.setText(text, type);
            return;
        }
        super.setText(withEmojis(text), type);
    }

    private CharSequence withEmojis(CharSequence text) {
        SpannableStringBuilder builder = null;
        for (int i = 0; i < text.length(); ) {
            int cp = Character.codePointAt(text, i);
            int len = Character.charCount(cp);
            if (cp >= 0x1F000) {
                Drawable drawable = EmotionDrawables.getInstance().getDrawable(new String(Character.toChars(cp)));
                if (drawable != null) {
                    if (builder == null) {
                        builder = new SpannableStringBuilder(text);
                    }
                    for (ImageSpan old : builder.getSpans(i, i + len, ImageSpan.class)) {
                        if (builder.getSpanStart(old) == i && builder.getSpanEnd(old) == i + len) {
                            builder.removeSpan(old);
                        }
                    }
                    if (builder.getSpans(i, i + len, ImageSpan.class).length == 0) {
                        drawable.setBounds(0, 0, emojiconSize, emojiconSize);
                        builder.setSpan(new ImageSpan(drawable), i, i + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            i += len;
        }
        return builder != null ? builder : text;
    }
}
