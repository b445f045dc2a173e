/*
 * Renders a card as text. The constructor nests a padded TextView in a DurboNativeFrameLayout
 * inside a DurboSchemaWidget, and bind() keeps the request and holder and sets the text that
 * describe() builds from the holder's data. A layout listener turns each size change into an
 * onSizeChanged call in dp. Both that report and the width-adaptive report take the render key
 * from the holder last bound, so a layout before the first bind reports a null key.
 */
package com.alibaba.android.dingtalk.wave.card;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.android.dingtalk.wave.card.durbo.DurboNativeFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import unnamed.CardHolder;
import unnamed.DensityUtils;
import unnamed.TextLineInfo;
import unnamed.TextSelectionSnapshot;

/**
 * A card rendered as plain text: the title and text that the card's data names (or, for data
 * without them, the data itself) in a frame inside a {@link DurboSchemaWidget}. Each layout pass
 * that changes its size is reported to the listener with the holder's render key, in dp.
 */
public class WaveCardWidget implements IWaveCardWidget, IWaveCardTextSelectionProvider {
    private static final int PADDING_DP = 12;

    private final DurboSchemaWidget schemaWidget;
    private final DurboNativeFrameLayout frame;
    private final TextView textView;
    private final IWaveCardEventListener listener;
    private CardRequestObject request;
    private CardHolder holder;

    public WaveCardWidget(Context context, IWaveCardEventListener listener) {
        this.listener = listener;
        schemaWidget = new DurboSchemaWidget(context);
        frame = new DurboNativeFrameLayout(context);
        textView = new TextView(context);
        // The 12dp padding is turned into pixels for this device's density before it goes on all
        // four sides.
        int padding = DensityUtils.dp2px(context, PADDING_DP);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        frame.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The frame is the schema widget's first child, where DurboSchemaWidget keeps the frame of
        // the card's root node.
        schemaWidget.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        schemaWidget.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                int height = bottom - top;
                // Only a change in width or height is reported. A move that keeps the size, e.g.
                // left going from 0 to 10 while the width stays 300, sends nothing.
                if (width != oldRight - oldLeft || height != oldBottom - oldTop) {
                    reportSize(width, height);
                }
            }
        });
    }

    /** Shows the card of the request with the holder's layout. */
    public void bind(CardRequestObject request, CardHolder holder) {
        this.request = request;
        this.holder = holder;
        textView.setText(describe(holder));
        // A max height of 0 or less means no limit, so a rebind resets the previous card's limit
        // to Integer.MAX_VALUE instead of carrying it over.
        if (holder != null && holder.maxHeight > 0) {
            textView.setMaxHeight(holder.maxHeight);
        } else {
            textView.setMaxHeight(Integer.MAX_VALUE);
        }
        // The new text may change the size, and the layout this requests is what lets the listener
        // report it.
        schemaWidget.requestLayout();
        if (listener != null) {
            // Always false, because the text frame is laid out MATCH_PARENT inside the widget and
            // never follows its content's width.
            listener.onWidthAdaptiveChanged(holder == null ? null : holder.renderKey, false);
        }
    }

    public CardRequestObject getRequest() {
        return request;
    }

    public CardHolder getHolder() {
        return holder;
    }

    @Override
    public View getWaveCardView() {
        return schemaWidget;
    }

    @Override
    public View getMiniWidget() {
        // Both getters return the same schema widget.
        return schemaWidget;
    }

    @Override
    public TextSelectionSnapshot createTextSelectionSnapshot() {
        // Text selection sees the one TextView as its only root and gets no line info.
        List<View> roots = Collections.<View>singletonList(textView);
        return new TextSelectionSnapshot(roots, Collections.<TextLineInfo>emptyList());
    }

    private void reportSize(int widthPx, int heightPx) {
        if (listener == null) {
            return;
        }
        Context context = schemaWidget.getContext();
        // A null holder gives a null render key; pixel sizes are converted to dp with the widget's
        // context.
        listener.onSizeChanged(holder == null ? null : holder.renderKey,
                DensityUtils.px2dp(context, widthPx), DensityUtils.px2dp(context, heightPx));
    }

    /**
     * The card's title and text from its data (or from the card's extension in it, where a chat
     * message's card keeps them); the raw data when it names neither.
     */
    static CharSequence describe(CardHolder holder) {
        // A null holder or empty data shows an empty text.
        if (holder == null || TextUtils.isEmpty(holder.cardData)) {
            return "";
        }
        try {
            JSONObject data = new JSONObject(holder.cardData);
            JSONObject extension = data.optJSONObject("extension");
            // The extension is used only when the top level lacks a title and the extension has
            // one; e.g. {'extension':{'title':'A','text':'B'}} shows A and B on two lines.
            if (!data.has("title") && extension != null && extension.has("title")) {
                data = extension;
            }
            String title = data.optString("title", "");
            // content is used whenever it is present, even if empty; text is read only when
            // content is absent.
            String text = data.optString("content", data.optString("text", ""));
            // Data that names neither, e.g. {'a':1}, is shown raw instead of as a blank card.
            if (title.isEmpty() && text.isEmpty()) {
                return holder.cardData;
            }
            // Title and text are joined by a newline; when one is empty, the other stands alone.
            return title.isEmpty() ? text : text.isEmpty() ? title : title + "\n" + text;
        } catch (JSONException e) {
            // Data that isn't a JSON object is shown as it is.
            return holder.cardData;
        }
    }
}
