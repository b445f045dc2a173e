package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;

import io.noties.markwon.syntax.a_2;
import io.noties.prism4j.Prism4j;

/**
 * Colours source code: prism4j splits it into tokens by the language's grammar and each token
 * gets its theme colour. A language without a grammar comes back as plain text.
 */
public final class PrismHighlighter {

    private final Prism4j prism4j;

    private final a_2 theme;

    private PrismHighlighter(Prism4j prism4j, a_2 theme) {
        this.prism4j = prism4j;
        this.theme = theme;
    }

    public static PrismHighlighter create(Prism4j prism4j, a_2 theme) {
        return new PrismHighlighter(prism4j, theme);
    }

    public CharSequence highlight(String language, String code) {
        if (code == null) {
            return "";
        }
        Prism4j.Grammar grammar = language == null ? null : prism4j.grammar(language);
        if (grammar == null) {
            return code;
        }
        SpannableStringBuilder out = new SpannableStringBuilder();
        append(out, prism4j.tokenize(code, grammar), null);
        return out;
    }

    private void append(SpannableStringBuilder out, List<? extends Prism4j.Node> nodes, String parentType) {
        for (Prism4j.Node node : nodes) {
            if (node instanceof Prism4j.Text) {
                int start = out.length();
                out.append(((Prism4j.Text) node).literal());
                color(out, start, parentType);
            } else if (node instanceof Prism4j.Syntax) {
                Prism4j.Syntax syntax = (Prism4j.Syntax) node;
                int start = out.length();
                append(out, syntax.children(), syntax.type());
                color(out, start, syntax.type());
            }
        }
    }

    private void color(SpannableStringBuilder out, int start, String type) {
        int color = theme.color(type);
        if (color != 0 && out.length() > start) {
            out.setSpan(new ForegroundColorSpan(color), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
