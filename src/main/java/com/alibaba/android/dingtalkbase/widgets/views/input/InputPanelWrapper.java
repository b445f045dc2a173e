package com.alibaba.android.dingtalkbase.widgets.views.input;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkbase.models.AddAppContainer;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.EmotionParser;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelMediaAdapter;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.android.dingtalkbase.widgets.views.emoji.EmojiconEditText;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.EmotionItemBase;
import unnamed.AppLogger;
import unnamed.ControlTracker;
import unnamed.KeyboardListenerUtils;
import unnamed.ExpandEditListener;
import unnamed.CustomEmotionItem;
import unnamed.R;
import unnamed.AppContextHolder;
import unnamed.DeviceProfileChecker;
import unnamed.ConfigStore;
import unnamed.EmotionVersionProvider;
import android.os.Build;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import unnamed.HorizontalSpaceSpan;
import unnamed.EmotionDeleteHelper;
import unnamed.IntentExtras;
import unnamed.AbTestFlags;
import unnamed.FeatureSwitches;
import unnamed.ToastUtils3;

public class InputPanelWrapper {

    private static final String LOG_BIZ_TAG = "dingtalkbase";
    private static final String LOG_TAG = "InputPanelWrapper";
    // 0: 键盘收起状态
    private final static int INPUT_MODE_NONE = 0;

    // 1: 键盘输入状态
    private final static int INPUT_MODE_TEXT = 1;

    // 2: 表情面板打开状态
    private final static int INPUT_MODE_EMOTION = 2;

    // 3: 加号面板打开状态
    private static final int INPUT_MODE_PLUS = 3;

    public InputPanelView panelView;
    public InputPanelCallback callback;
    public InputPanelMediaCallback mediaCallback;
    public Context con;
    public Activity activity; // 键盘相关操作

    // 记录当前的输入模式
    public int inputMode = INPUT_MODE_NONE;

    // 键盘高度，用于表情面板自适应弹起
    public int keyboardHeight;
    public int lastHeight;
    public int lastPanelHeight;

    // 当前状态
    public boolean keyboardShowing; // 软键盘是否弹起
    public boolean footerVisible; // 表情面板等是否弹起

    public int baseHeight; // 输入框的最小高度
    public int extraOffset; // 根据输入框换行多余的高度

    public InputPanelConfig config; // 输入框配置

    // 已插入@的人员
    @SuppressLint("UseSparseArrays")
    public Map<Long, String> atUserMap;

    public KeyboardLayoutListener keyboardListener;
    public HashSet<BroadcastReceiver> receivers;

    public long lastClickTime = 0;

    public boolean featureEnabled = true;

    public boolean translateEnabled = true;
    /**
     * 发送按钮强制展示
     */
    public final boolean forceShowSend = FeatureSwitches.isSendButtonInScheduleCommentFixEnabled();
    /**
     * 回车键发送
     */
    public final boolean expandEditEnabled = AbTestFlags.isEnterToSendFixEnabled();
    public ExpandEditListener expandEditListener;
    public int savedInputType;
    public int savedImeOptions;
    public boolean inputStateSaved;

    public InputPanelWrapper(Context context, InputPanelConfig config) {
        this.con = context;
        if (con instanceof Activity) {
            this.activity = ((Activity) con);
        }
        this.config = config;
        atUserMap = new HashMap<>();
        receivers = new HashSet<>();
        panelView = new InputPanelView(con);

        try {
            this.featureEnabled = AppContextHolder.getInstance().getSwitchConfig().isInputPanelEnabled();
            this.translateEnabled = this.featureEnabled
                && AppContextHolder.getInstance().getSwitchConfig().isRichTextEnabled();
        } catch (Exception e) {
            AppLogger.log(LOG_BIZ_TAG, null, StringUtils.concat("failed to get key enableInputPanelV3, error=",
                e.getMessage()));
        }

        init();
    }

    public static void markMentionSpan(SpannableString spanString, int pos) {
        if (spanString == null || spanString.length() == 0) {
            return;
        }
        if (pos < 0 || pos >= spanString.length()) {
            return;
        }
        boolean support = ToastUtils3.isSdkAtLeast(32);
        if (support && AbTestFlags.isFixInputPanelAt0x07Enabled()) {
            char c = spanString.charAt(pos);
            if (c == '\u0007') {
                final HorizontalSpaceSpan mentionBellSpan = new HorizontalSpaceSpan(0);
                spanString.setSpan(mentionBellSpan, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (!isSendTrigger(actionId, event)) {
            return false;
        }
        return handleSendKey(event);
    }

    private boolean onSendKey(View v, int keyCode, KeyEvent event) {
        if (!isEnterKeyCode(keyCode)) {
            return false;
        }
        return handleSendKey(event);
    }

    public static void restoreSelection(EmojiconEditText editText, int selectionStart, int selectionEnd) {
        CharSequence text = editText.getText();
        int length = text == null ? 0 : text.length();
        if (selectionStart < 0 || selectionEnd < 0 || selectionStart > length || selectionEnd > length) {
            return;
        }
        editText.setSelection(selectionStart, selectionEnd);
    }

    public static boolean isInitialKeyDown(KeyEvent event) {
        return event == null || (event.getAction() == KeyEvent.ACTION_DOWN
            && event.getRepeatCount() == 0 && !event.isCanceled());
    }

    public static void adjustEditorInfo(EditorInfo editorInfo) {
        if (editorInfo == null) {
            return;
        }
        editorInfo.imeOptions = adjustImeOptions(editorInfo.imeOptions);
        editorInfo.inputType = adjustInputType(editorInfo.inputType);
    }

    public static int adjustImeOptions(int imeOptions) {
        int options = imeOptions & ~EditorInfo.IME_MASK_ACTION;
        options |= EditorInfo.IME_ACTION_SEND;
        options &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return options;
    }

    public static int adjustInputType(int inputType) {
        inputType &= ~EditorInfo.TYPE_MASK_CLASS;
        inputType |= EditorInfo.TYPE_CLASS_TEXT;
        inputType &= ~EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
        inputType &= ~EditorInfo.TYPE_TEXT_FLAG_IME_MULTI_LINE;
        return inputType;
    }

    public final boolean handleSendKey(KeyEvent event) {
        if (!isInitialKeyDown(event)) {
            return true;
        }
        if (panelView.isSendReady()) {
            panelView.getSendButton().performClick();
        }
        return true;
    }

    public final void restoreEditor() {
        if (expandEditListener == null && !inputStateSaved) {
            return;
        }
        if (expandEditListener != null) {
            panelView.unregisterExpandEditListener(expandEditListener);
        }
        expandEditListener = null;
        final EmojiconEditText editText = panelView.getSendMessageEditText();
        editText.setOnEditorActionListener(null);
        editText.setOnKeyListener(null);
        if (inputStateSaved) {
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            editText.setImeOptions(savedImeOptions);
            editText.setInputType(savedInputType);
            restoreSelection(editText, selectionStart, selectionEnd);
            inputStateSaved = false;
        }
    }

    public final SpannableString highlightMentions(SpannableString spannableString, Map<Long, String> mentionMap) {
        if (!TextUtils.isEmpty(spannableString) && mentionMap != null && mentionMap.size() > 0) {
            Set<Integer> highLightIndices = new HashSet<>();
            String content = spannableString.toString();
            for (Map.Entry<Long, String> entry : mentionMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String toFind = "@" + entry.getValue() + '\u0007'; // @Name<0x07>
                for (int lastIndex = 0; lastIndex < content.length(); lastIndex++) {
                    int index = content.indexOf(toFind, lastIndex);
                    if (index < 0) {
                        break;
                    }
                    int end = index + toFind.length();
                    markMentionSpan(spannableString, end - 1);
                    highLightIndices.add(end);
                }
            }
            for (Integer index : highLightIndices) {
                int end = index;
                spannableString.setSpan(" ", end - 1, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    public final String normalizeMentions(String text, Map<Long, String> mentionMap) {
        if (!TextUtils.isEmpty(text) && mentionMap != null && mentionMap.size() > 0) {
            for (Map.Entry<Long, String> entry : mentionMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String oldValue = "@" + entry.getValue() + " ";
                String newValue = "@" + entry.getValue() + '\u0007';
                text = text.replace(oldValue, newValue);
            }
        }
        return text;
    }

    public final void deleteTrailingAt() {
        EmojiconEditText editText = panelView.getSendMessageEditText();
        int pos = editText.getSelectionStart();
        if (pos > 0 && editText.getText() != null) {
            String text = editText.getText().toString();
            if (text.substring(pos - 1, pos).endsWith("@")) {
                editText.getText().delete(pos - 1, pos);
            }
        }
    }

    public void release() {
        if (panelView != null) {
            restoreEditor();
            DensityUtils.hideSoftInput(activity, panelView.getSendMessageEditText());
        }
        if (keyboardListener != null) {
            KeyboardListenerUtils.removeKeyboardListener(activity, keyboardListener);
        }
        unregisterReceivers();
    }

    /**
     * 查找出来的MentionEntry列表
     */
    public final Map<Long, String> lookupMention(@NotNull Map<Long, String> mentionEntries, String queryInList) {
        Map<Long, String> mentionEntry = new HashMap<>();
        if (queryInList == null) {
            return mentionEntry;
        }
        if (featureEnabled) {
            for (Map.Entry<Long, String> entry : mentionEntries.entrySet()) {
                if (entry == null) {
                    continue;
                }
                if (queryInList.equals(entry.getValue())) {
                    mentionEntry.put(entry.getKey(), entry.getValue());
                    break;
                }
            }
        }
        return mentionEntry;
    }

    public JSONArray getSelectedMediaJson() {
        List<InputPanelMediaAdapter.MediaItem> selectedMediaList = panelView.getAllSelectedMediaList();
        if (selectedMediaList == null) {
            return null;
        }
        JSONArray json = new JSONArray();
        for (int i = 0; i < selectedMediaList.size(); i++) {
            InputPanelMediaAdapter.MediaItem item = selectedMediaList.get(i);
            if (item != null) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("mediaType", item.mediaType);
                    obj.put("mediaId", item.mediaId);
                    obj.put("localPath", item.localPath);
                    obj.put("duration", item.duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                json.put(obj);
            }
        }
        return json;
    }

    /**
     * 切换到收起状态
     */
    public void switchToNoneMode() {
        if (inputMode == INPUT_MODE_NONE) { // none -> none不需要切换
            return;
        }

        int lastMode = inputMode;
        inputMode = INPUT_MODE_NONE;
        panelView.switchToTextSendMode();
        panelView.setMessageEditCursorVisible(false);
        if (lastMode != INPUT_MODE_TEXT) { // text -> none 时跳过
            panelView.hideFooterPanel();
        }

        setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        panelView.getSendMessageEditText().clearFocus();
        footerVisible = false;
        DensityUtils.hideSoftInput(activity, panelView.getSendMessageEditText());
    }

    /**
     * 切换到表情或加号面板后的收尾处理
     */
    public final void finishModeSwitch() {
        if (!keyboardShowing) {
            notifyHeightChanged();
        }
        setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        DensityUtils.hideSoftInput(activity, panelView.getSendMessageEditText());
    }

    public final void registerMemberChooser() {
        BroadcastReceiver memberChooserReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.workapp.choose.from.ding.member".equals(intent.getAction())) {
                    final Serializable serializable = IntentExtras.getSerializableExtra(intent, "choose_user_map");
                    Map<Long, String> mentionMap = null;
                    if (serializable instanceof HashMap) {
                        mentionMap = ((HashMap<Long, String>) serializable);
                    }
                    insertMentionsFromMap(mentionMap);
                }
            }
        };
        registerReceiver2(memberChooserReceiver, new IntentFilter("com.workapp.choose.from.ding.member"));
    }

    /**
     * 填充表情面板内容
     */
    public void setupEmotionPanel() {
        panelView.setEmotionBottomBarVisible(true);
        panelView.initEmotionViews();
        panelView.updateEmotionData(EmotionVersionProvider.loadEmotions());
        panelView.setEmotionClickListener(new EmotionGridView.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(EmotionGridView.EmotionGridItem gridEmotionModel) {
                AppLogger.log(LOG_BIZ_TAG, LOG_TAG, StringUtils.concatObject("onEmotionClick: ", gridEmotionModel));
                if (gridEmotionModel == null) {
                    return;
                }
                if (gridEmotionModel.resId == R.drawable.emotion_delete) {
                    KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0,
                        0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    panelView.getSendMessageEditText().dispatchKeyEvent(event);
                } else {
                    String content = null;
                    EmotionItemBase item = gridEmotionModel.emotion;
                    if (item instanceof EmotionParser.EmotionEntry) {
                        content = ((EmotionParser.EmotionEntry) item).name;
                    } else if (item instanceof CustomEmotionItem) {
                        content = ((CustomEmotionItem) item).getEmotionText();
                    }
                    SpannableString insert;
                    if (config == null || config.getEmotionHandler() == null) {
                        if (translateEnabled) {
                            insert = EmotionUtils.handleEmotions(con, content, 20, true);
                        } else {
                            insert = EmotionUtils.handleEmotions(con, content, 24, true);
                        }
                    } else {
                        if (translateEnabled) {
                            insert = config.getEmotionHandler().handleEmotions(con, content, 20, false);
                        } else {
                            insert = config.getEmotionHandler().handleEmotions(con, content, 24, false);
                        }
                    }

                    if (insert != null) {
                        int startPos = panelView.getSendMessageEditText().getSelectionStart();
                        Editable editable = panelView.getSendMessageEditText().getText();
                        if (editable != null) {
                            editable.insert(startPos, insert);
                        }
                    }
                }
            }
        });
        panelView.setEmotionDeleteClickListener(new EmotionFooterView.EmotionDeleteClickListener() {
            @Override
            public void onClick() {
                EmotionDeleteHelper.deleteBackward(panelView.getSendMessageEditText());
            }
        });
        panelView.setRecentInnerEmotionSynDelegate(new EmotionFooterView.RecentInnerEmotionSynDelegate() {
            @Override
            public void doRefresh() {
                panelView.updateEmotionData(EmotionVersionProvider.loadRecentEmotions());
            }
        });
    }

    /**
     * 键盘弹起显示的布局监控
     */
    public final void setupKeyboardListener() {
        keyboardHeight = ConfigStore.getInt(con, "pref_keyboard_height", 0);
        panelView.setLayoutParamsOfFooterView(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            keyboardHeight));

        setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        KeyboardLayoutListener.Callback callback = new KeyboardLayoutListener.Callback() {

            @Override
            public void onKeyboardHeightChange(int kbHeight) {
                panelView.setLayoutParamsOfFooterView(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    kbHeight));
                keyboardHeight = kbHeight;
            }

            @Override
            public void onKeyboardShow() {
                inputMode = INPUT_MODE_TEXT;
                panelView.switchToTextSendMode();

                if (AbTestFlags.isFooterTarget30Enabled() && config != null && config.isKeepFooter()) {
                    panelView.keepFooterPanel();
                } else {
                    panelView.hideFooterPanel();
                }

                setSoftInputMode2(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                panelView.setMessageEditCursorVisible(true);
                keyboardShowing = true;
                notifyHeightChanged();
            }

            @Override
            public void onKeyboardHide() {
                if (AbTestFlags.isFooterTarget30Enabled() && config != null && config.isKeepFooter()
                    && inputMode != INPUT_MODE_EMOTION) {
                    panelView.hideFooterPanel();
                }
                if (featureEnabled) {
                    inputMode = INPUT_MODE_NONE;
                }
                keyboardShowing = false;
                notifyHeightChanged();
            }
        };

        keyboardListener = new KeyboardLayoutListener(activity, callback);
        KeyboardListenerUtils.removeKeyboardListener(activity, keyboardListener);
        KeyboardListenerUtils.addKeyboardListener(activity, keyboardListener);
    }

    public void insertText(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (featureEnabled) {
            EmojiconEditText inputEditText = panelView.getSendMessageEditText();
            if (inputEditText == null) {
                return;
            }
            Editable editable = inputEditText.getText();
            int startPos = inputEditText.getSelectionStart();
            if (editable != null) {
                editable.insert(startPos, str);
            }
        }
    }

    public final boolean isRapidClick() {
        long now = System.currentTimeMillis();
        boolean rapidClick = (now - lastClickTime) <= 400;
        lastClickTime = now;
        return rapidClick;
    }

    public void openMemberPicker(final List<Long> preselected) {
        if (preselected != null && preselected.size() > 0) {
            ControlTracker.from(activity).to("https://qr.app.example/members",
                new IntentRewriter() {

                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        intent.putExtra("title",
                            AppContextHolder.getInstance().getContext().getString(R.string.dt_title_select_to_at));
                        intent.putExtra("friend_new_request_ids", (Serializable) preselected);
                        intent.putExtra("count_limit", Integer.MAX_VALUE);
                        return intent;
                    }
                });
        }
    }

    public final void notifyHeightChanged() {
        if (callback == null) {
            return;
        }
        int baseHeight = this.baseHeight;
        if (AppContextHolder.getInstance().getSwitchConfig().getBoolean("f_input_panel_intput_bar_height_fix", true)
            && panelView.getHeight() > 0) {
            baseHeight = panelView.getHeight();
        }

        int height = baseHeight + extraOffset + (footerVisible ? keyboardHeight : 0);
        int panelHeight = keyboardShowing ? keyboardHeight : 0;
        if (lastHeight != height || lastPanelHeight != panelHeight) {
            callback.onHeightChange(height, panelHeight);
            lastHeight = height;
            lastPanelHeight = panelHeight;
        }
    }

    public void setMediaCallback(InputPanelMediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
        panelView.setInputPanelMediaCallback(mediaCallback);
    }

    public final void setDraftContent(String message, Map<Long, String> mentions) {
        if (translateEnabled) {
            SpannableString spannableString;
            if (TextUtils.isEmpty(message)) {
                spannableString = new SpannableString("");
            } else {
                String normalizedMessage = normalizeMentions(message, mentions);
                spannableString = highlightMentions(
                    config != null && config.getEmotionHandler() != null ?
                        config.getEmotionHandler().handleEmotions(con, normalizedMessage, 20, false) :
                        EmotionUtils.handleEmotions(con, normalizedMessage, 20, true), mentions);
            }
            panelView.setMessageEditContent("");
            panelView.setTranslateEditText("");
            panelView.setMessageEditSpannable(spannableString);
        } else {
            panelView.getSendMessageEditText().setText(message);
        }
    }

    public final void setupFaceButton() {
        if (config == null || config.isFaceEnabled()) {
            setupEmotionPanel();
            panelView.getFaceButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    panelView.onFaceButtonClicked();
                    if (inputMode == INPUT_MODE_EMOTION) {
                        switchToTextMode();
                    } else {
                        switchToEmotionMode();
                    }
                }
            });
        } else {
            panelView.setFace(false);
        }
    }

    public void switchToEmotionMode() {
        if (inputMode != INPUT_MODE_EMOTION) {
            footerVisible = true;
            inputMode = INPUT_MODE_EMOTION;
            panelView.switchToEmotionSendMode();
            panelView.showEmotionPanel();
            finishModeSwitch();
        }
    }

    public final void setupExpandEdit() {
        if (!expandEditEnabled || !ToastUtils3.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            return;
        }
        if (config != null && config.getImeOptions() == EditorInfo.IME_ACTION_SEARCH) {
            return;
        }
        if (expandEditListener != null) {
            return;
        }
        expandEditListener = new ExpandEditListener() {
            @Override
            public void onCreateInputConnection(EditorInfo outAttrs) {
                adjustEditorInfo(outAttrs);
            }
        };
        applyEditConstraints();
        panelView.registerExpandEditListener(expandEditListener);
        panelView.getSendMessageEditText().setOnEditorActionListener(this::onEditorAction);
        panelView.getSendMessageEditText().setOnKeyListener(this::onSendKey);
    }

    public final void setupInitialMode() {
        if (forceShowSend) {
            panelView.setForceShowSend(true);
        }
        if (!featureEnabled || config == null) {
            return;
        }
        if (config.isShowKeyboard()) {
            switchToTextMode();
        } else {
            switchToNoneMode();
        }
    }

    public final void setupMediaList(JSONArray mediaJsonArray) {
        if (!featureEnabled) {
            return;
        }
        if (mediaJsonArray != null) {
            int count = mediaJsonArray.length();
            List<InputPanelMediaAdapter.MediaItem> list = new ArrayList<>();
            JSONObject jsonObject;
            for (int i = 0; i < count; i++) {
                try {
                    jsonObject = mediaJsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        InputPanelMediaAdapter.MediaItem media = new InputPanelMediaAdapter.MediaItem();
                        media
                            .setMediaType(jsonObject.optString("mediaType"))
                            .setMediaId(jsonObject.optString("mediaId"))
                            .setLocalPath(jsonObject.optString("localPath"))
                            .setDuration(jsonObject.optString("duration"));
                        list.add(media);
                    }
                } catch (Exception e) {
                    AppLogger.log(LOG_BIZ_TAG, LOG_TAG, StringUtils.concat("parse json error: ", e.getMessage()));
                }
            }
            panelView.setupMediaList(list);
        } else {
            panelView.clearMediaList();
        }
    }

    public final void init() {
        panelView.setVoiceRecord(false);
        setupSendEditor();
        setupFaceButton();
        setupAddApps();
        setupKeyboardListener();
        setupInitialMode();
        setupMediaList(config != null ? config.getMediaList() : null);
        registerMemberChooser();
    }

    public final void setupAddApps() {
        if (config == null || config.isAddAppEnabled()) {
            if (config != null) {
                JSONArray addAppsArray = config.getAddAppList();
                if (addAppsArray != null) {
                    int size = addAppsArray.length();
                    AddAppContainer container = new AddAppContainer(activity);
                    for (int i = 0; i < size; i++) {
                        final int index = i;
                        try {
                            JSONObject appJson = addAppsArray.optJSONObject(i);
                            if (appJson != null) {
                                container.addItem(0,
                                    appJson.optString("iconUrl"),
                                    appJson.optString("title"),
                                    appJson.optBoolean("showRedDot"),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (callback != null) {
                                                callback.onClickPlusItem(index);
                                            }
                                        }
                                    }, null);
                            }
                        } catch (Exception e) {
                            AppLogger.log(LOG_BIZ_TAG, LOG_TAG, StringUtils.concat("parse json error: ",
                                e.getMessage()));
                        }
                    }
                    panelView.setAddAppViews(container.getItemViews());
                }
            }
            panelView.setAddAppButtonOnClicker(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (inputMode == INPUT_MODE_PLUS) {
                        switchToTextMode();
                    } else {
                        switchToPlusMode();
                    }
                }
            });
        } else {
            panelView.setAddApp(false);
            if (FeatureSwitches.isFallbackEnabled() && !forceShowSend) {
                panelView.setForceShowSend(true);
            }
        }
    }

    public final void setupSendEditor() {
        if (config != null) {
            panelView.setTexthint(config.getHint());
            setDraftContent(config.getDraft(), null);
            if (config.getDraft() != null) {
                panelView.getSendMessageEditText().setSelection(config.getDraft().length());
            }
            if (config.getImeOptions() > 0) {
                panelView.getSendMessageEditText().setImeOptions(config.getImeOptions());
                if (config.getSendButtonText() != null) {
                    panelView.getSendButton().setText(config.getSendButtonText());
                }
            }
        }

        // 输入框的最小基础高度
        baseHeight = DensityUtils.measureHeight(panelView.getSendMessageEditText());

        // 输入框的焦点监听
        panelView.getSendMessageEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (callback != null) {
                    callback.onInputFocusChange(hasFocus);
                }
            }
        });

        panelView.setSendButtonOnClicker(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isRapidClick()) {
                    AppLogger.log(LOG_BIZ_TAG, LOG_TAG, "fast click sendButton, ignored.");
                    return;
                }

                if (callback != null) {
                    callback.onSendData(panelView.getMessageEditContent(), atUserMap);
                }
                atUserMap.clear();
            }
        });

        setupExpandEdit();

        if (featureEnabled) {
            //文本内容字体大小
            panelView.getInputEditText().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
        setupTextWatcher();
    }

    public final void setupTextWatcher() {
        int maxLines = TextViewCompat.getMaxLines(panelView.getSendMessageEditText());
        if (maxLines < 0) {
            maxLines = 5;
        }
        final int lineCountLimit = maxLines;
        panelView.getSendMessageEditText().addTextChangedListener(new TextWatcher() {
            public boolean allowAtDeleteNext;
            public int delStart, delEnd;
            public Map<Long, String> mentionEntryDelete;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (s == null) {
                    return;
                }
                if (after != 0) { // else deleteMentions
                    return;
                }

                allowAtDeleteNext = false;

                if (start >= s.length()) {
                    return;
                }

                // 获取前面是否是@符号，如果是，则可以一次性删除
                if (s.charAt(start) == '\u0007') {
                    for (int left = start - 1; left >= 0; left--) {
                        if (s.charAt(left) != '@') {
                            continue;
                        }
                        allowAtDeleteNext = atUserMap.containsValue(s.subSequence(left + 1, start).toString());
                        if (allowAtDeleteNext) {
                            delStart = left;
                            delEnd = start;
                            mentionEntryDelete = lookupMention(atUserMap,
                                s.subSequence(left + 1, start).toString());
                            return;
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null) {
                    return;
                }
                String content = s.toString();
                if (before == 0 && content.substring(start, start + count).endsWith("@")) {
                    if (callback != null) {
                        if (featureEnabled) {
                            callback.onInputAt(start + 1);
                        } else {
                            callback.onInputAt();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && allowAtDeleteNext) {
                    s.delete(delStart, delEnd);
                    if (callback != null && featureEnabled) {
                        callback.onDeleteAt(mentionEntryDelete);
                    }
                }

                // 设置多行高度
                int lineCount = panelView.getSendMessageEditText().getLineCount();
                if (lineCount > 0 && lineCount <= lineCountLimit) {
                    extraOffset = (lineCount - 1) * panelView.getSendMessageEditText().getLineHeight();
                    notifyHeightChanged();
                }
            }
        });

    }

    public final void switchToPlusMode() {
        if (inputMode != INPUT_MODE_PLUS) {
            footerVisible = true;
            inputMode = INPUT_MODE_PLUS;
            panelView.switchToTextSendMode();
            panelView.setMessageEditCursorVisible(false);
            panelView.showAddAppPanel();

            finishModeSwitch();
        }
    }

    public final void insertMentionsFromMap(Map<Long, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        deleteTrailingAt();
        DDStringBuilder mentionTextBuilder = DDStringBuilderProxy.getDDStringBuilder();
        for (Map.Entry<Long, String> entry : map.entrySet()) {
            if (entry == null) {
                continue;
            }
            if (!atUserMap.containsKey(entry.getKey())) {
                atUserMap.put(entry.getKey(), entry.getValue());
            }
            mentionTextBuilder.append(StringUtils.concat("@", entry.getValue(), String.valueOf('\u0007')));
        }
        insertAndFocus(mentionTextBuilder.toString());
    }

    public void switchToTextMode() {
        if (inputMode != INPUT_MODE_TEXT) {
            inputMode = INPUT_MODE_TEXT;
            panelView.setMessageEditCursorVisible(true);
            panelView.switchToTextSendMode();

            footerVisible = false;
            DensityUtils.showSoftInput(activity, panelView.getSendMessageEditText());
            panelView.getSendMessageEditText().requestFocus();
        }
    }

    /**
     * 还原界面输入状态
     *
     * @param message     草稿
     * @param mentionMap  每次返回的时候，外层需要记录下@信息，这里解析并还原
     * @param defaultHint 替换默认的hint提示
     */
    public void setInputState(String message, Map<Long, String> mentionMap, String defaultHint,
        boolean goToText) {
        panelView.setTexthint(defaultHint);
        // 草稿
        setDraftContent(message, mentionMap);

        if (message != null) {
            panelView.getSendMessageEditText().setSelection(message.length());
        }

        if (mentionMap != null) {
            this.atUserMap = mentionMap;
        } else {
            atUserMap.clear();
        }

        if (goToText) {
            switchToTextMode();
        } else {
            switchToNoneMode();
        }
    }

    public void setFullState(String message, Map<Long, String> mentionMap, String defaultHint,
        boolean goToText, JSONArray mediaJsonArray) {
        setInputState(message, mentionMap, defaultHint, goToText);
        if (mediaJsonArray != null) {
            setupMediaList(mediaJsonArray);
        }
    }

    public void registerReceiver2(BroadcastReceiver receiver, IntentFilter filter) {
        if (receivers.contains(receiver)) {
            return;
        }
        LocalBroadcastManager.getInstance(con).registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    public final void applyEditConstraints() {
        EmojiconEditText editText = panelView.getSendMessageEditText();
        savedInputType = editText.getInputType();
        savedImeOptions = editText.getImeOptions();
        inputStateSaved = true;
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        editText.setImeOptions(adjustImeOptions(savedImeOptions));
        editText.setInputType(adjustInputType(savedInputType));
        editText.setHorizontallyScrolling(false);
        editText.setMaxLines(5);
        restoreSelection(editText, selectionStart, selectionEnd);
    }

    public void appendMentionText(String mentionText, Map<Long, String> map) {
        if (mentionText == null || map == null) {
            return;
        }
        atUserMap.putAll(map);
        deleteTrailingAt();

        SpannableString spannableString = new SpannableString(mentionText);
        for (int i = 0; i < spannableString.length(); i++) {
            if (spannableString.charAt(i) == '\u0007') {
                spannableString.setSpan(" ", i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        insertAndFocus(spannableString);
    }

    // 插入文字后，根据设备状态切换输入模式
    public final void insertAndFocus(CharSequence text) {
        if (DeviceProfileChecker.isFoldScreen()) {
            insertAndShowKeyboard(text);
            return;
        }
        final EmojiconEditText editText = panelView.getSendMessageEditText();
        if (editText == null) {
            return;
        }
        editText.getText().insert(editText.getSelectionStart(), text);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        inputMode = INPUT_MODE_TEXT;
        DensityUtils.showSoftInput(activity, panelView.getSendMessageEditText());
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DensityUtils.isActivityValid(activity)) {
                    editText.setCursorVisible(true);
                }
            }
        }, 500);
    }

    public final void insertAndShowKeyboard(CharSequence text) {
        final EmojiconEditText editText = panelView.getSendMessageEditText();
        if (editText == null) {
            return;
        }
        editText.getText().insert(editText.getSelectionStart(), text);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        inputMode = INPUT_MODE_TEXT;
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (DensityUtils.isActivityValid(activity)) {
                    editText.setCursorVisible(true);
                    DensityUtils.forceShowSoftInput(activity, panelView.getSendMessageEditText());
                    AppLogger.log(LOG_BIZ_TAG, null, "appendTextContentForFold： show keyboard");
                }
            }
        }, 500);
    }

    public final void unregisterReceivers() {
        for (BroadcastReceiver bc : receivers) {
            if (bc != null) {
                LocalBroadcastManager.getInstance(con).unregisterReceiver(bc);
            }
        }
    }

    public final void setSoftInputMode2(int mode) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }

        activity.getWindow().setSoftInputMode(mode);
    }

    public static boolean isSendTrigger(int actionId, KeyEvent event) {
        boolean actionSend = actionId == EditorInfo.IME_ACTION_SEND || (event == null && actionId == 0);
        boolean hardwareEnter = event != null && isEnterKeyCode(event.getKeyCode());
        return actionSend || hardwareEnter;
    }

    public static boolean isEnterKeyCode(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

    public void hidePanel() {
        panelView.hidePanel();
    }

    public Map<Long, String> getAtMap() {
        return atUserMap;
    }

    public String getMessageContent() {
        return panelView.getMessageEditContent();
    }

    public View getView() {
        return panelView;
    }

    public void clearPanel() {
        panelView.clearContent();
    }

    public void setCallback(InputPanelCallback callback) {
        this.callback = callback;
    }

    public void setExtendPanel(View contentView) {
        panelView.setupExtendPanel(contentView);
    }

    public void setCheckButtonCallback(InputPanelCheckButtonCallback callback) {
        panelView.setInputCheckButtonCallback(callback);
    }
}
