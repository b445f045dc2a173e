/*
 * Binds the automatic translation shown under a chat message row: the reply text view, the
 * translation text view, and the status and tip views under them, plus a fold switch kept in the
 * message's local extras. Callers go through bind, update or updateMessage. These first reset
 * per-message state in bindMessage, then render text through translateMessage and bindTranslation,
 * and then resolve the status line in updateTranslateStatus. With the new layout, the translation
 * views start as ViewStubs and ensureViews inflates and rebinds them on first use. While the
 * plain_text_receive monitor is on, translateMessage records which view and text it rendered, and
 * reportPlainTextReceive reports only if that view still holds that exact text.
 */
package com.alibaba.android.dingtalkim.chat.translate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.chat.translate.image.IImageTranslator;
import com.alibaba.android.dingtalkim.chat.translate.image.ImageTranslator;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.voice.VoiceToTextTipHelper;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import java.util.Map;

import unnamed.ResourceUtils;
import unnamed.DensityUtils;
import unnamed.ImageTranslateUtils;
import unnamed.LongMessageTextHelper;
import unnamed.EmotionReplyChecker;
import unnamed.TranslateResult;
import unnamed.ChatMsgContext;
import unnamed.ClickableMovementMethod;
import unnamed.R;
import unnamed.MessageUtils;
import unnamed.AutoTranslateUtil;
import unnamed.AppContextHolder;
import unnamed.EmojiDrawable;
import unnamed.TranslateViewHelper;
import unnamed.NameUtils;
import unnamed.FeatureSwitches2;
import unnamed.ChatSessionManager;

public class TranslateHelper {
    /**
     * Read at the top of nearly every method. When InstrumentAPI.support accepts the method's key,
     * the call goes to surgeon$dispatch with this and the arguments, and the body is skipped.
     * Non-void methods return the dispatched value instead.
     */
    private static transient ISurgeon $surgeonFlag;
    public Activity activity;
    @Nullable
    public Message message;
    public View rootView;
    public ChatMsgContext chatContext;

    /**
     * Set to true in the only constructor that assigns it, so it is true for every instance.
     */
    public final boolean initialized;

    /**
     * With the new layout, this starts as whatever R.id.vs_layout_translate finds, possibly a
     * ViewStub; ensureViews replaces it with the inflated view.
     */
    public View translateLayout;
    /**
     * The second translation layout, used as the status container only when useV2Layout is set; it
     * may stay a stub or null otherwise.
     */
    public View translateLayoutV2;

    public ViewGroup parentGroup;

    /**
     * Chooses between lazily inflated translation views (true) and views bound straight from
     * rootView in the constructor (false).
     */
    public boolean useNewLayout;
    /**
     * Only true together with useNewLayout; it makes bindViews take the dividers from rootView and
     * the status views from translateLayoutV2.
     */
    public boolean useV2Layout;
    public TextView replyTextView;
    public View containerView;
    public TextView translateTextView;
    public View.OnTouchListener touchListener;
    public View dividerLine;
    public View translateDividerLine;
    public View placeholderView;
    public TextView statusTextView;
    public TextView rateTextView;
    public ImageView loadingIcon;
    /**
     * Size used for the translation text in place of the caller's textSize; bindViews sets it
     * whenever a translation view is found.
     */
    public float translateTextSize;

    public TranslateTipHelper tipHelper;
    public TranslateCallback callback;

    /**
     * Translated text recorded by translateMessage for the monitor; reportPlainTextReceive reports
     * only when the stored translation still equals it.
     */
    @Nullable
    public String pendingText;
    /**
     * View that showed the translated copy: the reply view in mode "2", otherwise the translation
     * view.
     */
    @Nullable
    public TextView pendingTextView;
    /**
     * The CharSequence instance pendingTextView held right after binding; compared by reference,
     * so any later setText on that view blocks the report.
     */
    @Nullable
    public CharSequence lastText;

    public TranslateHelper(ChatMsgContext context, Activity activity, View rootView, TextView replyTextView,
                           boolean useNewLayout, ViewGroup parentGroup) {
        this(context, activity, rootView, replyTextView, useNewLayout, parentGroup, false);
    }

    public TranslateHelper(ChatMsgContext context, Activity activity, View rootView, TextView replyTextView,
                           boolean useNewLayout, ViewGroup parentGroup, boolean v2Overlay) {
        this.initialized = true;
        this.chatContext = context;
        this.activity = activity;
        this.rootView = rootView;
        // Rows use either R.id.ll_container or R.id.ll_reply_content_container; containerView only
        // receives language tags in bindMessage, so it may end up null.
        this.containerView = rootView.findViewById(R.id.ll_container);
        if (this.containerView == null) {
            this.containerView = rootView.findViewById(R.id.ll_reply_content_container);
        }
        this.useNewLayout = useNewLayout;
        // A v2Overlay request is ignored unless the new layout is on.
        this.useV2Layout = useNewLayout && v2Overlay;
        this.parentGroup = parentGroup;
        this.replyTextView = replyTextView;

        // The new layout stores stub references here, and ensureViews inflates and binds them when
        // a translation or status first needs them. The old layout binds at once, passing rootView
        // for both layouts so that bindViews' null check passes.
        if (this.useNewLayout) {
            this.translateLayout = rootView.findViewById(R.id.vs_layout_translate);
            this.translateLayoutV2 = rootView.findViewById(R.id.layout_chatting_translate_v2);
        } else {
            bindViews(rootView, rootView);
        }
    }

    /** The number of translations the row shows now (0 or 1). */
    public int getTranslatedCount() {
        // Counts 1 only for a visible translation view with at least one character; a hidden view
        // holding text counts 0.
        return translateTextView != null && translateTextView.getVisibility() == View.VISIBLE
                && translateTextView.length() > 0 ? 1 : 0;
    }

    /**
     * Shows the reply's text at textSize with its translation (as update does, links found); the
     * width (px) and the text's bind flags come from the quoting row.
     */
    public void bind(Message messageItem, String text, int width, float textSize, boolean enableSelect, int flags) {
        // The reply view's current color is reused so the reply keeps its look; without a reply
        // view the color is 0.
        int color = replyTextView != null ? replyTextView.getCurrentTextColor() : 0;
        updateMessage(messageItem, text, true, textSize, enableSelect, color, false);
    }

    /**
     * Binds the translation of a text message row: the message's own text at textSize, links
     * found, small texts centred in group-ordered lists. A row of one's own message shows only
     * a translation that was sent with it. The display mode is read from the conversation, so
     * senderName and translateMode only describe the row.
     */
    public void bind(Message messageItem, String senderName, boolean isSelf, float textSize, boolean enableSelect,
            int translateMode, boolean groupUseOrder) {
        // A null message leaves the row as it was, including any earlier message's translation.
        if (messageItem == null) {
            return;
        }
        // For one's own message without a translation sent along with it, the reply view shows the
        // original content with mentions replaced. A null translation makes bindTranslation hide
        // the translation view, and the divider and outer container are hidden too.
        // updateTranslateStatus is not run on this path.
        if (isSelf && !AutoTranslateUtil.isSelfSentTranslation(messageItem)) {
            bindMessage(messageItem);
            int textColor = replyTextView != null ? replyTextView.getCurrentTextColor() : 0;
            bindTranslation(activity, messageItem, StringUtils.replaceAtOpenIds(MessageUtils.getContentText(messageItem),
                    messageItem.atOpenIds()), null, true, textSize, enableSelect, textColor, groupUseOrder);
            hideDivider();
            hideContainer();
            return;
        }
        // Other rows take their color from the translation view, not the reply view, which is the
        // reverse of the first bind overload.
        int color = translateTextView != null ? translateTextView.getCurrentTextColor() : 0;
        updateMessage(messageItem, MessageUtils.getContentText(messageItem), true, textSize, enableSelect, color,
                groupUseOrder);
    }

    public interface TranslateCallback {

        void showTranslateContainer();

        void hideTranslateContainer();
    }

    public void update(Message messageItem, String text, boolean autoDetectLink,
                       float defaultTextSize, boolean enableSelect, int textColor) {
        // Same as updateMessage with centring of small texts turned off.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1961777426")) {
            surgeon.surgeon$dispatch("-1961777426", new Object[]{this, messageItem, text, autoDetectLink,
                    defaultTextSize, enableSelect, textColor});
            return;
        }
        updateMessage(messageItem, text, autoDetectLink, defaultTextSize, enableSelect, textColor, false);
    }

    public void updateMessage(Message messageItem, String text, boolean autoDetectLink,
                              float defaultTextSize, boolean enableSelect, int textColor,
                              boolean centerTextForSmall) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-685512282")) {
            surgeon.surgeon$dispatch("-685512282", new Object[]{this, messageItem, text, autoDetectLink,
                    defaultTextSize, enableSelect, textColor, centerTextForSmall});
            return;
        }
        // bindMessage must run first: it clears the monitor state of any earlier message before
        // translateMessage records state for this one, and reportPlainTextReceive requires
        // this.message to be messageItem.
        bindMessage(messageItem);

        // Translated image messages skip the text path entirely, so their status is not refreshed
        // here.
        if (!ImageTranslateUtils.isTranslatedImage(messageItem)) {
            translateMessage(messageItem, text, autoDetectLink,
                    defaultTextSize, enableSelect, textColor, centerTextForSmall);
            updateTranslateStatus(messageItem);
            reportPlainTextReceive(messageItem);
        }
    }

    public final void reportPlainTextReceive(Message messageItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-381409314")) {
            surgeon.surgeon$dispatch("-381409314", new Object[]{this, messageItem});
            return;
        }
        // Every failure inside these checks goes to ContentTranslationMonitor.onError instead of
        // reaching the binding caller.
        try {
            if (!ContentTranslationMonitor.isEnabled("plain_text_receive")) {
                return;
            }
            // The reference check rejects a call for a message other than the one last bound to
            // this row.
            if (messageItem == null || this.message != messageItem) {
                return;
            }
            if (messageItem.conversation() == null) {
                return;
            }
            if (MessageUtils.shouldSkipMonitor(messageItem)) {
                return;
            }
            if (!MessageUtils.isPlainTextMessage(messageItem)
                    && !EmotionReplyChecker.isEmotionReply(messageItem)) {
                return;
            }
            if (!AutoTranslateUtil.isAutoTranslateEnabled(messageItem.conversation())) {
                return;
            }
            if (AutoTranslateUtil.shouldSkipTranslate(messageItem)) {
                return;
            }
            if (AutoTranslateUtil.isAutoTranslated(messageItem)) {
                return;
            }
            if (Companion.isTranslationFolded(messageItem)) {
                return;
            }

            // Reports only a completed translation, where the local translate_status is "1" and
            // MsgTranslateResult is "translated". A status of "3" alone returns here.
            String originCopy = messageItem.localExtras("translate_status");
            boolean isTranslated = "1".equals(originCopy)
                    && "translated".equals(messageItem.localExtras("MsgTranslateResult"));
            if (!isTranslated) {
                return;
            }

            String origin = AutoTranslateUtil.getOriginText(messageItem);
            String translateText = AutoTranslateUtil.getTranslatedText(messageItem);
            if (TextUtils.isEmpty(origin) || origin.trim().isEmpty()) {
                return;
            }
            if (TextUtils.isEmpty(translateText) || translateText.trim().isEmpty()) {
                return;
            }
            // An identical original and translation, or an original that contains emotions, is not
            // counted.
            if (TextUtils.equals(translateText, origin)) {
                return;
            }

            if (EmotionUtils.countEmotions(origin) > 0) {
                return;
            }

            // The stored translation must still equal the one recorded when the row was bound, so
            // a translation that arrives after binding is not reported.
            if (!TextUtils.equals(translateText, pendingText)) {
                return;
            }

            // Mode "2" puts the translated copy into the reply view, so that is the view checked;
            // other modes check the translation view only while it, and the new layout's
            // container, are visible.
            TextView textView = "2".equals(AutoTranslateUtil.getTranslateMode(messageItem.conversation()))
                    ? replyTextView : getVisibleTextView();
            if (textView == null) {
                return;
            }

            if (textView != pendingTextView) {
                return;
            }

            // The view must be visible all the way up to rootView, so a row scrolled into a hidden
            // subtree is skipped.
            if (!isAttachedToRoot(textView)) {
                return;
            }

            CharSequence text = textView.getText();
            // The text comparison is by reference: the view must still hold the exact CharSequence
            // read in translateMessage. An empty recorded text never reports.
            if (text != lastText || TextUtils.isEmpty(lastText)) {
                return;
            }
            ContentTranslationMonitor.report("plain_text_receive");
        } catch (Throwable e) {
            ContentTranslationMonitor.onError(e);
        }
    }

    public final boolean isAttachedToRoot(View targetView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1043683062")) {
            return (Boolean) surgeon.surgeon$dispatch("1043683062", new Object[]{this, targetView});
        }
        // Walks up through parents while each one is VISIBLE. For example, translateTextView
        // (visible) then translateLayout (visible) then rootView returns true. A GONE layout on
        // the way, or a parent that is not a View, returns false. A hidden rootView also returns
        // false, because the loop ends before the identity check.
        View view = targetView;
        while (view.getVisibility() == View.VISIBLE) {
            if (view == rootView) {
                return true;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                return false;
            }
        }
        return false;
    }

    public void bindMessage(@Nullable Message messageItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1062291788")) {
            surgeon.surgeon$dispatch("-1062291788", new Object[]{this, messageItem});
            return;
        }
        // Resetting the three pending fields means a recycled row never reports for the message it
        // showed before.
        this.message = messageItem;
        pendingTextView = null;
        lastText = null;
        pendingText = null;
        // Language tags follow the message on the container, reply and translation views; any of
        // them may still be null here.
        TranslateViewHelper.updateLanguageTag(this.containerView, messageItem);
        TranslateViewHelper.updateLanguageTag(this.replyTextView, messageItem);
        TranslateViewHelper.updateLanguageTag(this.translateTextView, messageItem);
    }

    public final void updatePadding() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1479165161")) {
            surgeon.surgeon$dispatch("-1479165161", new Object[]{this});
            return;
        }
        // The rate and status views get only a 6dp bottom padding; their other paddings are set to
        // 0.
        int fixedPadding = DensityUtils.dp2px(activity, 6.0F);
        if (rateTextView != null) {
            rateTextView.setPadding(0, 0, 0, fixedPadding);
        }
        if (statusTextView != null) {
            statusTextView.setPadding(0, 0, 0, fixedPadding);
        }
    }

    public final void ensureViews() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1204459259")) {
            surgeon.surgeon$dispatch("-1204459259", new Object[]{this});
            return;
        }
        // Looks the layout up again when there is none yet or it has been detached, since the stub
        // removes itself from its parent once it is inflated.
        if (translateLayout == null || translateLayout.getParent() == null) {
            translateLayout = rootView.findViewById(R.id.vs_layout_translate);
        }
        // Inflating swaps the ViewStub for its layout, so the field must take the inflated view,
        // or a second inflate call on the stub would follow.
        if (translateLayout instanceof ViewStub) {
            translateLayout = ((ViewStub) translateLayout).inflate();
        }
        if (this.useV2Layout && this.translateLayoutV2 instanceof ViewStub) {
            this.translateLayoutV2 = ((ViewStub) this.translateLayoutV2).inflate();
        }
        // When no v2 layout was found on rootView, it is searched for inside the inflated
        // translation layout.
        if (this.translateLayoutV2 == null && this.translateLayout != null) {
            translateLayoutV2 = translateLayout.findViewById(R.id.layout_chatting_translate_v2);
        }
        // Rebinding runs on every call, so the view fields always point into the current inflated
        // layouts.
        bindViews(translateLayout, translateLayoutV2);
    }

    public final void bindViews(View updatedTranslateLayout, View updateTranslateLayoutV2) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-794499769")) {
            surgeon.surgeon$dispatch("-794499769", new Object[]{this, updatedTranslateLayout, updateTranslateLayoutV2});
            return;
        }
        // Both layouts are needed; if either is null, every view field keeps its earlier value.
        if (updatedTranslateLayout == null || updateTranslateLayoutV2 == null) {
            return;
        }
        translateTextView = updatedTranslateLayout.findViewById(R.id.chatting_content_translate_tv);
        if (translateTextView != null) {
            translateTextView.setLinkTextColor(ResourceUtils.getColorCompat(R.color.ui_common_blue1_color));
            // The translation view may be newly inflated after bindMessage ran, so it is tagged
            // with the current message here.
            TranslateViewHelper.updateLanguageTag(translateTextView, message);
        }

        // In the v2 layout, the top divider, translation divider and placeholder sit in the row's
        // rootView and the status views in translateLayoutV2. Otherwise all of them are looked up
        // inside the translation layout.
        if (useV2Layout) {
            dividerLine = rootView.findViewById(R.id.chat_trans_top_divide_line_v);
            translateDividerLine = rootView.findViewById(R.id.chatting_translate_divide_line_v);
            placeholderView = rootView.findViewById(R.id.chatting_translate_placeholder_view);
            rateTextView = updateTranslateLayoutV2.findViewById(R.id.tv_rate_this_translate_v2);
            statusTextView = updateTranslateLayoutV2.findViewById(R.id.chatting_translate_status_tv_v2);
            loadingIcon = updateTranslateLayoutV2.findViewById(R.id.chatting_translate_loading_icon_v2);
        } else {
            dividerLine = updatedTranslateLayout.findViewById(R.id.chatting_divide_line_v);
            translateDividerLine = updatedTranslateLayout.findViewById(R.id.chatting_translate_divide_line_v);
            placeholderView = updatedTranslateLayout.findViewById(R.id.chatting_translate_placeholder_view);
            rateTextView = updatedTranslateLayout.findViewById(R.id.tv_rate_this_translate_v2);
            statusTextView = updatedTranslateLayout.findViewById(R.id.chatting_translate_status_tv_v2);
            loadingIcon = updatedTranslateLayout.findViewById(R.id.chatting_translate_loading_icon_v2);
        }

        // The placeholder starts hidden on each bind; updateTranslateStatus decides later whether
        // layoutTranslateViews shows it.
        if (placeholderView != null) {
            placeholderView.setVisibility(View.GONE);
        }
        if (translateTextView != null) {
            translateTextSize = NameUtils.resolveTextSize(translateTextView, 24.0F);
        }
        updatePadding();
    }

    public final void translateMessage(Message messageItem, String text, boolean autoDetectLink,
                                       float defaultTextSize, boolean enableSelect, int textColor,
                                       boolean centerTextForSmall) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-173675539")) {
            surgeon.surgeon$dispatch("-173675539", new Object[]{this, messageItem, text, autoDetectLink,
                    defaultTextSize, enableSelect, textColor, centerTextForSmall});
            return;
        }
        // Mentions in the text are replaced via atOpenIds before it is used as the reply text and
        // as the baseline for the translated check.
        String nextText = StringUtils.replaceAtOpenIds(text, messageItem.atOpenIds());
        String sourceCopy = null;
        try {
            // The stored translation is read before binding and is what pendingText will hold; a
            // read failure is reported and leaves it null.
            if (ContentTranslationMonitor.isEnabled("plain_text_receive")) {
                sourceCopy = AutoTranslateUtil.getTranslatedText(messageItem);
            }
        } catch (Throwable e) {
            ContentTranslationMonitor.onError(e);
            sourceCopy = null;
        }
        TranslateResult result = Companion.buildTranslateResult(chatContext, activity, messageItem, nextText);
        bindTranslation(activity, messageItem,
                result.replyText, result.translateText, autoDetectLink,
                defaultTextSize, enableSelect, textColor, centerTextForSmall);

        try {
            if (ContentTranslationMonitor.isEnabled("plain_text_receive")) {
                // Mode "2" means the translated copy goes to the reply view, so the reply text is
                // checked. Otherwise the translation text is checked.
                boolean isReplyMode = "2".equals(AutoTranslateUtil.getTranslateMode(messageItem.conversation()));
                String injectionCopy = isReplyMode ? result.replyText : result.translateText;
                // Counted as translated only if the chosen copy is non-empty and differs from the
                // mention-replaced source. For example, with mode "2", reply "bonjour" and
                // nextText "hello", pendingTextView becomes replyTextView and lastText becomes its
                // current text. If the copy equals "hello", nothing is recorded and no report
                // follows.
                boolean isTranslated = !TextUtils.isEmpty(injectionCopy) && !TextUtils.equals(injectionCopy, nextText);
                if (isTranslated) {
                    pendingText = sourceCopy;
                    pendingTextView = isReplyMode ? replyTextView : translateTextView;
                    lastText = pendingTextView == null ? null : pendingTextView.getText();
                }
            }
        } catch (Throwable e) {
            ContentTranslationMonitor.onError(e);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindTranslation(Activity activity, Message messageItem, String replyText, String translateText,
                                      boolean autoDetectLink, float textSize,
                                      boolean enableSelect, int textColor, boolean centerTextForSmall) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-83236254")) {
            surgeon.surgeon$dispatch("-83236254", new Object[]{this, activity, messageItem, replyText, translateText,
                    autoDetectLink, textSize, enableSelect, textColor, centerTextForSmall});
            return;
        }
        if (messageItem == null) {
            return;
        }
        // The session manager is told about every non-null bind with the row's parent group,
        // before any text is set.
        ChatSessionManager.getInstance().onBindMessage(messageItem, parentGroup);

        // The reply is rendered when it has text and either a translation comes with it or its
        // text changed, so an unchanged reply with no translation is left as is. The 0x80 bit is
        // set in the color passed for the reply and cleared for the translation.
        if (replyTextView != null && !TextUtils.isEmpty(replyText) && (!TextUtils.isEmpty(translateText) || !TextUtils.equals(replyTextView.getText(), replyText))) {
            replyTextView.setText(replyText);
            NameUtils.renderText(activity, messageItem, replyTextView, replyText, textSize, enableSelect,
                    textColor | 0x80,
                    false, centerTextForSmall, null);
        }

        if (!TextUtils.isEmpty(translateText)) {
            // With the new layout, the translation views exist only after ensureViews, so a first
            // translation inflates them here.
            if (useNewLayout) {
                ensureViews();
            }
            if (translateTextView != null) {
                // Messages whose content type is 3100 are not made visible here; their view keeps
                // its earlier visibility but still gets the text.
                if (isTranslatable(messageItem)) {
                    translateTextView.setVisibility(View.VISIBLE);
                }
                showDivider();
                translateTextView.setText(translateText);
                // The translation is rendered at translateTextSize from bindViews, not at the
                // textSize argument.
                NameUtils.renderTranslateText(activity, messageItem, translateTextView, translateText,
                        translateTextSize, enableSelect, textColor & ~0x80);
                translateTextView.setMovementMethod(ClickableMovementMethod.getInstance());
                // A long press builds a LongMessageTextHelper on the translation view and opens
                // the text menu. When the pass-through switch is on it returns false, so the press
                // is not consumed and other handlers can react.
                translateTextView.setOnLongClickListener(new View.OnLongClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public boolean onLongClick(View v) {
                        ISurgeon innerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(innerSurgeon, "-873897944")) {
                            return (Boolean) innerSurgeon.surgeon$dispatch("-873897944", new Object[]{this, v});
                        }
                        LongMessageTextHelper longMessageTextHelper = new LongMessageTextHelper(
                                translateTextView, messageItem,
                                true);
                        ChatSessionManager.getInstance().showTextMenu(translateTextView,
                                parentGroup, longMessageTextHelper);
                        if (FeatureSwitches2.isLongClickPassThrough()) {
                            return false;
                        }
                        return true;
                    }
                });
                // The stored touch listener is applied again because the translation view may have
                // been inflated after setTouchListener ran.
                if (touchListener != null) {
                    // 处理触摸事件
                    translateTextView.setOnTouchListener(touchListener);
                }
            }
        } else {
            // With no translation, the divider and translation view are hidden, but the outer
            // layout and status views are left to updateTranslateStatus.
            hideDivider();
            if (translateTextView != null) {
                translateTextView.setVisibility(View.GONE);
            }
        }
    }

    public final void hideAll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-653443693")) {
            surgeon.surgeon$dispatch("-653443693", new Object[]{this});
            return;
        }
        // translateLayout is hidden in both modes; the dividers, placeholder and v2 layout are
        // hidden only in the v2 layout.
        if (translateLayout != null) {
            translateLayout.setVisibility(View.GONE);
        }
        if (useV2Layout) {
            if (dividerLine != null) {
                dividerLine.setVisibility(View.GONE);
            }
            if (translateDividerLine != null) {
                translateDividerLine.setVisibility(View.GONE);
            }
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
            if (translateLayoutV2 != null) {
                translateLayoutV2.setVisibility(View.GONE);
            }
        }
    }

    public final void updateTranslateStatus(Message messageItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-321196313")) {
            surgeon.surgeon$dispatch("-321196313", new Object[]{this, messageItem});
            return;
        }
        // In the new layout, a message without a status to show hides every translation view and
        // stops. Otherwise showStatus inflates and shows the layouts before the status views are
        // used.
        if (useNewLayout) {
            boolean shouldShow = shouldShowStatus(messageItem);
            if (!shouldShow) {
                hideAll();
                return;
            }
            showStatus();
        }
        // Nothing below runs unless both the status view and the translation divider are bound.
        // Each run first clears text, icon, click action, loading icon and visibility, so no state
        // from an earlier message is left.
        if (statusTextView != null && translateDividerLine != null) {
            statusTextView.clearAnimation();
            statusTextView.setText("");
            statusTextView.setCompoundDrawablePadding(0);
            statusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            statusTextView.setOnClickListener(null);
            TranslateViewHelper.hideImage(loadingIcon);
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
            statusTextView.setVisibility(View.GONE);
            translateDividerLine.setVisibility(View.GONE);

            Map<String, String> localMap = messageItem.localExtras();

            String originCopy = null;
            String burnCopy = null;
            // The local status wins, and the message extension is used only when the local one is
            // empty. With the fallback switch on, an auto-translated message with no status counts
            // as "1".
            if (localMap != null && !localMap.isEmpty()) {
                originCopy = localMap.get("translate_status");
                burnCopy = localMap.get("manual_translate_status");
            }
            // fall back to extension
            if (TextUtils.isEmpty(originCopy)) {
                originCopy = messageItem.extension("translate_status");
            }
            if (FeatureSwitches2.isAutoTranslateStatusFallback() && TextUtils.isEmpty(originCopy)) {
                boolean isAutoTranslate = AutoTranslateUtil.isAutoTranslated(messageItem);
                if (isAutoTranslate) {
                    originCopy = "1";
                }
            }

            boolean isShowingStatus;
            boolean isShowVoiceTip;

            // Neither status equals "1", or the translation is folded. Only "3" shows the
            // in-progress text, and it goes to statusTextView.
            if ((!"1".equals(originCopy) && !"1".equals(burnCopy))
                    || Companion.isTranslationFolded(messageItem)) {
                // Status "3" shows the in-progress string in the status view with no action. Any
                // other value leaves the status hidden. A folded translation also lands here,
                // whatever the status.
                if ("3".equals(originCopy)) {
                    String statusText = AppContextHolder.getInstance().getApplication().getString(R.string.chat_menu_translate_doing);
                    showStatusText();
                    statusTextView.setText(statusText);
                    setStatusAction(messageItem, false);
                    isShowingStatus = true;
                } else {
                    setStatusAction(messageItem, false);
                    isShowingStatus = false;
                }
                isShowVoiceTip = false;
            } else if (AutoTranslateUtil.isSwitchable(messageItem)) {
                statusTextView.setText("");
                setStatusAction(messageItem, true);
                isShowingStatus = true;
                isShowVoiceTip = true;
            } else {
                isShowingStatus = false;
                isShowVoiceTip = false;
            }

            // A recorded RPC status, local first and then extension, overrides the flags chosen
            // above. "success" behaves like the switchable case, "doing" shows in-progress with no
            // action, and "failed" shows the failure text with the switch action. Any other value
            // keeps the earlier result.
            if (MessageUtils.hasTranslateRpcStatus(messageItem)) {
                String rpcStatus = null;
                if (localMap != null && !localMap.isEmpty()) {
                    rpcStatus = localMap.get("translate_rpc_status");
                }
                if (TextUtils.isEmpty(rpcStatus)) {
                    rpcStatus = messageItem.extension("translate_rpc_status");
                }
                if ("translate_rpc_status_success".equals(rpcStatus)) {
                    if (AutoTranslateUtil.isSwitchable(messageItem)) {
                        statusTextView.setText("");
                        setStatusAction(messageItem, true);
                        isShowingStatus = true;
                        isShowVoiceTip = true;
                    } else {
                        setStatusAction(messageItem, false);
                        isShowingStatus = false;
                        isShowVoiceTip = false;
                    }
                } else if ("translate_rpc_status_doing".equals(rpcStatus)) {
                    String statusText = AppContextHolder.getInstance().getApplication().getString(R.string.chat_menu_translate_doing);
                    showStatusText();
                    statusTextView.setText(statusText);
                    setStatusAction(messageItem, false);
                    isShowingStatus = true;
                    isShowVoiceTip = false;
                } else if ("translate_rpc_status_failed".equals(rpcStatus)) {
                    String statusText = AppContextHolder.getInstance().getApplication().getString(R.string.dt_im_translate_failed);
                    statusTextView.setText(statusText);
                    setStatusAction(messageItem, true);
                    isShowingStatus = true;
                    isShowVoiceTip = false;
                }
            }

            // Visibility is set after the RPC override, so the final flags decide. The voice tip
            // gets isShowVoiceTip, which is true only in the two switchable success cases.
            setStatusVisible(isShowingStatus);
            updateVoiceTip(activity, messageItem, isShowVoiceTip);
            // A visible status lets layoutTranslateViews arrange the divider and placeholder,
            // using rootView for v2 and translateLayout otherwise. A hidden status hides both of
            // them.
            if (translateDividerLine != null) {
                if (statusTextView.getVisibility() == View.VISIBLE) {
                    TranslateViewHelper.layoutTranslateViews(useV2Layout ? rootView : translateLayout, messageItem);
                } else {
                    translateDividerLine.setVisibility(View.GONE);
                    if (placeholderView != null) {
                        placeholderView.setVisibility(View.GONE);
                    }
                }
            }

            // Image messages, original or translated, get their tips from the image translator
            // instead. If no translator is available, the views are only laid out and the method
            // returns early.
            if (ImageTranslateUtils.isImageMessage(messageItem) ||
                    ImageTranslateUtils.isTranslatedImage(messageItem)) {
                IImageTranslator translator = ImageTranslator.obtain(activity, null);
                if (translator == null) {
                    TranslateViewHelper.layoutTranslateViews(useV2Layout ? rootView : translateLayout, messageItem);
                    return;
                }

                TextView textView = rateTextView;
                TextView textView2 = statusTextView;
                ImageView imageView = loadingIcon;
                // The tip helper is created once with the status views bound at that moment and is
                // then reused for every later message of this row.
                if (tipHelper == null) {
                    tipHelper = new TranslateTipHelper(textView, textView2, imageView);
                }

                hideDivider();
                hideContainer();

                // While translating, a loading tip shows. After a failure, a retry action shows.
                // On success, the divider and container appear and a click toggles the fold. Both
                // the loading and failed states hide the divider and container.
                if (translator.isTranslating(messageItem)) {
                    tipHelper.updateState(activity, TranslateTipHelper.TranslateState.LOADING, null);
                } else if (translator.isTranslateFailed(messageItem)) {
                    tipHelper.updateState(activity, TranslateTipHelper.TranslateState.FAILED, new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View v) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "-2057920097")) {
                                innerSurgeon.surgeon$dispatch("-2057920097", new Object[]{this, v});
                                return;
                            }
                            translator.retryTranslate(messageItem);
                        }
                    });
                } else {
                    showDivider();
                    showContainer();
                    tipHelper.updateState(activity, TranslateTipHelper.TranslateState.SUCCESS, new View.OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View v) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "226943358")) {
                                innerSurgeon.surgeon$dispatch("226943358", new Object[]{this, v});
                                return;
                            }
                            Companion.switchTranslation(messageItem, activity);
                        }
                    });
                }
            }
            TranslateViewHelper.layoutTranslateViews(useV2Layout ? rootView : translateLayout, messageItem);
        }
    }

    public final boolean shouldShowStatus(Message messageItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-204594284")) {
            return (Boolean) surgeon.surgeon$dispatch("-204594284", new Object[]{this, messageItem});
        }
        // Shows a status only for a message that Companion.canTranslate accepts.
        if (messageItem == null) {
            return false;
        }
        if (!Companion.canTranslate(messageItem)) {
            return false;
        }
        String originCopy = null;
        Map<String, String> localMap = messageItem.localExtras();
        if (localMap != null && !localMap.isEmpty()) {
            originCopy = localMap.get("translate_status");
        }
        // Local status first, then the extension. With no status at all, the answer is whether the
        // message was auto-translated, and only when the fallback switch is on.
        if (TextUtils.isEmpty(originCopy)) {
            originCopy = messageItem.extension("translate_status");
        }
        if (originCopy == null) {
            if (FeatureSwitches2.isAutoTranslateStatusFallback()) {
                return AutoTranslateUtil.isAutoTranslated(messageItem);
            }
            return false;
        }

        // Any recorded status other than "2" shows the layout: "1" and "3" show, "2" hides.
        return !originCopy.equals("2");
    }

    /**
     * 更新翻译提示文本
     *
     * @param isShowingStatus 是否显示
     * @param msg             消息
     */
    @Deprecated
    public final void updateVoiceTip(Activity activity, Message msg, boolean isShowingStatus) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2028286451")) {
            surgeon.surgeon$dispatch("-2028286451", new Object[]{this, activity, msg, isShowingStatus});
            return;
        }
        // The third argument is the voice-tip flag from updateTranslateStatus. The tip shows only
        // when that flag is set and the tip helper returns non-empty text.
        if (activity == null || msg == null) {
            return;
        }
        // With tips hidden by the switch, the rate view is hidden and the call ends before
        // showStatusText runs.
        if (FeatureSwitches2.isTranslateTipHidden()) {
            if (rateTextView != null) {
                rateTextView.setVisibility(View.GONE);
            }
            return;
        }
        CharSequence text = VoiceToTextTipHelper.getInstance().getTipText(false);
        // showStatusText makes the rate view visible first; the lines below hide it again when
        // there is no tip to show.
        showStatusText();
        boolean isEmpty = TextUtils.isEmpty(text);
        boolean isVisibility = !isEmpty && isShowingStatus;

        if (rateTextView != null) {
            rateTextView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        } else {
            return;
        }

        if (isVisibility) {
            rateTextView.setText(text);
        }
    }

    public final void setStatusAction(@NonNull final Message messageItem, boolean isError) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1423137768")) {
            surgeon.surgeon$dispatch("-1423137768", new Object[]{this, messageItem, isError});
            return;
        }
        if (statusTextView == null) {
            return;
        }
        Application context = AppContextHolder.getInstance().getApplication();
        // True is passed both for a switchable translation and for a failed request. Either way
        // the status gets the switch icon, and a click toggles the fold through
        // Companion.switchTranslation with this helper's activity. False removes the icon and the
        // click action.
        if (isError) {
            setStatusIcon(context);
            statusTextView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View v) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-1783160483")) {
                        innerSurgeon.surgeon$dispatch("-1783160483", new Object[]{this, v});
                        return;
                    }
                    Companion.switchTranslation(messageItem, activity);
                }
            });
        } else {
            statusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            statusTextView.setOnClickListener(null);
        }
    }

    public final void setStatusVisible(boolean visible) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1086586205")) {
            surgeon.surgeon$dispatch("1086586205", new Object[]{this, visible});
            return;
        }
        if (statusTextView == null) {
            return;
        }

        if (visible) {
            statusTextView.setVisibility(View.VISIBLE);
        } else {
            statusTextView.setVisibility(View.GONE);
        }
    }

    public final void setStatusIcon(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-145568181")) {
            surgeon.surgeon$dispatch("-145568181", new Object[]{this, context});
            return;
        }
        // The 10dp value sets both the width and height of the icon drawable, which is placed to
        // the right of the status text.
        int padding = DensityUtils.dp2px(context, 10.0F);
        String text = ResourceUtils.getString(activity, R.string.ding_icons_Switch_outlined);
        int color = ResourceUtils.getColor(activity, R.color.ui_common_level3_base_color);
        EmojiDrawable rotateDrawable = new EmojiDrawable(text, color);
        rotateDrawable.setWidth(padding);
        rotateDrawable.setHeight(padding);
        statusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rotateDrawable, null);
    }

    public final void showDivider() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2131873907")) {
            surgeon.surgeon$dispatch("-2131873907", new Object[]{this});
            return;
        }
        if (dividerLine != null) {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    public final void hideDivider() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1554076946")) {
            surgeon.surgeon$dispatch("1554076946", new Object[]{this});
            return;
        }
        if (dividerLine != null) {
            dividerLine.setVisibility(View.GONE);
        }
    }

    public final void showStatus() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1648628488")) {
            surgeon.surgeon$dispatch("-1648628488", new Object[]{this});
            return;
        }
        // Showing the status always inflates and binds the views first, so the status fields are
        // set when this returns, provided both layouts were found.
        ensureViews();
        if (translateLayout != null) {
            translateLayout.setVisibility(View.VISIBLE);
        }
        if (useV2Layout && translateLayoutV2 != null) {
            translateLayoutV2.setVisibility(View.VISIBLE);
        }
    }

    public final void showStatusText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "101756270")) {
            surgeon.surgeon$dispatch("101756270", new Object[]{this});
            return;
        }
        // Turns the rate view into the tip line: visible, level2 color, and at most 180dp wide.
        rateTextView.setVisibility(View.VISIBLE);
        rateTextView.setTextColor(ResourceUtils.getColor(activity, R.color.ui_common_level2_base_color));
        rateTextView.setMaxWidth(DensityUtils.dp2px(activity, 180.0F));
    }

    public final void hideContainer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2036461479")) {
            surgeon.surgeon$dispatch("2036461479", new Object[]{this});
            return;
        }
        // Without a callback, hiding or showing the outer container does nothing.
        if (callback != null) {
            callback.hideTranslateContainer();
        }
    }

    public final void showContainer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-788765492")) {
            surgeon.surgeon$dispatch("-788765492", new Object[]{this});
            return;
        }
        if (callback != null) {
            callback.showTranslateContainer();
        }
    }

    public void setTextClickListener(View.OnClickListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2026642808")) {
            surgeon.surgeon$dispatch("2026642808", new Object[]{this, listener});
            return;
        }
        // The listener is not stored, so it reaches only a translation view that is visible now; a
        // later bind that shows a translation does not attach it.
        if (translateTextView == null || translateTextView.getVisibility() != View.VISIBLE || translateTextView.getText() == null) {
            return;
        }
        translateTextView.setOnClickListener(listener);
    }

    public void setTouchListener(View.OnTouchListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-886517158")) {
            surgeon.surgeon$dispatch("-886517158", new Object[]{this, listener});
            return;
        }
        // Stored so bindTranslation can attach it to a translation view inflated later. A null
        // listener is stored but not applied, so the old listener stays on the current view.
        this.touchListener = listener;
        if (translateTextView != null && listener != null) {
            translateTextView.setOnTouchListener(listener);
        }
    }

    public void setCallback(TranslateCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "87465763")) {
            surgeon.surgeon$dispatch("87465763", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    public int getTextLength() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-775370632")) {
            return (Integer) surgeon.surgeon$dispatch("-775370632", new Object[]{this});
        }
        // The length of the visible translation, or 0 when the view is missing or hidden.
        return translateTextView != null
                && translateTextView.getVisibility() == View.VISIBLE && translateTextView.getText() != null
                ? translateTextView.getText().length() : 0;
    }

    public final boolean isTranslatable(Message msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-652728820")) {
            return (Boolean) surgeon.surgeon$dispatch("-652728820", new Object[]{this, msg});
        }
        // Only content type 3100 is rejected; msg must be non-null here.
        return msg.messageContent().type() != 3100;
    }

    @Nullable
    public TextView getVisibleTextView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2046819635")) {
            return (TextView) surgeon.surgeon$dispatch("2046819635", new Object[]{this});
        }
        // Returns the translation view only while it is visible and, in the new layout, while its
        // outer layout is visible too.
        if (translateTextView == null || translateTextView.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (useNewLayout && (translateLayout == null || translateLayout.getVisibility() != View.VISIBLE)) {
            return null;
        }
        return translateTextView;
    }


    /** What automatic translation gives a message: its translation (null for none) and original. */
    public static final class AutoTranslateResult {
        public final String translation;
        public final String origin;

        public AutoTranslateResult(String translation, String origin) {
            this.translation = translation;
            this.origin = origin;
        }
    }

    /**
     * The stored translation of a received message while automatic translation is on for its
     * conversation (or it was translated on request), with its original text: the stored
     * original, else the given content.
     */
    public static AutoTranslateResult processAutoTranslate(ChatMsgContext context, Activity activity,
            Message message, String content) {
        // The stored original is preferred; the given content is used only when none is stored.
        String origin = AutoTranslateUtil.getOriginalText(message);
        if (TextUtils.isEmpty(origin)) {
            origin = content;
        }
        // No translation is returned when the message is null, marked to skip, or belongs to a
        // conversation without auto-translation and was not translated on request. An empty stored
        // translation is also returned as null.
        if (message == null || AutoTranslateUtil.shouldSkipTranslate(message)
                || !(AutoTranslateUtil.isAutoTranslateEnabled(message.conversation())
                || AutoTranslateUtil.isManualTranslated(message))) {
            return new AutoTranslateResult(null, origin);
        }
        String translation = AutoTranslateUtil.getTranslatedText(message);
        return new AutoTranslateResult(TextUtils.isEmpty(translation) ? null : translation, origin);
    }

    /** The icon that leads from a translation to the translation settings. */
    public static android.graphics.drawable.Drawable getTranslateIcon(Activity activity) {
        return unnamed.IconDrawableUtil.getIconDrawable(R.string.ding_icons_Translate_L_outlined);
    }

    /** Opens the translation settings from a translated message. */
    public static void openTranslateSettings(Message message, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A null or finishing activity opens nothing.
        unnamed.ChatNavigator2.openTranslationSettings(activity);
    }

    /** The row's static helpers, called as Companion.x(...). */
    public static final class Companion {
        private static final String KEY_TRANSLATE_FOLD = "translate_fold";

        private Companion() {
        }

        /** The reader folded the translation of this message away. */
        public static boolean isTranslationFolded(Message message) {
            // Folded only when the local translate_fold value is exactly "1"; "0" or missing means
            // shown.
            return message != null && "1".equals(message.localExtras(KEY_TRANSLATE_FOLD));
        }

        /** A message of a translatable conversation that is not an own translated send. */
        public static boolean canTranslate(Message message) {
            if (message == null || message.conversation() == null) {
                return false;
            }
            // The conversation tag decides whether the type can be translated, and messages marked
            // to skip are excluded.
            return AutoTranslateUtil.isTranslatableType(message.conversation().tag())
                    && !AutoTranslateUtil.shouldSkipTranslate(message);
        }

        /**
         * The stored translation of the message, for the translation view and for the reply view
         * (mentions written as names there); while there is none, no translation and the reply
         * view shows the message's own text.
         */
        public static TranslateResult buildTranslateResult(ChatMsgContext context, Activity activity,
                Message message, String text) {
            String translation = AutoTranslateUtil.getTranslatedText(message);
            // With no stored translation, the first result slot is null and the second holds the
            // given text, so the row shows the original.
            if (TextUtils.isEmpty(translation)) {
                return new TranslateResult(null, text);
            }
            String reply = StringUtils.replaceAtOpenIds(translation, message.atOpenIds());
            return new TranslateResult(translation, reply);
        }

        /** Folds the translation away, or shows it again when it was folded. */
        public static void switchTranslation(Message message, Activity activity) {
            if (message == null) {
                return;
            }
            java.util.Map<String, String> values = new java.util.HashMap<>();
            // Writes the opposite fold value: a folded message ("1") gets "0", and any other state
            // gets "1". The change is saved to local extras through updateLocalExtrasByKeys.
            values.put(KEY_TRANSLATE_FOLD, isTranslationFolded(message) ? "0" : "1");
            message.updateLocalExtrasByKeys(values, true);
        }
    }
}
