/*
 * Shows one category's conversation list and keeps it current. SessionDataLoader hands
 * conversations to applySessionList. That method wraps them in header, tip, empty-state and footer
 * rows, and can fold read pinned conversations behind a StickConvFooterConversation row before the
 * RecyclerView gets the list. With homeDataChangeOpt on, a list that arrives while the user
 * scrolls waits in pendingList until scrolling stops, or until a drag has lasted 200 ms. Otherwise
 * displayList is swapped and a debounced full refresh runs. displayList is the one state that the
 * adapter, click handlers and visible-row refreshes all index into. Lifecycle calls (created,
 * shown, hidden, destroyed) register and release receivers, listeners and the view-model observer.
 */
package com.alibaba.android.dingtalkim.session.v7.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.wave.card.IMCardSummaryManager;
import com.alibaba.android.dingtalkim.adapters.SimpleDiffCallback;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.dingtalkim.base.util.RecycleViewUtils;
import com.alibaba.android.dingtalkim.grouptag.GroupTagUnifyService;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.SimpleImEmotionListener;
import com.alibaba.android.dingtalkim.mgr.emotion.ImEmotionManager;
import com.alibaba.android.dingtalkim.session.longclickmenu.mobanplugin.LongClickMenuList;
import com.alibaba.android.dingtalkim.session.plugin.CustomSessionListPlugin;
import com.alibaba.android.dingtalkim.session.plugin.HomeSessionPluginManager;
import com.alibaba.android.dingtalkim.session.v7.IContentScrollingListener;
import com.alibaba.android.dingtalkim.session.v7.PageManager;
import com.alibaba.android.dingtalkim.session.v7.ScrollSpeedLinearLayoutManger;
import com.alibaba.android.dingtalkim.session.v7.data.EmptyTipConversation;
import com.alibaba.android.dingtalkim.session.v7.data.FooterGuideConversation;
import com.alibaba.android.dingtalkim.session.v7.data.HeaderGuideConversation;
import com.alibaba.android.dingtalkim.session.v7.data.HeaderJumpConversation;
import com.alibaba.android.dingtalkim.session.v7.data.HeaderNoCloseTipConversation;
import com.alibaba.android.dingtalkim.session.v7.data.ItemTipConversation;
import com.alibaba.android.dingtalkim.session.v7.data.SessionDataLoader;
import com.alibaba.android.dingtalkim.session.v7.data.StickConvFooterConversation;
import com.alibaba.android.dingtalkim.session.v7.holder.EmptyTipItemHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.SessionItemHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.SessionTextItemHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.TopConvFooterHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.UnreadStatusUiInterceptor;
import com.alibaba.android.dingtalkim.session.v7.utils.SessionItemClickHelper;
import com.alibaba.android.dingtalkim.session.v7.utils.SessionItemLongClickHelper;
import com.alibaba.android.dingtalkim.viewmodel.SessionViewModel;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.image.RecyclerViewPreLoader;
import com.alibaba.doraemon.impl.image.track.DoraemonTrack;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.CategoryServiceV2;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.category.CategoryObject;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AggregationHelper;
import unnamed.AppContextHolder;
import unnamed.BasePage;
import unnamed.CategoryHelper;
import unnamed.CategoryTracker;
import unnamed.ChatConversationUtils;
import unnamed.ChatFeatureSwitches;
import unnamed.R;
import unnamed.CollectionUtils6;
import unnamed.ConversationHelper;
import unnamed.ConversationNavigator;
import unnamed.ConversationStatusHelper;
import unnamed.ConversationUtil;
import unnamed.DelayedTaskScheduler;
import unnamed.DensityUtils;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.AbTestFlags;
import unnamed.HolderFactory;
import unnamed.ImCache;
import unnamed.IntentExtras;
import unnamed.ListPreloadCallback;
import unnamed.ListUtils3;
import unnamed.LogHelper;
import unnamed.Logger;
import unnamed.ResourceUtils;
import unnamed.SubConversationUtils;
import unnamed.TopConvManager;
import unnamed.TraceLogger2;

/**
 * Abstract: subclasses supply createDataLoader and may override the visibility, status and footer
 * hooks. The page itself is the callback for every synthetic row type it creates and the
 * interceptor for every holder it binds.
 */
public abstract class SessionListPage extends BasePage implements HomeSessionPluginManager.Callback, SessionDataLoader.SessionDataListener, EmptyTipConversation.EmptyActionBtnClickListener,
        EmptyTipConversation.EmptyTipCallback, ItemTipConversation.ItemTipCallback, HeaderGuideConversation.HeaderGuideCallback, HeaderGuideConversation.HeaderGuideCloseBtnClickListener,
        FooterGuideConversation.FooterGuideCallback, SessionItemHolder.ICustomConversationStatus,
        HeaderJumpConversation.HeaderJumpCallback, HeaderJumpConversation.HeaderJumpItemClickListener, SessionItemHolder.IUserStatusInterceptor,
        GroupTagUnifyService.IChatTagFilter, UnreadStatusUiInterceptor, HeaderNoCloseTipConversation.Callback {

    /**
     * Static, so every page shares it; onPageShown rewrites it from the feature switch, and
     * onPageHidden removes the card-summary listener only if it is true at that moment.
     */
    public static boolean cardSummaryEnabled;
    /**
     * Read once when the class loads. True selects the path that holds lists back while scrolling;
     * false selects the path that swaps displayList and schedules a full refresh.
     */
    public static final boolean homeDataChangeOpt = ChatFeatureSwitches.isHomeV7DataChangeOptEnabled();

    /**
     * Real conversations from the last non-empty update, without synthetic rows; applySessionList
     * clears it first, so an empty update leaves it empty.
     */
    public final ArrayList<DingtalkConversation> allConversations = new ArrayList<>();

    /**
     * Last touch Y coordinate, handed to SessionItemLongClickHelper so the long-press menu can be
     * placed near the finger.
     */
    public float touchY;

    public CategoryObject category;
    public IMInterface.ConversationFilter conversationFilterOption;
    public long startTime;

    /**
     * Set by initDataLoader in onPageCreated; its listener is this page until onPageDestroyed
     * detaches it.
     */
    public SessionDataLoader dataLoader;
    /**
     * Rows the adapter shows, synthetic rows included; getItemCount, getItemViewType and
     * onBindViewHolder read it by position, so it is replaced together with an adapter
     * notification.
     */
    public ArrayList<DingtalkConversation> displayList = new ArrayList<>();
    public SessionAdapter adapter;
    /**
     * Builds the long-press menu for the current sub-domain; it is given this page as its
     * callback.
     */
    public HomeSessionPluginManager pluginManager = new HomeSessionPluginManager(this);
    public IntentFilter conversationFilter;
    /**
     * Built by initConversationReceiver; registered while the page is shown and unregistered while
     * hidden.
     */
    public BroadcastReceiver conversationReceiver;
    /**
     * Non-null only while registered: created in onPageCreated and cleared in onPageDestroyed.
     */
    public BroadcastReceiver forwardPickReceiver;

    /**
     * Both listeners are created once in the constructor and set on every holder bound, so each
     * row shares one instance.
     */
    public final View.OnClickListener itemClickListener;
    public final View.OnLongClickListener itemLongClickListener;
    /**
     * Read once per page; enables tracking of the empty-state illustration holder and its padding.
     */
    public final boolean emptyStateIllustrationEnabled = AbTestFlags.isEmptyStateIllustrationEnabled();
    /**
     * Null unless the sticky footer was enabled when the page was built; the code that calls it
     * sits behind isStickyFooterEnabled, hasTopConvFooter or a null check.
     */
    public TopConvManager topConvManager;

    /**
     * Newest list held back while scrolling; each newer arrival replaces it, and it is null when
     * nothing waits.
     */
    public PendingConversationList pendingList;
    /**
     * Update re-posted because the RecyclerView was computing layout; a newer list in the
     * homeDataChangeOpt path cancels it.
     */
    public PendingAdapterUpdate pendingAdapterUpdate;
    /**
     * The single empty-tip holder whose padding this page manages; reset and dropped when it is
     * recycled or the page is destroyed.
     */
    public EmptyTipItemHolder emptyTipHolder;
    public ListPreloadCallback preloadCallback;
    public RecyclerViewPreLoader preLoader;
    /**
     * Conversation of the last long press; the isSingleChat-style callbacks and moveRow's match
     * both read it, so they assume a long press has set it.
     */
    public Conversation currentConversation;
    /**
     * The row of the conversation last long-pressed, -1 when none: the next list update moves its
     * row (animated) to where the conversation now is, rather than redrawing the whole list.
     */
    public int pressedPosition = -1;
    /** Where that conversation went in the last update, and whether it moved. */
    public MovedRow movedRow = new MovedRow(-1, false);
    /**
     * Set first in onPageDestroyed, so posted runnables and listeners that check it stop before
     * touching the nulled recyclerView.
     */
    public boolean destroyed;
    /**
     * True from drag start until the scroll state returns to idle; the settling state leaves it
     * unchanged.
     */
    public boolean scrolling;
    /**
     * Main-looper handler for the deferred updates and the drag-timeout runnable.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onPageCreated; scheduleRefresh routes refreshRunnable through it, and
     * onPageDestroyed cancels everything it holds.
     */
    public DelayedTaskScheduler updateScheduler;
    /**
     * Fetched only when the sticky footer is enabled; its count LiveData sets the overlay's bottom
     * margin.
     */
    public SessionViewModel viewModel;
    public RecyclerView recyclerView;
    /**
     * The FrameLayout holding the list and the overlay footer; set only when hasTopConvFooter held
     * at build time.
     */
    public View listContainer;
    /**
     * Overlay copy of the pinned-section footer, pinned to the container's bottom and shown by
     * updateStickyFooter.
     */
    public View stickyFooter;
    public TextView topCountText;
    public TextView arrowIcon;
    public View splitBottomView;

    static {
        // Runs once at class load and turns on avatar preloading in DoraemonTrack for session
        // lists.
        DoraemonTrack.sAvatarSessionPreLoadEnable = true;
    }

    /**
     * Click listeners are built here, before any row binds; category.id is read when the sticky
     * footer is enabled, so category must be non-null then.
     */
    public SessionListPage(CategoryObject category, IMInterface.ConversationFilter conversationFilterOption, long startTime) {
        this.category = category;
        this.conversationFilterOption = conversationFilterOption;
        this.startTime = startTime;
        itemClickListener = createClickListener();
        itemLongClickListener = createLongClickListener();
        if (isStickyFooterEnabled()) {
            topConvManager = new TopConvManager(category.id);
        }
    }

    /**
     * Hook for subclasses, called from the RecyclerView's onSizeChanged after the superclass
     * handles the change.
     */
    public void onViewSizeChanged(RecyclerView recyclerView, int w, int h) {

    }

    /**
     * Hook that may append rows to the finished list; any growth in its size is added to both
     * top-section indices afterwards.
     */
    public void onListChanged(@NonNull List<DingtalkConversation> list) {

    }

    /**
     * Builds the row list from the loader's conversations, then applies, holds or schedules it.
     * topStart and footerIndex track where the pinned section and its footer row land in the final
     * list, so each row inserted ahead of them bumps both.
     */
    public final void applySessionList(ArrayList<DingtalkConversation> conversations) {
        ArrayList<DingtalkConversation> list = new ArrayList<>();

        // Copies the input, so the caller's list is never changed; a null input acts as an empty
        // one.
        ArrayList<DingtalkConversation> normalList = null == conversations ? new ArrayList<DingtalkConversation>() : new ArrayList<>(conversations);
        // defaultList receives the footer row and loses folded rows, while normalList keeps every
        // conversation for allConversations.
        ArrayList<DingtalkConversation> defaultList = new ArrayList<>(normalList);
        this.allConversations.clear();

        //置顶会话
        ArrayList<DingtalkConversation> topList;
        int footerIndex;
        int topStart;
        if (isStickyFooterEnabled()) {
            // Pinned conversations lead the list. For example, [T1, T2, T3, N1] gives endIndex 2
            // and footerIndex 3.
            int endIndex = findLastTopIndex(defaultList);
            if (0 <= endIndex) {
                footerIndex = endIndex + 1;
                topList = new ArrayList<>(defaultList.subList(0, footerIndex));
                // The footer row goes in only with enough pinned rows and a supporting category;
                // otherwise footerIndex is -1, but topStart stays 0 and topList is kept.
                if (topList.size() >= topConvManager.getMinVisibleCount() && supportsTopConv()) {
                    defaultList.add(footerIndex, new StickConvFooterConversation());
                } else {
                    footerIndex = -1;
                }
                topStart = 0;
            } else {
                topList = null;
                footerIndex = -1;
                topStart = -1;
            }

            // Folding needs the same conditions as the footer row plus isFoldEnabled.
            if (null != topList && topList.size() >= topConvManager.getMinVisibleCount() && supportsTopConv() && topConvManager.isFoldEnabled()) {
                // fold read top conversations that are not pinned to stay visible
                for (DingtalkConversation conversation : topList) {
                    // Removes by object from defaultList while iterating the separate topList
                    // copy. Each removal moves the footer up one. Example: T1 unread, T2 and T3
                    // read: [T1,T2,T3,F,N1] becomes [T1,F,N1], endIndex 2→0, footerIndex 3→1.
                    if (conversation.mConversation.unreadMessageCount() <= 0 && !topConvManager.isKeepInTop(conversation)) {
                        defaultList.remove(conversation);
                        endIndex--;
                        footerIndex--;
                    }
                }

                // Every pinned row folded away: no top section starts, though the footer row still
                // sits at footerIndex 0.
                if (0 > endIndex) {
                    topStart = -1;
                }
            }
        } else {
            topList = null;
            footerIndex = -1;
            topStart = -1;
        }

        // Empty list: optional header guide and header jump rows, then an empty tip as the last
        // row.
        if (ListUtils3.isEmpty(defaultList)) {
            // The empty state shows the header guide only if a second switch is also on.
            if (FeatureSwitches2.isEmptyHeaderGuideEnabled() && isHeaderGuideVisible()) {
                HeaderGuideConversation headerGuideConversation = new HeaderGuideConversation();
                headerGuideConversation.setHeaderGuideCallback(this);
                list.add(headerGuideConversation);
            }

            if (isHeaderJumpVisible()) {
                HeaderJumpConversation headerJump = new HeaderJumpConversation();
                headerJump.setHeaderJumpCallback(this);
                list.add(headerJump);
            }

            EmptyTipConversation emptyTip = new EmptyTipConversation();
            emptyTip.setEmptyTipCallback(this);
            list.add(emptyTip);
        } else {
            // The non-empty branch is the only place allConversations is refilled.
            this.allConversations.addAll(normalList);
            // Each header row goes ahead of the conversations, so each one shifts topStart and
            // footerIndex down by one; -1 values stay -1.
            if (isHeaderNoCloseTipVisible()) {
                HeaderNoCloseTipConversation header = new HeaderNoCloseTipConversation();
                header.setCallback(this);
                list.add(header);
                //当第一个添加时，会话列表的index需要向下移动一位
                if (isStickyFooterEnabled()) {
                    if (topStart >= 0) {
                        topStart = topStart + 1;
                    }
                    if (footerIndex >= 0) {
                        footerIndex = footerIndex + 1;
                    }
                }
            }
            if (isHeaderGuideVisible()) {
                HeaderGuideConversation headerGuideConversation = new HeaderGuideConversation();
                headerGuideConversation.setHeaderGuideCallback(this);
                list.add(headerGuideConversation);
                if (isStickyFooterEnabled()) {
                    if (topStart >= 0) {
                        topStart = topStart + 1;
                    }
                    if (footerIndex >= 0) {
                        footerIndex = footerIndex + 1;
                    }
                }
            }
            if (isHeaderJumpVisible()) {
                HeaderJumpConversation headerJump = new HeaderJumpConversation();
                headerJump.setHeaderJumpCallback(this);
                list.add(headerJump);
                if (isStickyFooterEnabled()) {
                    if (topStart >= 0) {
                        topStart = topStart + 1;
                    }
                    if (footerIndex >= 0) {
                        footerIndex = footerIndex + 1;
                    }
                }
            }

            // Conversations, with footer row and folds applied, follow the headers.
            list.addAll(defaultList);

            // Item tip and the subclass footer come after all conversations, so they never shift
            // the indices.
            if (isItemTipVisible()) {
                ItemTipConversation itemTipConversation = new ItemTipConversation();
                itemTipConversation.setItemTipCallback(this);
                list.add(itemTipConversation);
            }

            DingtalkConversation footer = getFooterConversation();
            if (footer != null) {
                list.add(footer);
            }
        }

        // Example: 5 rows before the hook, 6 after, gives offset 1; both valid indices grow by 1.
        // A shrink leaves them as they are.
        int sizeBeforeChange = list.size();
        onListChanged(list);
        if (isStickyFooterEnabled()) {
            int offset = list.size() - sizeBeforeChange;
            if (offset > 0) {
                if (topStart >= 0) {
                    topStart = topStart + offset;
                }

                if (footerIndex >= 0) {
                    footerIndex = footerIndex + offset;
                }
            }
        }

        if (homeDataChangeOpt) {
            // Drops any posted retry so an older list cannot land after this one.
            if (null != pendingAdapterUpdate) {
                mainHandler.removeCallbacks(pendingAdapterUpdate);
                pendingAdapterUpdate = null;
            }

            // While scrolling, the top snapshot is staged and the list waits for handleScrollState
            // or pendingUpdateRunnable.
            if (scrolling) {
                if (isStickyFooterEnabled()) {
                    topConvManager.stagePending(topList, topStart, footerIndex);
                }

                pendingList = new PendingConversationList(list);
            } else {
                // This list is newer than any held one, so the held one is dropped.
                pendingList = null;

                if (isStickyFooterEnabled()) {
                    // The snapshot is committed before the list is applied, so rows bound during
                    // the update read the new indices.
                    topConvManager.commitSnapshot(topList, topStart, footerIndex);
                }

                applyListUpdate(recyclerView, recyclerView.getAdapter(), list);

                if (isStickyFooterEnabled()) {
                    if (null != viewModel) {
                        // Tells the view model whether this category has pinned conversations,
                        // based on the unfolded topList.
                        viewModel.updateHasTopConv(category.id, !(null == topList || topList.isEmpty()));
                    }
                    // -1 makes the overlay take its bottom margin from the view model's count.
                    updateStickyFooter(-1);
                }
            }
        } else {
            // Without homeDataChangeOpt a pending long-press move wins; otherwise the list is
            // swapped and a full refresh goes through updateScheduler.
            if (!movePressedRow(list)) {
                this.displayList = list;
                scheduleRefresh();
            }
        }
    }

    // while the RecyclerView is computing layout, post the update instead of applying it now
    public final boolean deferAdapterUpdate(RecyclerView recyclerView, RecyclerView.Adapter adapter, ArrayList<DingtalkConversation> list) {
        if (null == recyclerView || null == adapter) {
            return false;
        }

        // RecyclerView rejects adapter notifications while it computes layout, so the list is
        // re-posted instead.
        if (recyclerView.isComputingLayout()) {
            pendingAdapterUpdate = new PendingAdapterUpdate();
            pendingAdapterUpdate.recyclerView = recyclerView;
            pendingAdapterUpdate.adapter = adapter;
            pendingAdapterUpdate.conversations = list;
            // Retries after 3 ms; PendingAdapterUpdate calls applyListUpdate again, which posts
            // another retry if layout is still being computed.
            mainHandler.postDelayed(pendingAdapterUpdate, 3);

            return true;
        }

        return false;
    }

    /**
     * Rebinds the visible row whose holder reports conversation id cid, using the matching
     * displayList entry; adapter position and displayList index are taken as equal.
     */
    public final void refreshConversationHolder(long cid) {
        if (null == recyclerView) {
            return;
        }

        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null == lm) {
            return;
        }

        int start = lm.findFirstVisibleItemPosition();
        int end = lm.findLastVisibleItemPosition();
        // Nothing is visible, or the visible range reaches past displayList, so indexing would be
        // unsafe.
        if (start > end || displayList.size() <= end) {
            return;
        }

        for (int i = start; i <= end; i++) {
            View view = lm.findViewByPosition(i);
            if (null != view) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder instanceof SessionTextItemHolder) {
                    SessionTextItemHolder itemHolder = (SessionTextItemHolder)viewHolder;
                    Long conversationId = itemHolder.getConversationId();
                    // The null check on the Long comes first because the comparison unboxes it.
                    if (null != conversationId && conversationId == cid) {
                        itemHolder.updateConversationData(displayList.get(i));
                    }
                }
            }
        }
    }

    /**
     * The loader calls back into onSessionDataChange and onSessionDataLoaderFinish, both of which
     * run applySessionList.
     */
    public final void initDataLoader() {
        dataLoader = createDataLoader();
        dataLoader.setListener(this);
    }

    /**
     * Returns the index of the last pinned conversation at the head of the list, or -1. The scan
     * stops at the first row that is null or not pinned: [top, top, plain, top] gives 1.
     */
    public final int findLastTopIndex(@NonNull List<DingtalkConversation> list) {
        int last = -1;
        for (int i = 0; i < list.size(); i++) {
            Conversation conversation = list.get(i).mConversation;
            if (null == conversation || conversation.getTop() <= 0) {
                break;
            }
            last = i;
        }

        return last;
    }


    /**
     * Builds the receiver and its filter; registration happens in onPageShown.
     */
    public final void initConversationReceiver() {
        conversationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null == intent) {
                    return;
                }
                if ("com.workapp.CONVERSATION_NOTICE_CHANGED".equals(intent.getAction())) {
                    String cid = intent.getStringExtra("cid");
                    boolean isSingleChat = intent.getBooleanExtra("is_single_chat", false);
                    // A notice change refreshes only if the conversation is a visible group row;
                    // see onConversationNoticeChanged.
                    onConversationNoticeChanged(cid, isSingleChat);
                } else if ("com.workapp.org_employee_change".equals(intent.getAction())) {
                    scheduleRefresh();
                } else if ("com.workapp.org.sync".equals(intent.getAction())) {
                    scheduleRefresh();
                } else if ("action_decrypt_last_msg_of_conversation".equals(intent.getAction())
                        || "action_decrypt_msg_in_conversation".equals(intent.getAction())) {
                    // Missing extras default to 0 and null.
                    long orgId = IntentExtras.getLongExtra(intent, "org_id", 0);
                    String userIdentityCorpId = IntentExtras.getStringExtra(intent, "corp_id");
                    // Refreshes only when displayList holds conversations of the organisation
                    // being decrypted.
                    if (ConversationHelper.countOrgConversations(displayList, orgId, userIdentityCorpId) > 0) {
                        scheduleRefresh();
                    }
                } else if ("action_search_query_hint_changed".equals(intent.getAction())
                        || "action_settings_entry_update".equals(intent.getAction())) {
                    scheduleRefresh();
                }
            }
        };

        // The filter must carry exactly the actions onReceive tests for; a new action needs both a
        // branch and an addAction.
        conversationFilter = new IntentFilter();
        conversationFilter.addAction("com.workapp.CONVERSATION_NOTICE_CHANGED");
        conversationFilter.addAction("com.workapp.org_employee_change");
        conversationFilter.addAction("com.workapp.org.sync");
        conversationFilter.addAction("action_decrypt_last_msg_of_conversation");
        conversationFilter.addAction("action_decrypt_msg_in_conversation");
        conversationFilter.addAction("action_search_query_hint_changed");
        conversationFilter.addAction("action_settings_entry_update");
    }

    /**
     * LocalBroadcastManager uses the application context, so the receiver is not tied to the
     * activity; hiding the page unregisters it.
     */
    public final void registerConversationReceiver() {
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(conversationReceiver, conversationFilter);
    }

    public final void unregisterConversationReceiver() {
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(conversationReceiver);
    }

    /**
     * Used only with homeDataChangeOpt. Idle applies the held list at once. A drag restarts a 200
     * ms timer so a held list lands even during a long scroll.
     */
    public final void handleScrollState(int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                scrolling = false;
                if (null != pendingList) {
                    if (isStickyFooterEnabled()) {
                        // prepareUpdate runs before the held list is applied, so the staged top
                        // snapshot takes effect first.
                        topConvManager.prepareUpdate();
                    }
                    applyListUpdate(recyclerView, recyclerView.getAdapter(), pendingList.conversations);
                    pendingList = null;
                    if (isStickyFooterEnabled()) {
                        if (null != viewModel) {
                            // Here the view model reads topConvManager's own top list, because the
                            // local topList used by applySessionList is gone.
                            viewModel.updateHasTopConv(category.id, !topConvManager.getTopConversations().isEmpty());
                        }
                        updateStickyFooter(-1);
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                scrolling = true;
                // Removing first means only the latest drag's timer is pending.
                mainHandler.removeCallbacks(pendingUpdateRunnable);
                mainHandler.postDelayed(pendingUpdateRunnable, 200);
                break;
        }
    }

    /**
     * Applies the held list, if any, in the same steps as the idle branch; it leaves the scrolling
     * flag alone.
     */
    public final Runnable pendingUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed) return;

            if (null != pendingList) {
                if (isStickyFooterEnabled()) {
                    topConvManager.prepareUpdate();
                }

                applyListUpdate(recyclerView, recyclerView.getAdapter(), pendingList.conversations);
                pendingList = null;

                if (isStickyFooterEnabled()) {
                    if (null != viewModel) {
                        viewModel.updateHasTopConv(category.id, !topConvManager.getTopConversations().isEmpty());
                    }
                    updateStickyFooter(-1);
                }
            }
        }
    };

    /**
     * Full redraw of displayList through RecycleViewUtils; the destroyed check guards the
     * recyclerView it reads.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed) return;

            RecycleViewUtils.safeNotifyDataSetChanged(recyclerView, recyclerView.getAdapter(), null);
        }
    };

    /**
     * Hook called with the new row count after each applied update, including a long-press move.
     */
    public void onListSizeChanged(int size) {
    }

    /**
     * Ignored until the RecyclerView and its adapter exist; it can defer, move the pressed row, or
     * swap the list and redraw everything.
     */
    public final void applyListUpdate(RecyclerView recyclerView, RecyclerView.Adapter adapter, ArrayList<DingtalkConversation> list) {
        if (null != recyclerView && null != adapter) {
            if (deferAdapterUpdate(recyclerView, adapter, list)) {
                return;
            }

            // moveRow has already replaced displayList and posted the animation.
            if (movePressedRow(list)) {
                onListSizeChanged(list.size());
                return;
            }
            displayList = list;
            adapter.notifyDataSetChanged();
            onListSizeChanged(list.size());
        }

    }

    /**
     * After a long press, the next list moves the pressed conversation's row. Only a list that
     * animates its rows (the one with the pinned-section footer) does; the move ends once the
     * animations have.
     */
    public final boolean movePressedRow(ArrayList<DingtalkConversation> list) {
        // pressedPosition and currentConversation come from the long-press callback; a failed
        // adapter-position lookup leaves pressedPosition -1 and no move happens.
        return pressedPosition >= 0 && currentConversation != null && recyclerView != null
                && recyclerView.getItemAnimator() != null && moveRow(list);
    }

    /**
     * Applies the list as a diff of rows (the same conversation is the same row), so the pressed
     * conversation's row moves to its new place; the list then keeps it in sight. False, with
     * nothing applied, when the conversation is no longer listed.
     */
    public final boolean moveRow(ArrayList<DingtalkConversation> list) {
        // Matches by conversationId; synthetic rows without a conversation are skipped.
        int newPosition = -1;
        for (int i = 0; i < list.size(); i++) {
            Conversation conversation = list.get(i).mConversation;
            if (conversation != null && conversation.conversationId().equals(currentConversation.conversationId())) {
                newPosition = i;
                break;
            }
        }
        // The pressed conversation left the list, so the move is dropped for later updates too.
        if (newPosition < 0) {
            pressedPosition = -1;
            return false;
        }
        SimpleDiffCallback<DingtalkConversation> callback = new SimpleDiffCallback<DingtalkConversation>() {
            @Override
            public boolean areItemsTheSame(@NonNull DingtalkConversation oldItem, @NonNull DingtalkConversation newItem) {
                // Rows without a conversation count as the same only if they have the same class
                // and both lack one, so header and footer rows pair up.
                if (oldItem.mConversation == null || newItem.mConversation == null) {
                    return oldItem.getClass() == newItem.getClass() && oldItem.mConversation == newItem.mConversation;
                }
                return oldItem.mConversation.conversationId().equals(newItem.mConversation.conversationId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull DingtalkConversation oldItem, @NonNull DingtalkConversation newItem) {
                // Always false, so every matched row is rebound with its new data.
                return false;
            }
        };
        // The diff runs against a copy, because displayList is replaced on the next line but one.
        callback.diff(new ArrayList<>(displayList), list);
        // Example: pressed at row 5, now at row 2, gives MovedRow(2, true); staying at 5 gives
        // MovedRow(5, false).
        movedRow = new MovedRow(newPosition, newPosition != pressedPosition);
        displayList = list;
        // The step gets the diff and the old row; it reads adapter, recyclerView and movedRow
        // through the static accessors below and writes pressedPosition back through
        // emptyTipHolder.
        new SessionListPage$16(this, callback, pressedPosition).run();
        return true;
    }

    /** Where the pressed conversation's row went in an update. */
    public static class MovedRow {
        private final int position;
        private final boolean moved;

        public MovedRow(int position, boolean moved) {
            this.position = position;
            this.moved = moved;
        }

        public int getPosition() {
            return position;
        }

        public boolean isMoved() {
            return moved;
        }
    }

    // The accessors the page's posted row-move steps (SessionListPage$16) use.
    static RecyclerView.Adapter preLoader(SessionListPage page) {
        // Returns the page's adapter.
        return page.adapter;
    }

    static RecyclerView topCountText(SessionListPage page) {
        // Returns the page's RecyclerView.
        return page.recyclerView;
    }

    static MovedRow scrollInfo(SessionListPage page) {
        return page.movedRow;
    }

    /**
     * Sets pressedPosition and returns the same value.
     */
    static int emptyTipHolder(SessionListPage page, int position) {
        page.pressedPosition = position;
        return position;
    }

    /**
     * Called once from initDataLoader in onPageCreated, before any list is applied.
     */
    public abstract SessionDataLoader createDataLoader();

    /**
     * Builds the RecyclerView and, when hasTopConvFooter holds, wraps it in a FrameLayout together
     * with the overlay footer.
     */
    private void initRecyclerView() {
        ViewGroup container = null;
        if (hasTopConvFooter()) {
            container = new FrameLayout(getActivity());
        }

        recyclerView = new RecyclerView(getActivity()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) {
                // Only ACTION_DOWN is changed. If the list would take the touch but sits at its
                // top or bottom edge, it stops scrolling and leaves the gesture to its parent.
                final boolean ret = super.onInterceptTouchEvent(e);
                if (e.getAction() == MotionEvent.ACTION_DOWN && ret) {
                    if (!canScrollVertically(-1) || !canScrollVertically(1)) {
                        ViewParent parent = getParent();
                        if (parent != null) {
                            stopScroll();
                            // Lets the parent intercept again before the list declines the event.
                            parent.requestDisallowInterceptTouchEvent(false);
                            return false;
                        }
                    }
                }
                return ret;
            }

            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                // The subclass hook runs first; then the empty tip, if tracked, is re-laid out for
                // the new size and the page's bottom padding.
                onViewSizeChanged(this, w, h);

                if (emptyStateIllustrationEnabled && emptyTipHolder != null) {
                    emptyTipHolder.refresh(this, getPageManager().getBottomPadding());
                }
            }
        };

        if (!hasTopConvFooter()) {
            // Without the pinned-section footer the animator is removed; movePressedRow checks for
            // it, so such lists never move rows.
            recyclerView.setItemAnimator(null);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (homeDataChangeOpt) {
                    // Scroll-state bookkeeping for held lists applies only with homeDataChangeOpt;
                    // the page manager's listener is told in every case.
                    handleScrollState(newState);
                }

                IContentScrollingListener listener = getPageManager().getScrollingListener();
                if (listener != null) {
                    listener.onContentScrolling(newState != RecyclerView.SCROLL_STATE_IDLE);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Each scroll offset re-checks whether the overlay footer should show.
                updateStickyFooter(-1);
            }
        });

        // The pool comes from the page manager, so pages sharing that manager reuse each other's
        // holders.
        recyclerView.setRecycledViewPool(getPageManager().getRecycledViewPool());
        final int offset = getPageManager().getItemTopOffset();
        if (offset > 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0) {
                        outRect.top = offset;
                    } else {
                        outRect.top = 0;
                    }
                }
            });
        }

        // createLayoutManager may be overridden; several methods here cast the result to
        // LinearLayoutManager.
        recyclerView.setLayoutManager(createLayoutManager());

        adapter = new SessionAdapter();

        recyclerView.setAdapter(adapter);

        preloadCallback = new ListPreloadCallback(this);
        // The preloader is also kept in preLoader so show, hide and destroy can resume, pause and
        // release it.
        recyclerView.addOnScrollListener(preLoader = new RecyclerViewPreLoader<DingtalkConversation>(getActivity(), preloadCallback, FeatureSwitch2.getSessionPreloadNum()));
        ImCache.getInstance().preload();

        int bottomPadding = getPageManager().getBottomPadding();
        // With the bubble UI, the bottom padding keeps the last rows clear of the bottom bar;
        // clipToPadding false lets rows draw under it while scrolling.
        if (AbTestFlags.isUiV8BubbleEnabled()) {
            recyclerView.setPadding(0, 0, 0, bottomPadding);
            recyclerView.setClipToPadding(false);
        }

        if (container != null) {
            container.addView(recyclerView, -1, -1);

            View topConv = LayoutInflater.from(getActivity()).inflate(R.layout.session_v7_item_top_conv_footer, container, false);
            View stickyFooter = topConv.findViewById(R.id.cl_sticky_footer_container);
            View viewSplit = topConv.findViewById(R.id.view_split);
            TextView textCount = (TextView)topConv.findViewById(R.id.tv_top_count);
            TextView arrowIcon = (TextView)topConv.findViewById(R.id.icon_arrow);
            viewSplit.setVisibility(View.VISIBLE);


            // The overlay is 52 dp plus the page's bottom padding tall, and is padded by that
            // amount, so its visible strip sits above the same bottom area.
            stickyFooter.getLayoutParams().height = DensityUtils.dp2px(getActivity(), 52.0F) + bottomPadding;
            stickyFooter.setPadding(0, 0, 0, bottomPadding);

            // Tapping the overlay toggles the pinned section, as tapping the in-list footer row
            // does.
            topConv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleTopConvExpand();
                }
            });
            // Starts hidden; updateStickyFooter decides when it shows.
            topConv.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            params.gravity = Gravity.BOTTOM;
            container.addView(topConv, params);
            this.listContainer = container;
            this.stickyFooter = topConv;
            this.topCountText = textCount;
            this.arrowIcon = arrowIcon;
            this.splitBottomView = topConv.findViewById(R.id.view_split_bottom);

            // With the visual upgrade on, the overlay gets the pin icon, larger count text and
            // different colours.
            if (FeatureSwitch2.isImOrConvVisualUpgradeEnabled()) {
                TextView iconTop = topConv.findViewById(R.id.icon_top);
                if (iconTop != null) {
                    iconTop.setText(R.string.ding_icons_PinMessage_L_outlined);
                    iconTop.setTextColor(ResourceUtils.getColor(getActivity(), R.color.ui_common_level4_base_color));
                }
                textCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                arrowIcon.setTextColor(ResourceUtils.getColor(getActivity(), R.color.ui_common_level3_base_color));
            }
        }
    }

    /**
     * Rebuilds displayList with the pinned conversations either spliced in after the folded
     * section or filtered down to unread and kept-in-top ones, then tells the adapter. Display
     * state 0, no top section, or no valid end index means nothing to toggle.
     */
    public final void toggleTopConvExpand() {
        if (!hasTopConvFooter()) return;
        if (null == topConvManager) return;
        if (topConvManager.getDisplayState() == 0) return;

        if (!topConvManager.hasTopSection()) {
            return;
        }

        List<DingtalkConversation> source = displayList;
        int expandedEnd = topConvManager.getExpandedEnd();
        int foldedEnd = topConvManager.getFooterIndex();
        List<DingtalkConversation> base;
        // The rows kept before the pinned block end at expandedEnd if set, else at the footer
        // index.
        if (expandedEnd >= 0) {
            base = source.subList(0, expandedEnd);
        } else if (foldedEnd >= 0) {
            base = source.subList(0, foldedEnd);
        } else {
            return;
        }

        // The footer must be a row inside displayList, because the tail starts at it.
        if (foldedEnd >= source.size()) {
            return;
        }

        // The tail starts with the footer row itself, so the footer and everything after it
        // survive the rebuild.
        List<DingtalkConversation> tail = source.subList(foldedEnd, source.size());

        ArrayList<DingtalkConversation> newList = new ArrayList<>(base);
        // Example: base of 0 rows and 3 pinned conversations gives newTopCount 0 and newFoldedEnd
        // 3; newList is the 3 pinned rows followed by the tail.
        int newTopCount = base.size();
        int newExpandedEnd = 0 + base.size();

        List<DingtalkConversation> topConversations = topConvManager.getTopConversations();
        int newFoldedEnd;
        // The chosen mode is also recorded in CategoryTracker.
        if (topConvManager.isShowUnreadOnly()) {
            CategoryTracker.tracker.setUnreadOnly(true);
            List<DingtalkConversation> filteredTopConversations = new ArrayList<>();
            for (DingtalkConversation conversation : topConversations) {
                if (conversation.mConversation.unreadMessageCount() > 0 || topConvManager.isKeepInTop(conversation)) {
                    filteredTopConversations.add(conversation);
                }
            }

            // -1 marks that no pinned conversation passed the filter.
            if (filteredTopConversations.isEmpty()) {
                newTopCount = -1;
            }

            newList.addAll(filteredTopConversations);
            newFoldedEnd = newExpandedEnd + filteredTopConversations.size();

        } else {
            CategoryTracker.tracker.setUnreadOnly(false);
            newList.addAll(topConversations);
            newFoldedEnd = newExpandedEnd + topConversations.size();
        }



        newList.addAll(tail);

        // Rows match only when they are the same object, so rebuilt entries count as changed.
        SimpleDiffCallback<DingtalkConversation> newDiffCallback = new SimpleDiffCallback<DingtalkConversation>() {
            @Override
            public boolean areItemsTheSame(@NonNull DingtalkConversation oldItem, @NonNull DingtalkConversation newItem) {
                return  oldItem ==  newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull DingtalkConversation oldItem, @NonNull DingtalkConversation newItem) {
                return oldItem == newItem;
            }
        };

        newDiffCallback.diff(new ArrayList<>(displayList), newList);

        // displayList and the manager's counts change before the adapter is notified, because the
        // notifications read from displayList.
        displayList = newList;
        topConvManager.setTopCount(newTopCount);
        topConvManager.setTopEnd(newFoldedEnd);

        // The footer row is redrawn. The rows after it are reported as inserted; if none follow
        // it, one row is reported removed. Then the overlay text is refreshed.
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(foldedEnd);

                int startPosition = foldedEnd + 1;
                List<DingtalkConversation> newList = newDiffCallback.getNewList();
                if (startPosition <= newList.size() - 1) {
                    adapter.notifyItemRangeInserted(startPosition,  newList.size() - startPosition);
                } else {
                    adapter.notifyItemRemoved(startPosition - 2);
                }
                updateTopConvFooterText();
            }
        });
    }

    /**
     * Both the global switch with efficient mode off and category support are needed.
     */
    public boolean hasTopConvFooter() {
        return isStickyFooterEnabled() && supportsTopConv();
    }

    /**
     * Display state 1 shows the expanded title with an up arrow, 2 the folded title with the count
     * and a down arrow, and any other state the plain title with no arrow.
     */
    public final void updateTopConvFooterText() {
        int displayState = topConvManager.getDisplayState();
        arrowIcon.setVisibility(View.VISIBLE);
        if (displayState == 1) {
            topCountText.setText(R.string.dt_im_top_conversation_expanded_title);
            int exIconId = FeatureSwitch2.isImOrConvVisualUpgradeEnabled() ? R.string.ding_icons_UpArrow_outlined : R.string.ding_icons_UpArrow_L_outlined;
            arrowIcon.setText(exIconId);
        } else if (displayState == 2) {
            int topCount = topConvManager.getTopCount();
            topCountText.setText(topCountText.getResources().getString(R.string.dt_im_top_conversation_folded_title, String.valueOf(topCount)));
            int foldIconId = FeatureSwitch2.isImOrConvVisualUpgradeEnabled() ? R.string.ding_icons_DownArrow_outlined : R.string.ding_icons_DownArrow_L_outlined;
            arrowIcon.setText(foldIconId);
        } else {
            topCountText.setText(R.string.dt_im_top_conversation_folded_title0);
            arrowIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Bottom margin for the overlay: the view model's count, or 0 without a view model or a value.
     */
    public final int getTopCountValue() {
        if (null != viewModel) {
            Integer count = viewModel.getCountLiveData().getValue();
            if (null != count) {
                return count;
            }
        }
        return 0;
    }

    /**
     * Registered with observeForever in onPageCreated, so onPageDestroyed must remove it; a null
     * count falls back to the same LiveData read.
     */
    public final Observer<Integer> topCountObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer count) {
            if (destroyed) return;

            if (null != count) {
                updateStickyFooter(count.intValue());
            } else {
                updateStickyFooter(-1);
            }
        }
    };

    /**
     * footerBottomMargin of 0 or more sets the overlay's margin directly; -1 reads it from the
     * view model. The overlay shows only while the real footer row is below the visible area or
     * hidden behind the bottom padding.
     */
    public final void updateStickyFooter(final int footerBottomMargin) {
        if (!hasTopConvFooter()) return;
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!topConvManager.hasTopSection()) {
                    stickyFooter.setVisibility(View.GONE);
                    return;
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (null == layoutManager) {
                    stickyFooter.setVisibility(View.GONE);
                    return;
                }

                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int footerPosition = topConvManager.getFooterIndex();

                // The footer has scrolled above the screen, so the pinned section is out of view
                // and the overlay hides.
                if (footerPosition < firstPosition) {
                    if (topConvManager.isDebug()) {
                        Logger.error("SessionListPage", "footerIndex < firstPosition, hide stickyFooter");
                    }
                    stickyFooter.setVisibility(View.GONE);
                    return;
                }

                // The footer is still below the screen, so the overlay stands in for it.
                if (footerPosition > lastPosition) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickyFooter.getLayoutParams();
                    if (footerBottomMargin >= 0) {
                        params.bottomMargin = footerBottomMargin;
                    } else {
                        params.bottomMargin = getTopCountValue();
                    }
                    stickyFooter.setLayoutParams(params);
                    if (topConvManager.isDebug()) {
                        Logger.info("SessionListPage", "footerIndex > lastPosition, show stickyFooter with marginBottom=", params.bottomMargin);
                    }
                    stickyFooter.setVisibility(View.VISIBLE);
                    updateTopConvFooterText();
                    return;
                }

                View footerView = layoutManager.findViewByPosition(footerPosition);
                if (null != footerView) {
                    int parentBottom = footerView.getBottom();
                    Rect rect = new Rect();
                    boolean hasVisibleRect = recyclerView.getLocalVisibleRect(rect);
                    if (hasVisibleRect) {
                        // Example: visible bottom 1800 px and padding 150 give 1650; a footer
                        // bottom of 1700 is covered, so the overlay shows.
                        int visibleBottom = rect.bottom - getPageManager().getBottomPadding();
                        if (parentBottom > visibleBottom) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickyFooter.getLayoutParams();
                            if (footerBottomMargin >= 0) {
                                params.bottomMargin = footerBottomMargin;
                            } else {
                                params.bottomMargin = getTopCountValue();
                            }
                            stickyFooter.setLayoutParams(params);
                            if (topConvManager.isDebug()) {
                                Logger.info("SessionListPage", "parentBottom > visibleBottom, show stickyFooter with bottomMargin=", params.bottomMargin, ", parentBottom=", parentBottom, ", visibleBottom=", visibleBottom);
                            }
                            stickyFooter.setVisibility(View.VISIBLE);
                            updateTopConvFooterText();
                            return;
                        } else {
                            if (topConvManager.isDebug()) {
                                Logger.info("SessionListPage", "parentBottom < visibleBottom, hide stickyFooter, parentBottom=", parentBottom, ", visibleBottom=", visibleBottom);
                            }
                            stickyFooter.setVisibility(View.GONE);
                            return;
                        }
                    } else {
                        // Without a visible rectangle or a footer view, the overlay keeps whatever
                        // visibility it had.
                        if (topConvManager.isDebug()) {
                            Logger.error("SessionListPage", "no visible rect, do nothing");
                        }
                        return;
                    }
                } else {
                    if (topConvManager.isDebug()) {
                        Logger.error("SessionListPage", "footer view is null, do nothing");
                    }
                }
            }
        });
    }

    public LinearLayoutManager createLayoutManager() {
        return new ScrollSpeedLinearLayoutManger(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Only group notice changes with a non-empty cid lead to a refresh; the check runs on the UI
     * thread.
     */
    public final void onConversationNoticeChanged(String cid, boolean isSingleChat) {
        if (isSingleChat) return;
        if (!TextUtils.isEmpty(cid)) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshVisibleConversation(cid);
                }
            });
        }
    }

    @MainThread
    public final void refreshVisibleConversation(String cid) {
        // Scans the visible rows for cid and, on a match, schedules a full refresh rather than
        // rebinding one row.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) return;

        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = manager.findLastVisibleItemPosition();

        if (firstVisibleItemPosition > lastVisibleItemPosition || displayList.size() <= lastVisibleItemPosition)
            return;

        boolean matchConv = false;
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            DingtalkConversation conversation = displayList.get(i);
            if (conversation != null && conversation.mConversation != null &&
                    conversation.mConversation.conversationId().equals(cid)) {
                matchConv = true;
                break;
            }
        }
        if (matchConv) {
            scheduleRefresh();
        }
    }

    /**
     * Order matters: the loader and list come before the scheduler and receivers that refresh the
     * list; the forward-pick receiver stays registered until destroyed.
     */
    @Override
    public void onPageCreated(Activity activity) {
        initDataLoader();
        initRecyclerView();
        updateScheduler = new DelayedTaskScheduler(100, false);
        initConversationReceiver();
        registerForwardPickReceiver();

        if (isStickyFooterEnabled()) {
            viewModel = getPageManager().getViewModel();
            if (null != viewModel) {
                viewModel.getCountLiveData().observeForever(topCountObserver);
            }
        }
    }

    /**
     * destroyed is set before any release; onPageDestroyed detaches the loader, empty tip, scroll
     * listeners, scheduler, preloader, list reference, forward-pick receiver and observer.
     */
    @Override
    public void onPageDestroyed() {
        destroyed = true;
        ImEmotionManager.getInstance().removeListener(emotionListener);

        dataLoader.setListener(null);
        if (emptyStateIllustrationEnabled) {
            if (null != emptyTipHolder) {
                emptyTipHolder.resetPadding();
                emptyTipHolder = null;
            }
        }
        recyclerView.clearOnScrollListeners();
        updateScheduler.cancelAll();
        if (preLoader != null) {
            preLoader.onDestroy();
        }
        recyclerView = null;
        unregisterForwardPickReceiver();

        if (null != viewModel) {
            viewModel.getCountLiveData().removeObserver(topCountObserver);
        }
    }

    /**
     * Children are kept on detach while shown; card summaries and the emotion listener are
     * attached only when their switches are on.
     */
    @Override
    public void onPageShown(int reason) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).setRecycleChildrenOnDetach(false);
        registerConversationReceiver();
        if (preLoader != null) {
            preLoader.onResume();
        }
        cardSummaryEnabled = FeatureSwitch2.isImCardSummaryV2Enabled();
        if (cardSummaryEnabled) {
            IMCardSummaryManager.getInstance().addListener(cardSummaryListener);
            IMCardSummaryManager.getInstance().refreshAll();
        }
        if (FeatureSwitches2.isQuickPraiseStylePickerEnabled()) {
            ImEmotionManager.getInstance().addListener(emotionListener);
        }
    }

    /**
     * Children are recycled on detach only when the list sits at its top, a first completely
     * visible position of 0 or -1.
     */
    @Override
    public void onPageHidden(int reason) {
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() <= 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).setRecycleChildrenOnDetach(true);
        }
        unregisterConversationReceiver();
        if (preLoader != null) {
            preLoader.onPause();
        }
        if (cardSummaryEnabled) {
            IMCardSummaryManager.getInstance().removeListener(cardSummaryListener);
        }
        ImEmotionManager.getInstance().removeListener(emotionListener);
    }

    /**
     * A card-summary change rebinds just the visible row for that conversation.
     */
    public final IMCardSummaryManager.IIMCardSummaryChangeListener cardSummaryListener = new IMCardSummaryManager.IIMCardSummaryChangeListener() {
        @Override
        public void onIMCardSummaryChange(long cid) {
            if (destroyed) return;
            refreshConversationHolder(cid);
        }
    };

    /**
     * A default emotion update redraws the whole list while the quick-praise switch is on.
     */
    public final ImEmotionManager.ImEmotionListener emotionListener = new SimpleImEmotionListener() {
        @Override
        public void onDefaultEmotionUpdated() {
            if (FeatureSwitches2.isQuickPraiseStylePickerEnabled() && adapter != null) {
                scheduleRefresh();
            }
        }
    };

    /**
     * Every refresh request, debounced or not, goes through updateScheduler.
     */
    public void scheduleRefresh() {
        updateScheduler.schedule(refreshRunnable);
    }

    @Override
    public boolean canShowUnreadStatus() {
        return true;
    }

    /**
     * The bare RecyclerView, even when it sits in the overlay container; getListContainer returns
     * the container.
     */
    @Override
    public View getContentView() {
        return getRecyclerView();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return recyclerView.canScrollVertically(direction);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * Scrolls to the next unread, navigable conversation after the first visible row, or wraps to
     * the first one from the top. Returns false when there is nothing to jump to. Example: 10
     * rows, rows 0–4 visible, unread at 6: scrolls to 6.
     */
    public boolean scrollToNextUnread() {
        if (displayList.size() <= 1) {
            return false;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null == layoutManager) {
            return false;
        }

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // With every row already on screen there is nowhere to scroll.
        if (firstVisiblePosition < lastVisiblePosition) {
            if (firstVisiblePosition == 0 && lastVisiblePosition == displayList.size() - 1) {
                return false;
            }
        }

        int scrollPosition = -1;
        //查找第一个可见项之后的未读会话
        for (int i = firstVisiblePosition + 1, size = displayList.size(); i < size; i++) {
            DingtalkConversation conversation = displayList.get(i);

            if (null == conversation.mConversation) {
                continue;
            }

            if (conversation.mConversation.unreadMessageCount() > 0 && ConversationHelper.isUnreadNavigable(conversation)) {
                scrollPosition = i;
                break;
            }
        }

        // The forward hit is used only while the list is not at its end; otherwise the search
        // wraps. Example: rows 5–9 visible, unread at 2: the wrap scrolls to 2.
        if (lastVisiblePosition < displayList.size() - 1 && scrollPosition > 0) {
            recyclerView.smoothScrollToPosition(scrollPosition);
            return true;
        } else {
            for (int i = 0, size = displayList.size(); i < size; i++) {
                DingtalkConversation conversation = displayList.get(i);
                if (null == conversation.mConversation) {
                    continue;
                }
                if (conversation.mConversation.unreadMessageCount() > 0 && ConversationHelper.isUnreadNavigable(conversation)) {
                    scrollPosition = i;
                    break;
                }
            }

            if (scrollPosition >= 0) {
                // The only unread row is already the first visible one.
                if (scrollPosition == firstVisiblePosition) {
                    return false;
                }
                recyclerView.smoothScrollToPosition(scrollPosition);
                return true;
            }

            return false;
        }
    }

    /**
     * Turns picked recipients into conversation ids, skipping null entries. Group picks take the
     * conversation id, or the map's cid when it and the title are both non-empty. Contacts with a
     * positive uid give the single-chat id with the current user. Duplicates are kept.
     */
    public final void handlePickedRecipientsFor(long categoryId, List<MessageRecipientDataObject> recipients) {
        if (CollectionUtils6.isEmpty(recipients)) {
            Logger.error(null, "onPickedConversation ret empty");
            return;
        }
        List<String> cids = new ArrayList<>();
        long currentUid = AppContextHolder.getInstance().getUserContext().getCurrentUid();
        for (MessageRecipientDataObject recipient : recipients) {
            if (recipient == null) {
                continue;
            }
            if (recipient.getType() == MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION
                    && recipient.getData() instanceof DingtalkConversation) {
                DingtalkConversation data = (DingtalkConversation) recipient.getData();
                if (data.mConversation != null) {
                    cids.add(data.mConversation.conversationId());
                    continue;
                }
                if (data.mConversationMap != null) {
                    String cid = data.mConversationMap.get("cid");
                    String title = data.mConversationMap.get("title");
                    if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(title)) {
                        cids.add(cid);
                    }
                }
                continue;
            }
            if (recipient.getType() == MessageRecipientDataObject.MessageDataType.CONTACT
                    && recipient.getData() instanceof UserIdentityObject) {
                long uid = ((UserIdentityObject) recipient.getData()).uid;
                if (uid > 0) {
                    cids.add(ConversationUtils.getSingleConversationId(currentUid, uid));
                }
            }
        }
        if (!CollectionUtils6.isEmpty(cids)) {
            moveConversationsToCategory(categoryId, cids);
        }
    }

    /**
     * Failures log and show the server error; success shows a toast.
     */
    public final void moveConversationsToCategory(long categoryId, List<String> cids) {
        if (cids == null) {
            return;
        }
        IMEngine.getIMService(CategoryServiceV2.class).moveConversations(categoryId, cids, null, new Callback<List<String>>() {
            @Override
            public void onException(String code, String reason) {
                Logger.warn(null, "addConversation exception code=", code, ",reason=", reason);
                DensityUtils.showServerError(code, reason);
            }

            @Override
            public void onProgress(List<String> result, int progress) {
            }

            @Override
            public void onSuccess(List<String> result) {
                DtToastTool.show(ResourceUtils.getString(R.string.dt_im_add_to_category_success), 0);
            }
        });
    }

    /**
     * Set from outside before a long press, so the menu can use the touch position.
     */
    public void setTouchY(float touchY) {
        this.touchY = touchY;
    }

    @Override
    public void onEmptyActionBtnClick() {
        ConversationNavigator.handleEmptyAction(getActivity(), category);
    }


    /**
     * Live changes and the final load result go through the same rebuild.
     */
    @Override
    public void onSessionDataChange(ArrayList<DingtalkConversation> conversations) {
        applySessionList(conversations);
    }

    @Override
    public void onSessionDataLoaderFinish(boolean isSuccess, ArrayList<DingtalkConversation> conversations) {
        applySessionList(conversations);
    }

    @Override
    public void onHeaderJumpItemClick() {
        if (category == null) return;
        CategoryHelper.onHeaderJumpClick(category, getActivity());
    }

    /**
     * Removes the guide row from displayList only; the next applySessionList adds it again while
     * isHeaderGuideVisible returns true.
     */
    @Override
    public void onHeadGuideCloseBtnClick() {
        DingtalkConversation firstConversation = displayList.get(0);
        if (firstConversation instanceof HeaderGuideConversation) {
            displayList.remove(firstConversation);
            scheduleRefresh();
        }
    }

    /**
     * Rebinds only the names of visible text rows, taking data by displayList position.
     */
    public void refreshItemNames() {
        forEachVisibleHolder(new SessionItemHandler() {
            @Override
            public void handle(RecyclerView.ViewHolder viewHolder, int position) {
                if (viewHolder instanceof SessionTextItemHolder) {
                    DingtalkConversation conversation = displayList.get(position);
                    ((SessionTextItemHolder) viewHolder).updateConversationName(conversation);
                }
            }
        });
    }

    /**
     * Same pass as refreshItemNames, for avatars.
     */
    public void refreshItemAvatars() {
        forEachVisibleHolder(new SessionItemHandler() {
            @Override
            public void handle(RecyclerView.ViewHolder viewHolder, int position) {
                if (viewHolder instanceof SessionTextItemHolder) {
                    DingtalkConversation conversation = displayList.get(position);
                    ((SessionTextItemHolder) viewHolder).updateConversationAvatar(conversation);
                }
            }
        });
    }

    public float getTouchY() {
        return touchY;
    }

    /**
     * 0 before the list exists or after onPageDestroyed clears it.
     */
    public int getListWidth() {
        return recyclerView != null ? recyclerView.getWidth() : 0;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public CategoryObject getCategory() {
        return category;
    }

    /**
     * The container is returned only when the overlay footer exists; otherwise the bare list.
     */
    @Override
    public View getListContainer() {
        if (hasTopConvFooter()) {
            return listContainer;
        }

        return getRecyclerView();
    }

    @Override
    public void setCategory(CategoryObject category) {
        this.category = category;
    }

    /**
     * Compared by reference, so only a different object counts as a change; the loader gets it
     * only while isConversationFilterActive holds.
     */
    public void setConversationFilter(IMInterface.ConversationFilter filter) {
        if (this.conversationFilterOption == filter) {
            return;
        }

        this.conversationFilterOption = filter;
        if (isConversationFilterActive()) {
            dataLoader.setFilter(filter);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    /**
     * Counts synthetic rows as well, because it is the displayed list.
     */
    public int getListSize() {
        return ListUtils3.size(displayList);
    }

    /**
     * Null for a position at or past the end of displayList.
     */
    public DingtalkConversation getConversationAt(int position) {
        if (displayList != null && position < displayList.size()) {
            return displayList.get(position);
        }
        return null;
    }

    @Override
    public boolean shouldFilterOut(GroupTagUnifyService.ChatTagType tagType) {
        return false;
    }

    @Override
    public boolean shouldInterceptUserStatus() {
        return false;
    }

    /**
     * Rows without a category or conversation leave the status alone (false); otherwise the
     * subclass hook decides.
     */
    @Override
    public boolean handleConversationStatus(ConversationStatusHelper statusHelper, ForegroundColorSpan colorSpan, DingtalkConversation conversation, SpannableStringBuilder builder) {
        if (category == null || conversation == null) return false;
        if (conversation.mConversation == null) return false;
        return applyConversationStatus(category.id, conversation.mConversation, statusHelper, colorSpan, builder);
    }

    /**
     * Defaults to showing the remainder whenever the category or conversation is missing.
     */
    @Override
    public boolean isShowConversationRemain(DingtalkConversation conversation) {
        if (category == null || conversation == null) return true;
        if (conversation.mConversation == null) return true;
        return shouldShowRemain(category.id, conversation.mConversation);
    }

    @Override
    public CharSequence getEmptyTipText() {
        if (category == null) return null;
        return CategoryHelper.getEmptyTipText(category);
    }

    @Override
    public CharSequence getEmptyActionBtnText() {
        if (category == null) return null;
        return CategoryHelper.getEmptyActionBtnText(category);
    }

    @Override
    public CharSequence getEmptyDescText() {
        if (category == null) return null;
        return CategoryHelper.getEmptyDescText(category);
    }

    @Override
    public boolean isShowEmptyActionBtn() {
        if (category == null) return false;
        return CategoryHelper.isShowEmptyActionBtn(category);
    }

    @Override
    public CharSequence getHeaderJumpTitle() {
        if (category == null) return null;
        return CategoryHelper.getHeaderJumpTitle(category.id, getActivity());
    }

    @Override
    public CharSequence getHeaderJumpIconFont() {
        if (category == null) return null;
        return CategoryHelper.getHeaderJumpIconFont(category.id, getActivity());
    }

    @Override
    public CharSequence getItemTipText() {
        if (category == null) return null;
        return CategoryHelper.getItemTipText(category.id);
    }

    @Override
    public CharSequence getHeaderGuideText() {
        return null;
    }

    @Override
    public CharSequence getHeaderNoCloseTipText() {
        return null;
    }

    /**
     * Delegates to onConversationItemClick, so subclasses override that method, not the listener.
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConversationItemClick(view);
            }
        };
    }

    /**
     * The row's conversation comes from the view tag set in onBindViewHolder; other tags are
     * ignored.
     */
    public void onConversationItemClick(View view) {
        Object data = view.getTag(R.id.v7_item_bind_data_id);
        if (!(data instanceof DingtalkConversation)) {
            return;
        }
        DingtalkConversation conversation = (DingtalkConversation) data;
        reportEnterChat(conversation);

        String codeAlias = "chat_load";
        // Starts the chat-load timers before the chat opens, so the measured time covers the
        // opening path.
        final Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        statistics.startOffLineDurationStatistics(codeAlias);
        statistics.startDurationStatistics("DD", codeAlias, "totalTime");

        TraceLogger2.trace("session_list", "click(会话列表－聊天界面) start :" + System.currentTimeMillis());
        SessionItemClickHelper instructionBuilder = new SessionItemClickHelper(getActivity(), true, category,
                getPageManager().getClickSource(), isBurnChatSession(), statistics, new SessionItemClickHelper.SessionItemClickCallback() {
            @Override
            public CustomSessionListPlugin getCustomSessionListPlugin() {
                return getCustomSessionPlugin();
            }
        });
        // A missing category opens with category id 0.
        long categoryId = category == null ? 0 : category.id;
        instructionBuilder.openConversation(view, conversation, categoryId, getAnalyticsParams(), shouldSkipUnreadReset());
    }
    
    /**
     * catetype is "0" for category id 0, "custom" for type-0 categories, otherwise the id, e.g.
     * "1005".
     */
    public void reportEnterChat(DingtalkConversation conversation) {
        //点击会话列表，跳转到聊天界面
        if (conversation != null && conversation.mConversation != null && category != null) {
            Map<String, String> params = new HashMap<>(1);
            String cateType = String.valueOf(category.id);
            if(category.id == 0 ){
                cateType = "0";
            }
            else if(category.type == 0){
                cateType = "custom";
            }
            params.put("chat_type", ConversationHelper.isOneToOneChat(conversation.mConversation) ? "oto" : "mtm");
            params.put("catetype", cateType);
            DoraemonUT.ctrlClicked("Page_New_Chat_List", "Button-Enter_Chat", params);
        }
    }

    /**
     * Builds the long-press menu; its callback also records the pressed conversation and row,
     * which arms the row move on the next list update.
     */
    public View.OnLongClickListener createLongClickListener() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Activity activity = getActivity();
                if (activity == null) return false;
                Object data = view.getTag(R.id.v7_item_bind_data_id);
                if (!(data instanceof DingtalkConversation)) {
                    return false;
                }

                SessionItemLongClickHelper instructionBuilder = new SessionItemLongClickHelper(activity, new SessionItemLongClickHelper.SessionItemLongClickCallback() {
                    @Override
                    public CategoryObject getCurrentCategory() {
                        return SessionListPage.this.getCurrentCategory();
                    }

                    @Override
                    public LongClickMenuList getLongClickMenuList() {
                        return pluginManager.buildLongClickMenuList(getSubDomain());
                    }

                    @Override
                    public void onLongClickConversation(Conversation conversation) {
                        currentConversation = conversation;
                        // The adapter position is -1 when the view is no longer attached, which
                        // leaves the move unarmed.
                        pressedPosition = recyclerView == null ? -1 : recyclerView.getChildAdapterPosition(view);
                    }

                    @Override
                    public boolean isEfficientModeOpen() {
                        return isEfficientMode();
                    }

                    @Override
                    public CustomSessionListPlugin getCustomSessionListPlugin() {
                        return SessionListPage.this.getCustomSessionPlugin();
                    }

                    @Override
                    public boolean isInBurnChatSessionList() {
                        return isBurnChatSession();
                    }
                }, touchY);

                // Subclasses switch the menu to single-select through isSingleSelectMode.
                instructionBuilder.setSelectMode(isSingleSelectMode());
                return instructionBuilder.showMenu(view, (DingtalkConversation) data);
            }
        };
    }

    public interface SessionItemHandler {
        void handle(RecyclerView.ViewHolder viewHolder, int position);
    }

    /**
     * Calls the handler for each visible row that has a view, passing the adapter position; the
     * caller may index displayList with it because of the size check.
     */
    public final void forEachVisibleHolder(@NonNull SessionItemHandler handler) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        if (firstPosition > lastPosition || displayList.size() <= lastPosition) return;

        for (int i = firstPosition; i <= lastPosition; i++) {
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
                handler.handle(viewHolder, i);
            }
        }
    }

    public int getItemViewType(DingtalkConversation conversation) {
        return HolderFactory.getViewType(conversation);
    }

    /**
     * View type 23 gets a TopConvFooterHolder inflated here; every other type goes to
     * HolderFactory.
     */
    public SessionItemHolder createItemHolder(@NonNull ViewGroup parent, @Nullable Fragment currentFragment, int viewType) {
        LogHelper.getInstance().log("[SessionListPage]createViewHolder: ", viewType, getActivity());
        if (viewType == 23) {
            View view = LayoutInflater.from(getActivity()).inflate(TopConvFooterHolder.getLayoutId(), parent, false);
            return new TopConvFooterHolder(view);
        }
        return HolderFactory.createHolder(getActivity(), currentFragment, parent, viewType);
    }

    /**
     * Repairs a list with no children by reattaching the adapter: at once if attached, otherwise
     * on the next attach. A missing layout manager is recreated first.
     */
    public void ensureAdapterAttached() {
        if (recyclerView == null || adapter == null) {
            return;
        }

        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(createLayoutManager());
        }

        if (recyclerView.getChildCount() != 0) {
            return;
        }

        if (recyclerView.isAttachedToWindow()) {
            resetAdapter();
            return;
        }

        // The listener removes itself on attach or detach, so it fires at most once.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                recyclerView.removeOnAttachStateChangeListener(this);
                resetAdapter();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                recyclerView.removeOnAttachStateChangeListener(this);
            }
        });
    }


    /**
     * Setting null then the same adapter makes RecyclerView drop its views and bind all rows
     * again.
     */
    public final void resetAdapter() {
        if (recyclerView != null && adapter != null) {
            recyclerView.setAdapter(null);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * A copy, so callers cannot change the page's list.
     */
    public ArrayList<DingtalkConversation> getAllConversations() {
        return new ArrayList<>(allConversations);
    }

    public boolean isSingleSelectMode() {
        return false;
    }

    public SubDomain getSubDomain() {
        PageManager manager = getPageManager();
        return manager != null ? manager.getSubDomain() : null;
    }

    public IMInterface.ConversationFilter getConversationFilter() {
        PageManager manager = getPageManager();
        return manager != null ? manager.getConversationFilter() : null;
    }

    /**
     * These callbacks describe currentConversation, so they assume a long press has set it; tags 7
     * and 10 also count as single chats here.
     */
    @Override
    public boolean isSingleChat() {
        return ChatConversationUtils.isSingleChat(currentConversation) || currentConversation.tag() == 7 || currentConversation.tag() == 10;
    }



    @Override
    public boolean isThreadGroup() {
        return (ConversationUtil.isThreadGroup(currentConversation));
    }

    @Override
    public boolean isAggregationChat() {
        return AggregationHelper.getInstance().isAggregationChat(currentConversation) || SubConversationUtils.isAggregationConversation(currentConversation);
    }

    public CategoryObject getCurrentCategory() {
        return category;
    }

    public CustomSessionListPlugin getCustomSessionPlugin() {
        return null;
    }

    @Override
    public boolean isBurnChat() {
        return ChatConversationUtils.isBurnChat(currentConversation);
    }

    public boolean isBurnChatSession() {
        return false;
    }

    public boolean isEfficientMode() {
        return false;
    }

    @Override
    public boolean isGroupChat() {
        return ChatConversationUtils.isGroupChat(currentConversation);
    }


    @Override
    public boolean isFuncAccountConv(){
        return ChatConversationUtils.isFuncAccount(currentConversation) && !SubConversationUtils.isSubConversation(currentConversation);
    }

    @Override
    public boolean isFuncAccountSubConv() {
        return ChatConversationUtils.isFuncAccount(currentConversation) && SubConversationUtils.isSubConversation(currentConversation);
    }

    @Override
    public boolean isSubConversation() {
        return AggregationHelper.getInstance().isSubConversation(currentConversation) || SubConversationUtils.isSubConversation(currentConversation);
    }

    @Override
    public CharSequence getFooterGuideText(){
        return null;
    }

    public DingtalkConversation getFooterConversation(){
        return null;
    }

    public boolean shouldSkipUnreadReset() {
        return false;
    }

    public boolean isHeaderGuideVisible() {
        return false;
    }

    @Override
    public HeaderGuideConversation.HeaderGuideCloseBtnClickListener getHeaderGuideCloseBtnClickListener() {
        return this;
    }

    @Override
    public EmptyTipConversation.EmptyActionBtnClickListener getEmptyActionBtnClickListener() {
        return this;
    }

    @Override
    public HeaderJumpConversation.HeaderJumpItemClickListener getHeaderJumpItemClickListener() {
        return this;
    }

    public boolean isHeaderNoCloseTipVisible(){
        return false;
    }

    public boolean isHeaderJumpVisible() {
        if(category==null) return false;
        return CategoryHelper.isHeaderJumpVisible(category.id);
    }

    public boolean isConversationFilterActive() {
        if (FeatureSwitch2.isNewMsgPageEnabled()) {
            return true;
        }
        return isPageAttached();
    }

    /**
     * Efficient mode turns the pinned-section features off even when the switch is on.
     */
    public boolean isStickyFooterEnabled() {
        return FeatureSwitch2.isTopConvStickyFooterEnabled() && !isEfficientMode();
    }

    /**
     * A null category and the listed category ids are excluded; with the bubble UI, id 1 is also
     * excluded.
     */
    public boolean supportsTopConv() {
        boolean ret = null != category && (category.id != 1005L) &&
                (category.id != 1001L) &&
                (category.id != 1004L) &&
                (category.id != 1002L) &&
                (category.id != 1003L) && (category.id != 10L);

        if (AbTestFlags.isUiV8BubbleEnabled()) {
            ret = ret && category.id != 1;
        }

        return ret;
    }

    public Map<String, String> getAnalyticsParams() {
        return null;
    }

    public final boolean isItemTipVisible() {
        if(category==null) return false;
        return CategoryHelper.isItemTipVisible(category.id);
    }

    /**
     * Registers at most once; only picks for this page's custom category (type 0) with a positive
     * id are handled, and only while the activity is alive.
     */
    public final void registerForwardPickReceiver() {
        if (null == forwardPickReceiver) {
            forwardPickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if(null == intent) {
                        return;
                    }
                    if (!"intent_action_forward_pick_data".equals(intent.getAction())) {
                        return;
                    }

                    if (!DensityUtils.isActivityAlive(getActivity())) {
                        return;
                    }

                    long categoryId = intent.getLongExtra("intent_key_menu_seed", 0);
                    if(category!=null&&category.type == 0 && categoryId == category.id && categoryId>0) {
                        ArrayList<MessageRecipientDataObject> data = intent.getParcelableArrayListExtra("intent_key_forward_pick_data");
                        handlePickedRecipientsFor(category.id, data);
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("intent_action_forward_pick_data");
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(forwardPickReceiver, filter);
        }
    }

    /**
     * Clearing the field lets registerForwardPickReceiver register again.
     */
    public final void unregisterForwardPickReceiver() {
        if (null != forwardPickReceiver) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(forwardPickReceiver);
            forwardPickReceiver = null;
        }
    }

    /**
     * Reads displayList directly, so each row's type, count and data match the last list applied.
     */
    public class SessionAdapter extends RecyclerView.Adapter<SessionItemHolder> {

        @Override
        public int getItemViewType(int position) {
            DingtalkConversation conversation = displayList.get(position);
            return SessionListPage.this.getItemViewType(conversation);
        }

        @NonNull
        @Override
        public SessionItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, getPageManager().getFragment(), viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull SessionItemHolder holder, int position) {
            // Text rows follow the page manager's text scale when it differs from the system
            // scale, and rebuild their text layout on request.
            if (holder instanceof SessionTextItemHolder) {
                float fontScale = getPageManager().getTextScale();
                float currentFontScale = holder.itemView.getResources().getConfiguration().fontScale;
                if (fontScale > 0 && fontScale != currentFontScale) {
                    ((SessionTextItemHolder) holder).setTextScale(fontScale);
                }

                if (getPageManager().shouldRefreshTextStyle()) {
                    ((SessionTextItemHolder) holder).refreshTextLayout();
                }
            }
            holder.attachPage(SessionListPage.this);
            if (holder instanceof SessionTextItemHolder) {
                holder.attachSessionListener(SessionListPage.this);
                // Category 1005 uses the compact text style.
                holder.attachUnreadInterceptor(SessionListPage.this);
                ((SessionTextItemHolder) holder).setCompactStyle(category.id == 1005L);
            }

            // The in-list footer row shows the manager's fold state and count, and tapping it
            // toggles like the overlay.
            if (hasTopConvFooter() && holder instanceof TopConvFooterHolder) {
                ((TopConvFooterHolder)holder).bindFoldState(topConvManager.getDisplayState(), topConvManager.getTopCount());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleTopConvExpand();
                    }
                });
            }

            holder.attachStatusInterceptor(SessionListPage.this);
            DingtalkConversation conversation = displayList.get(position);
            // Click and long-click handlers read the conversation back from this tag.
            holder.itemView.setTag(R.id.v7_item_bind_data_id, conversation);
            holder.bind(conversation, position, getItemCount(), false);
            if (emptyStateIllustrationEnabled && holder instanceof EmptyTipItemHolder) {
                bindEmptyTipHolder((EmptyTipItemHolder) holder);
            }
            holder.setClickListener(itemClickListener);
            holder.setLongClickListener(itemLongClickListener);

            // Some display types get the pinned background while pinned conversations exist, and
            // the normal cell background otherwise.
            if(isStickyFooterEnabled()){
                if (13 == conversation.displayType || 11 == conversation.displayType || 28 == conversation.displayType) {
                    if (topConvManager.getTopConversations().isEmpty()) {
                        holder.itemView.setBackgroundResource(R.drawable.im_session_item_cell_bg);
                    } else {
                        holder.itemView.setBackgroundResource(R.color.im_chat_top_conv_bg);
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return displayList.size();
        }

        /**
         * Recycling the tracked empty tip resets its padding and drops the reference.
         */
        @Override
        public void onViewRecycled(@NonNull SessionItemHolder holder) {
            if (emptyStateIllustrationEnabled && holder instanceof EmptyTipItemHolder) {
                EmptyTipItemHolder emptyTipItemHolder = (EmptyTipItemHolder) holder;
                emptyTipItemHolder.resetPadding();
                if (emptyTipItemHolder == emptyTipHolder) {
                    emptyTipHolder = null;
                }
            }
            super.onViewRecycled(holder);
        }
    }

    /**
     * Only one empty tip holder is tracked; a different, earlier one has its padding reset before
     * the new one is laid out.
     */
    public final void bindEmptyTipHolder(@NonNull EmptyTipItemHolder emptyTipItemHolder) {
        if (emptyTipHolder != null && emptyTipHolder != emptyTipItemHolder) {
            emptyTipHolder.resetPadding();
        }

        emptyTipHolder = emptyTipItemHolder;
        emptyTipItemHolder.refresh(recyclerView, getPageManager().getBottomPadding());
    }

    public class PendingAdapterUpdate implements Runnable {
        public RecyclerView recyclerView;
        public RecyclerView.Adapter adapter;
        public ArrayList<DingtalkConversation> conversations;

        @Override
        public void run() {
            // Cleared before re-applying, so applyListUpdate can post a fresh retry if layout is
            // still being computed.
            pendingAdapterUpdate = null;
            applyListUpdate(recyclerView, adapter, conversations);
        }
    }

    /**
     * Holds the list built while scrolling until handleScrollState or pendingUpdateRunnable
     * applies it.
     */
    public static class PendingConversationList {
        public ArrayList<DingtalkConversation> conversations;

        public PendingConversationList(ArrayList<DingtalkConversation> conversations) {
            this.conversations = conversations;
        }
    }

    /**
     * Subclass hook; false leaves the row's status text to the default handling.
     */
    public boolean applyConversationStatus(long categoryId, Conversation conversation, ConversationStatusHelper statusHelper, ForegroundColorSpan colorSpan, SpannableStringBuilder builder) {
        return false;
    }

    /**
     * Subclass hook; the default shows the remainder for every conversation.
     */
    public boolean shouldShowRemain(long categoryId, Conversation conversation) {
        return true;
    }

}
