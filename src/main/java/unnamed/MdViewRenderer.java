/*
 * Renders markdown asynchronously. prepare substitutes mentions and placeholders on the calling
 * thread; the executor task parses (reusing the LRU cache unless forced), builds both an
 * accessibility string from layoutRender and styled text, then hands them to the main thread. The
 * text view is tagged with the message id before the work starts. The main-thread step checks that
 * tag, so a view that now shows another message discards the stale result. The static helpers
 * renderStyled and prepare are also used by MarkdownRenderer.
 */
package unnamed;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.LruCache;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.mdrender.layout.LayoutRender;
import com.alibaba.android.dingtalkim.mdrender.layout.MdLoadCallback;
import com.alibaba.wukong.im.Message;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import java.util.Map;

/**
 * Renders a message's markdown into a text view inside a layout: the text is parsed on the page's
 * pool (documents kept in the page's cache by message id), and set on the main thread if the
 * layout still shows that message. Mentions "@uid" become "@name" from the message's mentions,
 * and "{{key}}" placeholders take the values of the render extras.
 */
public class MdViewRenderer {
    private final LinearLayout layout;
    private final InstantExecutor executor;
    private final LruCache<String, Node> cache;
    private final LayoutRender layoutRender;
    private final Parser parser;
    private static final HtmlRenderer HTML_RENDERER = HtmlRenderer.builder().build();
    private TextView textView;

    public MdViewRenderer(LinearLayout layout, InstantExecutor executor, LruCache<String, Node> cache,
            LayoutRender layoutRender, Parser parser) {
        this.layout = layout;
        this.executor = executor;
        this.cache = cache;
        this.layoutRender = layoutRender;
        this.parser = parser;
    }

    /**
     * Renders the markdown of the message; forceParse parses it again even when the cache holds
     * the message's document.
     */
    public void render(final long messageId, Message message, String markdownText, boolean forceParse,
            Map<Long, String> atOpenIds, Map<String, String> renderExtra, final MarkdownRenderConfig config,
            final MdLoadCallback callback) {
        final TextView target = obtainTextView();
        if (target == null) {
            return;
        }
        // This tag is the guard the main-thread step checks; a later render on the same view for
        // another message overwrites it, which drops the earlier result.
        target.setTag(R.id.ll_markdown_parent, messageId);
        final String text = prepare(markdownText, atOpenIds, renderExtra);
        // Message 42 with prepared text hashing to 7 gives "42#7", so edited text or new mention
        // names get their own entry instead of a stale document.
        final String key = messageId + "#" + text.hashCode();
        final boolean reparse = forceParse;
        executor.execute(() -> {
            // With forceParse the cache is not read, but the fresh document still replaces the
            // entry under the same key.
            Node document = reparse ? null : cache.get(key);
            if (document == null) {
                document = parser.parse(text);
                cache.put(key, document);
            }
            // Both forms are produced inside the executor task, so the main-thread step only
            // applies them.
            final CharSequence plain = layoutRender.render(document);
            final SpannableStringBuilder styled = renderStyled(document);
            executor.runOnMain(() -> {
                Object shown = target.getTag(R.id.ll_markdown_parent);
                // A missing tag or a different id means the view has been rebound to another
                // message.
                if (!(shown instanceof Long) || (Long) shown != messageId) {
                    return;
                }
                // Style is applied before the callback, and setText comes after it, so the
                // callback sees the final style and can still change the styled builder.
                apply(target, config);
                if (callback != null) {
                    callback.onComplete(target, styled);
                }
                target.setText(styled);
                // Accessibility reads the layoutRender output rather than the spanned text.
                target.setContentDescription(plain);
            });
        });
    }

    private TextView obtainTextView() {
        if (textView != null) {
            return textView;
        }
        if (layout == null) {
            return null;
        }
        // The first existing TextView child is reused, so a layout inflated with one does not get
        // a second; the result is cached for later renders.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView) {
                textView = (TextView) layout.getChildAt(i);
                return textView;
            }
        }
        textView = new TextView(layout.getContext());
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(textView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    private static void apply(TextView target, MarkdownRenderConfig config) {
        if (config == null) {
            return;
        }
        // getTextStyle cannot be null here, because MarkdownRenderConfig.create returns null when
        // there is no text style.
        target.setGravity(config.getTextStyle().getGravity());
        target.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTextStyle().getTextSizeSp());
        // Without a themed style or a color, the view keeps its current text color.
        Integer color = config.getStyle() == null ? null : config.getStyle().getTextColor();
        if (color != null) {
            target.setTextColor(color);
        }
    }

    /** The parsed markdown as styled text (bold, lists, links), without trailing blank lines. */
    public static SpannableStringBuilder renderStyled(Node document) {
        SpannableStringBuilder styled = new SpannableStringBuilder(
                Html.fromHtml(HTML_RENDERER.render(document), Html.FROM_HTML_MODE_COMPACT));
        // fromHtml leaves trailing line breaks after the last block; "Hi\n\n" is trimmed to "Hi",
        // with the spans on the remaining text kept.
        while (styled.length() > 0 && Character.isWhitespace(styled.charAt(styled.length() - 1))) {
            styled.delete(styled.length() - 1, styled.length());
        }
        return styled;
    }

    /** The markdown with mentions named and placeholders filled. */
    public static String prepare(String markdownText, Map<Long, String> atOpenIds, Map<String, String> renderExtra) {
        // Null markdown becomes empty, so parsing and the cache key never see null.
        String text = markdownText == null ? "" : markdownText;
        if (atOpenIds != null) {
            text = StringUtils.replaceAtOpenIds(text, atOpenIds);
        }
        if (renderExtra != null) {
            for (Map.Entry<String, String> entry : renderExtra.entrySet()) {
                // Replaces every occurrence: extras {count=3} turn "You have {{count}} tasks" into
                // "You have 3 tasks". A null value erases the placeholder, and placeholders with
                // no entry stay as typed.
                text = text.replace("{{" + entry.getKey() + "}}", entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return text;
    }
}
