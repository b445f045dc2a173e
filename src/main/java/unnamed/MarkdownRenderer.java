/*
 * Renders markdown synchronously into a LinearLayout that this object fills: one text view
 * inserted at index 0 on the first render, followed by one image view per image node. Each render
 * parses with the shared parser, uses MdViewRenderer.prepare and renderStyled, swaps link spans
 * for clickable spans that call the click handler, applies the chosen style, keeps the plain text
 * for getText, and rebuilds the image views. The text view is reused across renders. The image
 * views are tracked so the next render can remove them.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.mdrender.MarkDownManager;
import com.alibaba.android.dingtalkim.mdrender.layout.MdMsgConfigs;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Message;

import org.commonmark.node.AbstractVisitor;
import org.commonmark.node.Image;
import org.commonmark.node.Node;
import org.commonmark.parser.Parser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Renders the markdown of a bubble into its layout: the text (styled, links handled by the
 * page's click handler) in a text view, then each picture of the markdown in an image view below
 * it, loaded with the message's media parameters.
 */
public class MarkdownRenderer {
    /**
     * Built once and shared by every instance; parsing runs on whichever thread calls render.
     */
    private static final Parser PARSER = Parser.builder().build();

    private final LinearLayout parent;
    private final int renderOptions;
    private final MdMsgConfigs baseStyle;
    private final ImageMagician imageLoader;
    private final MarkDownManager.ClickHandler clickHandler;
    private final List<ImageView> imageViews = new ArrayList<>();
    private TextView textView;
    private String text;

    public MarkdownRenderer(LinearLayout parent, int renderOptions, MdMsgConfigs baseStyle, ImageMagician imageLoader,
            MarkDownManager.ClickHandler clickHandler) {
        this.parent = parent;
        this.renderOptions = renderOptions;
        this.baseStyle = baseStyle;
        this.imageLoader = imageLoader;
        this.clickHandler = clickHandler;
    }

    /** The plain text last rendered, or null before the first render. */
    public String getText() {
        return text;
    }

    public int getRenderOptions() {
        return renderOptions;
    }

    /** Renders the markdown; layoutOptions, when given, replace the base style. */
    public void render(long messageId, Message message, String markdown, boolean isSelf, Map<Long, String> atOpenIds,
            Map<String, String> mediaParams, MdMsgConfigs layoutOptions) {
        if (parent == null) {
            return;
        }
        // Only mentions are substituted here; null extras mean {{key}} placeholders stay as
        // written.
        Node document = PARSER.parse(MdViewRenderer.prepare(markdown, atOpenIds, null));
        SpannableStringBuilder styled = MdViewRenderer.renderStyled(document);
        // Rerouting happens before setText, so the view receives the clickable spans rather than
        // the URL spans.
        routeLinks(styled);
        TextView target = obtainTextView();
        // Layout options take precedence over the base style; with neither, the view keeps its
        // current gravity and size.
        MdMsgConfigs style = layoutOptions != null ? layoutOptions : baseStyle;
        if (style != null) {
            target.setGravity(style.getGravity());
            target.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTextSizeSp());
        }
        target.setText(styled);
        // Kept for getText: the rendered characters without spans, not the markdown source.
        text = styled.toString();
        bindImages(collectImages(document), mediaParams);
    }

    private void routeLinks(SpannableStringBuilder styled) {
        if (clickHandler == null) {
            return;
        }
        // getSpans returns a new array, so removing and adding spans inside the loop does not
        // disturb iteration, and the added ClickableSpans are not URLSpans and are not revisited.
        for (URLSpan span : styled.getSpans(0, styled.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = styled.getSpanStart(span);
            int end = styled.getSpanEnd(span);
            // Dropping the URLSpan stops the default link handling; the replacement covers the
            // same start and end.
            styled.removeSpan(span);
            styled.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickHandler.onLinkClick(widget.getContext(), url);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private TextView obtainTextView() {
        if (textView == null) {
            textView = new TextView(parent.getContext());
            // ClickableSpans react to taps only with LinkMovementMethod set.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // Index 0 keeps the text above the images, which bindImages always appends after it.
            parent.addView(textView, 0, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return textView;
    }

    private static List<String> collectImages(Node document) {
        final List<String> urls = new ArrayList<>();
        document.accept(new AbstractVisitor() {
            @Override
            public void visit(Image image) {
                // The visitor walks the whole tree, so images nested in links, lists or quotes are
                // collected too, in document order.
                urls.add(image.getDestination());
            }
        });
        return urls;
    }

    private void bindImages(List<String> urls, Map<String, String> mediaParams) {
        // Old image views are removed even when there is no loader, so a re-render never leaves
        // pictures from the previous markdown.
        for (ImageView view : imageViews) {
            parent.removeView(view);
        }
        imageViews.clear();
        if (imageLoader == null) {
            return;
        }
        for (String url : urls) {
            ImageView view = new ImageView(parent.getContext());
            view.setAdjustViewBounds(true);
            parent.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            imageViews.add(view);
            // Each picture loads under the fixed "im_markdown" key, with the message's media
            // parameters passed to the loader.
            imageLoader.setImageDrawable(view, url, "im_markdown", mediaParams, null);
        }
    }
}
