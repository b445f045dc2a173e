/*
 * Renders a rich-text message into a scrollable container and acts as that view's callback for
 * text measurement, links, mentions, images, layout and text selection. bind stores the message
 * and views, creates a new RichTextView and posts a RenderTask to the main handler. That task
 * parses payloadV2, lays out the view, adds it to the container and wires long-press and touch
 * handling. requestLayout reposts the task the same way, and a task renders only while its message
 * is still the presenter's current one. Touch-down coordinates recorded by handleTouchEvent feed
 * the long-press menu position and shouldDismissOnTouch, while setupChatMenu and dismiss build and
 * release the chat menu and selection helper registered with ChatSessionManager. Most methods
 * first check $surgeonFlag and, when it supports the method's key, forward the call there instead
 * of running their own body.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.wave.card.CardI18Manager;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.roundbg.RoundedBgTextView;
import com.alibaba.android.dingtalkbase.widgets.richtext.IAtCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.IImageCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILayoutCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ILinkCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.ITextCallback;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextMeasureUtils;
import com.alibaba.android.dingtalkbase.widgets.richtext.RichTextView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.menu.IChatMenu;
import com.alibaba.android.dingtalkim.selectcopy.OnRichTextSelectListener;
import com.alibaba.android.dingtalkim.views.RichTextContainer;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.AtMeStatusObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the five rich-text callback interfaces and the selection listener, so renderRichText
 * can pass this one instance as every callback slot of its ParseContext and receive all parse,
 * click and selection events for the bound message.
 */
public class RichTextPresenter extends BasePresenter implements ITextCallback, ILinkCallback, IAtCallback, ILayoutCallback, IImageCallback,
        OnRichTextSelectListener {
    /**
     * Static, so it is shared by every instance and by no instance state; while it is null every
     * method runs its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    public static String TAG = "ZoomRichTextView";
    /**
     * Returned by getRichTextDefaultTextSize; because it is a mutable static, changing it affects
     * every presenter, not just one.
     */
    public static int defaultTextSize = 16;
    /**
     * Set on ACTION_DOWN to whether the touch landed inside richTextContainer, then OR-ed with the
     * ACTION_UP position; only updated when touchTrackingEnabled is true.
     */
    public boolean downInsideView;
    /**
     * Down time of the gesture that set downInsideView; shouldDismissOnTouch compares it so that a
     * flag left over from an older gesture does not count.
     */
    public long downTime;
    public Message message;
    public View itemView;
    public NestedScrollView scrollView;
    public ViewGroup parentView;
    /**
     * Looked up under the parent passed to bind; each RenderTask clears it and adds richTextView
     * into it.
     */
    public LinearLayout richTextContainer;
    public RichTextView richTextView;
    /**
     * At most one task is kept pending; bind and requestLayout remove the old one from the main
     * handler before posting its replacement.
     */
    public RenderTask renderTask;
    public ChatSearchHelper selectionHelper;
    public IChatMenu chatMenu;
    /**
     * Raw screen coordinates of the last ACTION_DOWN; showTouchMenu subtracts richTextView's
     * screen position from them to place the menu.
     */
    public int downRawX;
    public int downRawY;
    /**
     * True between bind and dismiss; in selectable mode it gates isExclusive and
     * canHandleSelection.
     */
    public boolean rendered;
    /**
     * Both flags are read once when the instance is built, so a switch change only affects
     * presenters created afterwards.
     */
    public final boolean touchTrackingEnabled = FeatureSwitch2.isTouchTrackingEnabled();
    public final boolean selectableMode = FeatureSwitch2.isSelectableModeEnabled();

    public RichTextPresenter(@NonNull Activity activity, ChatMsgContext chatContext) {
        super(activity, chatContext);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bind(ViewGroup parent, final @NonNull Message item, View itemView) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "2144943757")) {
            $surgeonFlag.surgeon$dispatch("2144943757", new Object[]{this, parent, item, itemView});
            return;
        }
        // In selectable mode the shared session state is cleared before a new message is bound, so
        // no selection from an earlier bind survives.
        if (selectableMode) {
            ChatSessionManager.getInstance().clear();
        }
        this.rendered = true;
        this.message = item;
        this.parentView = parent;
        this.richTextContainer = (LinearLayout)parent.findViewById(R.id.rich_text_container);
        this.itemView = itemView;
        this.scrollView = (NestedScrollView) itemView.findViewById(R.id.ly_sv);
        // A fresh view per bind, so parse results and layout from the previous message are never
        // reused.
        this.richTextView = new RichTextView(this.host);
        // Removing the pending task first ensures only the latest bound message is rendered even
        // if bind runs twice before the handler fires.
        if (renderTask != null) {
            MainHandler.getInstance().removeCallbacks(renderTask);
        }
        renderTask = new RenderTask(item);
        // Rendering runs from the posted task rather than inline; renderRichText reads the
        // container's measured width at that later point.
        MainHandler.getInstance().post(renderTask);
        // Must follow the field assignments above: setupChatMenu builds the selection helper only
        // when this.message and host are set.
        setupChatMenu();
    }

    @Override
    public void requestLayout(@NonNull RichTextContext holder) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "589092513")) {
            $surgeonFlag.surgeon$dispatch("589092513", new Object[]{this, holder});
        } else {
            // Same cancel-and-repost pattern as bind, but the message comes from the holder;
            // RenderTask.run still skips it unless it is the same instance as this.message.
            if (this.renderTask != null) {
                MainHandler.getInstance().removeCallbacks(this.renderTask);
            }
            this.renderTask = new RenderTask((Message) holder.getData());
            MainHandler.getInstance().post(this.renderTask);
        }
    }

    public final void renderRichText(LinearLayout containter, Activity activity, Message message) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-931631906")) {
            $surgeonFlag.surgeon$dispatch("-931631906", new Object[]{this, containter, activity, message});
            return;
        }
        // Passed to recordRenderSuccess at the end so the recorder can measure the time from here
        // to the added view.
        long startTime = System.currentTimeMillis();
        int dpToPx = DensityUtils.dpToPx(activity, 31.0f);
        int paddingTop = containter.getPaddingTop();
        // Left and right padding become 31 dp each and bottom 8 dp, keeping the current top
        // padding.
        containter.setPadding(dpToPx, paddingTop, DensityUtils.dpToPx(activity, 31.0f), DensityUtils.dpToPx(activity, 8.0f));
        // 33 is View.FOCUS_UP, so the scroll view jumps back to its top before the new content is
        // added.
        this.scrollView.fullScroll(33);
        // Width left for text after padding; for example a 1080 px container at density 3 gets 93
        // px padding per side, giving 1080 - 93 - 93 = 894 px.
        int availableWidth = containter.getMeasuredWidth() - containter.getPaddingLeft() - containter.getPaddingRight();
        RichTextContext<Message> messageContentHolder = new RichTextContext<>(message);
        // Fixed cell limits given to the parser: a max width of 304 and a max-lines value of 0.
        CellSizeProvider cellSizeProvider = new CellSizeProvider() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public float getCellMaxWidth() {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1467309719")) {
                    return ((Float) $surgeonFlag.surgeon$dispatch("-1467309719", new Object[]{this})).floatValue();
                }
                return 304.0f;
            }

            @Override
            public int getCellMaxLines() {
                if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1109379475")) {
                    return ((Integer) $surgeonFlag.surgeon$dispatch("1109379475", new Object[]{this})).intValue();
                }
                return 0;
            }
        };
        // This presenter fills every callback slot, so parsing and layout call back into the
        // methods of this class.
        ParseContext parseContext = new ParseContext<>(messageContentHolder, this, this, this, this, this, cellSizeProvider);
        parseContext.setMessageId(Long.toString(message.messageId()));
        // The store unit is a map kept on the activity, so every presenter on the same activity
        // shares it.
        parseContext.setStoreUnit(getStoreUnit(activity));
        richTextView.setRichTextEnvInfo(parseContext);
        MessageContent.RichTextMessageContent richTextMessageContent = (MessageContent.RichTextMessageContent) message.messageContent();
        String payloadV2 = richTextMessageContent.getPayloadV2();
        // Normalizes and parses the payload JSON, then converts it to rich-text data; the result
        // is null when conversion fails.
        JSONObject richTextJsonData = RichTextMeasureUtils.toRichTextData(JsonUtils.parseObject(JsonUtils.normalize(payloadV2)));
        richTextMessageContent.getImages();
        boolean parsed = true;
        // A failed parse is recorded with code 2 and logged with the raw payload, and parsed is
        // cleared so no success is recorded later.
        if (richTextJsonData == null) {
            LongMessageRecorder.recordRenderFailure(activity, message, 2);
            Logger.e(TAG, "Parse richTextData failed, payloadV2 = " + payloadV2);
            parsed = false;
        }
        // Rendering still continues with null data; only the success record is skipped.
        this.richTextView.setRichTextData(richTextJsonData);
        this.richTextView.setContentWidth(availableWidth);
        this.richTextView.parseRichText();
        this.richTextView.layoutRichText();
        // A view can have only one parent, so any earlier parent is emptied before richTextView is
        // added here.
        if (this.richTextView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.richTextView.getParent()).removeAllViews();
        }
        containter.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // -1 is MATCH_PARENT for the width; the height is the value computed by layoutRichText
        // just above.
        containter.addView(this.richTextView, -1, this.richTextView.getRichTextMeasureHeight());
        if (parsed) {
            LongMessageRecorder.recordRenderSuccess(activity, message, startTime);
        }
        // Listeners are attached on each render, after the view is in the container.
        bindLongClickListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindLongClickListeners() {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-812943807")) {
            $surgeonFlag.surgeon$dispatch("-812943807", new Object[]{this});
            return;
        }
        // Both are required: without a selection helper no long-click or touch handling is
        // installed.
        if (richTextContainer != null && selectionHelper != null) {
            richTextContainer.setLongClickable(true);
            // Only a RichTextContainer exposes setTouchEventSense; with a plain LinearLayout
            // touches are not tracked and downRawX/downRawY stay unset.
            if (richTextContainer instanceof RichTextContainer) {
                ((RichTextContainer) richTextContainer).setTouchEventSense(motionEvent -> handleTouchEvent(motionEvent));
            }
            richTextContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long click; showTouchMenu returns false when the
                    // view, message or parent is missing.
                    return showTouchMenu();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Inverted surgeon check: the local teardown runs when no handler supports this key.
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-1100139732")) {
            // Cleared first so that any selection callback arriving during teardown is rejected by
            // canHandleSelection in selectable mode.
            rendered = false;
            if (this.renderTask != null) {
                MainHandler.getInstance().removeCallbacks(this.renderTask);
            }
            if (this.itemView != null) {
                this.itemView.setVisibility(View.GONE);
            }
            if (selectionHelper != null) {
                // The helper is unregistered before release so the session manager stops routing
                // events to it.
                ChatSessionManager.getInstance().unregister(this);
                ChatSessionManager.getInstance().clear();
                selectionHelper.release();
                selectionHelper = null;
            }
            if (this.chatMenu != null) {
                // Listeners are detached before dismiss so the menu's own dismiss callback does
                // not reach this presenter.
                this.chatMenu.setOnDismissListener(null);
                this.chatMenu.setOnPreClickListener(null);
                this.chatMenu.dismiss();
                this.chatMenu = null;
                return;
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("-1100139732", new Object[]{this});
    }

    @Override
    public float getTextZoomFactor() {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-1738112783")) {
            // Text and images are both scaled by 1.4 in this view.
            return 1.4f;
        }
        return ((Float) $surgeonFlag.surgeon$dispatch("-1738112783", new Object[]{this})).floatValue();
    }

    @Override
    public float getImageZoomFactor() {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "1244780269")) {
            return 1.4f;
        }
        return ((Float) $surgeonFlag.surgeon$dispatch("1244780269", new Object[]{this})).floatValue();
    }

    // Returns false for a touch that started inside the rich text container
    @Override
    public boolean shouldDismissOnTouch(@NonNull MotionEvent motionEvent) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-1839366248")) {
            // False only when tracking is on, the down was inside the container and the event
            // belongs to that same gesture; for example an event with down time 500 after a
            // recorded down at 500 inside returns false, while one with down time 900 returns
            // true.
            return !(downInsideView && motionEvent.getDownTime() == downTime) || !touchTrackingEnabled;
        }
        return ((Boolean) $surgeonFlag.surgeon$dispatch("-1839366248", new Object[]{this, motionEvent})).booleanValue();
    }

    @Override
    public boolean isAllowFontScale() {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "1253257836")) {
            return true;
        }
        return ((Boolean) $surgeonFlag.surgeon$dispatch("1253257836", new Object[]{this})).booleanValue();
    }

    private void handleTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // 0 is ACTION_DOWN: raw coordinates are saved for the long-press menu, and view-relative
        // coordinates decide downInsideView.
        if (actionMasked == 0) {
            downRawX = (int) motionEvent.getRawX();
            downRawY = (int) motionEvent.getRawY();
            if (touchTrackingEnabled) {
                downInsideView = TouchHitHelper.isPointInView(richTextContainer, (int) motionEvent.getX(), (int) motionEvent.getY());
                downTime = motionEvent.getDownTime();
            }
            // Every down is also reported to the session manager, whether or not tracking is
            // enabled.
            ChatSessionManager.getInstance().recordTouchDown(motionEvent);
        } else if (touchTrackingEnabled && actionMasked == 1) {
            downInsideView |= TouchHitHelper.isPointInView(richTextContainer, (int) motionEvent.getX(), (int) motionEvent.getY());
        }
        if (touchTrackingEnabled) {
            // With tracking off the event is not forwarded to onTouchEvent at all.
            onTouchEvent(motionEvent);
        }
    }

    @Override
    public boolean isShowReadStatus(@NonNull RichTextContext contentHolder, @NonNull String type, @NonNull String userId) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-319400143")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-319400143", new Object[]{this, contentHolder, type, userId})).booleanValue();
        }
        return false;
    }

    @Override
    public boolean isRead(@NonNull RichTextContext contentHolder, @NonNull String type, @NonNull String userId) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-1690569406")) {
            Object content = contentHolder.getData();
            // Anything other than a Message is treated as read.
            if (!(content instanceof Message)) {
                return true;
            }
            List<AtMeStatusObject> statusObjects = ((Message) content).atStatusObjects();
            // A message with no mention status entries counts as read.
            if (ListUtils3.isEmpty(statusObjects)) {
                return true;
            }
            boolean read = false;
            boolean result = true;
            for (AtMeStatusObject statusObject : statusObjects) {
                // An unparseable userId becomes -1, which then matches no entry unless an openId
                // is -1.
                if (statusObject.openId != LongParser.parseLong(userId, -1L)) {
                    continue;
                }
                // Only the first entry matching the user is examined; the loop breaks after it.
                if (statusObject.readStatus == Message.ReadStatus.READ.typeValue()) {
                    read = true;
                }
                // A read entry yields true; an unread one yields false unless shouldTreatAsRead
                // accepts the contact, in which case result stays true. For example an unread
                // entry for a contact that is not treated as read returns false.
                if (read || !ChatConversationUtils.shouldTreatAsRead(ContactInterface.getInstance().getUser(statusObject.openId))) {
                    result = read;
                }
                break;
            }
            // Also true when no entry matches the user.
            return result;
        }
        return ((Boolean) $surgeonFlag.surgeon$dispatch("-1690569406", new Object[]{this, contentHolder, type, userId})).booleanValue();
    }

    @Override
    public boolean enableOnClickLinkV2() {
        return ILinkCallback.super.enableOnClickLinkV2();
    }

    @Override
    public void onClickLinkV2(Context context, RichTextContext contentHolder, String url, String text) {
        ILinkCallback.super.onClickLinkV2(context, contentHolder, url, text);
    }

    @Override
    public void onClickLink(Context context, RichTextContext contentHolder, String url) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-603382029")) {
            // The URL is handed to the common web view under the key "url"; the context and holder
            // arguments are not used.
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(this.host, bundle);
            return;
        }
        $surgeonFlag.surgeon$dispatch("-603382029", new Object[]{this, context, contentHolder, url});
    }

    @Override
    public boolean isEnableTranslate() {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1660377097")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1660377097", new Object[]{this})).booleanValue();
        } else if (MessageLoaderHelper.getCardI18Manager(this.host, true) != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public com.alibaba.android.dingtalkbase.widgets.richtext.RichTextData translate(com.alibaba.android.dingtalkbase.widgets.richtext.RichTextData richTextData) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1380850118")) {
            return (com.alibaba.android.dingtalkbase.widgets.richtext.RichTextData) $surgeonFlag.surgeon$dispatch("1380850118", new Object[]{this, richTextData});
        }
        // The manager is looked up again here; the message id is passed as a string key for the
        // translation.
        CardI18Manager manager = MessageLoaderHelper.getCardI18Manager(this.host, true);
        if (manager != null) {
            return manager.translate(String.valueOf(this.message.messageId()), richTextData);
        }
        // Without a manager the interface's default translate is used.
        return ITextCallback.super.translate(richTextData);
    }

    @Override
    public long getUid() {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-2002885634")) {
            return UserEngineInterface.getInstance().getCurrentUid();
        }
        return ((Long) $surgeonFlag.surgeon$dispatch("-2002885634", new Object[]{this})).longValue();
    }

    @Override
    public Map<String, String> getAuthImageParams() {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-729225034")) {
            // Image auth parameters are built from the bound message only; the other two inputs
            // are null.
            return ImageOptionsFactory.buildAuthParams(this.message, null, null);
        }
        return (Map) $surgeonFlag.surgeon$dispatch("-729225034", new Object[]{this});
    }

    @Override
    public Map<String, Long> getAtIdMapping() {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-1462276657")) {
            return null;
        }
        return (Map) $surgeonFlag.surgeon$dispatch("-1462276657", new Object[]{this});
    }

    @Override
    public Map<Long, String> getAtUidMap() {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "1783235270")) {
            // Mention ids come from the bound message, or null before any message is bound.
            return this.message == null ? null : this.message.atOpenIds();
        }
        return (Map) $surgeonFlag.surgeon$dispatch("1783235270", new Object[]{this});
    }

    @Override
    public boolean isCursorCovered(int x, int y) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "2077619124")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2077619124", new Object[]{this, Integer.valueOf(x), Integer.valueOf(y)})).booleanValue();
        }
        return false;
    }

    @Override
    public void onClickRole(Context context, RichTextContext contentHolder, String userId) {
        IAtCallback.super.onClickRole(context, contentHolder, userId);
    }

    @Override
    public long getRoleId() {
        return IAtCallback.super.getRoleId();
    }

    @Override
    public boolean isOutsideAtAllowed() {
        return IAtCallback.super.isOutsideAtAllowed();
    }

    @Override
    public void onClickRichTextImage(Context context, @NonNull RichTextContext contentHolder, @NonNull RichTextImageParam imageItem) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "313889223")) {
            $surgeonFlag.surgeon$dispatch("313889223", new Object[]{this, context, contentHolder, imageItem});
            return;
        }
        // Opens the image preview for the holder's message, starting at the clicked URL within its
        // image list, with the message's space info and the holder's source id.
        ImagePreviewLauncher.launch(ChatMsgRequestBuilder.newBuilder().setActivity(this.host).setMessage((Message) contentHolder.getData()).setCurrentUrl(imageItem.url).setImageUrls(imageItem.imageUrls).setSpaceInfo(SpaceMessageHelper2.getSpaceInfo((Message) contentHolder.getData())).setSourceId(contentHolder.getSourceId()).build());
    }

    @Override
    public void onClickRichTextImage(Context context, RichTextContext holder, String url, String mediaId) {
        IImageCallback.super.onClickRichTextImage(context, holder, url, mediaId);
    }

    @Override
    public void onClickRichTextVideo(Context context, RichTextContext contentHolder, @NonNull RichTextVideoParam videoItem) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1459652263")) {
            $surgeonFlag.surgeon$dispatch("1459652263", new Object[]{this, context, contentHolder, videoItem});
        } else {
            // The video is opened with the holder's message and the clicked URL.
            VideoOpener.open(this.host, (Message)contentHolder.getData(), videoItem.url);
        }

    }

    @Override
    public void onClickUser(Context context, @NonNull RichTextContext contentHolder, @NonNull String fusionProfileId, @NonNull String userId) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-290289524")) {
            // A userId equal to the current uid goes to onSelfUserClick. A null userId takes the
            // parsing branch.
            if (userId == null || !userId.equals(Long.toString(getUid()))) {
                // A non-numeric or null userId parses to 0, which sends the click to the web
                // profile branch.
                long uid = LongParser.parseLong(userId, 0L);
                // Falls back to a web profile page built from fusionProfileId when the uid is not
                // positive or there is no message or conversation; for example userId "abc" parses
                // to 0 and takes this path.
                if (uid <= 0 || this.message == null || this.message.conversation() == null) {
                    String profileUrl = "dingtalk://dingtalkclient/page/profile?profile=" + fusionProfileId;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", profileUrl);
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(this.host, bundle);
                    return;
                }
                // Otherwise the profile opens in the context of the current conversation.
                ProfileNavigator.openProfile(context, this.message, uid, this.message.conversation().conversationId());
                return;
            }
            onSelfUserClick();
            return;
        }
        $surgeonFlag.surgeon$dispatch("-290289524", new Object[]{this, context, contentHolder, fusionProfileId, userId});
    }

    public final void onSelfUserClick() {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1317383591")) {
            $surgeonFlag.surgeon$dispatch("1317383591", new Object[]{this});
        }
    }

    @Override
    public boolean isIgnoreAtSpan() {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1844318447")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("1844318447", new Object[]{this})).booleanValue();
        } else if (MessageUtils.isAtSpanIgnored(this.message)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getUploadProgress(Context context, RichTextContext contentHolder, String url) {
        return IImageCallback.super.getUploadProgress(context, contentHolder, url);
    }

    @Override
    public boolean isExclusive() {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "959017942")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("959017942", new Object[]{this})).booleanValue();
        } else if (selectableMode && !rendered) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public SpannableString handleEmotions(CharSequence charSequence, float emotionSizeDp) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-630988512")) {
            return (SpannableString) $surgeonFlag.surgeon$dispatch("-630988512", new Object[]{this, charSequence, Float.valueOf(emotionSizeDp)});
        }
        // Emotion codes are converted at the requested size using the application context, not the
        // host activity.
        return IMInterface.getInstance().getEmotionSpannableWithOption(Doraemon.getContext(), charSequence, emotionSizeDp, true, true);
    }

    @Override
    public Integer getOptDisplayMode(int width, int height) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "439578085")) {
            return (Integer) $surgeonFlag.surgeon$dispatch("439578085", new Object[]{this, Integer.valueOf(width), Integer.valueOf(height)});
        }
        // The display mode is looked up from the image size cache by width and height.
        return ImageSizeCache.getInstance().getDecoderId(width, height);
    }

    @Override
    public TextView createCalculationHeightTextView() {
        return ITextCallback.super.createCalculationHeightTextView();
    }

    @Override
    public TextView createCalculationHeightTextView(Context context) {
        return ITextCallback.super.createCalculationHeightTextView(context);
    }

    @Override
    public int getRichTextDefaultTextSize() {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-338307257")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("-338307257", new Object[]{this})).intValue();
        }
        return defaultTextSize;
    }

    @Override
    public int getRichTextImageDefaultTopMargin() {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "1552521369")) {
            // Images get a 4 top and 4 bottom default margin.
            return 4;
        }
        return ((Integer) $surgeonFlag.surgeon$dispatch("1552521369", new Object[]{this})).intValue();
    }

    @Override
    public int getRichTextImageDefaultBottomMargin() {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-1733610213")) {
            return 4;
        }
        return ((Integer) $surgeonFlag.surgeon$dispatch("-1733610213", new Object[]{this})).intValue();
    }

    @Override
    public void setTextViewParam(TextView textView) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1969351577")) {
            $surgeonFlag.surgeon$dispatch("1969351577", new Object[]{this, textView});
        } else {
            // Line spacing multiplier 1.1 with no extra; calculationTextHeight applies the same
            // setting so measured and drawn heights agree.
            textView.setLineSpacing(0.0f, 1.1f);
        }
    }

    @Override
    public int calculationTextHeight(int width, CharSequence charSequence) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "878425233")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("878425233", new Object[]{this, Integer.valueOf(width), charSequence})).intValue();
        } else {
            // A new measuring view per call, with the same line spacing as display and unlimited
            // lines, so long texts are measured at full height.
            RoundedBgTextView roundedBgTextView = new RoundedBgTextView(this.host);
            setTextViewParam(roundedBgTextView);
            roundedBgTextView.setMaxLines(Integer.MAX_VALUE);
            return RichTextMeasureUtils.measureTextHeight(roundedBgTextView, width, charSequence);
        }
    }

    @Override
    public int calculationTextSingLineWidth(CharSequence charSequence) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1560876590")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("1560876590", new Object[]{this, charSequence})).intValue();
        } else {
            RoundedBgTextView roundedBgTextView = new RoundedBgTextView(this.host);
            // Width measurement skips setTextViewParam; only maxLines is set before measuring.
            roundedBgTextView.setMaxLines(Integer.MAX_VALUE);
            return RichTextMeasureUtils.measureSingleLineWidth(roundedBgTextView, charSequence);
        }
    }

    @Override
    public void onCreateSelection(@NonNull View view, @NonNull SelectionInfo selectionInfo) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-1178558569")) {
            // Each selection callback is passed to the helper only when canHandleSelection accepts
            // the view.
            if (canHandleSelection(view)) {
                selectionHelper.onCreateSelection(view, selectionInfo);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("-1178558569", new Object[]{this, view, selectionInfo});
        }
    }

    @Override
    public void onPrepareSelectionUpdate(@NonNull View view) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-1309604069")) {
            if (canHandleSelection(view)) {
                selectionHelper.onPrepareSelectionUpdate(view);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("-1309604069", new Object[]{this, view});
        }
    }

    @Override
    public void onSelectionUpdate(@NonNull View view, @NonNull SelectionInfo selectionInfo) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "1172271580")) {
            if (canHandleSelection(view)) {
                selectionHelper.onSelectionUpdate(view, selectionInfo);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("1172271580", new Object[]{this, view, selectionInfo});
        }
    }

    @Override
    public void onDestroySelection(@NonNull View view) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "471753055")) {
            if (canHandleSelection(view)) {
                selectionHelper.onDestroySelection(view);
                return;
            }
            return;
        }
        $surgeonFlag.surgeon$dispatch("471753055", new Object[]{this, view});
    }

    public final void setupChatMenu() {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "696089859")) {
            $surgeonFlag.surgeon$dispatch("696089859", new Object[]{this});
            return;
        }
        // The helper and menu from an earlier bind are released before new ones are built.
        if (this.selectionHelper != null) {
            ChatSessionManager.getInstance().unregister(this);
            this.selectionHelper.release();
            this.selectionHelper = null;
        }
        // The old menu is dismissed but not nulled here, since createChatMenu replaces the field
        // right after.
        if (this.chatMenu != null) {
            this.chatMenu.setOnDismissListener(null);
            this.chatMenu.setOnPreClickListener(null);
            this.chatMenu.dismiss();
        }
        createChatMenu();
        // A helper is created only when a message, host and menu all exist; otherwise
        // selectionHelper stays null and bindLongClickListeners installs nothing.
        if (this.message != null) {
            Activity activity = this.host;
            if (activity != null) {
                IChatMenu menu = this.chatMenu;
                if (menu != null) {
                    // The helper's show-menu callback opens the rich-text menu; registering
                    // afterwards lets the session manager route events to this presenter.
                    this.selectionHelper = new ChatSearchHelper(this.chatContext, activity, menu).setConversation(this.message.conversation()).setEnabled(true).setOnShowMenuListener(() -> showRichTextMenu());
                    ChatSessionManager.getInstance().register(this);
                }
            }
        }
    }

    public final void createChatMenu() {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "994878865")) {
            $surgeonFlag.surgeon$dispatch("994878865", new Object[]{this});
            return;
        }
        // The current time is passed to the menu factory at creation.
        this.chatMenu = ChatMenuFactory.create(this.host, System.currentTimeMillis());
        this.chatMenu.setHideHeaderEmotion(true);
    }

    public final boolean showTouchMenu() {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-92530545")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-92530545", new Object[]{this})).booleanValue();
        } else if (this.richTextView == null || message == null || parentView == null) {
            return false;
        } else {
            int[] location = new int[2];
            this.richTextView.getLocationOnScreen(location);
            // Converts the touch-down point into view-local offsets; a down at raw (500, 1200) on
            // a view at screen (93, 300) gives (407, 900).
            int offsetX = this.downRawX - location[0];
            int offsetY = this.downRawY - location[1];
            ChatSessionManager.getInstance().showMenu(this.richTextView, this.parentView, new TouchMenuParams(this.richTextView, message, offsetX, offsetY));
            return true;
        }
    }

    public final void showRichTextMenu() {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-2081726463")) {
            $surgeonFlag.surgeon$dispatch("-2081726463", new Object[]{this});
            return;
        }
        // Same guard as showTouchMenu, but this menu is not given a touch position.
        if (this.richTextView != null && this.message != null && this.parentView != null) {
            RichTextMenuParams menuParams = new RichTextMenuParams(this.richTextView, this.message);
            ChatSessionManager.getInstance().showMenu(this.richTextView, this.parentView, menuParams);
        }
    }

    public final Map<String, Object> getStoreUnit(Activity activity) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-1221874875")) {
            return (Map) $surgeonFlag.surgeon$dispatch("-1221874875", new Object[]{this, activity});
        } else if (!(activity instanceof DingtalkBaseActivity)) {
            return null;
        } else {
            DingtalkBaseActivity dingtalkBaseActivity = (DingtalkBaseActivity) activity;
            // Reuses the map stored on the activity under the key "rich_text_store_unit" when
            // present.
            Map<String, Object> map = (Map) dingtalkBaseActivity.getProperty("rich_text_store_unit");
            if (map != null) {
                return map;
            }
            // Created once per activity and stored, so later calls on the same activity return
            // this same map.
            HashMap hashMap = new HashMap();
            dingtalkBaseActivity.setProperty("rich_text_store_unit", hashMap);
            return hashMap;
        }
    }

    public final boolean canHandleSelection(@NonNull View view) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "-2032474778")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("-2032474778", new Object[]{this, view})).booleanValue();
        }
        // True when a helper exists and either selectable mode is off, or the presenter is
        // rendered and the view is its own richTextView; for example in selectable mode after
        // dismiss it returns false for any view.
        return !(selectionHelper == null || selectableMode && (!rendered || view != richTextView));
    }

    /**
     * Posted by bind and requestLayout; holds the message it was created for so that a task
     * outliving a newer bind can tell it is stale.
     */
    public class RenderTask implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        public Message message;

        public RenderTask(Message message) {
            this.message = message;
        }

        @Override
        public void run() {
            if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "1135266727")) {
                // Compares by reference: after a newer bind the task's message differs from the
                // presenter's and the task does nothing.
                if (message == RichTextPresenter.this.message) {
                    // The container is emptied before rendering so each run leaves only the new
                    // rich-text view inside it.
                    RichTextPresenter.this.richTextContainer.removeAllViews();
                    RichTextPresenter.this.renderRichText(richTextContainer, host, message);
                }
                return;
            }
            $surgeonFlag.surgeon$dispatch("1135266727", new Object[]{this});
        }
    }
}
