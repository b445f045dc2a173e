/*
 * Builds its whole layout in code. The grid takes the height left above a fixed 44dp bottom row,
 * which holds the search key, the scrolling tabs, the store key, the delete key and the send key.
 * setEmotionList builds one tab per list entry. Choosing a tab converts that entry's emotions into
 * grid items and hands them to the grid, and selectedTab remembers the choice across list updates.
 * A swipe down over the grid closes the footer only when it is enabled and a dismiss action is
 * set.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.IInputPanel;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.v3.heightcontroller.FooterHeightController;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmotionItem2;
import unnamed.R;

/**
 * The emotion footer under an input: the emotions of the chosen tab in a grid, a row of the tabs
 * (search and store keys among them when they are offered), the send key, and the delete key that
 * removes the character before the caret of the input panel it is bound to (enabled only while
 * there is text). A tap on an emotion goes to the emotion click listener.
 */
public class EmotionFooterView extends LinearLayout implements IEmotionFooter {

    /** Told of a tap on the delete key; without one the key deletes in the bound input panel. */
    public interface EmotionDeleteClickListener {
        void onClick();
    }

    /** Told of a tap on one of the footer's keys (search, store). */
    public interface OnEmotionButtonClickListener {
        void onEmotionButtonClick(EmotionButtonTypeEnum type);
    }

    /** Asks for the recently used emotions again. */
    public interface RecentInnerEmotionSynDelegate {
        void doRefresh();
    }

    /** The footer's own keys beside the tabs. */
    public enum EmotionButtonTypeEnum {
        EmotionSearch,
        EmotionStore
    }

    private final EmotionGridView gridView;
    private final LinearLayout tabRow;
    private final TextView searchButton;
    private final TextView storeButton;
    private final TextView sendButton;
    private final TextView deleteButton;
    private final LinearLayout bottomRow;

    private IInputPanel inputPanel;
    private List<EmotionItem2> emotionList = new ArrayList<>();
    /**
     * Index of the shown tab; it is kept when the list changes if it is still in range.
     */
    private int selectedTab;
    private EmotionDeleteClickListener deleteClickListener;
    private OnEmotionButtonClickListener buttonClickListener;
    private View.OnClickListener enterClickListener;
    private FooterHeightController heightController;
    /**
     * Both this flag and swipeDownDismiss must be set for the swipe-down close to work.
     */
    private boolean contentSwipeDismissEnabled;
    private Runnable swipeDownDismiss;
    /**
     * Y of the last ACTION_DOWN; it is only recorded while the swipe close is on.
     */
    private float downY;

    public EmotionFooterView(Context context) {
        this(context, null);
    }

    public EmotionFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF2F3F5);
        int size = dp(44);
        gridView = new EmotionGridView(context);
        gridView.setGravity(Gravity.CENTER);
        gridView.setVerticalSpacing(dp(4));
        // A height of 0 with weight 1 lets the grid fill what the bottom row leaves.
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        bottomRow = new LinearLayout(context);
        bottomRow.setOrientation(HORIZONTAL);
        bottomRow.setGravity(Gravity.CENTER_VERTICAL);
        bottomRow.setBackgroundColor(0xFFFFFFFF);
        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabScroll.setHorizontalScrollBarEnabled(false);
        tabRow = new LinearLayout(context);
        tabRow.setOrientation(HORIZONTAL);
        tabScroll.addView(tabRow);
        searchButton = keyButton(context, R.string.dt_emotion_search_title);
        searchButton.setOnClickListener(v -> onButtonClick(EmotionButtonTypeEnum.EmotionSearch));
        storeButton = keyButton(context, R.string.dt_emotion_store_title);
        storeButton.setOnClickListener(v -> onButtonClick(EmotionButtonTypeEnum.EmotionStore));
        bottomRow.addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        // The tab strip takes the row's free width between the two keys and scrolls sideways when
        // the tabs do not fit.
        bottomRow.addView(tabScroll, new LayoutParams(0, size, 1f));
        bottomRow.addView(storeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        deleteButton = keyButton(context, R.string.dt_emotion_delete);
        // A delete listener replaces the built-in deletion; it does not run in addition to it.
        deleteButton.setOnClickListener(v -> {
            if (deleteClickListener != null) {
                deleteClickListener.onClick();
            } else {
                deleteBackward();
            }
        });
        bottomRow.addView(deleteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        sendButton = keyButton(context, R.string.dt_im_send);
        sendButton.setTextColor(context.getResources().getColorStateList(R.color.input_send_key_text_color));
        GradientDrawable sendBackground = new GradientDrawable();
        sendBackground.setColor(context.getResources().getColorStateList(R.color.input_send_key_bg_color));
        sendBackground.setCornerRadius(dp(4));
        sendButton.setBackground(sendBackground);
        LayoutParams sendParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(32));
        sendParams.setMargins(dp(4), 0, dp(8), 0);
        bottomRow.addView(sendButton, sendParams);
        addView(bottomRow, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        // The delete key starts disabled and faded; setDeleteEnabled turns it on once there is
        // text.
        setDeleteEnabled(false);
    }

    private TextView keyButton(Context context, int text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(0xFF171A1D);
        button.setPadding(dp(12), 0, dp(12), 0);
        return button;
    }

    /**
     * Converts dp to whole pixels, rounding: 44dp at density 2.75 gives 121.
     */
    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Lays the footer out after it was inflated into its place. */
    public void initView() {
        setVisibility(VISIBLE);
    }

    /** Shows the chosen tab's emotions again; reset goes back to the first tab. */
    public void refreshContent(boolean reset) {
        // Without reset the current tab is rebuilt, so it shows the items its entry holds now.
        if (reset) {
            selectedTab = 0;
        }
        showTab(selectedTab);
    }

    /** Closes the footer. */
    public void dismiss() {
        setVisibility(GONE);
    }

    public void setEmotionList(List<EmotionItem2> list) {
        // Copies the list, so later changes to the caller's list do not reach the tabs; null gives
        // no tabs.
        emotionList = list == null ? new ArrayList<EmotionItem2>() : new ArrayList<>(list);
        tabRow.removeAllViews();
        for (int i = 0; i < emotionList.size(); i++) {
            EmotionItem2 tab = emotionList.get(i);
            TextView tabView = keyButton(getContext(), R.string.dt_emotion_tab_default);
            // The first tab always keeps the default label; the other tabs show their id when they
            // have one.
            if (tab != null && !TextUtils.isEmpty(tab.id) && i > 0) {
                tabView.setText(tab.id);
            }
            final int index = i;
            tabView.setOnClickListener(v -> showTab(index));
            tabRow.addView(tabView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Stays on the chosen tab while it still exists. With 2 tabs and tab 3 chosen it goes back
        // to 0, and with no tabs the grid is emptied.
        showTab(selectedTab < emotionList.size() ? selectedTab : 0);
    }

    public List<EmotionItem2> getEmotionList() {
        return emotionList;
    }

    private void showTab(int index) {
        selectedTab = index;
        List<EmotionGridView.EmotionGridItem> items = new ArrayList<>();
        // An index out of range shows an empty grid and marks no tab.
        EmotionItem2 tab = index >= 0 && index < emotionList.size() ? emotionList.get(index) : null;
        if (tab != null && tab.emotionItems != null) {
            for (EmotionGridView.EmotionItem item : tab.emotionItems) {
                if (item != null) {
                    items.add(toGridItem(item));
                }
            }
        }
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            // The selected state and the grey background mark only the chosen tab; the others get
            // a transparent background.
            tabRow.getChildAt(i).setSelected(i == index);
            tabRow.getChildAt(i).setBackgroundColor(i == index ? 0xFFE5E6E8 : 0x00000000);
        }
        gridView.setItems(items);
    }

    private static EmotionGridView.EmotionGridItem toGridItem(EmotionGridView.EmotionItem item) {
        EmotionGridView.EmotionGridItem gridItem = new EmotionGridView.EmotionGridItem(item.emotionObject);
        gridItem.key = item.emotionKey;
        gridItem.path = item.imageUrl;
        // The grid item's extra carries the emotion id as text.
        gridItem.extra = item.emotionId;
        return gridItem;
    }

    public void setEmotionClickListener(EmotionGridView.OnEmotionClickListener listener) {
        gridView.setOnEmotionClickListener(listener);
    }

    public void setEmotionDeleteClickListener(EmotionDeleteClickListener listener) {
        deleteClickListener = listener;
    }

    public void setOnEmotionButtonClickListener(OnEmotionButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public void setSendButtonOnClickListener(View.OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }

    /** What the enter key of the footer does (the send key when no other is set). */
    public void setEnterClickListener(View.OnClickListener listener) {
        enterClickListener = listener;
    }

    public View.OnClickListener getEnterClickListener() {
        return enterClickListener;
    }

    /** Shows or hides the row under the emotions (tabs and keys). */
    public void setBottomBarVisible(boolean visible) {
        bottomRow.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setButtonVisible(EmotionButtonTypeEnum type, boolean visible) {
        // Any type other than EmotionSearch maps to the store key.
        View button = type == EmotionButtonTypeEnum.EmotionSearch ? searchButton : storeButton;
        button.setVisibility(visible ? VISIBLE : GONE);
    }

    private void onButtonClick(EmotionButtonTypeEnum type) {
        if (buttonClickListener != null) {
            buttonClickListener.onEmotionButtonClick(type);
        }
    }

    /** The controller that lets the user drag the footer higher or away. */
    public void setV3HeightController(FooterHeightController controller) {
        heightController = controller;
    }

    /** Whether a downward swipe over the emotions closes the footer. */
    public void setContentSwipeDismissEnabled(boolean enabled) {
        contentSwipeDismissEnabled = enabled;
    }

    public void setV3OnSwipeDownDismiss(Runnable onDismiss) {
        swipeDownDismiss = onDismiss;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN and ACTION_UP are checked, so moves pass through and the grid still
        // scrolls. A close needs a drop of more than 100dp from the down point with the grid at
        // its top, so a swipe that scrolls the grid back up does not close it. Returning true
        // consumes that up event.
        if (contentSwipeDismissEnabled && swipeDownDismiss != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() - downY > dp(100)
                    && !gridView.canScrollVertically(-1)) {
                swipeDownDismiss.run();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setInputPanel(IInputPanel inputPanel) {
        this.inputPanel = inputPanel;
    }

    public void setDeleteEnabled(boolean enabled) {
        deleteButton.setEnabled(enabled);
        // An alpha of 0.4 shows the disabled state.
        deleteButton.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Deletes the code point before the caret, or the whole emotion whose picture span ends there;
     * with no panel bound it does nothing.
     */
    private void deleteBackward() {
        IInputPanel panel = inputPanel;
        if (panel == null) {
            return;
        }
        CharSequence text = panel.getText();
        // The selection start serves as the caret, so with text selected the deletion happens
        // before the selection rather than on it.
        int end = panel.getSelectionStart();
        // Nothing is deleted with the caret at the start of the text or past its end.
        if (text == null || end <= 0 || end > text.length()) {
            return;
        }
        // One code point back, so an emoji made of a surrogate pair goes at once.
        int start = Character.offsetByCodePoints(text, end, -1);
        // An emotion (the text under one picture) goes whole.
        if (text instanceof Spanned) {
            // Example: with "[smile]" under one ImageSpan over 0..7 and the caret at 7, the span
            // ends at the caret, so start moves to 0 and the whole key goes. A span that ends
            // elsewhere leaves start alone.
            for (ImageSpan span : ((Spanned) text).getSpans(start, end, ImageSpan.class)) {
                if (((Spanned) text).getSpanEnd(span) == end) {
                    start = Math.min(start, ((Spanned) text).getSpanStart(span));
                }
            }
        }
        panel.delete(start, end);
    }
}
