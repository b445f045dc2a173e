/*
 * Turns a JSON item list into a column of child views. Its steps share three pieces of state: the
 * built views in contentViews, the picture links in imageUrls, and the measured flag, which tells
 * whether the sizes still belong to the current views. The host sets env, data and width before
 * parsing. Each use of env is checked for null, so with no env the text uses 16dp, spans stay
 * plain and fresh views are made. A new parse clears the views and links and marks the sizes stale
 * until measureViews runs.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.roundbg.RoundedBgTextView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParseContext;
import unnamed.RichTextImageParam;
import unnamed.RichTextVideoParam;

/**
 * Shows a rich text: its items ({"type", "data", "fallbackText"}) in order, runs of text, mentions
 * and links in text views, pictures in image views. The host gives the callbacks (ParseContext),
 * the data and the widest the content may be; measureContent() builds and measures the views, and
 * applyContent() shows them. In steps: parseRichText() builds the views, layoutRichText() measures
 * them at the content width and places them, renderRichText() draws what is placed
 * (measureRichText(width) is the parse and the measure at a width). Kinds this view does not draw
 * show their fallback text.
 */
public class RichTextView extends LinearLayout {
    /**
     * Side of a picture before it loads, in dp; buildImage scales it by the image zoom factor and
     * the screen density.
     */
    private static final int DEFAULT_IMAGE_SIZE_DP = 160;

    /**
     * Host callbacks and view pool; it may stay null, and each use checks it first.
     */
    private ParseContext<Object> env;
    private JSONObject data;
    private int maxContentWidth;
    private int measuredContentWidth;
    private int measuredContentHeight;
    /**
     * True once measureViews has run for the current contentViews; parseRichText resets it so that
     * layoutRichText measures again.
     */
    private boolean measured;
    /**
     * Views built by the last parse, in item order; applyContent adds these same instances as
     * children.
     */
    private final List<View> contentViews = new ArrayList<>();
    /**
     * Links of the pictures of the last parse, in order; each picture's tap hands a copy of this
     * list to the image callback.
     */
    private final List<String> imageUrls = new ArrayList<>();

    public RichTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @SuppressWarnings("unchecked")
    public void setRichTextEnvInfo(ParseContext<?> env) {
        // The unchecked cast lets the callbacks be called with Object as their context type;
        // getRichTextContext is only ever passed back to them.
        this.env = (ParseContext<Object>) env;
    }

    public void setRichTextData(JSONObject data) {
        this.data = data;
    }

    public void setMaxContentWidth(int maxContentWidth) {
        this.maxContentWidth = maxContentWidth;
    }

    /**
     * Widest measured child, in pixels; 0 before the first measure or when nothing was built.
     */
    public int getRichTextMeasureWidth() {
        return measuredContentWidth;
    }

    /**
     * Sum of the measured child heights, since the children stack vertically.
     */
    public int getRichTextMeasureHeight() {
        return measuredContentHeight;
    }

    /**
     * Same as setMaxContentWidth; children are measured at most this wide.
     */
    public void setContentWidth(int contentWidth) {
        setMaxContentWidth(contentWidth);
    }

    /** Builds the views of the items and measures them at the widest allowed. */
    public void measureContent() {
        parseRichText();
        measureViews();
    }

    /** Sets the widest the content may be, builds the views of the items and measures them. */
    public void measureRichText(int contentWidth) {
        setContentWidth(contentWidth);
        parseRichText();
        measureViews();
    }

    /** Measures the built views at the content width (unless measured since built) and places them. */
    public void layoutRichText() {
        // Skips a second measure when measureContent or measureRichText already measured these
        // views; after a new parse the flag is false and the views are measured again.
        if (!measured) {
            measureViews();
        }
        applyContent();
    }

    /** Draws the content: the built views are placed first when layoutRichText did not place them. */
    public void renderRichText() {
        // The views count as placed only when the children are exactly contentViews, the same
        // instances in the same order; a matching count alone is not enough, because a reparse
        // builds new views.
        boolean placed = getChildCount() == contentViews.size();
        for (int i = 0; placed && i < contentViews.size(); i++) {
            placed = getChildAt(i) == contentViews.get(i);
        }
        if (!placed) {
            applyContent();
        }
        // requestLayout and invalidate run in both cases, so a call after layoutRichText still
        // lays out and redraws.
        requestLayout();
        invalidate();
    }

    /** Builds the views of the items; the sizes are known once they are measured. */
    public void parseRichText() {
        measured = false;
        contentViews.clear();
        imageUrls.clear();
        // With no data or no "items" array the loop is skipped and nothing is built, which leaves
        // contentViews empty.
        JSONArray items = data == null ? null : data.getJSONArray("items");
        SpannableStringBuilder run = new SpannableStringBuilder();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                // Null entries in the array are passed over.
                if (item == null) {
                    continue;
                }
                String type = item.getString("type");
                JSONObject itemData = item.getJSONObject("data");
                // A picture closes the current text run: for the items text "a", image, text "b"
                // the views are a text view "a", the image view, then a text view "b". The fresh
                // builder keeps "b" out of the run already given to the first view.
                if ("image".equals(type)) {
                    flushRun(run);
                    run = new SpannableStringBuilder();
                    contentViews.add(buildImage(itemData));
                } else {
                    appendItem(run, type, itemData, item.getString("fallbackText"));
                }
            }
        }
        // The text after the last picture, or all the text when there is no picture, becomes the
        // last view; an empty run builds nothing.
        flushRun(run);
    }

    private void measureViews() {
        int width = 0;
        int height = 0;
        // AT_MOST lets each view be narrower than the limit, and a negative width is clamped to 0;
        // the height is unbounded so long text wraps to its full height.
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(maxContentWidth, 0), MeasureSpec.AT_MOST);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (View view : contentViews) {
            view.measure(widthSpec, heightSpec);
            // Example: children of 300x40 and 200x160 at a limit of 320 give 300 wide and 200
            // high.
            width = Math.max(width, view.getMeasuredWidth());
            height += view.getMeasuredHeight();
        }
        measuredContentWidth = width;
        measuredContentHeight = height;
        measured = true;
    }

    /** Shows the views measureContent built. */
    public void applyContent() {
        // Old children go first, so calling this twice does not stack duplicates.
        removeAllViews();
        for (View view : contentViews) {
            // A pooled view may still sit in another layout; it is taken out of that layout before
            // it is added here.
            if (view.getParent() instanceof LinearLayout) {
                ((LinearLayout) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Appends one non-picture item to the run, choosing the shown text by type. "at" shows
     * data.text, else the fallback. "link" shows data.text, else its url. "video" shows the
     * fallback, else its url. Any other type shows data.text, else the fallback, else nothing.
     */
    private void appendItem(SpannableStringBuilder run, String type, JSONObject itemData, String fallbackText) {
        String text = itemData == null ? null : itemData.getString("text");
        if ("text".equals(type)) {
            // A text item without text adds nothing, but it still does not break the run.
            run.append(text == null ? "" : text);
        } else if ("newline".equals(type)) {
            run.append('\n');
        } else if ("at".equals(type)) {
            final String uid = itemData == null ? null : itemData.getString("uid");
            final String profileId = itemData == null ? null : itemData.getString("profileId");
            String name = TextUtils.isEmpty(text) ? fallbackText : text;
            // A mention stays plain text when there is no at-callback or the callback asks to
            // ignore mention spans; otherwise a tap passes the profile id and uid to onClickUser.
            boolean clickable = env != null && env.getAtCallback() != null && !env.getAtCallback().isIgnoreAtSpan();
            appendClickable(run, name, clickable ? widget -> env.getAtCallback().onClickUser(widget.getContext(),
                    env.getRichTextContext(), profileId, uid) : null);
        } else if ("link".equals(type)) {
            final String url = itemData == null ? null : itemData.getString("url");
            String label = TextUtils.isEmpty(text) ? url : text;
            // A link without a url or without a link callback still shows its label, but it is not
            // clickable.
            appendClickable(run, label, env == null || env.getLinkCallback() == null || TextUtils.isEmpty(url) ? null
                    : widget -> env.getLinkCallback().onClickLinkV2(widget.getContext(), env.getRichTextContext(), url, label));
        } else if ("video".equals(type)) {
            final String videoUrl = itemData == null ? null : itemData.getString("url");
            final String coverUrl = itemData == null ? null : itemData.getString("coverUrl");
            appendClickable(run, TextUtils.isEmpty(fallbackText) ? videoUrl : fallbackText,
                    env == null || env.getImageCallback() == null ? null : widget -> env.getImageCallback()
                            .onClickRichTextVideo(widget.getContext(), env.getRichTextContext(),
                                    new RichTextVideoParam(videoUrl, coverUrl)));
        } else if (!TextUtils.isEmpty(text)) {
            run.append(text);
        } else if (!TextUtils.isEmpty(fallbackText)) {
            run.append(fallbackText);
        }
    }

    /**
     * Appends the text and, when an action is given, puts a span over exactly the appended range;
     * empty text adds nothing and no span. Exclusive bounds keep text appended later out of the
     * span.
     */
    private static void appendClickable(SpannableStringBuilder run, String text, final View.OnClickListener action) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int start = run.length();
        run.append(text);
        if (action != null) {
            run.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    action.onClick(widget);
                }
            }, start, run.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void flushRun(SpannableStringBuilder run) {
        if (run.length() == 0) {
            return;
        }
        // A view from the pool is reused when the pool gives one; otherwise, or with no pool, a
        // new one is made.
        TextView view = env != null && env.getPool() != null ? env.getPool().obtain(RoundedBgTextView.class) : null;
        if (view == null) {
            view = new RoundedBgTextView(getContext());
        }
        float textSize = 16;
        if (env != null && env.getTextCallback() != null) {
            ITextCallback callback = env.getTextCallback();
            // Example: a default size of 15 with a zoom factor of 1.2 gives 18dp.
            textSize = callback.getRichTextDefaultTextSize() * callback.getTextZoomFactor();
            callback.setTextViewParam(view);
        }
        // Applied after setTextViewParam, so this size is the one that holds even if the callback
        // set another.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        CharSequence text = run;
        if (env != null && env.getTextCallback() != null) {
            // The emotion handler may return null, and then the run is shown as built.
            CharSequence withEmotions = env.getTextCallback().handleEmotions(run, textSize);
            if (withEmotions != null) {
                text = withEmotions;
            }
        }
        view.setText(text);
        // Needed for the ClickableSpan taps of mentions, links and videos to reach their onClick.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        contentViews.add(view);
    }

    private View buildImage(JSONObject itemData) {
        final String url = itemData == null ? null : itemData.getString("url");
        ImageView view = env != null && env.getPool() != null ? env.getPool().obtain(ImageView.class) : null;
        if (view == null) {
            view = new ImageView(getContext());
        }
        view.setAdjustViewBounds(true);
        // With adjustViewBounds the view takes the picture's aspect ratio, and FIT_START aligns
        // the picture to the start.
        view.setScaleType(ImageView.ScaleType.FIT_START);
        float density = getResources().getDisplayMetrics().density;
        float zoom = env != null && env.getImageCallback() != null ? env.getImageCallback().getImageZoomFactor() : 1f;
        // Example: a zoom of 1 on a screen of density 3 gives a minimum of 480 by 480 pixels.
        int size = Math.round(DEFAULT_IMAGE_SIZE_DP * zoom * density);
        view.setMinimumWidth(size);
        view.setMinimumHeight(size);
        // A picture without a url gets no load, no tap handler and no entry in imageUrls, so the
        // link list the other pictures pass on leaves it out.
        if (!TextUtils.isEmpty(url)) {
            imageUrls.add(url);
            // Loading is skipped when the image artifact is not available; the view then stays
            // empty at its minimum size.
            ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
            if (magician != null) {
                IImageCallback<Object> callback = env == null ? null : env.getImageCallback();
                magician.setImageDrawable(view, url, "im_rich_text",
                        callback == null ? null : callback.getAuthImageParams(), null);
            }
            // The list is copied at tap time, so it holds every picture link of the latest parse,
            // not just those before this picture.
            view.setOnClickListener(v -> {
                if (env != null && env.getImageCallback() != null) {
                    env.getImageCallback().onClickRichTextImage(v.getContext(), env.getRichTextContext(),
                            new RichTextImageParam(url, new ArrayList<>(imageUrls)));
                }
            });
        }
        return view;
    }
}
