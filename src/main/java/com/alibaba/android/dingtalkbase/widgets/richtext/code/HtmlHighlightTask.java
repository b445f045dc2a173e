package com.alibaba.android.dingtalkbase.widgets.richtext.code;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Highlights an HTML source off the main thread, then shows it in the code tab if the view still
 * holds the same render token. The text gets the base colour, highlighted tokens keep theirs, and
 * an unhighlighted source gets the accent colour on its tags.
 */
final class HtmlHighlightTask implements Runnable {

    final CodeBlockView view;

    final String source;

    final String language;

    final int accentColor;

    final int textColor;

    final int token;

    HtmlHighlightTask(CodeBlockView view, String source, String language, int accentColor, int textColor, int token) {
        this.view = view;
        this.source = source;
        this.language = language;
        this.accentColor = accentColor;
        this.textColor = textColor;
        this.token = token;
    }

    @Override
    public void run() {
        final CharSequence highlighted;
        try {
            highlighted = colorize(view.highlightCode(TextUtils.isEmpty(language) ? "html" : language, source));
        } catch (Throwable t) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                if (view.renderToken == token && TextUtils.equals(view.sourceCode, source)) {
                    view.codeTextView.setText(highlighted);
                }
            }
        });
    }

    private CharSequence colorize(CharSequence text) {
        SpannableStringBuilder out = new SpannableStringBuilder(text);
        out.setSpan(new ForegroundColorSpan(textColor), 0, out.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        boolean styled = text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class).length > 0;
        if (!styled) {
            int start = -1;
            for (int i = 0; i < out.length(); i++) {
                char ch = out.charAt(i);
                if (ch == '<') {
                    start = i;
                } else if (ch == '>' && start >= 0) {
                    out.setSpan(new ForegroundColorSpan(accentColor), start, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    start = -1;
                }
            }
        } else {
            // the highlighter's colours go over the base colour
            ForegroundColorSpan[] spans = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
            for (ForegroundColorSpan span : spans) {
                int s = ((Spanned) text).getSpanStart(span);
                int e = ((Spanned) text).getSpanEnd(span);
                out.removeSpan(span);
                out.setSpan(span, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return out;
    }
}
