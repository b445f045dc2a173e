/*
 * Base view holder for chat card messages, drawn by a wave-card widget inside a card container. On
 * each bind it finds the card height through a four-step fallback chain and applies the message's
 * local fold state. It then creates the widget on the first bind, or updates the existing widget,
 * using a request object and render params. The render params carry the card JSON, which is built
 * once per message id into a shared LRU cache and refilled from the message on every build. Size
 * reports from the widget come back through onCardSizeChanged, which caches the height, stores it
 * in the message's local extras and may re-fold the card on the next frame. onViewCreated must run
 * before any bind, because it sets cardContainer and foldHelper, which later methods use without
 * null checks.
 */
package com.alibaba.android.dingtalkim.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.alibaba.android.dingtalk.doc.WEDocInterface;
import com.alibaba.android.dingtalk.interactivecard.CardController;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.android.dingtalk.wave.card.IWaveCardEventListener;
import com.alibaba.android.dingtalk.wave.card.IWaveCardTextSelectionProvider;
import com.alibaba.android.dingtalk.wave.card.IWaveCardWidget;
import com.alibaba.android.dingtalk.wave.card.WaveCardController;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.watermark.WaterMarkDrawableV2;
import com.alibaba.android.dingtalkim.activities.ZoomViewHelper;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.longmessage.LongMessageCardHeightCallback;
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldState;
import com.alibaba.android.dingtalkim.utils.InteractiveCardUtils;
import com.alibaba.android.dingtalkim.views.InteractiveCardViewContainer;
import com.alibaba.android.dingtalkim.views.InteractiveCardViewContainerV2;
import com.alibaba.android.dingtalkui.widget.DtCardView;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ChatBubbleDrawables;
import unnamed.CardHeightCache;
import unnamed.CardHolder;
import unnamed.CardDataBuilder;
import unnamed.CardRequestFactory;
import unnamed.CardUtils;
import unnamed.ChatFeatureSwitches;
import unnamed.ChatPluginFactory;
import unnamed.ChatSessionManager;
import unnamed.R;
import unnamed.ConfigDefaults;
import unnamed.ErrorReport;
import unnamed.EventDispatcher;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.HeightTracker;
import unnamed.ImLogger;
import unnamed.InteractiveCardReplyManager;
import unnamed.LongMessageFoldHelper;
import unnamed.MessageUtils;
import unnamed.ResourceUtils;
import unnamed.SelectableTextLayout;
import unnamed.SelectionPositioner;
import unnamed.TextLineInfo;
import unnamed.TextSelectionSnapshot;
import unnamed.TextViewSelector;
import unnamed.WatermarkDrawables;

public abstract class BaseCardViewHolder extends AbsUserMsgHolder implements CardController.CardEventListener {
    private static final String TAG = "BaseCardViewHolder";
    /**
     * Shared by all holders, keyed by message id and capped at 25 entries; an evicted entry is
     * rebuilt by createCardData on the next getCardDataJson call.
     */
    public static final LruCache<Long, JSONObject> jsonCache = new LruCache<Long, JSONObject>(25);
    public ViewGroup cardContainer = null;
    /**
     * Stays -1 until bindData assigns it from getMessageSeq; buildRequestObject and refreshCard
     * read it, so it must be set before the widget is created or updated.
     */
    public long messageSeq = -1L;
    /**
     * Set in onViewCreated from getMaxWidth and copied into every render params as maxWidth.
     */
    public float maxCardWidth;
    public LongMessageFoldHelper foldHelper;
    public final InteractiveCardReplyManager selectionHelper = new InteractiveCardReplyManager();
    public WaveCardController waveCardController;
    public IWaveCardWidget waveCardWidget;

    public BaseCardViewHolder(boolean isSelf) {
        super(isSelf);
    }

    /**
     * Logs the message, then sends an error report under module "interactivecard" with the given
     * code and text as detail.
     */
    public void reportError(int code, String errorStr) {
        ImLogger.logError("im", "", errorStr);
        ErrorReport errorReport = new ErrorReport();
        errorReport.module = "interactivecard";
        errorReport.code = code;
        errorReport.detail = errorStr;
        EventDispatcher.getInstance().report(errorReport);
    }

    /**
     * Both flags are read once, when the holder is constructed, so a later switch change does not
     * reach holders that already exist.
     */
    public final boolean isFoldEnabled = FeatureSwitches2.isCardFoldEnabled();
    public final boolean isWaveEnabled = FeatureSwitches2.isCardTextSelectionEnabled();
    public boolean isNewFoldEnabled = ChatFeatureSwitches.isNewFoldEnabled();
    /**
     * Set only when attachA2uiBackground installs the bubble drawable; onRecycle checks it so that
     * only a holder that changed the content background resets it.
     */
    public boolean hasA2uiBackground;

    /**
     * 为 A2UI 消息改用气泡背景：清除卡片前景，容器背景色设为透明。
     */
    public final void attachA2uiBackground(Activity activity, Message message) {
        // Every guard below must pass before anything changes: the switch is on, the container is
        // a V2 container, the render type is "a2ui", no quote is visible and a bubble drawable
        // exists. On any failure the card keeps its normal background.
        if (!FeatureSwitches2.isA2uiBubbleEnabled()) {
            return;
        }
        if (!(cardContainer instanceof InteractiveCardViewContainerV2)) {
            return;
        }
        if (!"a2ui".equals(MessageUtils.getCardRenderType(message))) {
            return;
        }
        if (selectionHelper.isQuoteVisible()) {
            return;
        }

        Drawable bgDrawable = ChatBubbleDrawables.getBubbleBgOrNull(activity, isSelf, false);
        if (bgDrawable == null) {
            return;
        }

        // The card foreground is cleared and the container background set to transparent, so the
        // bubble drawable placed on contentView is what frames the card.
        DtCardView cardView = asDtCardView(cardContainer);
        CardUtils.setForeground(cardView, 0);
        ((InteractiveCardViewContainerV2) cardContainer).setCardBackgroundColor(
                ResourceUtils.getColor(activity, R.color.ui_common_transparent_cell_bg_color));
        setContentBackground(contentView, bgDrawable);
        hasA2uiBackground = true;
    }

    // region 卡片宽度
    public final void applyCardWidth(int newWidth) {
        // Layout is requested only when the width or the gravity actually changes. For example,
        // WRAP_CONTENT on an end-aligned holder sets gravity END so the narrow card sits at the
        // end, while MATCH_PARENT sets gravity 0. If the layout params are null, neither branch
        // runs.
        ViewGroup.LayoutParams lp = cardContainer.getLayoutParams();
        boolean needsLayout = false;
        if (lp != null && lp.width != newWidth) {
            lp.width = newWidth;
            needsLayout = true;
        }
        if (isAlignedToEnd() && lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lp;
            int newGravity = newWidth == ViewGroup.LayoutParams.WRAP_CONTENT ? Gravity.END : 0;
            if (params.gravity != newGravity) {
                params.gravity = newGravity;
                needsLayout = true;
            }
        }
        if (needsLayout) {
            cardContainer.requestLayout();
        }
    }
    // endregion

    // region 水印
    public ImageView watermarkView;

    /**
     * 给消息增加水印
     */
    @Override
    public void updateWatermark() {
        // When no enabled watermark exists, a view that was inflated earlier is hidden. The
        // ViewStub is inflated only the first time a watermark is needed. If the stub cannot be
        // found and no view was inflated before, the method returns without showing anything.
        if (!FeatureSwitch2.isCardWatermarkEnabled()) {
            return;
        }
        CardWatermarkObject waterMarkObject = getWatermarkObject(message);
        if (waterMarkObject == null || !waterMarkObject.isEnable) {
            if (watermarkView != null) {
                watermarkView.setVisibility(View.GONE);
            }
            return;
        }
        if (watermarkView == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.img_msg_water_mark);
            if (viewStub == null) {
                return;
            }
            watermarkView = (ImageView) viewStub.inflate();
        }
        watermarkView.setVisibility(View.VISIBLE);
        // The watermark object is kept in the message's memory cache, so orgId is written on every
        // call, just before the drawable is built from it.
        waterMarkObject.setOrgId(orgId);

        WaterMarkDrawableV2 mark = (WaterMarkDrawableV2) WatermarkDrawables.create(getActivity(), waterMarkObject);
        ViewCompat.setBackground(watermarkView, mark);

    }
    // endregion

    public IWaveCardEventListener waveCardListener = new IWaveCardEventListener() {
        @Override
        public void onSizeChanged(String cardId, float width, float height) {
            // A size report is handled only when its card id equals the bound message's id as a
            // string; reports for any other id are dropped.
            if (message != null && TextUtils.equals(cardId, String.valueOf(message.messageId()))) {
                onCardSizeChanged(width, height);
            }
        }

        @Override
        public void onWidthAdaptiveChanged(String cardId, boolean adaptive) {
            // The widget refresh for the selection helper is posted to run later, while the new
            // width is applied at once. Adaptive width maps to WRAP_CONTENT, otherwise to
            // MATCH_PARENT.
            cardContainer.post(this::refreshWidget);
            int newWidth = adaptive ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            applyCardWidth(newWidth);
        }

        private void refreshWidget() {
            selectionHelper.updateWidget(waveCardWidget);
        }

        @Override
        public void onErrorViewClicked() {
            refreshCard();
        }

        @Override
        public void onException(String cardId, int errorCode, String errMsg, boolean recoverable) {

        }
    };

    // region wave-card

    /**
     * 将 wave card 视图添加到卡片容器
     */
    public final void addWaveCardView(IWaveCardWidget widget) {
        // A null widget adds nothing. The view is added at full width with wrap-content height, so
        // the card's width follows the container width that applyCardWidth sets.
        if (widget != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            cardContainer.addView(widget.getWaveCardView(), params);
        }
    }

    /**
     * Height is adaptive by default. A foldable message instead gets a fixed maximum height equal
     * to the fold height, with adaptive height off. Long messages use render mode 2.
     * bindCardParams runs after all the other fields are set, so a subclass can override them. The
     * outgoing-investigation mode of 1 is applied last and wins over anything the subclass sets.
     */
    public CardHolder buildRenderParams(Message msg, float maxHeight) {
        CardHolder params = new CardHolder();
        params.heightAdaptive = true;
        if (foldHelper.isFoldableMessage(msg)) {
            params.maxHeight = LongMessageFoldState.maxFoldHeightPx(activity);
            params.heightAdaptive = false;
        }
        if (isLongMessage(msg)) {
            params.renderMode = 2;
        }
        params.height = maxHeight;
        params.maxWidth = maxCardWidth;
        if (msg != null) {
            params.renderKey = String.valueOf(msg.messageId());
        }
        // A null message gives null card data, because getCardDataJson returns null for it.
        params.cardData = getCardDataJson(msg);

        // Building the params also installs the long-click interceptor on the container as a side
        // effect; a V2 container also receives this holder's hash code.
        InteractiveCardViewContainer.OnLongClickInterceptor longClickInterceptor = ChatPluginFactory.getInstance().createLongClickInterceptor(msg);
        if (cardContainer instanceof InteractiveCardViewContainer) {
            InteractiveCardViewContainer cardViewContainer = (InteractiveCardViewContainer) cardContainer;
            cardViewContainer.setLongClickInterceptor(longClickInterceptor);
        } else if (cardContainer instanceof InteractiveCardViewContainerV2) {
            InteractiveCardViewContainerV2 cardViewContainerV2 = (InteractiveCardViewContainerV2) cardContainer;
            cardViewContainerV2.setLongClickInterceptor(longClickInterceptor);
            cardViewContainerV2.setHolderHashCode(hashCode());
        }
        params.longClickInterceptor = longClickInterceptor;
        bindCardParams(params, msg);
        if (MessageUtils.isOutgoingInvestigation(msg)) {
            params.mode = 1;
        }
        return params;
    }

    /**
     * The cached JSON object is refilled from the message on every call, so fields that changed on
     * the message still reach the card. The onCardJsonReady hook edits that same cached instance,
     * so its changes persist across calls. For example, two binds of the same message build the
     * object once and fill it twice.
     */
    public String getCardDataJson(Message message) {
        if (message == null) {
            return null;
        }
        long msgId = message.messageId();

        JSONObject cardDataObject = jsonCache.get(msgId);
        if (cardDataObject == null) {
            cardDataObject = InteractiveCardUtils.createCardData(message);
            jsonCache.put(msgId, cardDataObject);
        }
        InteractiveCardUtils.fillCardData(cardDataObject, message);

        onCardJsonReady(cardDataObject);
        return cardDataObject.toString();
    }

    /**
     * The object passed in is the cached instance, not a copy, so changes made here stay in
     * jsonCache for later builds of the same message id.
     */
    public void onCardJsonReady(@NonNull JSONObject cardDataObject) {
        // Subclasses can mutate the final JSON before it is sent to WaveCard.
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        if (hasA2uiBackground) {
            setContentBackground(contentView, null);
            hasA2uiBackground = false;
        }
    }

    /**
     * The widget is wired to waveCardListener, so its size, width and error events come back to
     * this holder. The callers shown reach this only when waveCardController is non-null.
     */
    public IWaveCardWidget createWaveCard(Activity activity, Message msg, float maxHeight) {
        CardRequestObject paramsObject = buildRequestObject();
        IWaveCardEventListener eventListener = waveCardListener;
        CardHolder requestParams = buildRenderParams(msg, maxHeight);
        return waveCardController.createWaveCardWidget(activity, paramsObject, requestParams, eventListener);
    }

    /**
     * Built from the messageSeq and message fields, not from a parameter, so both must already
     * belong to the message being bound.
     */
    public CardRequestObject buildRequestObject() {
        return CardRequestFactory.create(messageSeq, message);
    }

    public InteractiveCardReplyQuoteController.Host createReplyQuoteHost(Activity activity) {
        return null;
    }

    /**
     * 获取水印对象，解析不到时返回 isEnable 为 false 的对象
     */
    public final CardWatermarkObject getWatermarkObject(Message msg) {
        // The parsed result is stored in the message memory cache under "card_watermark", so the
        // card data build and the height measurement run only on a cache miss. A card with no
        // watermark is stored as a disabled object, so later calls skip the parse.
        // measureCardHeight is called directly here, not the full getCardHeight chain.
        CardWatermarkObject waterMarkObject = (CardWatermarkObject) message.getMemoryCache("card_watermark");
        if (waterMarkObject == null) {
            float height = measureCardHeight(activity, msg);
            waterMarkObject = CardWatermarkObject.parseWatermarkObjectFromCardData(
                    CardDataBuilder.build(buildRequestObject(), buildRenderParams(msg, height)));
            if (waterMarkObject == null) {
                waterMarkObject = new CardWatermarkObject();
                waterMarkObject.isEnable = false;
            }
            msg.putMemoryCache("card_watermark", waterMarkObject);
        }
        return waterMarkObject;
    }

    /**
     * A value of zero means "not known yet" at each step; the first non-zero step wins and the
     * source is recorded as 0 (local), 1 (cache), 2 (measured) or 3 (default). For example, with a
     * local height of 0, a cached height of 0 and a measured height of 120, the result is 120 with
     * source 2. Outgoing investigations skip the cache and fall back to 44.
     */
    public float getCardHeight(Activity activity, Message message) {
        // 1.本地消息一般带这个高度
        float cardHeight = InteractiveCardUtils.getLocalCardHeight(message);
        if (Float.compare(cardHeight, 0) != 0) {
            HeightTracker.getInstance().recordSource(message.messageId(), 0);
        }

        boolean dingtalkOutgoingInvestigation = MessageUtils.isOutgoingInvestigation(message);
        // 2.这个地方是缓存的高度
        if (Float.compare(cardHeight, 0) == 0 && !dingtalkOutgoingInvestigation) {
            String key = getCardCacheKey(message);
            cardHeight = CardHeightCache.getInstance().getHeight(key);
            if (Float.compare(cardHeight, 0) != 0) {
                HeightTracker.getInstance().recordSource(message.messageId(), 1);
            }
            if (ConfigDefaults.isDebug()) {
                Log.e(TAG, "getHeight: height = " + cardHeight);
            }
        }

        // 3.计算这张卡片的高度
        if (Float.compare(cardHeight, 0) == 0) {
            cardHeight = measureCardHeight(activity, message);
            if (Float.compare(cardHeight, 0) != 0) {
                HeightTracker.getInstance().recordSource(message.messageId(), 2);
            }
        }

        // 4.计算不出来则给一个默认高度
        if (Float.compare(cardHeight, 0) == 0) {
            cardHeight = dingtalkOutgoingInvestigation ? 44 : getDefaultHeight();
            HeightTracker.getInstance().recordSource(message.messageId(), 3);
        }
        return cardHeight;
    }

    /**
     * complexToFloat returns the number in the unit declared in the resource, without scaling by
     * display density, so the width is not converted to pixels here.
     */
    public float getMaxWidth(@NonNull Activity activity) {
        TypedValue value = new TypedValue();
        activity.getResources().getValue(R.dimen.chat_item_max_width, value, true);
        return TypedValue.complexToFloat(value.data);
    }

    /**
     * With text selection enabled, a long click first sets up selection and then returns false, so
     * the long click is reported as not handled. Otherwise the shared chat long-click listener is
     * used.
     */
    public void setupTouchListeners() {
        if (isWaveEnabled) {
            cardContainer.setOnLongClickListener(this::handleLongClick);
        } else {
            cardContainer.setOnLongClickListener(AbsChatViewHolder.longClickListener);
        }

        if (FeatureSwitches2.isCardDoubleTapZoomEnabled()) {
            final GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // The double tap opens the zoom view only when the activity holds a
                    // ZoomViewHelper under its property key. The tap is still reported as handled
                    // when there is none.
                    if (activity instanceof DingtalkBaseActivity) {
                        Object obj = ((DingtalkBaseActivity) activity).getProperty(ZoomViewHelper.PROPERTY_KEY);
                        if (obj instanceof ZoomViewHelper) {
                            ZoomViewHelper zoomViewHelper = (ZoomViewHelper) obj;
                            zoomViewHelper.prepare(message);
                            zoomViewHelper.show(message);
                        }
                    }
                    return true;
                }
            };
            final GestureDetector gestureDetector2 = new GestureDetector(activity, simpleOnGestureListener);
            cardContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The touch listener returns whatever the detector returns, so touches the
                    // detector does not consume still reach the view's own handling.
                    return gestureDetector2.onTouchEvent(event);
                }
            });
        }
    }

    /**
     * Unlike buildRequestObject, this builds a fresh "im" request carrying the conversation id and
     * org id; the conversation id is null when the message has no conversation. The height passes
     * through the fold helper, and nothing is sent when no controller exists.
     */
    public final void refreshCard() {
        float height = getCardHeight(activity, message);

        CardRequestObject requestParams = CardRequestObject.createObject(messageSeq,
                String.valueOf(message.messageId()), "im");
        Conversation conversation = message.conversation();
        String conversationId = null;
        if (conversation != null) {
            conversationId = conversation.conversationId();
        }
        CardRequestFactory.fillImParams(requestParams, "im", conversationId,
                ConversationUtils.getOrgId(conversation),
                conversationId, Long.toString(message.messageId()));

        if (waveCardController != null) {
            waveCardController.updateWaveCardWidget(waveCardWidget, requestParams,
                    buildRenderParams(message, foldHelper.foldedHeight(message, height)));
        }
    }

    /**
     * Any pending fold is cleared first. Heights at or below the threshold are ignored: 50
     * normally, 0 with the new fold switch. For example, a 40px report is dropped under the old
     * rule but processed under the new one. A height the fold helper calls settled returns early,
     * and the local extras are written only when the value differs from the stored one.
     */
    public final void onCardSizeChanged(float width, float height) {
        if (isFoldEnabled) {
            foldHelper.clearPendingFold();
        }

        int minCardHeight = isNewFoldEnabled ? 0 : 50;
        if (height > minCardHeight) {
            float oldHeight = InteractiveCardUtils.getLocalCardHeight(message);
            if (foldHelper.isHeightSettled(message, oldHeight, height)) {
                return;
            }

            final Message targetMsg = message;
            final boolean targetCard = foldHelper.foldStateChanged(message, oldHeight, height);

            if (!MessageUtils.isOutgoingInvestigation(targetMsg)) {
                CardHeightCache.getInstance().putHeight(getCardCacheKey(targetMsg), height);
            }

            if (Float.compare(oldHeight, height) != 0) {
                Map<String, String> localExt = new HashMap<>(1);
                localExt.put("card_height", String.valueOf(height));
                targetMsg.updateLocalExtrasByKeys(localExt, false);
            }

            if (foldHelper.isFoldableMessage(targetMsg)) {
                // The fold work is posted, and it runs only if the holder still shows the same
                // message by the time the posted task runs. A changed fold state triggers a full
                // relayout; otherwise the fold is reapplied using the height stored on the
                // message.
                cardContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        if (targetMsg == message) {
                            if (targetCard) {
                                updateCardLayout();
                            } else {
                                foldHelper.applyFold(targetMsg, InteractiveCardUtils.getLocalCardHeight(targetMsg));
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 重新计算高度并更新卡片
     */
    public final void updateCardLayout() {
        // Returns without change unless the controller, the widget and the message all exist. This
        // is also the relayout callback given to foldHelper in onViewCreated.
        if (waveCardController == null || waveCardWidget == null || message == null) {
            return;
        }
        float height = getCardHeight(activity, message);
        height = foldHelper.applyFold(message, height);
        CardRequestObject requestParams = buildRequestObject();
        waveCardController.updateWaveCardWidget(waveCardWidget, requestParams, buildRenderParams(message, height));
    }

    /**
     * The first bind creates the widget and adds its view. Later binds reuse that widget and only
     * update it with new request and render params.
     */
    public final void bindWaveCard(Activity activity, Message msg, float height) {
        if (waveCardWidget == null) {
            waveCardWidget = createWaveCard(activity, msg, height);
            addWaveCardView(waveCardWidget);
        } else {
            prepareCardMessage(msg);
            CardRequestObject paramsObject = buildRequestObject();
            CardHolder requestParams = buildRenderParams(msg, height);
            waveCardController.updateWaveCardWidget(waveCardWidget, paramsObject, requestParams);
        }
    }

    /**
     * @param view 实际为DtCardView
     */
    public void applyCardBackground(DtCardView view) {
        // With the new bubble style, the radius and foreground come from the bubble drawables;
        // otherwise they come from the card radius dimension and the card foreground drawable.
        if (ChatBubbleDrawables.isNewBubbleStyle()) {
            CardUtils.setRadius(view, (int) ChatBubbleDrawables.getCardRadius());
            CardUtils.setForeground(view, ChatBubbleDrawables.getCardForeground());
        } else {
            CardUtils.setRadius(view, ResourceUtils.getDimensionPixelSize(activity, R.dimen.im_chat_card_bg_radius));
            CardUtils.setForeground(view, R.drawable.fg_im_chat_card_view);
        }
    }

    private boolean handleLongClick(View view) {
        setupTextSelection();
        return false;
    }

    @Override
    public String getTypeKey() {
        // The suffix depends on isLongMessageCard, which is set during bindData from the message
        // being bound, so long-message cards and other cards get different type keys.
        return super.getTypeKey() + (isLongMessageCard ? "_DX" : "_WEEX");
    }

    @Override
    public String getCardPrefix() {
        return "";
    }

    @Override
    public String getCardSuffix() {
        return "";
    }

    /**
     * Nothing happens when selection is off, the message is not selectable, or the widget cannot
     * provide a text snapshot. Without cached text lines the view-based selector is used;
     * otherwise the line-based layout is used. Either one aborts when it finds nothing selectable.
     */
    public final void setupTextSelection() {
        if (!isWaveEnabled || !MessageUtils.isTextSelectable(message)) {
            return;
        }
        if (!(waveCardWidget instanceof IWaveCardTextSelectionProvider)) {
            return;
        }

        IWaveCardTextSelectionProvider provider = (IWaveCardTextSelectionProvider) waveCardWidget;
        TextSelectionSnapshot textSelectionSnapShot = provider.createTextSelectionSnapshot();
        List<View> textViews = textSelectionSnapShot.getTextViews();
        List<TextLineInfo> textLineCache = textSelectionSnapShot.getTextLines();
        SelectionPositioner selectionPositioner;
        if (textLineCache.isEmpty()) {
            TextViewSelector textViewSelector = new TextViewSelector(cardContainer, message, textViews);
            if (!textViewSelector.hasTextViews()) {
                return;
            }
            selectionPositioner = textViewSelector;
        } else {
            SelectableTextLayout selectableTextLayout = new SelectableTextLayout(cardContainer, message, textViews, textLineCache);
            if (!selectableTextLayout.hasSelectableViews()) {
                return;
            }
            selectionPositioner = selectableTextLayout;
        }
        // Uses overlayParent when it is set, otherwise the container's parent if that is a
        // ViewGroup. If neither applies, the overlay root passed on is null.
        ViewGroup overlayRoot = overlayParent;
        if (overlayRoot == null && cardContainer.getParent() instanceof ViewGroup) {
            overlayRoot = (ViewGroup) cardContainer.getParent();
        }
        ChatSessionManager.getInstance().startSelection(cardContainer, overlayRoot, selectionPositioner);
    }

    /**
     * Returns null for any container that is not a DtCardView, so callers receive null rather than
     * a cast error.
     */
    public static DtCardView asDtCardView(ViewGroup viewGroup) {
        return viewGroup instanceof DtCardView ? (DtCardView) viewGroup : null;
    }

    @Override
    public void onViewCreated(Activity context, View rootView) {
        // Falls back to contentView when the layout has no card container id. The container is
        // then required to be a DtCardView, because the cast below throws otherwise.
        cardContainer = (ViewGroup) rootView.findViewById(R.id.card_view_container);
        if (cardContainer == null) {
            cardContainer = (ViewGroup) contentView;
        }
        DtCardView dtCardView = (DtCardView) cardContainer;
        applyCardBackground(dtCardView);
        if (selectionHelper.isEnabled()) {
            selectionHelper.attach(rootView, context, null, createReplyQuoteHost(context));
        }
        setupTouchListeners();

        //布局初始化
        initViews(rootView);
        // foldHelper is created here, after initViews, and every bind path dereferences it. The
        // fold switch and updateCardLayout, used as its relayout callback, are fixed at creation.
        foldHelper = new LongMessageFoldHelper(cardContainer, this, isFoldEnabled, this::updateCardLayout);
        initCardView(context);

        maxCardWidth = getMaxWidth(context);

        if (ChatBubbleDrawables.isNewBubbleStyle() && dtCardView != null) {
            dtCardView.setRadius(ChatBubbleDrawables.getCardRadius());
        }
    }

    public boolean isLongMessageCard;

    @Override
    public void bindData(Activity activity, Message message, int position) {
        // Reads the message being bound, since the field message still holds the previously bound
        // message until bindViewData runs.
        this.isLongMessageCard = isLongMessage(message);
        selectionHelper.applyMessage(message);
        selectionHelper.restoreCard(asDtCardView(cardContainer), this::refreshBackground);
        bindViewData(activity, message, position);
        WEDocInterface.getInstance().syncCardMessage(message);

        // The raw height is kept for scheduleFold, while the folded height is the one used to
        // render.
        float height = getCardHeight(activity, message);
        // 根据本地折叠状态重新修改卡片展开收起高度
        float foldedHeight = foldHelper.applyFold(message, height);

        // messageSeq must hold this message's sequence before bindWaveCard, because
        // buildRequestObject reads it; for example, -1 on a new holder becomes the message's
        // sequence here.
        long msgSeq = getMessageSeq(message);
        if (messageSeq != msgSeq) {
            messageSeq = msgSeq;
        }
        if (waveCardController != null) {
            final float cardHeight = foldedHeight;
            // The widget is captured before binding, so a fold is scheduled only when an existing
            // widget is reused, not when it was just created. The callback acts only if the holder
            // is still bound to the same message and widget.
            final IWaveCardWidget widget = waveCardWidget;
            final Message msg = message;
            bindWaveCard(activity, message, cardHeight);
            if (widget != null && foldHelper.isFoldableMessage(message)) {
                foldHelper.scheduleFold(message, height, new LongMessageCardHeightCallback() {
                    @Override
                    public void onHeightResolved(float cardHeight, float foldHeight) {
                        if (BaseCardViewHolder.this.message == msg
                                && BaseCardViewHolder.this.waveCardWidget == widget) {
                            onCardSizeChanged(cardHeight, foldHeight);
                        }
                    }
                });
            }
        }
        // Runs after bindWaveCard so the selection helper sees the widget just created or reused;
        // the A2UI background is applied last.
        selectionHelper.updateWidget(waveCardWidget);
        attachA2uiBackground(activity, message);
    }

    /**
     * Rebinds with the unfolded height from getCardHeight and schedules no fold, unlike bindData.
     */
    public void rebindCard() {
        if (waveCardController == null || waveCardWidget == null || activity == null || message == null) {
            return;
        }
        bindWaveCard(activity, message, getCardHeight(activity, message));
    }

    private void refreshBackground() {
        applyCardBackground(asDtCardView(cardContainer));
    }

    /**
     * Called at the end of buildRenderParams; only the outgoing-investigation mode is set after
     * it.
     */
    public abstract void bindCardParams(CardHolder paramsObject, Message message);

    /**
     * 获取缓存的key
     *
     * @param message 卡片消息
     * @return 卡片缓存key
     */
    public abstract String getCardCacheKey(Message message);

    /**
     * 获取消息的序列
     *
     * @param message 卡片消息
     * @return sequence
     */
    public abstract long getMessageSeq(Message message);

    /**
     * 获取本地默认高度
     *
     * @return 本地默认高度
     */
    public abstract float getDefaultHeight();

    /**
     * Used as step three of getCardHeight and by getWatermarkObject; returning 0 means the height
     * could not be measured.
     */
    public abstract float measureCardHeight(Activity activity, Message message);

    public abstract void initCardView(Activity context);

    public abstract void initViews(View rootView);


    @Override
    public int getContentWidth(Activity activity) {
        // Returns a pixel size taken from the content width dimension.
        return activity.getResources().getDimensionPixelSize(R.dimen.im_md_content_width);
    }

    /**
     * Empties the cache that all holders share; each message's JSON is rebuilt on its next
     * getCardDataJson call.
     */
    public static void clearCache() {
        jsonCache.evictAll();
    }

    //region Card事件监听
    @Override
    public void onException(String cardId, int errorCode, String errMsg, boolean recoverable) {
    }

    @Override
    public void onSizeChanged(float cardWidthPx, float cardHeightPx) {
        // This path reaches the same size handling as the wave-card listener, but without that
        // listener's card id check.
        onCardSizeChanged(cardWidthPx, cardHeightPx);
    }

    // endregion

    public abstract void bindViewData(Activity context, Message message, int position);

    public final void prepareCardMessage(Message message) {
    }

    /**
     * This one check drives both render mode 2 in buildRenderParams and the type key suffix.
     */
    public boolean isLongMessage(Message message) {
        return MessageUtils.isLongMessage(message);
    }

    @Override
    public void onErrorViewClicked() {
        // Same handling as the wave-card listener's error-view click: the card is requested again
        // through refreshCard.
        refreshCard();
    }
}
