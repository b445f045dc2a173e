/*
 * Turns a chat message RecyclerView's scrolling into chat events: reaching the top or bottom, user
 * drags, loading an earlier page, preloading messages above the viewport, and showing or hiding a
 * tooltip anchored on one message. onScrollStateChanged marks the start and end of a drag. Behind
 * feature switches it also runs a Choreographer frame callback that adds frame overruns into
 * totalJankMs and jankLevel, which are reported and reset when scrolling goes idle. onScrolled
 * compares the current first visible position with lastFirstVisiblePosition from the previous
 * call, so that field is overwritten only after every check that reads it. ListDataProvider
 * supplies items and maps adapter positions to data positions, and both callbacks are forwarded to
 * an optional external listener.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list;

import android.content.Context;
import android.os.SystemClock;
import android.view.Choreographer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequenceAvatarManager;
import com.alibaba.android.dingtalkim.chatv2.listener.OnListScrollListener;
import com.alibaba.wukong.im.Message;

import unnamed.BaseMsgViewModel;
import unnamed.ChatFeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.MainHandler2;
import unnamed.MessagePreloader;
import unnamed.ScrollJankMonitor;
import unnamed.ToolTipManager;
import unnamed.WikiTipsPresenter;

public class ChatMsgScrollProxy extends RecyclerView.OnScrollListener {
    public final Context context;
    public OnListScrollListener listScrollListener;
    public RecyclerView.OnScrollListener externalScrollListener;
    public ListDataProvider dataProvider;

    public boolean atTop;
    /**
     * Starts true, so onScrollToBottom fires only after the list has first left the bottom and
     * come back.
     */
    public boolean atBottom = true;
    public boolean userScrolling;
    public boolean previousPageEnabled;
    /**
     * Set when a previous-page load is posted and cleared only when the item count changes, so one
     * load is posted per change in item count.
     */
    public boolean previousPageRequested;
    public int lastItemCount;
    /**
     * Stays -1 until the first onScrolled call; the preload check needs it not to be -1, the top
     * event needs it to be at least 0, and the previous-page check needs it above 0.
     */
    public int lastFirstVisiblePosition = -1;
    public MessageSequenceAvatarManager avatarManager;
    public long scrollStartTime;
    public long scrollStopTime;

    // Jank 监控相关字段
    public int jankLevel;
    public long totalJankMs = 0L;
    /**
     * Zero means no frame has been seen since the last reset; it stays zero when the frame
     * callback is off, and that skips the jank report at idle.
     */
    public long lastFrameTimeNanos = 0L;

    public final boolean monitorEnabled = ChatFeatureSwitches.isChatV2ObservabilityParityEnabled();
    /**
     * Frame timing runs only when both switches are on, while the monitor's start and idle hooks
     * need only the first.
     */
    public final boolean frameCallbackEnabled = monitorEnabled && FeatureSwitch2.isChatJitterEnabled();
    public final boolean visibilityTrackingEnabled = ChatFeatureSwitches.isChatV2WikiWordsTipEnabled();

    public ChatMsgScrollProxy(Context context, ListDataProvider dataProvider) {
        this.context = context;
        this.dataProvider = dataProvider;
    }

    /**
     * Linear scan that returns the adapter position of the first item whose message has the same
     * messageId, skipping null items and null messages, or -1 if there is none.
     */
    public final int indexOfMessage(@NonNull Message message) {
        long messageId = message.messageId();
        int itemCount = this.dataProvider.getItemCount();

        for (int i = 0; i < itemCount; ++i) {
            BaseMsgViewModel item = this.dataProvider.getItem(i);
            Message msg = item == null ? null : item.getMessage();
            if (msg != null && msg.messageId() == messageId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Hides the tooltip when its anchor message is no longer in the list; otherwise shows it only
     * while the anchor's data position lies within the first to last visible data positions,
     * inclusive. For example, anchor at 12 with 10..15 visible shows it, and anchor at 16
     * dismisses it.
     */
    public final void checkMessageVisibility(@NonNull LinearLayoutManager layoutManager) {
        ToolTipManager toolTipManager = WikiTipsPresenter.INSTANCE;
        Message targetMessage = (Message) toolTipManager.getAnchorMessage();

        if (targetMessage != null) {
            int messageAdapterPosition = this.indexOfMessage(targetMessage);
            if (messageAdapterPosition == -1) {
                toolTipManager.dismiss();
            } else {
                int targetDataPosition = this.dataProvider.getDataPosition(messageAdapterPosition);
                int firstVisibleDataPosition = this.dataProvider.getDataPosition(layoutManager.findFirstVisibleItemPosition());
                int lastVisibleDataPosition = this.dataProvider.getDataPosition(layoutManager.findLastVisibleItemPosition());
                if (targetDataPosition >= firstVisibleDataPosition && targetDataPosition <= lastVisibleDataPosition) {
                    toolTipManager.show();
                } else {
                    toolTipManager.dismiss();
                }

            }
        }
    }

    /**
     * Removes the self-reposting frame callback without touching the counters; Choreographer
     * ignores removal of a callback that is not posted.
     */
    public void stopJankMonitor() {
        if (monitorEnabled) {
            Choreographer.getInstance().removeFrameCallback(frameCallback);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 1 is SCROLL_STATE_DRAGGING, so userScrolling is true only during a drag; settling
        // after a fling clears it but, not being idle, neither starts nor ends jank tracking.
        this.userScrolling = newState == 1;
        if (this.userScrolling) {
            // 开始计算滑动时的卡顿情况
            scrollStartTime = SystemClock.uptimeMillis();
            if (monitorEnabled) {
                if (frameCallbackEnabled) {
                    // 重置卡顿统计
                    ScrollJankMonitor.getInstance().resetJank();
                    // 开始监控卡顿
                    Choreographer.getInstance().postFrameCallback(frameCallback);
                }
                ScrollJankMonitor.getInstance().onScrollStart();
            }
        } else if (newState == 0) {
            scrollStopTime = SystemClock.elapsedRealtime();
            // 计算滑动持续时间
            final long scrollDuration = SystemClock.uptimeMillis() - scrollStartTime;
            // Rate is overrun milliseconds per millisecond of scrolling: three 50 ms frame gaps
            // each add 34 ms, and 102 ms over a 2000 ms drag reports 0.051 with the worst level
            // reached.
            if (lastFrameTimeNanos > 0 && scrollDuration > 0) {
                final float rate = totalJankMs / (float) scrollDuration;
                ScrollJankMonitor.getInstance().reportJank(rate, jankLevel);
            }
            // reset
            totalJankMs = 0L;
            lastFrameTimeNanos = 0L;
            jankLevel = 0;
            if (monitorEnabled) {
                ScrollJankMonitor.getInstance().onScrollIdle();
                // The callback reposts itself every frame, so it keeps running until it is removed
                // here or by stopJankMonitor.
                Choreographer.getInstance().removeFrameCallback(frameCallback);
            }
        }
        if (this.externalScrollListener != null) {
            this.externalScrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only LinearLayoutManager is supported; with any other manager the method returns before
        // forwarding to the external listener or moving avatars.
        LinearLayoutManager layoutManager = recyclerView.getLayoutManager() instanceof LinearLayoutManager ? (LinearLayoutManager) recyclerView.getLayoutManager() : null;
        if (layoutManager == null) return;

        // top & bottom
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();

        // 向上滑动时预加载前面的消息
        if (lastFirstVisiblePosition != -1 && firstVisiblePosition < lastFirstVisiblePosition) {
            // When the first visible index drops below last time, the item two data positions
            // above it is preloaded. For example, a first visible item at data position 10
            // preloads item 8, while positions 0 and 1 give a negative index and nothing is
            // preloaded.
            int position = dataProvider.getDataPosition(firstVisiblePosition) - 2;
            Message msg = null;
            if (position >= 0 && position < dataProvider.getItemCount()) {
                BaseMsgViewModel item = dataProvider.getItem(position);
                msg = item == null ? null : item.getMessage();
                MessagePreloader.Companion.getInstance().preloadMessage(msg);
                if (context instanceof IChatMsgView) {
                    ((IChatMsgView) context).getLayoutPreloadScrollPreLoader().preloadAround(msg);
                }
            }
        }

        // 滑动到顶部
        if (firstVisiblePosition == 0) {
            if (!atTop) {
                atTop = true;
                // Skips the very first onScrolled call, when lastFirstVisiblePosition is still -1,
                // so the initial layout at position 0 does not count as scrolling to the top.
                if (lastFirstVisiblePosition >= 0) {
                    if (listScrollListener != null) {
                        listScrollListener.onScrollToTop();
                    }
                }
            }
        } else if (atTop) {
            atTop = false;
        }

        // 滑动到底部
        if (firstVisiblePosition + childCount == itemCount) {
            if (!atBottom) {
                atBottom = true;
                if (listScrollListener != null) {
                    listScrollListener.onScrollToBottom();
                }
            }
        } else if (atBottom) {
            atBottom = false;
        }

        // A changed item count is taken to mean a new page arrived, which re-arms
        // previousPageRequested.
        if (lastItemCount != itemCount) {
            // 加载了更早的消息了
            lastItemCount = itemCount;
            previousPageRequested = false;
        }
        // Fires while moving up within the first 15 items, for example first visible going from 12
        // to 11; one load is posted 250 ms later, and further upward scrolling posts nothing until
        // the item count changes.
        if (previousPageEnabled && lastFirstVisiblePosition > 0 && lastFirstVisiblePosition > firstVisiblePosition && !previousPageRequested && firstVisiblePosition < 15) {
            // 向前加载
            previousPageRequested = true;
            MainHandler2.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the delayed task runs, so clearing it during the
                    // delay cancels the callback.
                    if (listScrollListener != null) {
                        listScrollListener.onLoadPreviousPage();
                    }
                }
            }, 250);
        }

        if (visibilityTrackingEnabled) {
            // 检查消息可见性
            this.checkMessageVisibility(layoutManager);
        }

        // 记录最后可见位置
        lastFirstVisiblePosition = firstVisiblePosition;

        if (externalScrollListener != null) {
            externalScrollListener.onScrolled(recyclerView, dx, dy);
        }

        // onUserScroll is sent only for scrolls made during a drag, not for settling or
        // programmatic scrolls.
        if (userScrolling && listScrollListener != null) {
            listScrollListener.onUserScroll();
        }

        // 更新头像位置
        if (avatarManager != null) {
            avatarManager.updateAvatarPosition(recyclerView, childCount);
        }
    }

    public void setAvatarManager(MessageSequenceAvatarManager avatarManager) {
        this.avatarManager = avatarManager;
    }

    public void setListScrollListener(OnListScrollListener listScrollListener) {
        this.listScrollListener = listScrollListener;
    }

    public void setExternalScrollListener(RecyclerView.OnScrollListener externalScrollListener) {
        this.externalScrollListener = externalScrollListener;
    }

    public void setPreviousPageEnabled(boolean previousPageEnabled) {
        this.previousPageEnabled = previousPageEnabled;
    }

    // 监控帧率回调
    public final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            // The first frame after a reset only stores its timestamp, because there is no earlier
            // frame to measure against.
            if (lastFrameTimeNanos != 0) {
                // Nanoseconds are converted to whole milliseconds and anything beyond 16 ms counts
                // as overrun: a 50 ms gap gives 34 ms, level 3, added to totalJankMs; jankLevel
                // only ever rises until the idle reset.
                final long jankMs = (frameTimeNanos - lastFrameTimeNanos) / 1000000L;
                final long maxFrameDelay = 16L;
                final long jankDelay = jankMs - maxFrameDelay;
                if (jankDelay > 0) {
                    // 开始重点关注卡顿，区分卡顿处理大概归纳如下
                    if (jankDelay <= 16L) {
                        // <= 16ms = 轻微卡顿
                        jankLevel = Math.max(1, jankLevel);
                    } else if (jankDelay <= 32L) {
                        // 16ms - 32ms = 一般卡顿
                        jankLevel = Math.max(2, jankLevel);
                    } else if (jankDelay <= 80L) {
                        // 32ms - 80ms = 严重卡顿
                        jankLevel = Math.max(3, jankLevel);
                    } else {
                        // > 80ms = 非常卡顿
                        jankLevel = Math.max(4, jankLevel);
                    }
                    totalJankMs += jankDelay;
                }
            }
            lastFrameTimeNanos = frameTimeNanos;
            // Reposting on every frame keeps sampling continuous until the callback is removed.
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    /**
     * getDataPosition maps an adapter position to a data position; the proxy uses it for
     * visibility and preload checks.
     */
    public interface ListDataProvider {
        int getItemCount();

        @Nullable
        BaseMsgViewModel getItem(int position);

        int getDataPosition(int position);

    }
}
