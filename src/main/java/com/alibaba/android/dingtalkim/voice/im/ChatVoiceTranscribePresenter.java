/*
 * Runs voice-to-text input for a chat box and merges the recognized text into the text the user
 * has already typed. Each start or reset rebuilds the transcriber. It snapshots the text around
 * the cursor and attaches callbacks that combine prefix, carried-over committed text, new text and
 * suffix. The result goes to the optional InputPanel or straight to the view. With no net-state
 * listener the whole input is the prefix and nothing follows; with one, text is inserted at the
 * cursor. A fixed error-code table picks which failures toast, and non-empty results can be saved
 * as edit-feedback candidates.
 */
package com.alibaba.android.dingtalkim.voice.im;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.views.voicepanel.TextOutputCallback;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;
import com.alibaba.android.dingtalkim.voice.feedback.VoiceFeedbackAudioCoordinator;
import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;
import com.alibaba.android.dingtalkim.voice.v3.OnNetStateChangeListener;

import org.jetbrains.annotations.NotNull;

import unnamed.AsrEditFeedbackCandidate;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch;
import unnamed.FeedbackCandidateStore;
import unnamed.FeedbackContext;
import unnamed.InputPanel;
import unnamed.Logger;
import unnamed.ResourceUtils;
import unnamed.SceneConfig;
import unnamed.StateListenableTranscriber;
import unnamed.R;
import unnamed.TextOutputSink;
import unnamed.VoiceStatsHub;
import unnamed.VoiceTextUtils;
import unnamed.VoiceTranscriberFactory;

public class ChatVoiceTranscribePresenter implements IChatVoiceTranscribeContract.IChatVoiceTranscribePresenter {
    /**
     * Chooses the mode: null means whole-input mode, non-null means cursor-insert mode. It is read
     * only inside setUpTranscriber, so set it before starting.
     */
    @Nullable
    public OnNetStateChangeListener netStateListener;
    @Nullable
    public AbsVoiceTranscriber transcriber;
    public IChatVoiceTranscribeContract.IChatVoiceTranscribeView view;
    /**
     * Composed text from the last non-empty update, used to decide whether committedText carries
     * over into the next session.
     */
    @Nullable
    public CharSequence textBeforeCursor;
    /**
     * Suffix from the last non-empty update; always "" in whole-input mode.
     */
    @Nullable
    public CharSequence textAfterCursor;
    /**
     * Committed part split off the latest recognized text, kept so a new session can re-append it
     * when the input is unchanged.
     */
    @Nullable
    public String committedText;
    /**
     * Exists only when the constructor was asked to create it; in whole-input mode it receives the
     * composed text instead of the view.
     */
    @Nullable
    public InputPanel inputPanel;
    /**
     * Read once here, so toggling the switch later has no effect on this presenter.
     */
    public final boolean featureEnabled;
    @NonNull
    public final SceneConfig audioInput;

    public ChatVoiceTranscribePresenter(IChatVoiceTranscribeContract.IChatVoiceTranscribeView view) {
        this(view, true);
    }

    @SuppressLint("WrongConstant")
    public ChatVoiceTranscribePresenter(IChatVoiceTranscribeContract.IChatVoiceTranscribeView view,
                                        boolean createInputPanel) {
        this.view = view;
        this.featureEnabled = FeatureSwitches2.isAsrEditFeedbackEnabled();
        // The scene config is shared by every start call and feedback record, and is tied to the
        // view's conversation id.
        audioInput = new SceneConfig("a2t.audioInput.im_mix", 300000);
        audioInput.enabled = true;
        audioInput.cid = view.getCid();
        if (createInputPanel) {
            inputPanel = new InputPanel();
        }
    }

    /**
     * Clearing view makes every later callback skip its UI work, because each one checks view for
     * null. The transcriber field itself is left set.
     */
    @Override
    public void onDestroy() {
        if (transcriber != null) {
            transcriber.release();
        }

        view = null;
    }

    /**
     * A fresh transcriber is built on every start, so each session takes a new snapshot of the
     * text around the cursor.
     */
    @Override
    public void startVoiceTranscribe() {
        setUpTranscriber();
        transcriber.start(audioInput, null);
        if (inputPanel != null) {
            inputPanel.beginInput();
        }
    }

    @Override
    public void endVoiceTranscribe() {
        if (transcriber != null) {
            transcriber.stop();
        }
        if (inputPanel != null) {
            inputPanel.endInput();
        }
    }

    /**
     * Returns "" when no transcriber has been built yet.
     */
    @Override
    public String getTransactionId() {
        return transcriber == null ? "" : transcriber.getTransactionId();
    }

    public void setNetStateListener(OnNetStateChangeListener netStateListener) {
        this.netStateListener = netStateListener;
    }

    /**
     * Rebuilds the transcriber and its callbacks without starting a recording.
     */
    @Override
    public void reset() {
        setUpTranscriber();
    }

    /**
     * Replaces the transcriber and wires three callbacks over local snapshots taken here
     * (originalInputText, textBeforeCursor, textAfterCursor). Those locals shadow the same-named
     * fields, so later edits to the fields do not change the prefix and suffix used by this
     * session.
     */
    public final void setUpTranscriber() {
        CharSequence originalInputText = view == null ? "" : view.getInputTextContent();

        // In whole-input mode the panel is seeded with the current input before recording starts.
        if (netStateListener == null) {
            if (inputPanel != null) {
                inputPanel.setInputText(originalInputText);
            }
        }

        Pair<CharSequence, CharSequence> pair = view == null ? Pair.create("", "") : view.getCursorInputTextPair();
        CharSequence textBeforeCursor = pair.first;
        CharSequence textAfterCursor = pair.second;

        CharSequence prefix = netStateListener == null ? originalInputText : textBeforeCursor;
        CharSequence suffix = netStateListener == null ? "" : textAfterCursor;

        // 如果刷新点前后的文本和上次不一样，那就不加前次输入的内容了
        String committedText = this.committedText != null && TextUtils.equals(prefix, this.textBeforeCursor)
                && TextUtils.equals(suffix, this.textAfterCursor) ? this.committedText : null;

        // The old transcriber is released and detached before being replaced, so its late
        // callbacks no longer reach this presenter.
        if (transcriber != null) {
            transcriber.release();
            transcriber.setOnFunctionListener(null);
        }
        if (netStateListener != null) {
            transcriber = VoiceTranscriberFactory.createWithListener(netStateListener);
        } else {
            transcriber = VoiceTranscriberFactory.createDefault();
        }

        // Rebuilds the full input from each output chunk. It uses the local committedText captured
        // above, not the field that onTranscribe updates.
        final TextOutputSink outputHandler = new TextOutputSink(new TextOutputCallback() {
            final CharSequence prefix = netStateListener != null ? textBeforeCursor : originalInputText;
            final CharSequence suffix = netStateListener != null ? textAfterCursor : "";

            @Override
            public void onTextOutput(@NotNull CharSequence text) {
                // Results that arrive while the voice input view is hidden are logged and dropped.
                if (view != null && view.isVoiceInputViewShowing()) {
                    VoiceStatsHub.INSTANCE.onTextUpdate(text.toString());
                    SpannableStringBuilder currentText = new SpannableStringBuilder(prefix);
                    if (committedText != null && text.length() > 0) {
                        currentText.append(committedText);
                    }
                    currentText.append(text);
                    // Only non-empty text updates the remembered snapshot, so an empty chunk
                    // cannot erase it.
                    if (text.length() > 0) {
                        updateTextAroundCursor(currentText, suffix);
                    }
                    if (netStateListener != null) {
                        currentText.append(suffix);
                    }
                    // Example in cursor mode: prefix "Hello ", text "world", suffix " !" gives
                    // "Hello world !", length 13, cursor 11, right after "world". In whole-input
                    // mode the suffix is "", so the cursor goes to the end.
                    int newCursorPosition = currentText.length() - suffix.length();

                    if (netStateListener == null && inputPanel != null) {
                        inputPanel.setInputText(currentText);
                    } else {
                        view.setInputTextWithCursor(currentText, newCursorPosition);
                    }
                } else {
                    Logger.error("ChatVoiceTranscribe", "ignore result: voice mix input view not showing");
                }
            }
        });

        // If the factory returns no transcriber, no callbacks are attached.
        if (transcriber == null) {
            return;
        }
        transcriber.setOnFunctionListener(new VoiceTranscriberInterface.OnFunctionListener() {
            final CharSequence prefix = netStateListener != null ? textBeforeCursor : originalInputText;
            final CharSequence suffix = textAfterCursor;

            @Override
            public void onTranscribe(@Nullable String text) {
                if (text == null) {
                    return;
                }
                // Status is forwarded on every non-null callback, even when the text is empty.
                int state = transcriber.getStatus();
                if (view != null) {
                    view.setTranscribeStatus(state);
                }

                // The committed part is stored on the field for the next session, and only the
                // remainder travels on in this callback.
                if (text.length() > 0) {
                    ChatVoiceTranscribePresenter.this.committedText = VoiceTextUtils.extractCommitted(text);
                    text = VoiceTextUtils.extractRemainder(text);
                }

                // Feedback is recorded only for a non-empty remainder. Its committedText is the
                // local carried over at setup.
                if (text.length() > 0) {
                    String fullText = committedText == null ? text : committedText + text;
                    reportFeedback(originalInputText, prefix, suffix, fullText);
                }

                // outputHandler is assigned just above, so this branch handles the result and
                // returns.
                if (outputHandler != null) {
                    outputHandler.update(text);
                    return;
                }

                SpannableStringBuilder currentText = new SpannableStringBuilder(prefix);
                if (committedText != null && text.length() > 0) {
                    currentText.append(committedText);
                }
                currentText.append(text);


                if (text.length() > 0) {
                    updateTextAroundCursor(currentText, suffix);
                }

                if (netStateListener != null) {
                    currentText.append(suffix);
                }

                if (netStateListener == null && inputPanel != null) {
                    inputPanel.setInputText(currentText);
                } else {
                    view.setInputTextWithCursor(currentText, currentText.length() - suffix.length());
                }
            }

            @Override
            public void onVolumeChange(int volume) {
                if (view != null) {
                    view.onVolumeUpdate(volume);
                }
            }

            @Override
            public void onStartTranscribe() {
                if (view != null) {
                    view.vibrate(100);
                }
            }

            // Stops the view's recording UI, then lets the output sink finish.
            @Override
            public void onStop() {
                if (view != null) {
                    view.stopRecording();
                }
                if (outputHandler != null) {
                    outputHandler.finish();
                } else {
                    if (inputPanel != null) {
                        inputPanel.setRecording(false);
                    }
                }
            }

            // Every error is logged, but only codes that map to a message reach the view.
            @Override
            public void onError(int errorCode, String errorDesc) {
                Logger.log(String.valueOf(errorCode), errorDesc);
                final int msgId = getErrorMsgId(errorCode);
                if (msgId != -1 && view != null) {
                    view.showError(ResourceUtils.getString(msgId));
                }
            }
        });

        if (inputPanel == null) {
            return;
        }

        // In cursor mode the panel's result is placed with the cursor just before the suffix
        // captured at setup.
        inputPanel.setResultListener(new ApiEventListener<CharSequence>() {
            final CharSequence suffix = textAfterCursor;

            @Override
            public void onDataReceived(CharSequence o) {
                if (view != null) {
                    if (netStateListener == null) {
                        view.setInputTextContent(o);
                    } else {
                        view.setInputTextWithCursor(o, o.length() - suffix.length());
                    }
                }
            }

            @Override
            public void onException(String s, String s1) {

            }

            @Override
            public void onProgress(Object o, int i) {

            }
        });
    }

    /**
     * Maps a transcriber error code to a string resource, or -1 for no toast. 1001 and 1002 share
     * a message, and any unlisted code yields -1.
     */
    @SuppressWarnings("irw_digital_condition")
    private int getErrorMsgId(int errorCode) {
        switch (errorCode) {
            case 1004:
                return R.string.dt_im_other_app_request_audio_focus;
            case 1001:
            case 1002:
                return R.string.sdcard_unavailable;
            case 1003:
                return R.string.dt_live_audio_in_focused;
            case 1099: {
                // 已经接网络状态回调的ASR，不用疯狂弹吐司了
                if (!FeatureSwitch.isUnknownErrorToastRemoved() && !(transcriber instanceof StateListenableTranscriber)) {
                    return R.string.unknown_error;
                }
                return -1;
            }
        }
        return -1;
    }

    /**
     * Stores plain strings, so spans in the composed text are not kept. The suffix is kept only in
     * cursor mode.
     */
    public final void updateTextAroundCursor(@NonNull CharSequence text, @Nullable CharSequence suffix) {
        this.textBeforeCursor = text.toString();
        this.textAfterCursor = netStateListener == null || suffix == null ? "" : suffix.toString();
    }

    /**
     * Saves one edit-feedback candidate if the feature flag, the store's per-conversation switch,
     * and a non-empty transaction id and cid all allow it. Any failed check returns quietly.
     */
    public final void reportFeedback(@NonNull CharSequence originalText,
                                     @NonNull CharSequence prefix,
                                     @NonNull CharSequence suffix,
                                     @NonNull String text) {
        if (!featureEnabled) {
            return;
        }

        if (transcriber == null) {
            return;
        }

        if (view == null || !FeedbackCandidateStore.isEnabled(view.getCid())) {
            return;
        }

        String transactionId = transcriber.getTransactionId();
        String cid = view.getCid();

        if (TextUtils.isEmpty(transactionId) || TextUtils.isEmpty(cid)) {
            return;
        }

        // Example: prefix "Hi ", text "Bob", suffix "." gives "Hi Bob." in cursor mode and "Hi
        // Bob" in whole-input mode.
        String encompassText = new StringBuilder().append(prefix.toString()).append(text).append(this.netStateListener != null ? suffix : "").toString();
        // The candidate also carries the recorded audio path, passed through
        // VoiceFeedbackAudioCoordinator.retainKeepingSource, and the scene's bizType.
        AsrEditFeedbackCandidate candidate = new AsrEditFeedbackCandidate(transactionId, text, encompassText, new FeedbackContext(prefix.toString(), suffix.toString(), originalText.toString()), audioInput.bizType, cid, VoiceFeedbackAudioCoordinator.retainKeepingSource(transcriber.getRecordFilePath()));
        FeedbackCandidateStore.save(candidate);
    }
}
