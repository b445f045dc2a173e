package com.alibaba.android.dingtalkbase.widgets.richedit.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.IFooterHost;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.InputFooterListener;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.v3.heightcontroller.HeightProvider;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaseInputFooter;
import unnamed.ControllerLinkInfo;
import unnamed.EmotionInputFooter;
import unnamed.EmotionItem2;
import unnamed.R;
import unnamed.VoiceInputFooter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tool row of the rich editor: its buttons open footers (emotions, voice, media) in the footer
 * container under the text, which takes the keyboard's place; it keeps the images already in the
 * text for the media chooser, and the handler that draws emotions. It hosts the footers: the
 * emotion footer shows the emotion tabs of the editor's toolbar info, and a picked emotion goes
 * into the edit text as its key (drawn by the info's emotion handler).
 */
public class RichEditToolbar extends LinearLayout implements IFooterHost {

    /** Draws the emotions the toolbar's panel offers, by their resource key. */
    public interface EmotionHandler {

        Drawable getEmotionDrawable(String resourceKey);
    }

    /** Told when the footer under the text opens or closes. */
    public interface OnFooterToggleListener {

        void onFooterToggled(boolean footerShowing);
    }

    private final List<RTImage> chooserImages = new ArrayList<>();

    private EmotionHandler emotionHandler;

    private OnFooterToggleListener footerToggleListener;

    private OnRichEditButtonClickListener buttonClickListener;

    private boolean footerShowing;

    private final CopyOnWriteArrayList<InputFooterListener> footerListeners = new CopyOnWriteArrayList<>();

    private View inputFooterContainer;

    private RichEditButtonTypeEnum currentFooterType;

    private int keyboardHeight;

    private final Map<RichEditButtonTypeEnum, BaseInputFooter> inputFooterMap = new HashMap<>();

    private ControllerLinkInfo linkInfo;

    private RichEditText editText;

    private boolean imeHandoffEnabled;

    private boolean imeHandoffPending;

    public RichEditToolbar(Context context) {
        super(context);
    }

    public RichEditToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            addDefaultButtons();
        }
    }

    /**
     * The row's keys when its layout gives none: the voice key (it opens the voice footer, whose
     * button records), the voice-mix key (shown when the row's configs name it), the picture key,
     * the emotion key (it opens the emotion board), and at the row's end the send key, which runs
     * the toolbar info's primary action.
     */
    private void addDefaultButtons() {
        Context context = getContext();
        int size = Math.round(44 * getResources().getDisplayMetrics().density);
        addKey(RichEditButtonTypeEnum.VOICE, R.string.ding_icons_Voice_outlined, size);
        // The voice-mix key (voice typing into the editor): it opens the voice-mix footer.
        addKey(RichEditButtonTypeEnum.VOICE_MIX, R.string.ding_icons_VoiceWithTextEN_L_outlined, size);
        // The picture key opens no footer: the click listener acts on it.
        addKey(RichEditButtonTypeEnum.IMAGE, R.string.ding_icons_Picture_L_outlined, size);
        addKey(RichEditButtonTypeEnum.EMOTION, R.string.ding_icons_Emoji_L_outlined, size);
        addView(new View(context), new LayoutParams(0, 1, 1f));
        TextView send = new TextView(context);
        send.setId(R.id.rich_input_toolbar_send);
        send.setText(R.string.dt_im_send);
        send.setGravity(Gravity.CENTER);
        send.setTextColor(getResources().getColorStateList(R.color.input_send_key_text_color));
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColorStateList(R.color.input_send_key_bg_color));
        background.setCornerRadius(Math.round(4 * getResources().getDisplayMetrics().density));
        send.setBackground(background);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        send.setPadding(padding, 0, padding, 0);
        send.setOnClickListener(v -> {
            View.OnClickListener primary = linkInfo == null ? null : linkInfo.getOnPrimaryActionClickListener();
            if (primary != null) {
                primary.onClick(v);
            }
        });
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, Math.round(32 * getResources().getDisplayMetrics().density)));
    }

    /**
     * A key of the row: a click is offered to the click listener first, which may take it; else
     * the key opens or closes its footer (keys with one) and the listener hears of the click.
     */
    private void addKey(RichEditButtonTypeEnum type, int iconRes, int size) {
        BaseRichEditButton key = new BaseRichEditButton(getContext(), type);
        key.getIconFont().setText(iconRes);
        key.getIconFont().setTextColor(getResources().getColorStateList(R.color.input_icon_text_color));
        key.setOnClickListener(v -> {
            if (buttonClickListener != null && buttonClickListener.onButtonPreClick(key)) {
                return;
            }
            if (type != RichEditButtonTypeEnum.IMAGE) {
                clickButtonType(type);
            }
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(key);
            }
        });
        LayoutParams params = new LayoutParams(size, size);
        // Room between keys, so that two keys' words do not read as one.
        params.setMarginEnd(Math.round(16 * getResources().getDisplayMetrics().density));
        addView(key, params);
    }

    public void setOnRichEditButtonClickListener(OnRichEditButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public EmotionHandler getEmotionHandler() {
        return emotionHandler;
    }

    public void setEmotionHandler(EmotionHandler emotionHandler) {
        this.emotionHandler = emotionHandler;
    }

    public void setOnFooterToggleListener(OnFooterToggleListener listener) {
        this.footerToggleListener = listener;
    }

    /** The images of the text, offered again by the media chooser. */
    public List<RTImage> getChooserImages() {
        return Collections.unmodifiableList(chooserImages);
    }

    public void setChooserImages(List<RTImage> images) {
        chooserImages.clear();
        if (images != null) {
            chooserImages.addAll(images);
        }
    }

    public void addImageToChooser(RTImage image) {
        if (image != null && !chooserImages.contains(image)) {
            chooserImages.add(image);
        }
    }

    public boolean isFooterShowing() {
        return footerShowing;
    }

    /** Switches between the footer and the keyboard. */
    public void toggleFooterView2() {
        footerShowing = !footerShowing;
        if (footerToggleListener != null) {
            footerToggleListener.onFooterToggled(footerShowing);
        }
    }

    /**
     * The container the footers show in: the one the panel set, else the panel's
     * input_footer_container found above this row.
     */
    @Override
    public View getInputFooterContainer() {
        if (inputFooterContainer == null) {
            View parent = getParent() instanceof View ? (View) getParent() : null;
            while (parent != null && inputFooterContainer == null) {
                inputFooterContainer = parent.findViewById(R.id.input_footer_container);
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
        }
        return inputFooterContainer;
    }

    /** What the editor's toolbar offers: emotion tabs, keys and their listeners. */
    public void setLinkInfo(ControllerLinkInfo info) {
        this.linkInfo = info;
    }

    public ControllerLinkInfo getLinkInfo() {
        return linkInfo;
    }

    /** The edit text picked emotions go into. */
    public void bindEditText(RichEditText text) {
        this.editText = text;
    }

    // ---- IFooterHost

    /** A footer's low height: the keyboard's when one was seen, else 260dp. */
    @Override
    public HeightProvider peekHeightProvider() {
        return () -> getInputFooterHeight(Math.round(260 * getResources().getDisplayMetrics().density));
    }

    @Override
    public void notifyFooterDragDismissStart() {
        for (InputFooterListener listener : footerListeners) {
            listener.onDragDismissStart();
        }
    }

    @Override
    public void hideFooterContainerByDrag() {
        hideFooterContainer2();
    }

    /** The emotion footer, made on first use. */
    public EmotionInputFooter getEmotionInputFooter() {
        BaseInputFooter footer = inputFooterMap.get(RichEditButtonTypeEnum.EMOTION);
        if (footer instanceof EmotionInputFooter) {
            return (EmotionInputFooter) footer;
        }
        EmotionInputFooter emotionFooter = new EmotionInputFooter(this, inputFooterMap);
        inputFooterMap.put(RichEditButtonTypeEnum.EMOTION, emotionFooter);
        return emotionFooter;
    }

    /** Fills the emotion footer from the toolbar info and binds its view the first time. */
    @SuppressWarnings("unchecked")
    private void prepareEmotionFooter() {
        EmotionInputFooter footer = getEmotionInputFooter();
        boolean firstBind = footer.getBoundView() == null;
        List<EmotionItem2> tabs = new ArrayList<>();
        if (linkInfo != null) {
            for (Object tab : linkInfo.getEmotionTabModels()) {
                if (tab instanceof EmotionItem2) {
                    tabs.add((EmotionItem2) tab);
                }
            }
            footer.setSearchEnabled(linkInfo.isEnableEmotionSearch());
            footer.setStoreEnabled(linkInfo.isEnableEmotionStore());
            footer.setSendClickListener(linkInfo.getOnPrimaryActionClickListener());
        }
        footer.setEmotionList(tabs);
        footer.setEmotionClickListener(this::insertEmotion);
        View view = footer.ensureViewInflated();
        if (firstBind && view != null) {
            for (InputFooterListener listener : footerListeners) {
                listener.onInitView(view, RichEditButtonTypeEnum.EMOTION);
            }
        }
    }

    /** The voice footer, its button recording through the toolbar info's voice touch listener. */
    private void prepareVoiceFooter() {
        BaseInputFooter found = inputFooterMap.get(RichEditButtonTypeEnum.VOICE);
        VoiceInputFooter footer = found instanceof VoiceInputFooter ? (VoiceInputFooter) found
                : new VoiceInputFooter(this, inputFooterMap);
        inputFooterMap.put(RichEditButtonTypeEnum.VOICE, footer);
        if (footer.getBoundView() == null) {
            footer.setVoiceTouchListener(linkInfo == null ? null : linkInfo.getOnVoiceTouchListener());
            footer.ensureViewInflated();
        }
    }

    /** The emotion's key goes in at the caret, drawn as the emotion when a handler draws it. */
    private void insertEmotion(EmotionGridView.EmotionGridItem item) {
        if (editText == null || item == null || TextUtils.isEmpty(item.key)) {
            return;
        }
        CharSequence insert = item.key;
        com.alibaba.android.dingtalkbase.widgets.views.input.EmotionHandler drawer =
                linkInfo == null ? null : linkInfo.getEmotionHandler();
        if (drawer != null) {
            CharSequence drawn = drawer.handleEmotions(getContext(), item.key, 20f, false);
            if (drawn != null) {
                insert = drawn;
            }
        }
        Editable text = editText.getText();
        if (text != null) {
            int at = Math.max(0, editText.getSelectionStart());
            text.insert(Math.min(at, text.length()), insert);
        }
    }

    public void setInputFooterContainer(View container) {
        this.inputFooterContainer = container;
    }

    public void addFooterListener(InputFooterListener listener) {
        if (listener != null) {
            footerListeners.addIfAbsent(listener);
        }
    }

    public void removeInputFooterListener(InputFooterListener listener) {
        footerListeners.remove(listener);
    }

    /** Whether a footer is showing (its container is visible). */
    public boolean isInputFooterContainerShowing() {
        return inputFooterContainer != null && inputFooterContainer.getVisibility() == VISIBLE;
    }

    /** Shows the footer of the button type in the container and tells the listeners. */
    public void showInputFooter(RichEditButtonTypeEnum type) {
        if (type == RichEditButtonTypeEnum.EMOTION) {
            prepareEmotionFooter();
        } else if (type == RichEditButtonTypeEnum.VOICE) {
            prepareVoiceFooter();
        } else if (type == RichEditButtonTypeEnum.VOICE_MIX && !inputFooterMap.containsKey(type)) {
            BaseInputFooter footer = new BaseInputFooter(this, type, inputFooterMap) {
                @Override
                public int getLayoutId() {
                    return R.id.voice_mix_footer_view;
                }
            };
            inputFooterMap.put(type, footer);
            footer.ensureViewInflated();
        }
        // The footers share the container: only the one opened shows.
        for (BaseInputFooter footer : inputFooterMap.values()) {
            if (footer.getBoundView() != null) {
                footer.getBoundView().setVisibility(footer.getType() == type ? VISIBLE : GONE);
            }
        }
        RichEditButtonTypeEnum previous = currentFooterType;
        currentFooterType = type;
        footerShowing = true;
        setInputFooterVisibility(VISIBLE);
        if (previous != null && previous != type) {
            for (InputFooterListener listener : footerListeners) {
                listener.onHide(previous);
            }
        }
        for (InputFooterListener listener : footerListeners) {
            listener.onShow(type);
        }
    }

    /** Hides the footer container and tells the listeners which footer went away. */
    public void hideFooterContainer2() {
        RichEditButtonTypeEnum type = currentFooterType;
        footerShowing = false;
        currentFooterType = null;
        setInputFooterVisibility(GONE);
        for (InputFooterListener listener : footerListeners) {
            listener.onHide(type);
        }
    }

    /** Whether the emotion footer is the one showing (it moves with its own drag controller). */
    public boolean emotionHandler() {
        return isInputFooterContainerShowing() && currentFooterType == RichEditButtonTypeEnum.EMOTION;
    }

    /** Whether the text-style sub toolbar is open over the footer. */
    public boolean literalSubToolbar() {
        View sub = findViewById(R.id.layout_sub_toolbar);
        return sub != null && sub.getVisibility() == VISIBLE;
    }

    public void updateInputFooterHeight(int height) {
        if (inputFooterContainer == null || height < 0) {
            return;
        }
        ViewGroup.LayoutParams params = inputFooterContainer.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            inputFooterContainer.setLayoutParams(params);
        }
    }

    public void setInputFooterVisibility(int visibility) {
        if (inputFooterContainer != null) {
            inputFooterContainer.setVisibility(visibility);
        }
    }

    public void setInputFooterTranslationY(int translationY) {
        if (inputFooterContainer != null) {
            inputFooterContainer.setTranslationY(translationY);
        }
    }

    /** The height the footer takes: the keyboard's when one was seen, else the given default. */
    public int getInputFooterHeight(int defaultHeight) {
        return keyboardHeight > 0 ? keyboardHeight : defaultHeight;
    }

    public void setKeyboardHeight(int height) {
        if (height > 0) {
            keyboardHeight = height;
        }
    }

    /** The keyboard came up: it replaces the footer. */
    public void onKeyboardShown() {
        imeHandoffPending = false;
        if (isInputFooterContainerShowing()) {
            hideFooterContainer2();
        }
        resetAllButtonStates();
    }

    public void refreshFooterLayout() {
        if (inputFooterContainer != null) {
            inputFooterContainer.requestLayout();
        }
    }

    /** Whether the keyboard takes over from the footer in one move (the unified footer hand-off). */
    public boolean currentInputMode() {
        return imeHandoffEnabled;
    }

    public void setImeHandoffEnabled(boolean enabled) {
        this.imeHandoffEnabled = enabled;
    }

    /** Whether a hand-off is under way: the keyboard was asked for while a footer showed. */
    public boolean pendingInputMode() {
        return imeHandoffPending;
    }

    /** Whether a hand-off from the footer to the keyboard is under way. */
    public boolean isImeHandoffActive() {
        return imeHandoffPending;
    }

    /** The keyboard has taken the footer's place: the hand-off is over. */
    public void finishImeHandoff() {
        imeHandoffPending = false;
    }

    /** The panel now moves with the keyboard itself: no hand-off of the old kind stays pending. */
    public void onManualImeMotionEnabled() {
        imeHandoffPending = false;
        refreshFooterLayout();
    }

    /** Asks for the keyboard; with a footer showing, the footer hands its place over to it. */
    public void requestKeyboard() {
        imeHandoffPending = isInputFooterContainerShowing();
    }

    /** Every tool button back to its unselected state. */
    public void resetAllButtonStates() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    private unnamed.ImeTransitionController imeTransitionController;

    private boolean manualImeMotionEnabled;

    private boolean revampV3;

    private boolean revampV3ToolbarOption;

    private Runnable markdownSettingAction;

    private boolean canShowGradientView = true;

    private boolean addAppPanelV3Enabled;

    private boolean nestedScrollEnabled;

    /** The unified hand-off: the keyboard takes the footer's place in one move. */
    public void setUnifiedFooterImeHandoffEnabled(boolean enabled) {
        setImeHandoffEnabled(enabled);
    }

    /** The voice-mix input button of this tool row, or null when the layout has none. */
    public View getVoiceMixInputView() {
        return findViewById(R.id.rich_input_voice_mix_input);
    }

    /** Whether the row shows the V3 layout and the V3 extra options. */
    public void configureRevampV3(boolean revampV3, boolean toolbarOption) {
        this.revampV3 = revampV3;
        this.revampV3ToolbarOption = revampV3 && toolbarOption;
    }

    public boolean isRevampV3() {
        return revampV3;
    }

    public boolean isRevampV3ToolbarOption() {
        return revampV3ToolbarOption;
    }

    /** The keyboard went away: a pending hand-off is over and the footer area is laid out again. */
    public void handleKeyboardHide() {
        imeHandoffPending = false;
        refreshFooterLayout();
    }

    /** The markdown setting entry of the row and what a click on it does. */
    public void setMarkdownSetting(Runnable action) {
        markdownSettingAction = action;
    }

    public void clearMarkdownSetting() {
        markdownSettingAction = null;
    }

    public boolean hasMarkdownSetting() {
        return markdownSettingAction != null;
    }

    public void performMarkdownSettingClick() {
        if (markdownSettingAction != null) {
            markdownSettingAction.run();
        }
    }

    public void bindImeTransitionController(unnamed.ImeTransitionController controller) {
        imeTransitionController = controller;
        if (controller != null) {
            controller.setManualMotionEnabled(manualImeMotionEnabled);
        }
    }

    /** The keyboard starts to come up: the bound controller moves the footer out of its way. */
    public void startImeTransition() {
        if (imeTransitionController != null) {
            imeTransitionController.start();
        } else {
            onKeyboardShown();
        }
    }

    public void setManualImeMotionEnabled(boolean enabled) {
        manualImeMotionEnabled = enabled;
        if (imeTransitionController != null) {
            imeTransitionController.setManualMotionEnabled(enabled);
        }
    }

    public boolean isInputFooterShowing() {
        return isInputFooterContainerShowing();
    }

    /** Whether the footer of this button type is the one showing. */
    public boolean isInputFooterShowing(RichEditButtonTypeEnum type) {
        return isInputFooterContainerShowing() && currentFooterType == type;
    }

    public boolean isButtonFooterShowing(RichEditButtonTypeEnum type) {
        return isInputFooterShowing(type);
    }

    /** The keyboard, not a footer, is the current input. */
    public boolean isKeyboardMode() {
        return !isInputFooterContainerShowing();
    }

    /** A footer is open at full height. */
    public boolean isFooterExpanded() {
        return isInputFooterContainerShowing() && keyboardHeight > 0;
    }

    /** The keyboard is back in charge after the app had held it off. */
    public void resumeImeCallback() {
        imeHandoffPending = false;
    }

    /** Drops the blank space kept for a footer that is no longer shown. */
    public void collapseSpacer() {
        if (!isInputFooterContainerShowing()) {
            updateInputFooterHeight(0);
        }
    }

    public void setV3ButtonRowVisibility(int visibility) {
        setVisibility(visibility);
    }

    /**
     * With the unified hand-off on and this button's footer showing, the footer gives way to the
     * keyboard of the edit text; true when that happened.
     */
    public boolean tryHandoffFooterToIme(RichEditButtonTypeEnum type, View editText) {
        if (!imeHandoffEnabled || !isInputFooterShowing(type)) {
            return false;
        }
        requestKeyboard();
        if (editText != null) {
            editText.requestFocus();
        }
        return true;
    }

    /** Acts as a click on the button of this type: toggles its footer. */
    public void clickButtonType(RichEditButtonTypeEnum type) {
        if (isInputFooterShowing(type)) {
            hideFooterContainer2();
        } else {
            showInputFooter(type);
        }
    }

    public void onEmotionButtonClick() {
        clickButtonType(RichEditButtonTypeEnum.EMOTION);
    }

    public void startVoiceToText() {
        showInputFooter(RichEditButtonTypeEnum.VOICE);
    }

    public void startVoiceMixInput() {
        showInputFooter(RichEditButtonTypeEnum.VOICE_MIX);
    }

    /** The view that holds the tool row (the row itself when it has no parent view). */
    public View getToolbarParent() {
        return getParent() instanceof View ? (View) getParent() : this;
    }

    public void refreshButtons() {
        resetAllButtonStates();
        if (currentFooterType != null && isInputFooterContainerShowing()) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.setSelected(currentFooterType.equals(child.getTag()));
            }
        }
    }

    public void enableNestedScroll() {
        nestedScrollEnabled = true;
        setNestedScrollingEnabled(true);
    }

    public void setAddAppPanelV3Enabled(boolean enabled) {
        addAppPanelV3Enabled = enabled;
    }

    public boolean isAddAppPanelV3Enabled() {
        return addAppPanelV3Enabled;
    }

    private com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.setting.RichEditSettingBar settingBar;

    /** The setting row shown above this toolbar. */
    public void setSettingBar(com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.setting.RichEditSettingBar bar) {
        settingBar = bar;
    }

    public com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.setting.RichEditSettingBar getSettingBar() {
        return settingBar;
    }

    private unnamed.ImeAnimationController imeAnimationController;

    /** The controller of a keyboard animation the panel drives itself, or null. */
    public void setImeAnimationController(unnamed.ImeAnimationController controller) {
        imeAnimationController = controller;
    }

    public unnamed.ImeAnimationController getImeAnimationController() {
        return imeAnimationController;
    }

    public void setCanShowGradientView(boolean canShow) {
        canShowGradientView = canShow;
    }

    public boolean canShowGradientView() {
        return canShowGradientView;
    }

    /** Told the loudness of the voice being heard, for the wave drawn while listening. */
    public interface OnVoiceWaveUpdateListener {

        void onVoiceWaveUpdate(float amplify);
    }

    private OnVoiceWaveUpdateListener voiceWaveUpdateListener;

    private unnamed.ToolbarFooterController footerController;

    public void setOnVoiceWaveUpdate(OnVoiceWaveUpdateListener listener) {
        voiceWaveUpdateListener = listener;
    }

    /** The controller that moves the footers in step with the keyboard, or null. */
    public void setController(unnamed.ToolbarFooterController controller) {
        footerController = controller;
    }

    /** Closes the open footer. */
    public void hideInputFooterView() {
        if (isInputFooterContainerShowing()) {
            hideFooterContainer2();
        }
    }

    /** The voice or the voice-mix footer is open. */
    public boolean isVoiceInputActive() {
        return isInputFooterShowing(RichEditButtonTypeEnum.VOICE) || isInputFooterShowing(RichEditButtonTypeEnum.VOICE_MIX);
    }

    /** Closes the text-style sub toolbar. */
    public void resetLiteralState() {
        View sub = findViewById(R.id.layout_sub_toolbar);
        if (sub != null) {
            sub.setVisibility(GONE);
        }
    }

    /**
     * Starts the voice-mix input; onExit runs once when its footer closes. True when the input
     * started.
     */
    public boolean tryStartVoiceMixInput(final Runnable onExit) {
        startVoiceMixInput();
        if (!isInputFooterShowing(RichEditButtonTypeEnum.VOICE_MIX)) {
            return false;
        }
        if (onExit != null) {
            addFooterListener(new InputFooterListener() {
                @Override
                public void onInitView(View footerView, RichEditButtonTypeEnum type) {
                }

                @Override
                public void onShow(RichEditButtonTypeEnum type) {
                }

                @Override
                public void onHide(RichEditButtonTypeEnum type) {
                    if (type == RichEditButtonTypeEnum.VOICE_MIX) {
                        removeInputFooterListener(this);
                        onExit.run();
                    }
                }
            });
        }
        return true;
    }

    /** The voice-to-text panel in the footer container, when one is there. */
    public com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputPanel getVoiceToTextFooterView() {
        if (!(inputFooterContainer instanceof ViewGroup)) {
            return null;
        }
        ViewGroup container = (ViewGroup) inputFooterContainer;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputPanel) {
                return (com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputPanel) child;
            }
        }
        return null;
    }

    /** Whether a button of this type is in the tool row (buttons are tagged with their type). */
    public boolean hasButton(RichEditButtonTypeEnum type) {
        for (int i = 0; i < getChildCount(); i++) {
            if (type != null && type.equals(getChildAt(i).getTag())) {
                return true;
            }
        }
        return false;
    }

    /** Closes the open footer, leaving only the tool row. */
    public void collapse() {
        hideFooterContainer2();
    }

    /** In tidy mode the buttons share the row's width evenly; otherwise each takes its own width. */
    public void setAutoTidyMode(boolean tidy) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = tidy ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
                params.weight = tidy ? 1f : 0f;
                child.setLayoutParams(params);
            }
        }
    }

    private com.alibaba.android.dingtalkbase.net.NetState netState = com.alibaba.android.dingtalkbase.net.NetState.NORMAL;

    /** Keeps the network quality reported while voice input streams. */
    public void handleNetStateChange(com.alibaba.android.dingtalkbase.net.NetState state) {
        netState = state == null ? com.alibaba.android.dingtalkbase.net.NetState.NORMAL : state;
    }

    /** The last network quality reported while voice input streamed. */
    public com.alibaba.android.dingtalkbase.net.NetState getNetState() {
        return netState;
    }
}
