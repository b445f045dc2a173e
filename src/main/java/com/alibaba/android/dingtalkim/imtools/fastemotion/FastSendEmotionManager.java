/*
 * Shows a horizontal strip of emotion suggestions for the text typed in a chat input, and sends
 * the tapped one through a ChatMessageSender. rebuildIndex builds an index of emotions keyed by
 * exact name, and it adds VIP emotions only while EmojiFeatureGate reports the webp switch on.
 * search looks the query up in that index, merges in or falls back to recommended results, and
 * passes at most 15 items to scheduleShow. Showing, hiding and delayed reloads all go through one
 * Handler on the main looper, and a shown strip hides itself after five seconds unless it is being
 * scrolled. The index stays empty until scheduleLoad or a VIP data change fills it, and after
 * release the loading, searching and hiding methods return early.
 */
package com.alibaba.android.dingtalkim.imtools.fastemotion;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.HorizontalListView;
import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionPackageMgr;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.R;
import unnamed.EmojiFeatureGate;
import unnamed.EmotionItemBase;
import unnamed.EmotionSearchResult;
import unnamed.ViewPaddingUtils;

public class FastSendEmotionManager {
    /**
     * Set only by release and never cleared; every guarded method returns at once after that.
     */
    public boolean released;
    /**
     * True while refreshRunnable is registered with EmojiFeatureGate; the item click handler also
     * reads it to decide whether VIP emotions need the listener's approval.
     */
    public boolean timerRegistered;
    /**
     * Keeps vipDataListener from being added to EmotionPackageMgr twice or removed when it is
     * absent.
     */
    public boolean vipListenerRegistered;

    public final boolean leftAligned;
    public final ViewGroup container;
    public final HorizontalListView listView;
    public final View alignView;
    public final View arrowView;
    public final Handler handler;
    public final FastSendEmotionListener listener;
    public final Activity activity;

    /**
     * Maps an exact emotion name to every indexed item with that name, in index order; only
     * rebuildIndex fills it.
     */
    public final HashMap<String, ArrayList<EmotionGridView.EmotionItem>> emotionsByName;
    public final RecommendSearchHelper searchHelper;
    /**
     * Reloading through scheduleLoad(0) also re-registers both listeners if the gate is on.
     */
    public final EmotionPackageMgr.VipEmotionDataListener vipDataListener =
        this::onVipDataChanged;
    /**
     * Registered with EmojiFeatureGate; when it runs, it tears down the listeners and rebuilds the
     * index without VIP emotions.
     */
    public final Runnable refreshRunnable = this::clearEmotions;

    public FastSendEmotionAdapter adapter;
    public ChatMessageSender chatSender;
    /**
     * Length of the longest indexed name; search skips the map lookup for longer queries, and
     * every lookup while the index is empty, since the value is then 0.
     */
    public int maxNameLength;
    /**
     * Runs on the main looper. MSG_RELOAD_INDEX re-enters scheduleLoad with no delay,
     * MSG_SHOW_LIST carries the list in obj, and MSG_HIDE_LIST is the auto-hide timer; returning
     * true marks each message handled.
     */
    public Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int msgId = message.what;

            switch (msgId) {
                case MSG_RELOAD_INDEX:
                    scheduleLoad(0);
                    break;

                case MSG_SHOW_LIST:
                    Object extra = message.obj;

                    // scheduleShow puts the item list in obj; anything that is not a List is
                    // ignored.
                    if (extra instanceof List) {
                        showEmotions((List<EmotionGridView.EmotionItem>) extra);
                    }
                    break;

                case MSG_HIDE_LIST:
                    hide();
                    break;

                default:
            }
            return true;
        }
    };

    private void onVipDataChanged() {
        scheduleLoad(0);
    }

    /**
     * Registers both listeners when the gate is on and removes them when it is off; the two flags
     * make repeated calls idempotent.
     */
    public final void updateListeners() {
        if (EmojiFeatureGate.isChatEmojiWebpEnabled()) {
            if (!timerRegistered) {
                EmojiFeatureGate.addListener(refreshRunnable);
                timerRegistered = true;
            }

            if (!vipListenerRegistered) {
                EmotionPackageMgr.getInstance().addVipEmotionDataListener(vipDataListener);
                vipListenerRegistered = true;
            }

            // re-check the switch, it may have been turned off in the meantime
            if (!EmojiFeatureGate.isChatEmojiWebpEnabled()) {
                removeListeners();
            }
        } else {
            removeListeners();
        }
    }

    public final void removeListeners() {
        if (timerRegistered) {
            EmojiFeatureGate.removeListener(refreshRunnable);
            timerRegistered = false;
        }

        if (vipListenerRegistered) {
            EmotionPackageMgr.getInstance().removeVipEmotionDataListener(vipDataListener);
            vipListenerRegistered = false;
        }
    }

    /**
     * Checks the required arguments, then finds the three host views under rootView, or under the
     * window decor view when rootView is null, and fails fast if any is missing. Left alignment
     * casts listView's layout params to RelativeLayout params, so the list must sit in a
     * RelativeLayout. The index is not built here.
     */
    public FastSendEmotionManager(Activity activity, View rootView, View alignView, boolean leftAligned, FastSendEmotionListener listener) {
        if (activity == null || listener == null || alignView == null) {
            throw new RuntimeException("[FastSendEmotionManager] activity, listener and alignView cannot be null");
        }

        this.activity = activity;
        this.leftAligned = leftAligned;
        this.listener = listener;
        if (rootView == null) {
            rootView = activity.getWindow().getDecorView();
        }
        this.listView = rootView.findViewById(R.id.rlv_fast_send);
        this.container = rootView.findViewById(R.id.rl_fast_send);
        this.alignView = alignView;
        this.arrowView = rootView.findViewById(R.id.iv_fast_send_arrow);

        if (listView == null || container == null || arrowView == null) {
            throw new IllegalStateException("[FastSendEmotionManager] fast-send host views are missing");
        }

        // Pins the list to the left with wrap-content width and a 5 dp margin; the arrow becomes
        // INVISIBLE, which keeps its layout space, and updateArrowPosition then skips it.
        if (leftAligned) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.leftMargin = DensityUtils.dp2px(activity, 5.0f);

            listView.setLayoutParams(lp);
            arrowView.setVisibility(View.INVISIBLE);
        }

        this.handler = new Handler(Looper.getMainLooper(), messageCallback);
        this.emotionsByName = new HashMap<>();
        this.searchHelper = new RecommendSearchHelper(activity);

        updateListeners();
        initListView();
    }

    public FastSendEmotionManager(Activity activity, View alignView, boolean leftAligned, FastSendEmotionListener listener) {
        // A null activity yields a null root, and the main constructor then throws its argument
        // exception instead of a NullPointerException.
        this(activity, activity == null ? null : activity.getWindow().getDecorView(), alignView, leftAligned, listener);
    }

    public final void initListView() {
        adapter = new FastSendEmotionAdapter(activity);
        listView.setAdapter(adapter);
        // Sends only items backed by an EmotionDetailObject, and only once a sender is set; the
        // strip hides after every tap. Items whose benefitType is 1 need the listener's approval
        // while timerRegistered is true, and a refusal hides the strip without sending or
        // reporting success.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmotionGridView.EmotionItem item = adapter.getItem(position);

                if (item != null && item.emotionObject instanceof EmotionDetailObject && chatSender != null) {

                    EmotionDetailObject object = (EmotionDetailObject) item.emotionObject;

                    if (timerRegistered && object.benefitType == 1 && !listener.onBeforeSendVipEmotion(object)) {
                        hide();
                        return;
                    }

                    chatSender.sendEmotionDetail(object);
                    listener.onSendEmotionSuccess();
                }
                hide();
            }
        });
        // Scrolling cancels the pending auto-hide, and returning to idle re-arms it for HIDE_DELAY
        // ms; events while the strip is not visible are ignored.
        listView.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(ScrollState scrollState) {
                if (container.getVisibility() != View.VISIBLE) {
                    return;
                }

                if (HorizontalListView.OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE == scrollState) {
                    handler.sendEmptyMessageDelayed(MSG_HIDE_LIST, HIDE_DELAY);
                } else {
                    handler.removeMessages(MSG_HIDE_LIST);
                }
            }
        });
        container.setVisibility(View.GONE);
    }


    /**
     * Centres the arrow under alignView: the view's screen x plus half its width, minus half the
     * arrow's width, becomes the arrow's left margin. For example, alignView at x 600 and 80 wide,
     * with an arrow 24 wide, gives 600 + 40 - 12 = 628. A result of zero or less leaves the margin
     * as it was.
     */
    public final void updateArrowPosition() {
        // 左端对齐无需处理
        if (leftAligned) {
            return;
        }

        int[] location = new int[2];
        alignView.getLocationOnScreen(location);
        location[0] += alignView.getMeasuredWidth() / 2;
        int innerWidth;
        if (arrowView.getWidth() > 0) {
            innerWidth = arrowView.getWidth();
        } else {
            // Before the arrow has been laid out its width is 0, so it is measured with
            // UNSPECIFIED specs to get its natural width.
            if (arrowView.getMeasuredWidth() <= 0) {
                arrowView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            }

            innerWidth = arrowView.getMeasuredWidth();
        }

        location[0] -= innerWidth / 2;
        if (location[0] > 0) {
            ViewGroup.LayoutParams params = arrowView.getLayoutParams();
            if (params != null && params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).leftMargin = location[0];
                arrowView.setLayoutParams(params);
            }
        }
    }

    /**
     * With three or more items, the width fits two and a half cells, so a partly visible cell
     * hints at more. For example, 100 px cells and 10 px paddings give (int)(2.5*100+0.5)+20 =
     * 270. With one or two items it fits exactly that many cells plus the first-item padding. The
     * list then scrolls back to its start, so each new result begins at its first item.
     */
    public final void updateListWidth(@NonNull List<EmotionGridView.EmotionItem> items) {
        int wantNum = 2;

        if (items.size() <= 2) {
            wantNum = items.size();
        }
        int nMarginLeft = activity.getResources().getDimensionPixelOffset(R.dimen.im_fast_send_padding_left);
        int nMarginRight = activity.getResources().getDimensionPixelOffset(R.dimen.im_fast_send_padding_right);
        int width;
        if(items.size() >=3) {
            width = (int) (((wantNum+0.5)*activity.getResources().getDimensionPixelSize(R.dimen.chat_fast_send_emotion_width))+0.5) + nMarginLeft + nMarginRight;
        } else {
            width = activity.getResources().getDimensionPixelSize(R.dimen.chat_fast_send_emotion_width) * wantNum
                    + activity.getResources().getDimensionPixelOffset(R.dimen.chat_fast_send_emotion_first_padding)
                    + nMarginLeft + nMarginRight;
        }
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = width;
        }
        listView.setLayoutParams(lp);
        listView.scrollTo(0);
    }

    /**
     * Warms the image cache for at most CHAT_IMAGE_PRELOAD_NUM preload entries, skipping null
     * items and empty URLs; nothing here uses the download results.
     */
    public final void preDownloadImages(EmotionSearchResult result) {
        if (result != null && result.preloadEmotions != null && !result.preloadEmotions.isEmpty()) {
            ImageMagician imageMgr =
                (ImageMagician) Doraemon.getArtifact("IMAGE");
            for (int i = 0; i < CHAT_IMAGE_PRELOAD_NUM && i < result.preloadEmotions.size(); i++) {
                EmotionGridView.EmotionItem tmp = result.preloadEmotions.get(i);
                if (tmp != null && !TextUtils.isEmpty(tmp.imageUrl)) {
                    imageMgr.preDownloadImage(tmp.imageUrl, false, null);
                }
            }
        }
    }

    /**
     * A delay of zero or less rebuilds the index on the calling thread; a positive delay posts
     * MSG_RELOAD_INDEX, whose handler calls back here with 0. Pending reloads are not cancelled,
     * so each delayed call triggers its own rebuild.
     */
    public void scheduleLoad(long delayMillis) {
        if (isReleased()) {
            return;
        }

        updateListeners();
        if (delayMillis < 0) {
            delayMillis = 0L;
        }

        if (delayMillis == 0L) {
            reloadIndex();
        } else {
            handler.sendEmptyMessageDelayed(MSG_RELOAD_INDEX, delayMillis);
        }
    }

    /**
     * An empty query, or one longer than MAX_NAME_LENGTH, hides the strip. Exact name matches come
     * first and are topped up with recommendations up to MAX_EMOTION_SHOW_NUM; with no exact
     * match, recommendations alone are shown under the same cap, and an empty or missing result
     * hides the strip.
     */
    public void search(String query) {
        if (isReleased()) {
            return;
        }

        if (!TextUtils.isEmpty(query) && query.length() <= MAX_NAME_LENGTH) {
            List<String> keywordList = searchHelper.getKeywords(query);
            List<EmotionGridView.EmotionItem> showList = null;
            if (query.length() <= maxNameLength && emotionsByName.get(query) != null) {
                showList = emotionsByName.get(query);
                // Exact matches alone fill the strip, so no recommendation search runs; the first
                // 15 are copied into a new list.
                if (showList.size() >= MAX_EMOTION_SHOW_NUM) {
                    showList = new ArrayList<EmotionGridView.EmotionItem>(showList.subList(0, 15));
                } else {
                    EmotionSearchResult resultRecommend = EmotionSearchResult.create(keywordList, query);
                    if (resultRecommend != null) {
                        preDownloadImages(resultRecommend);
                        if (resultRecommend.emotions != null && !resultRecommend.emotions.isEmpty()) {
                            // For example, 10 exact matches and 8 recommendations exceed 15, so
                            // offset is 5 and the strip shows the 10 matches and then the first 5
                            // recommendations. When the sum is 15 or less, both lists are joined
                            // whole.
                            if (resultRecommend.emotions.size() + showList.size() > 15) {
                                int offset = 15 - showList.size();
                                if (offset > 0 && offset <= resultRecommend.emotions.size()) {
                                    List<EmotionGridView.EmotionItem> copySowList =
                                        new ArrayList<EmotionGridView.EmotionItem>(
                                            MAX_EMOTION_SHOW_NUM);
                                    copySowList.addAll(showList);
                                    copySowList.addAll(
                                        resultRecommend.emotions.subList(0, offset));
                                    showList = copySowList;
                                }
                            } else {
                                List<EmotionGridView.EmotionItem> mergedList = new ArrayList<EmotionGridView.EmotionItem>(
                                    resultRecommend.emotions.size() + showList.size());
                                mergedList.addAll(showList);
                                mergedList.addAll(resultRecommend.emotions);
                                showList = mergedList;
                            }
                        }
                    }
                }
            } else {
                EmotionSearchResult result = EmotionSearchResult.create(keywordList, query);
                if (result == null) {
                    hide();
                    return;
                }
                preDownloadImages(result);
                if (result.emotions == null || result.emotions.isEmpty()) {
                    hide();
                    return;
                }
                if (result.emotions.size() <= MAX_EMOTION_SHOW_NUM) {
                    showList = result.emotions;
                } else {
                    showList = new ArrayList<>(result.emotions.subList(0, MAX_EMOTION_SHOW_NUM));
                }
            }

            if (showList == null || showList.isEmpty()) {
                hide();
            } else {
                scheduleShow(showList);
            }
        } else {
            hide();
        }
    }

    public void setChatSender(ChatMessageSender sender) {
        chatSender = sender;
    }

    /**
     * Only an ACTION_DOWN outside listView's bounds hides the strip; moves, ups and touches while
     * it is hidden are ignored.
     */
    public void hideIfTouchedOutside(MotionEvent event) {
        if (container.getVisibility() == View.VISIBLE) {
            boolean insideList = ViewPaddingUtils.isTouchInView(event, listView);
            if (!insideList && MotionEvent.ACTION_DOWN == event.getAction()) {
                hide();
            }
        }
    }

    /**
     * Pending show and auto-hide messages are cancelled even when the strip is already hidden, so
     * calling hide right after scheduleShow stops that list from appearing.
     */
    public void hide() {
        if (isReleased()) {
            return;
        }

        handler.removeMessages(MSG_SHOW_LIST);
        handler.removeMessages(MSG_HIDE_LIST);
        if (container.getVisibility() != View.VISIBLE) {
            return;
        } else {
            container.setVisibility(View.GONE);
        }
    }
    /**
     * hide must run before released is set, because hide returns early once released; the reload
     * message is removed separately, since hide does not touch it.
     */
    public void release() {
        if (isReleased()) {
            return;
        }

        hide();
        removeListeners();
        released = true;
        handler.removeMessages(MSG_RELOAD_INDEX);
        searchHelper.release();
    }

    public final boolean isReleased() {
        return released;
    }

    public final void reloadIndex() {
        rebuildIndex(EmojiFeatureGate.isChatEmojiWebpEnabled());
    }

    /**
     * Clears and refills emotionsByName and maxNameLength from the default emotions, and appends
     * VIP emotions when includeVip is true. Only EmotionDetailObject items with a non-empty name
     * are indexed, and repeated names share one bucket in encounter order. An empty source leaves
     * the index empty, so search then relies on recommendations.
     */
    public final void rebuildIndex(boolean includeVip) {
        emotionsByName.clear();
        maxNameLength = 0;

        List<EmotionGridView.EmotionItem> allEmotions = EmotionUtils.getDefaultEmotions();

        if (includeVip) {
            List<EmotionGridView.EmotionItem> vipEmotions = EmotionUtils.getVipEmotions();
            if (vipEmotions != null && !vipEmotions.isEmpty()) {
                if (allEmotions == null) {
                    allEmotions = new ArrayList<>();
                }
                allEmotions.addAll(vipEmotions);
            }
        }

        if (allEmotions == null || allEmotions.isEmpty()) {
            return;
        }

        for (EmotionGridView.EmotionItem emotion : allEmotions) {
            if (emotion != null) {
                EmotionItemBase base = emotion.emotionObject;
                if (!(base instanceof EmotionDetailObject)) {
                    continue;
                }

                EmotionDetailObject object = (EmotionDetailObject) base;
                if (!TextUtils.isEmpty(object.name)) {
                    ArrayList<EmotionGridView.EmotionItem> bucket = emotionsByName.get(object.name);
                    if (bucket == null) {
                        bucket = new ArrayList<>();
                        emotionsByName.put(object.name, bucket);
                    }

                    maxNameLength = Math.max(object.name.length(), maxNameLength);
                    bucket.add(emotion);
                }
            }
        }
    }

    /**
     * Runs when EmojiFeatureGate invokes refreshRunnable. Afterwards the adapter is emptied, the
     * index holds default emotions only, and the listeners stay removed until scheduleLoad or
     * updateListeners runs again.
     */
    public final void clearEmotions() {
        if (isReleased()) {
            return;
        }

        removeListeners();
        handler.removeMessages(MSG_RELOAD_INDEX);
        hide();

        adapter.setEmotions(null);
        rebuildIndex(false);
    }

    /**
     * Cancels any pending show and auto-hide so that only the newest list appears and its timer
     * starts fresh; the list itself is shown on the main looper.
     */
    public final void scheduleShow(List<EmotionGridView.EmotionItem> items) {
        handler.removeMessages(MSG_SHOW_LIST);
        handler.removeMessages(MSG_HIDE_LIST);
        handler.sendMessage(handler.obtainMessage(MSG_SHOW_LIST, items));
    }

    /**
     * Sizes the list and positions the arrow before the container becomes visible, then starts the
     * five-second auto-hide.
     */
    public final void showEmotions(List<EmotionGridView.EmotionItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        adapter.setEmotions(items);
        updateListWidth(items);
        updateArrowPosition();
        container.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(MSG_HIDE_LIST, HIDE_DELAY);
    }

    /**
     * Message ids for the handler; HIDE_DELAY is in milliseconds.
     */
    private static final int MSG_RELOAD_INDEX = 1;
    private static final int MSG_SHOW_LIST = 2;
    private static final int MSG_HIDE_LIST = 3;
    private static final int HIDE_DELAY = 5000;
    /**
     * MAX_NAME_LENGTH caps search queries, MAX_EMOTION_SHOW_NUM caps the strip, and
     * CHAT_IMAGE_PRELOAD_NUM caps image prefetching.
     */
    private static final int MAX_NAME_LENGTH = 20;
    private static final int MAX_EMOTION_SHOW_NUM = 15;
    private static final int CHAT_IMAGE_PRELOAD_NUM = 5;

    /**
     * Both callbacks are called from the list's item click handler; onSendEmotionSuccess follows
     * each sendEmotionDetail call.
     */
    public interface FastSendEmotionListener {
        /**
         * 输入框快速上屏的会员表情，返回false将不发送并收起列表
         *
         * @param emotion 当前被点击的表情
         * @return 是否愿意把这个表情送上屏
         */
        boolean onBeforeSendVipEmotion(EmotionDetailObject emotion);

        /**
         * 发送表情成功
         */
        void onSendEmotionSuccess();
    }


}
