/*
 * Scans the whole text after every change and puts an ImageSpan over each code point from 0x1F000
 * up for which EmotionDrawables has a picture, sized emojiconSize square. Code points already
 * under any ImageSpan are left alone, so repeated scans never add a second span. setEmojiconSize
 * strips the spans this class would have made and scans again, so that they take the new size.
 */
package com.alibaba.android.dingtalkbase.widgets.views.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.widgets.editspan.SpanXEditText;

import unnamed.EmotionDrawables;

/**
 * An edit text that shows the app's own picture for each emoji character it has one for, at a
 * size a little above the text size.
 */
public class EmojiconEditText extends SpanXEditText {

    private int emojiconSize;

    public EmojiconEditText(Context context) {
        super(context);
        init();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Starts at 1.2 times the text size in pixels, rounded, e.g. 40 px text gives 48 px
        // pictures.
        emojiconSize = Math.round(getTextSize() * 1.2f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyEmojis(s);
            }
        });
    }

    public int getEmojiconSize() {
        return emojiconSize;
    }

    public void setEmojiconSize(int emojiconSize) {
        this.emojiconSize = emojiconSize;
        Editable text = getText();
        if (text != null) {
            for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
                int start = text.getSpanStart(span);
                // A span that starts at or past the end of the text has no character to test, and
                // codePointAt would throw there.
                if (start < 0 || start >= text.length()) {
                    continue;
                }
                int cp = Character.codePointAt(text, start);
                // Removes a span only if it covers exactly one such code point that has a picture,
                // so image spans of other lengths or characters keep their size.
                if (cp >= 0x1F000 && text.getSpanEnd(span) == start + Character.charCount(cp)
                        && EmotionDrawables.getInstance().getDrawable(new String(Character.toChars(cp))) != null) {
                    text.removeSpan(span);
                }
            }
        }
        applyEmojis(text);
    }

    private void applyEmojis(Editable text) {
        if (text == null) {
            return;
        }
        // Steps by code point rather than by char, since these code points take two chars (a
        // surrogate pair) and a picture must cover both.
        for (int i = 0; i < text.length(); ) {
            int cp = Character.codePointAt(text, i);
            int len = Character.charCount(cp);
            if (cp >= 0x1F000 && text.getSpans(i, i + len, ImageSpan.class).length == 0) {
                Drawable drawable = EmotionDrawables.getInstance().getDrawable(new String(Character.toChars(cp)));
                if (drawable != null) {
                    drawable.setBounds(0, 0, emojiconSize, emojiconSize);
                    text.setSpan(new ImageSpan(drawable), i, i + len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            i += len;
        }
    }
}
