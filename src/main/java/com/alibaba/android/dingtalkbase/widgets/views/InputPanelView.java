/*
 * Builds the whole panel in code in the constructor as a vertical stack whose child order is the
 * order on screen. Which of the send and "+" keys shows, and whether send is enabled, is worked
 * out again in updateSendKey from the text, the media count, the force and "+" flags and the check
 * callback; the text watcher, the media observer and the setters of those inputs all call it. The
 * emotion panel is made late by initEmotionViews: listeners given before that are kept in fields
 * and handed over when it is made, and later ones are passed straight on. The footer holds both
 * panels and shows one at a time by visibility.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.android.dingtalkbase.widgets.views.expand.ExpandEditText;
import com.alibaba.android.dingtalkbase.widgets.views.input.InputPanelCheckButtonCallback;
import com.alibaba.android.dingtalkbase.widgets.views.input.InputPanelMediaCallback;

import java.util.List;

import unnamed.EmotionItem2;
import unnamed.ExpandEditListener;
import unnamed.R;

/**
 * The older input panel: from top to bottom a place for an extra view of the host (extend panel),
 * a translation of the text, the picked media, the bar (text box, emotion key, "+" key, send key)
 * and the footer under it, which shows the emotion panel or the "+" panel's apps in the
 * keyboard's place. The send key takes the "+" key's place once there is something to send.
 */
public class InputPanelView extends LinearLayout {
    /** The footer's height while no keyboard height is known. */
    private static final int DEFAULT_FOOTER_DP = 260;

    private final FrameLayout extendPanel;
    private final EditText translateEditText;
    private final RecyclerView mediaList;
    private final InputPanelMediaAdapter mediaAdapter = new InputPanelMediaAdapter();
    private final ExpandEditText editText;
    private final TextView faceButton;
    private final TextView addAppButton;
    private final TextView sendButton;
    private final FrameLayout footer;
    private final LinearLayout addAppPanel;
    /**
     * Null until initEmotionViews; every other use first checks for null or calls
     * initEmotionViews.
     */
    private EmotionFooterView emotionFooter;

    /**
     * Kept so an emotion panel made later still gets them; the recent-emotion delegate is not
     * passed on and is used only by onFaceButtonClicked.
     */
    private EmotionGridView.OnEmotionClickListener emotionClickListener;
    private EmotionFooterView.EmotionDeleteClickListener emotionDeleteClickListener;
    private EmotionFooterView.RecentInnerEmotionSynDelegate recentEmotionDelegate;
    private OnClickListener sendClickListener;
    private InputPanelCheckButtonCallback checkButtonCallback;
    /**
     * Remembered for an emotion panel made later; true until set.
     */
    private boolean emotionBottomBarVisible = true;
    private boolean addAppEnabled = true;
    /**
     * When true the send key shows even with nothing to send, but stays disabled.
     */
    private boolean forceShowSend;

    public InputPanelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);

        extendPanel = new FrameLayout(context);
        extendPanel.setVisibility(GONE);
        addView(extendPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        translateEditText = new EditText(context);
        translateEditText.setVisibility(GONE);
        addView(translateEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mediaList = new RecyclerView(context);
        mediaList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mediaList.setAdapter(mediaAdapter);
        mediaList.setVisibility(GONE);
        // Hears both notices the media adapter sends: a full change from setItems and a single
        // removal from a tile's remove key.
        mediaAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onMediaChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onMediaChanged();
            }
        });
        addView(mediaList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(8);
        bar.setPadding(padding, padding, padding, padding);
        editText = new ExpandEditText(context);
        editText.setMaxLines(5);
        // Recomputed after every edit, so the first typed letter swaps "+" for send and deleting
        // the last one swaps back.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendKey();
            }
        });
        // Zero width with weight 1: the text box takes whatever width the keys leave.
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        faceButton = key(context, R.string.dt_emotion_tab_default);
        bar.addView(faceButton, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(36)));
        addAppButton = key(context, R.string.chat_add_app_more);
        bar.addView(addAppButton, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(36)));
        sendButton = key(context, R.string.dt_im_send);
        sendButton.setTextColor(0xFFFFFFFF);
        sendButton.setBackgroundColor(0xFF0089FF);
        // Goes through the field so a later setSendButtonOnClicker takes effect without touching
        // the key.
        sendButton.setOnClickListener(v -> {
            if (sendClickListener != null) {
                sendClickListener.onClick(v);
            }
        });
        bar.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(36)));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        footer = new FrameLayout(context);
        footer.setVisibility(GONE);
        addAppPanel = new LinearLayout(context);
        addAppPanel.setOrientation(HORIZONTAL);
        addAppPanel.setPadding(padding, padding, padding, padding);
        footer.addView(addAppPanel, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 260 dp until setLayoutParamsOfFooterView gives the keyboard's height.
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(DEFAULT_FOOTER_DP)));
        // With empty text and no media this shows "+" and hides send, unless "+" is off.
        updateSendKey();
    }

    private TextView key(Context context, int text) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        key.setTextColor(0xFF171A1D);
        key.setPadding(dp(10), 0, dp(10), 0);
        return key;
    }

    /**
     * Dp to pixels, rounded; e.g. 8 dp at density 2.75 gives 22 px.
     */
    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void onMediaChanged() {
        // The media row takes room only while it has items.
        mediaList.setVisibility(mediaAdapter.getItemCount() > 0 ? VISIBLE : GONE);
        updateSendKey();
    }

    /** The send key shows once there is something to send (or always, when forced or without "+"). */
    private void updateSendKey() {
        // E.g. "+" on, not forced, text "  ": nothing to send, so "+" shows and send hides; typing
        // "hi" flips them.
        boolean showSend = isSendReady() || forceShowSend || !addAppEnabled;
        sendButton.setVisibility(showSend ? VISIBLE : GONE);
        // "+" needs showSend false, so the two keys are never visible together.
        addAppButton.setVisibility(addAppEnabled && !showSend ? VISIBLE : GONE);
        // Shown is not enabled: a forced or "+"-less send key with nothing to send stays disabled
        // at 0.4 alpha. With something to send, the callback, when set, gets the raw text and
        // media count and has the last word.
        boolean enabled = isSendReady() && (checkButtonCallback == null
                || checkButtonCallback.isSendEnabled(getMessageEditContent(), mediaAdapter.getItemCount()));
        sendButton.setEnabled(enabled);
        sendButton.setAlpha(enabled ? 1f : 0.4f);
    }

    /** Whether there is text (not only spaces) or a medium to send. */
    public boolean isSendReady() {
        // Trimmed, so spaces alone are not enough; media alone are.
        return !TextUtils.isEmpty(getMessageEditContent().trim()) || mediaAdapter.getItemCount() > 0;
    }

    public TextView getSendButton() {
        return sendButton;
    }

    /**
     * Both getters return the same text box.
     */
    public EmojiconEditText getSendMessageEditText() {
        return editText;
    }

    public EmojiconEditText getInputEditText() {
        return editText;
    }

    public void registerExpandEditListener(ExpandEditListener listener) {
        editText.addExpandEditListener(listener);
    }

    public void unregisterExpandEditListener(ExpandEditListener listener) {
        editText.removeExpandEditListener(listener);
    }

    public String getMessageEditContent() {
        Editable text = editText.getText();
        // Never null, so callers can trim or compare it directly.
        return text == null ? "" : text.toString();
    }

    public void setMessageEditContent(String content) {
        // The text watcher runs on this, so the keys follow the new text.
        editText.setText(content);
    }

    public void setMessageEditSpannable(SpannableString content) {
        editText.setText(content);
    }

    /** Shows the translation of the text above the bar; an empty one hides it. */
    public void setTranslateEditText(String translation) {
        translateEditText.setText(translation);
        // A null translation hides the box too.
        translateEditText.setVisibility(TextUtils.isEmpty(translation) ? GONE : VISIBLE);
    }

    public void setTexthint(String hint) {
        editText.setHint(hint);
    }

    public void setMessageEditCursorVisible(boolean visible) {
        editText.setCursorVisible(visible);
    }

    /** The emotion key shows the emotion panel's name: the text mode. */
    public void switchToTextSendMode() {
        // Only the key's label and the send keys change; showing or hiding the panels is left to
        // the caller.
        faceButton.setText(R.string.dt_emotion_tab_default);
        updateSendKey();
    }

    /** The emotion key offers the keyboard back: the emotion mode. */
    public void switchToEmotionSendMode() {
        faceButton.setText(R.string.input_panel_keyboard);
        updateSendKey();
    }

    public View getFaceButton() {
        return faceButton;
    }

    /** The emotion key was tapped: the emotions are asked for again before the panel shows. */
    public void onFaceButtonClicked() {
        // Only the delegate is called here; nothing in this method shows the panel.
        if (recentEmotionDelegate != null) {
            recentEmotionDelegate.doRefresh();
        }
    }

    public void setFace(boolean enabled) {
        // Gone rather than invisible, so the bar closes the gap.
        faceButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** This panel records no voice (its host shows its own voice entry): it offers none either way. */
    public void setVoiceRecord(boolean enabled) {
    }

    public void setAddApp(boolean enabled) {
        // With "+" off the send key always shows (see updateSendKey), disabled while there is
        // nothing to send.
        addAppEnabled = enabled;
        updateSendKey();
    }

    public void setForceShowSend(boolean force) {
        forceShowSend = force;
        updateSendKey();
    }

    public void setAddAppButtonOnClicker(OnClickListener listener) {
        // Set on the key itself, unlike the send key, which goes through a field.
        addAppButton.setOnClickListener(listener);
    }

    public void setSendButtonOnClicker(OnClickListener listener) {
        sendClickListener = listener;
        // Passed on so the emotion panel's own send action uses the same listener.
        if (emotionFooter != null) {
            emotionFooter.setSendButtonOnClickListener(listener);
        }
    }

    public void setInputCheckButtonCallback(InputPanelCheckButtonCallback callback) {
        checkButtonCallback = callback;
        // Recomputed now so the callback's verdict shows before the next edit.
        updateSendKey();
    }

    /** The apps of the "+" panel, in a row. */
    public void setAddAppViews(List<View> views) {
        addAppPanel.removeAllViews();
        if (views == null) {
            return;
        }
        for (View view : views) {
            // A view with a parent cannot be added again; taking it off its old parent lets a view
            // be moved here from another layout.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Equal weights split the row evenly: four views get a quarter each.
            addAppPanel.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** The footer's size: the keyboard's, so that the panels open in its place. */
    public void setLayoutParamsOfFooterView(LayoutParams params) {
        // Zero or a negative special value such as MATCH_PARENT gives 260 dp; the caller's params
        // object itself is changed.
        if (params.height <= 0) {
            params.height = dp(DEFAULT_FOOTER_DP);
        }
        footer.setLayoutParams(params);
    }

    /** Makes the emotion panel in the footer (once), with the listeners given so far. */
    public void initEmotionViews() {
        // A second call returns at once, so later listener changes must go through the setters,
        // which pass them on.
        if (emotionFooter != null) {
            return;
        }
        emotionFooter = new EmotionFooterView(getContext());
        // The search and store keys are hidden in this panel.
        emotionFooter.setButtonVisible(EmotionFooterView.EmotionButtonTypeEnum.EmotionSearch, false);
        emotionFooter.setButtonVisible(EmotionFooterView.EmotionButtonTypeEnum.EmotionStore, false);
        emotionFooter.setBottomBarVisible(emotionBottomBarVisible);
        emotionFooter.setDeleteEnabled(true);
        emotionFooter.setEmotionClickListener(emotionClickListener);
        emotionFooter.setEmotionDeleteClickListener(emotionDeleteClickListener);
        emotionFooter.setSendButtonOnClickListener(sendClickListener);
        // Hidden until showEmotionPanel.
        emotionFooter.setVisibility(GONE);
        // Added after the "+" panel, so it lies on top; both fill the footer.
        footer.addView(emotionFooter, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmotionBottomBarVisible(boolean visible) {
        emotionBottomBarVisible = visible;
        if (emotionFooter != null) {
            emotionFooter.setBottomBarVisible(visible);
        }
    }

    /** The emotion panel's tabs. */
    public void updateEmotionData(List<EmotionItem2> tabs) {
        // Made first so tabs can arrive before the panel is ever shown.
        initEmotionViews();
        emotionFooter.setEmotionList(tabs);
    }

    public void setEmotionClickListener(EmotionGridView.OnEmotionClickListener listener) {
        emotionClickListener = listener;
        if (emotionFooter != null) {
            emotionFooter.setEmotionClickListener(listener);
        }
    }

    public void setEmotionDeleteClickListener(EmotionFooterView.EmotionDeleteClickListener listener) {
        emotionDeleteClickListener = listener;
        if (emotionFooter != null) {
            emotionFooter.setEmotionDeleteClickListener(listener);
        }
    }

    public void setRecentInnerEmotionSynDelegate(EmotionFooterView.RecentInnerEmotionSynDelegate delegate) {
        recentEmotionDelegate = delegate;
    }

    public void showEmotionPanel() {
        initEmotionViews();
        // One panel at a time: the "+" panel is hidden before the emotion panel shows.
        addAppPanel.setVisibility(GONE);
        emotionFooter.setVisibility(VISIBLE);
        footer.setVisibility(VISIBLE);
    }

    public void showAddAppPanel() {
        if (emotionFooter != null) {
            // The emotion panel is only hidden if it exists; none is made here.
            emotionFooter.setVisibility(GONE);
        }
        addAppPanel.setVisibility(VISIBLE);
        footer.setVisibility(VISIBLE);
    }

    public void hideFooterPanel() {
        // Only the footer hides; its panels keep their own visibility, and the next show call sets
        // both again.
        footer.setVisibility(GONE);
    }

    /**
     * The keyboard shows over the footer: the footer keeps its room (so the panel does not jump
     * when the two swap), with its panels hidden under the keyboard.
     */
    public void keepFooterPanel() {
        // The footer itself stays as it was, so its height still holds the space under the
        // keyboard.
        addAppPanel.setVisibility(GONE);
        if (emotionFooter != null) {
            emotionFooter.setVisibility(GONE);
        }
    }

    /** Shows the host's view above the text. */
    public void setupExtendPanel(View contentView) {
        // Any earlier view is replaced; null just hides the area.
        extendPanel.removeAllViews();
        if (contentView != null) {
            extendPanel.addView(contentView);
        }
        extendPanel.setVisibility(contentView == null ? GONE : VISIBLE);
    }

    public void setupMediaList(List<InputPanelMediaAdapter.MediaItem> items) {
        // The adapter copies the list, and its notice shows the media row and updates the keys.
        mediaAdapter.setItems(items);
    }

    public void clearMediaList() {
        // A null list empties the adapter.
        mediaAdapter.setItems(null);
    }

    public List<InputPanelMediaAdapter.MediaItem> getAllSelectedMediaList() {
        return mediaAdapter.getItems();
    }

    public void setInputPanelMediaCallback(InputPanelMediaCallback callback) {
        mediaAdapter.setCallback(callback);
    }

    /** Empties the text, its translation and the media. */
    public void clearContent() {
        // The watcher and the media observer both fire here, so the send key is updated without an
        // extra call.
        editText.setText("");
        setTranslateEditText("");
        clearMediaList();
    }

    /** Takes the whole panel off the screen. */
    public void hidePanel() {
        // Only this view's own visibility changes; the footer and its panels keep their state.
        setVisibility(GONE);
    }
}
