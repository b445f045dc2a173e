package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.input.EmotionHandler;
import com.alibaba.android.dingtalkbase.widgets.views.waveform.SoundWaveFormView;
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ControllerLinkInfo;
import unnamed.DensityUtils;
import unnamed.R;

/**
 * The chat's voice input, laid over the whole chat screen: a dim layer and, at the bottom, the
 * panel. The panel shows the text heard so far (editable once it is complete), the recording's
 * time and volume, a tip or promotion line, the polish suggestion, and the actions: cancel, send
 * the voice, send the text, polish. In voice typing mode the actions give way to the voice typing
 * panel, which follows the finger that holds the recording. What each action does is the voice
 * manager's: the view only shows the state it is told and hands on the clicks.
 */
public class VoiceInputTranscribeView extends FrameLayout {

    /** The actions of the line over the text. */
    public interface OnResultTopClickListener {
        void onClickOrganizeText();

        void onClickFeedback();

        void onClickTopSetting();
    }

    private static final long TIP_DURATION_MS = 3000L;

    private final View panel;
    private final TextView tipView;
    private final TextView promotionView;
    private final View topBar;
    private final TextView topHintView;
    private final TextView organizeView;
    private final View feedbackView;
    private final View settingView;
    private final View resultArea;
    private final ScrollView scrollView;
    private final EditText editText;
    private final View loadingView;
    private final View statusView;
    private final TextView resultHintView;
    private final ViewGroup polishContainer;
    private final ViewGroup bottomContainer;
    private final View recordBar;
    private final TextView timeView;
    private final SoundWaveFormView waveView;
    private final VoiceTypingPanel typingPanel;
    private final View actionBar;
    private final View atButton;
    private final View cancelButton;
    private final View aiButton;
    private final View sendVoiceButton;
    private final View sendButton;

    /** Text watchers that the owner added; taken off while the view itself writes the text. */
    private final List<TextWatcher> ownerWatchers = new ArrayList<>();

    private VoicePanelState state = VoicePanelState.TRANSCRIBE;
    private CharSequence rawTranscribeText = "";
    private View inputPanelView;
    private ControllerLinkInfo toolbar;
    private Runnable tipDismissTask;
    private boolean transcribeEnabled = true;
    private boolean polishEntryEnabled;
    private boolean voiceTypingMode;
    private boolean keyboardShowing;
    private boolean expanded;
    private boolean editable;
    private boolean sendEnabled;
    private boolean showAnimation;

    public VoiceInputTranscribeView(Context context) {
        this(context, null);
    }

    public VoiceInputTranscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dt_voice_input_transcribe_view, this, true);
        panel = findViewById(R.id.voice_transcribe_panel);
        tipView = findViewById(R.id.voice_transcribe_tip);
        promotionView = findViewById(R.id.voice_transcribe_promotion);
        topBar = findViewById(R.id.voice_transcribe_top_bar);
        topHintView = findViewById(R.id.voice_transcribe_top_hint);
        organizeView = findViewById(R.id.voice_transcribe_organize);
        feedbackView = findViewById(R.id.voice_transcribe_feedback);
        settingView = findViewById(R.id.voice_transcribe_setting);
        resultArea = findViewById(R.id.voice_transcribe_result);
        scrollView = findViewById(R.id.voice_transcribe_scroll);
        editText = findViewById(R.id.voice_transcribe_edit);
        loadingView = findViewById(R.id.voice_transcribe_loading);
        statusView = findViewById(R.id.voice_transcribe_status);
        resultHintView = findViewById(R.id.voice_transcribe_result_hint);
        polishContainer = findViewById(R.id.voice_transcribe_polish_container);
        bottomContainer = findViewById(R.id.voice_transcribe_bottom_container);
        recordBar = findViewById(R.id.voice_transcribe_record_bar);
        timeView = findViewById(R.id.voice_transcribe_time);
        waveView = findViewById(R.id.voice_transcribe_wave);
        typingPanel = findViewById(R.id.voice_transcribe_typing_panel);
        actionBar = findViewById(R.id.voice_transcribe_actions);
        atButton = findViewById(R.id.voice_transcribe_at);
        cancelButton = findViewById(R.id.voice_transcribe_cancel);
        aiButton = findViewById(R.id.voice_transcribe_ai);
        sendVoiceButton = findViewById(R.id.voice_transcribe_send_voice);
        sendButton = findViewById(R.id.voice_transcribe_send);
        waveView.setGradientColor(0xFF0089FF);
        setPanelRadius(0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButton();
            }
        });
        applyEditable(false);
        refreshPanelState();
    }

    /** The chat's own input panel, which this panel takes the place of while it shows. */
    public void setInputPanelView(View inputPanelView) {
        this.inputPanelView = inputPanelView;
    }

    /** Whether tidying the text is offered: the "tidy text" switch over the text shows. */
    public void setAutoTidyMode(boolean autoTidyMode) {
        organizeView.setVisibility(autoTidyMode ? VISIBLE : GONE);
    }

    /** With transcription off, only the voice can be sent: no text area, no send-text action. */
    public void setEnableTranscribeView(boolean enable) {
        this.transcribeEnabled = enable;
        refreshPanelState();
    }

    public boolean isTranscribeEnabled() {
        return transcribeEnabled;
    }

    /** Offers the polish action once the text is complete. */
    public void enablePolishEntry() {
        this.polishEntryEnabled = true;
        refreshPanelState();
    }

    public void setTranscribeBackground(Drawable background) {
        resultArea.setBackground(background);
    }

    public void setScrollBackground(Drawable background) {
        scrollView.setBackground(background);
    }

    /** Top corners of the panel, in dp. */
    public void setPanelRadius(int radiusDp) {
        float radius = DensityUtils.dp2px(getContext(), radiusDp);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        panel.setBackground(background);
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    /** Brings the panel in: it rises and fades in when the show animation is on. */
    public void playShowAnimation() {
        expanded = !voiceTypingMode;
        if (inputPanelView != null) {
            panel.setMinimumHeight(inputPanelView.getHeight());
        }
        if (!showAnimation) {
            return;
        }
        panel.setAlpha(0f);
        panel.setTranslationY(DensityUtils.dp2px(getContext(), 48));
        panel.animate().alpha(1f).translationY(0f).setDuration(200L).start();
    }

    /** Whether this panel, not the chat's input, is what the user works with. */
    public boolean isShowing() {
        return getVisibility() == VISIBLE && getParent() != null;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Folds the panel back: the keyboard goes and the panel is no longer expanded. */
    public void collapse() {
        expanded = false;
        DensityUtils.hideSoftInput(getContext(), editText);
    }

    public void hide() {
        collapse();
        removeTipTask();
        tipView.setVisibility(GONE);
        typingPanel.reset();
        setVisibility(GONE);
    }

    public int getVoicePanelHeight() {
        return panel.getHeight();
    }

    /** Voice typing: the text goes out when the finger is lifted, so there are no actions. */
    public void setVoiceTypingMode(boolean voiceTypingMode) {
        this.voiceTypingMode = voiceTypingMode;
        typingPanel.reset();
        refreshPanelState();
    }

    public void setVoiceTypingListener(VoiceTypingPanel.OnVoiceTypingListener listener) {
        typingPanel.setOnVoiceTypingListener(listener);
    }

    /** The events of the press that holds a voice typing recording, handed on by the page. */
    public void handleTouchEvent(MotionEvent event) {
        if (voiceTypingMode) {
            typingPanel.handleTouchEvent(event);
        }
    }

    public void setVoicePanelState(VoicePanelState state) {
        this.state = state;
        refreshPanelState();
    }

    public VoicePanelState getCurrentState() {
        return state;
    }

    /** Shows what the current state, mode and keyboard call for. */
    public void refreshPanelState() {
        boolean recording = state == VoicePanelState.TRANSCRIBE || state == VoicePanelState.TRANSCRIBE_INCOMPLETE;
        boolean complete = state == VoicePanelState.TRANSCRIBE_COMPLETE;
        topBar.setVisibility(voiceTypingMode ? GONE : VISIBLE);
        resultArea.setVisibility(transcribeEnabled ? VISIBLE : GONE);
        recordBar.setVisibility(recording && !voiceTypingMode && !keyboardShowing ? VISIBLE : GONE);
        typingPanel.setVisibility(voiceTypingMode ? VISIBLE : GONE);
        actionBar.setVisibility(voiceTypingMode ? GONE : VISIBLE);
        sendVoiceButton.setVisibility(recording ? VISIBLE : GONE);
        sendButton.setVisibility(transcribeEnabled ? VISIBLE : GONE);
        aiButton.setVisibility(polishEntryEnabled && complete ? VISIBLE : GONE);
        atButton.setVisibility(toolbar != null && toolbar.getAtClickListener() != null && complete ? VISIBLE : GONE);
        applyEditable(complete && editable);
        updateSendButton();
    }

    /** Back to what the keyboard calls for, with nothing loading and the text open to editing. */
    public void resetPanel(boolean keyboardShowing) {
        setLoading(false);
        editable = true;
        updateKeyboardState(keyboardShowing);
    }

    /** With the keyboard up, the recording's bar gives its room to the text. */
    public void updateKeyboardState(boolean keyboardShowing) {
        this.keyboardShowing = keyboardShowing;
        refreshPanelState();
    }

    /** Everything back to the start of a recording; the text is kept (see clearText). */
    public void resetState() {
        state = VoicePanelState.TRANSCRIBE;
        editable = false;
        keyboardShowing = false;
        setLoading(false);
        showTranscribing(false);
        setResultHintVisible(false);
        polishContainer.removeAllViews();
        polishContainer.setVisibility(GONE);
        removeTipTask();
        tipView.setVisibility(GONE);
        setTime(0);
        updateSoundLevel(0);
        typingPanel.reset();
        refreshPanelState();
    }

    public void clearText() {
        rawTranscribeText = "";
        writeText("");
    }

    /** The recording is over: the volume falls still and the time stops where it is. */
    public void finishRecording() {
        updateSoundLevel(0);
        if (voiceTypingMode) {
            setLoading(true);
        }
    }

    public void onTranscribeStart() {
        setResultHintVisible(false);
        showTranscribing(true);
        applyEditable(false);
    }

    public void onTranscribeCompleted() {
        showTranscribing(false);
        editable = true;
        refreshPanelState();
        editText.setSelection(editText.length());
    }

    /** A new polish of the text was asked for: the old suggestion goes and the text waits. */
    public void onRegenerateStart() {
        setResultHintVisible(false);
        setLoading(true);
        applyEditable(false);
    }

    public void showTranscribing(boolean transcribing) {
        statusView.setVisibility(transcribing && transcribeEnabled ? VISIBLE : GONE);
    }

    /** The transcriber's status: between its start and its end the text is still coming. */
    public void setTranscribeStatus(int status) {
        showTranscribing(status != AbsVoiceTranscriber.STATUS_IDLE && status != AbsVoiceTranscriber.STATUS_FINISHED);
    }

    /** The text heard so far; it replaces what the box shows. */
    public void setTranscribeText(CharSequence text) {
        rawTranscribeText = text == null ? "" : text;
        writeText(rawTranscribeText);
    }

    /** A result (polished or original) shown in the box in place of the transcript. */
    public void setResultText(CharSequence text) {
        writeText(text);
    }

    /** The text as the transcriber gave it, before any edit. */
    public CharSequence getRawTranscribeText() {
        return rawTranscribeText;
    }

    /** The text in the box, edits included. */
    public String getText() {
        return editText.getText().toString();
    }

    /** A copy of the text in the box, spans included; later edits do not change it. */
    public CharSequence getCharSequence() {
        return new SpannableStringBuilder(editText.getText());
    }

    public EditText getEditText() {
        return editText;
    }

    /** Scrolls to the end of the text after the owner changed what stands behind it. */
    public void refreshContent() {
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        updateSendButton();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        applyEditable(editable);
    }

    public void setTranscribeEditable(boolean editable) {
        applyEditable(editable);
    }

    public void setTranscribeCursorVisible(boolean visible) {
        editText.setCursorVisible(visible);
    }

    /** The text waits for something (a polish, a send): a spinner over it, no send. */
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        updateSendButton();
    }

    /** Whether sending the text is allowed at all; it also needs some text and nothing loading. */
    public void refreshSendState(boolean enabled) {
        sendEnabled = enabled;
        updateSendButton();
    }

    public void setTime(int seconds) {
        timeView.setText(String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
    }

    /** The microphone's level, 0..100. */
    public void updateSoundLevel(int level) {
        waveView.setVolume(level);
        typingPanel.setSoundLevel(level);
    }

    /** The recording's length and its volume samples so far; the last sample drives the bars. */
    public void updateRecordProgress(int seconds, List<Integer> samples) {
        setTime(seconds);
        if (samples != null && !samples.isEmpty() && samples.get(samples.size() - 1) != null) {
            waveView.setVolume(samples.get(samples.size() - 1));
        }
    }

    public void setPolishChecked(boolean checked) {
        organizeView.setSelected(checked);
        organizeView.setTextColor(checked ? 0xFF0089FF : 0xFF5C5F66);
    }

    public void setResultTopHint(String hint) {
        topHintView.setText(hint);
        topHintView.setVisibility(TextUtils.isEmpty(hint) ? INVISIBLE : VISIBLE);
    }

    public void setOnResultTopClickListener(OnResultTopClickListener listener) {
        organizeView.setOnClickListener(listener == null ? null : v -> listener.onClickOrganizeText());
        feedbackView.setOnClickListener(listener == null ? null : v -> listener.onClickFeedback());
        settingView.setOnClickListener(listener == null ? null : v -> listener.onClickTopSetting());
    }

    /** A tap on the text. */
    public void setOnResultClickListener(View.OnClickListener listener) {
        editText.setOnClickListener(listener);
        resultArea.setOnClickListener(listener);
    }

    public void setResultHintVisible(boolean visible) {
        resultHintView.setVisibility(visible && !TextUtils.isEmpty(resultHintView.getText()) ? VISIBLE : GONE);
    }

    /** The suggestion (such as the polished text) shown under the text. */
    public void showResultHint(CharSequence hint) {
        resultHintView.setText(hint);
        setResultHintVisible(true);
    }

    public void setResultHintClickListener(View.OnClickListener listener) {
        resultHintView.setOnClickListener(listener);
    }

    public void setTranscribeViewPromotion(CharSequence promotion) {
        promotionView.setText(promotion);
        promotionView.setVisibility(TextUtils.isEmpty(promotion) ? GONE : VISIBLE);
    }

    public void hidePromotion() {
        promotionView.setVisibility(GONE);
    }

    /** Shows a tip over the panel for a few seconds; onDismiss runs when it goes. */
    public void showTip(CharSequence tip, View.OnClickListener onClick, Runnable onDismiss) {
        removeTipTask();
        tipView.setText(tip);
        tipView.setOnClickListener(onClick);
        tipView.setVisibility(VISIBLE);
        tipDismissTask = () -> {
            tipDismissTask = null;
            tipView.setVisibility(GONE);
            if (onDismiss != null) {
                onDismiss.run();
            }
        };
        postDelayed(tipDismissTask, TIP_DURATION_MS);
    }

    /** The polish panel goes under the text. */
    public void addPolishPanel(View polishPanel) {
        detach(polishPanel);
        polishContainer.addView(polishPanel);
        polishContainer.setVisibility(VISIBLE);
    }

    /** The bar under the result (see showBottomView). */
    public void addBottomView(View bottomView) {
        detach(bottomView);
        bottomContainer.removeAllViews();
        bottomContainer.addView(bottomView);
    }

    public void showBottomView() {
        bottomContainer.setVisibility(VISIBLE);
    }

    /** The @ action and the emotions of the text come from the chat's toolbar settings. */
    public void setToolbar(ControllerLinkInfo toolbar) {
        this.toolbar = toolbar;
        atButton.setOnClickListener(toolbar == null ? null : toolbar.getAtClickListener());
        refreshPanelState();
    }

    public void setCancelBtnOnClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /** Sends the recording as a voice message. */
    public void setSendBtnOnClickListener(View.OnClickListener listener) {
        sendVoiceButton.setOnClickListener(listener);
    }

    /** Sends the text. */
    public void setTranscribeBtnOnClickListener(View.OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }

    public void setAIBtnOnClickListener(View.OnClickListener listener) {
        aiButton.setOnClickListener(listener);
    }

    public void setTranscribeEditActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /** Adds a watcher of the text; one watcher is added once. */
    public void addTextWatcher(TextWatcher watcher) {
        if (watcher == null || ownerWatchers.contains(watcher)) {
            return;
        }
        ownerWatchers.add(watcher);
        editText.addTextChangedListener(watcher);
    }

    public void removeTextWatcher(TextWatcher watcher) {
        if (watcher == null) {
            return;
        }
        ownerWatchers.remove(watcher);
        editText.removeTextChangedListener(watcher);
    }

    /**
     * Writes the box's text. The owner's watchers are off meanwhile, so text that the view writes
     * (a transcript with "@" in it) is not taken for the user's typing. Emotion codes are drawn
     * through the toolbar's emotion handler.
     */
    private void writeText(CharSequence text) {
        CharSequence shown = text == null ? "" : text;
        EmotionHandler emotionHandler = toolbar == null ? null : toolbar.getEmotionHandler();
        if (emotionHandler != null && shown.length() > 0) {
            float sizeDp = editText.getTextSize() / getResources().getDisplayMetrics().density;
            shown = emotionHandler.handleEmotions(getContext(), shown, sizeDp, true);
        }
        for (TextWatcher watcher : ownerWatchers) {
            editText.removeTextChangedListener(watcher);
        }
        editText.setText(shown);
        editText.setSelection(editText.length());
        for (TextWatcher watcher : ownerWatchers) {
            editText.addTextChangedListener(watcher);
        }
        refreshContent();
    }

    private void applyEditable(boolean canEdit) {
        editText.setFocusable(canEdit);
        editText.setFocusableInTouchMode(canEdit);
        editText.setCursorVisible(canEdit);
        if (!canEdit) {
            editText.clearFocus();
        }
    }

    private void updateSendButton() {
        sendButton.setEnabled(sendEnabled && editText.length() > 0 && loadingView.getVisibility() != VISIBLE
                && state != VoicePanelState.POLISH_LOADING);
    }

    private void removeTipTask() {
        if (tipDismissTask != null) {
            removeCallbacks(tipDismissTask);
            tipDismissTask = null;
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
