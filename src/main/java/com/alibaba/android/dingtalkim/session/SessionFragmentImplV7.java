/*
 * Runs the home conversation list. A ViewPager holds one BasePage per category tab from
 * TabManager, and above it sit a header area, a tab strip in one of three styles, and an optional
 * category side drawer. TabManager callbacks drive refreshPagesFromTabs, which rebuilds the pages,
 * reuses those whose category survives, and restores the selected category. The drawer's temporary
 * tab lives in a TempTabViewModel, and its observers turn that value into TabManager state and
 * page switches. Pages get onShow/onHide with 1 on selection and with 2 on lifecycle or rebuild,
 * gated by started. Most methods first offer their call to surgeon$dispatch through InstrumentAPI
 * and skip their own body when it is taken.
 */
package com.alibaba.android.dingtalkim.session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.performance.preload.AsyncViewPreLoader;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.RecyclerTabLayout;
import com.alibaba.android.dingtalkbase.widgets.views.drawerlayout.DtDrawerLayout;
import com.alibaba.android.dingtalkbase.widgets.views.drawerlayout.IDtDrawer;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.EmptyViewResourceInitListener;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.session.SessionListener;
import com.alibaba.android.dingtalkim.categoryv2.CategoryManagerFragment;
import com.alibaba.android.dingtalkim.categoryv2.CategorySettingFullScreenDialogFragment;
import com.alibaba.android.dingtalkim.categoryv2.GlobalCategoryCreateDialogFragment;
import com.alibaba.android.dingtalkim.categoryv2.GlobalCategoryManagerActivity;
import com.alibaba.android.dingtalkim.categoryv3.ConvCategoryAdapter;
import com.alibaba.android.dingtalkim.categoryv3.ConvCategoryAnimationHelper;
import com.alibaba.android.dingtalkim.categoryv3.ConvCategoryHelper;
import com.alibaba.android.dingtalkim.categoryv3.ConvGroupItemClickListener;
import com.alibaba.android.dingtalkim.categoryv3.InterceptableConstraintLayout;
import com.alibaba.android.dingtalkim.grouptag.GroupTagUnifyService;
import com.alibaba.android.dingtalkim.session.header.ISessionHeaderManager;
import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.android.dingtalkim.session.header.deploy.expert.VoiceRecordManager;
import com.alibaba.android.dingtalkim.session.plugin.HomeSessionPluginManager;
import com.alibaba.android.dingtalkim.session.v7.CategoryUnreadManager;
import com.alibaba.android.dingtalkim.session.v7.HomeMainLayoutHelper2;
import com.alibaba.android.dingtalkim.session.v7.IContentScrollingListener;
import com.alibaba.android.dingtalkim.session.v7.PageManager;
import com.alibaba.android.dingtalkim.session.v7.SessionRecycleViewPool;
import com.alibaba.android.dingtalkim.session.v7.TabManager;
import com.alibaba.android.dingtalkim.session.v7.adapter.SessionPagerAdapter;
import com.alibaba.android.dingtalkim.session.v7.data.AllDataLoadListener;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusAddAndRemoveHelper;
import com.alibaba.android.dingtalkim.session.v7.holder.SessionTextItemHolder;
import com.alibaba.android.dingtalkim.session.v7.page.AllSessionPage;
import com.alibaba.android.dingtalkim.session.v7.page.SessionListPage;
import com.alibaba.android.dingtalkim.session.v7.view.GlobalCategoryHeaderView;
import com.alibaba.android.dingtalkim.session.v7.view.GlobalCategoryViewPager;
import com.alibaba.android.dingtalkim.session.v7.view.NestedFrameLayout;
import com.alibaba.android.dingtalkim.session.v7.view.ObservableHorizontalScrollView;
import com.alibaba.android.dingtalkim.session.v7.view.SLinearLayout;
import com.alibaba.android.dingtalkim.session.v7.view.SessionHomeDropDownLayout;
import com.alibaba.android.dingtalkim.session.v7.view.TabLayoutAdapter;
import com.alibaba.android.dingtalkim.viewmodel.SessionViewModel;
import com.alibaba.android.dingtalkim.viewmodel.TempTabViewModel;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.widget.segment.DtSegmentView;
import com.alibaba.android.dingtalkui.widget.segment.SegmentItem;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.global.base.GlobalInterface;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionHeader;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionListWatermark;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.launcherbase.home.IHomeDrawerProvider;
import com.alibaba.dingtalk.projection.FocusInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.DeviceStatusService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.category.CategoryObject;
import com.alibaba.wukong.im.conversation.SubDomain;
import com.dingtalk.mars.comm.PlatformComm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;

import unnamed.AppContextHolder;
import unnamed.AppLogger;
import unnamed.BasePage;
import unnamed.BooleanUtils;
import unnamed.CategorySection;
import unnamed.CategorySessionPage;
import unnamed.CategoryTracker;
import unnamed.ChatFeatureSwitches;
import unnamed.CollectionUtils6;
import unnamed.R;
import unnamed.ConfigChangeListener2;
import unnamed.ConfigDefaults;
import unnamed.ConfigReader;
import unnamed.ControlTracker;
import unnamed.DensityUtils;
import unnamed.DingKitBarConfig;
import unnamed.DropDownGuard;
import unnamed.EfficientModeChecker;
import unnamed.FeatureSwitches2;
import unnamed.GlobalCategoryUtils;
import unnamed.HeaderTypeIds;
import unnamed.HeaderWrapper;
import unnamed.ListPreprocessor;
import unnamed.ListUtils3;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.MainHandler2;
import unnamed.PreferenceUtils2;
import unnamed.ResourceUtils;
import unnamed.ScrollOffsetListener;
import unnamed.ScrollTranslationController;
import unnamed.SearchHeaderHolder;
import unnamed.SegmentTabItem;
import unnamed.SessionAttachHelper;
import unnamed.SessionDimens;
import unnamed.SessionHeaderController;
import unnamed.SessionHeaderItem;
import unnamed.SessionHeaderProvider;
import unnamed.SessionPageFactory;
import unnamed.SessionResumeTracker;
import unnamed.SessionTabItem;
import unnamed.SessionWarmupManager;
import unnamed.TabListComparator;
import unnamed.ThemePrefs;
import unnamed.ViewModelProvider2;
import unnamed.ViewPaddingUtils;

/**
 * Session页面
 */
public class SessionFragmentImplV7 extends SessionFragment implements TabManager.TabChangeListener,
        PageManager.IPageContextCallback, IContentScrollingListener, AllDataLoadListener, SessionListener {

    /**
     * Static dispatch hook read at the top of each method. When InstrumentAPI.support(flag, key)
     * is true, the method passes this and its arguments to surgeon$dispatch and returns that
     * result instead of running its own body. Each anonymous class in the file declares its own
     * flag, so an inner callback can be redirected without affecting the outer method.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Static, so one value is shared by every instance in the process. checkDefaultOrgCategory
     * sets it to false the first time it gets past its guards with more than one tab. After that,
     * the automatic jump to category 9 is not attempted again, even by a new fragment, and it
     * stays off even if the remote config turned the jump off that first time.
     */
    public static boolean autoSelectOrgCategory = true;
    /**
     * Built in onCreate around getHeaderHost(). It receives start, stop, load, scroll, visibility
     * and configuration callbacks. startPages and onDestroy call it without a null check, so
     * onCreate must run before either of them.
     */
    public SessionHeaderController headerController;
    /**
     * The header_panel_id layout captured by initHeaders. The header host hands it to header items
     * through getViewGroup.
     */
    public LinearLayout headerPanel;
    /**
     * Outer scroll container. canCurrentPageScrollUp treats a non-zero scrollY as still able to
     * scroll, and scrollListToTop resets it to 0 together with the list.
     */
    public NestedFrameLayout nestedFrame;
    /**
     * Set false in onCreate and true in onDestroy. onTabShowListChange and onTabInfoChange return
     * early while it is true, so a TabManager callback that arrives late cannot rebuild pages for
     * a dead fragment.
     */
    public boolean destroyed;
    /**
     * Delayed refresh of one tab holder, posted on mainHandler after a smooth scroll.
     * updateTabList cancels it before posting a new one, stopPages cancels it, and
     * refreshTabHolder clears the reference when it runs.
     */
    public ScrollToTabTask pendingScrollTask;
    @Nullable
    public DtDrawerLayout drawerLayout;
    public InterceptableConstraintLayout sidePanelLayout;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Built last in initSidePanelView from the side panel's list and header views. Its initial
     * expanded state comes from ConvCategoryHelper.isPanelExpanded().
     */
    public ConvCategoryAnimationHelper categoryAnimationHelper;
    public View.OnTouchListener pagerTouchListener;
    /**
     * Adapter for the drawer's category list. refreshSidePanelCategories feeds it sections and the
     * current tab. onDestroy detaches its click listener only when the release switch is on.
     */
    public ConvCategoryAdapter sidePanelAdapter;
    /**
     * Optional external listener set through setRefreshEfficientDataListener. onTabScrolled and
     * onTabOffsetChanged feed it the same values before they reach the drop-down helper.
     */
    public ScrollOffsetListener refreshEfficientDataListener;
    /**
     * Container handed to FocusInterface.attachContainer each time startPages runs.
     */
    public FrameLayout projectContainer;
    public View tabPanel;
    /**
     * Created only in the global category style, where it replaces the RecyclerTabLayout inside
     * tab_panel_id. refreshGlobalHeaderSelection pushes the tab list and the selected category id
     * into it.
     */
    public GlobalCategoryHeaderView globalCategoryHeader;
    /**
     * Segment-style tab panel, found by initSegmentTabs. initView shows it instead of tabPanel
     * when there is a TabManager.
     */
    public View tabPanelV8;
    public DtSegmentView tabSegmentView;
    /**
     * The items last passed to tabSegmentView. updateSegmentTabs compares new items against them
     * to choose between per-item updates and a full setItems.
     */
    public List<SegmentTabItem> segmentItems;
    public ObservableHorizontalScrollView selectedTabScrollView;
    /**
     * Copy of the last tab list, used only when the segment diff switch is on. An identical new
     * list skips rebuilding the segment and only refreshes the selection header.
     */
    public List<SessionTabItem> lastSegmentTabs;
    /**
     * Chip that shows the temporary category outside the segment control. It is visible only when
     * updateSegmentTabs finds the temp tab among the current tabs.
     */
    public ViewGroup selectedGroupView;
    public TextView selectedNameView;
    public TextView selectedUnreadView;
    public View selectedCloseView;
    /**
     * Segment-style more button. initMoreButton attaches the click listener here instead of
     * btn_more when isSegmentTabStyle() is true.
     */
    public View moreButtonV8;
    /**
     * Fade edges around selectedTabScrollView, toggled by updateTabEdges according to which side
     * still has hidden content.
     */
    public View leftTabEdgeV8;
    public View rightTabEdgeV8;
    /**
     * One page per entry of currentTabs(), in the same order, so a list index equals the ViewPager
     * position. It is null until refreshPagesFromTabs first completes, and many methods skip their
     * work while it is null.
     */
    public ArrayList<BasePage> pages;
    public ViewPager viewPager;
    /**
     * Created lazily by initVoiceRecordReceiver when VoiceRecordManager.isEnabled(). It is
     * released and nulled in onDestroy.
     */
    public VoiceRecordManager voiceRecordManager;
    public BroadcastReceiver deploymentRecordReceiver;
    /**
     * Lazily built by getHeaderHost and then reused. It exposes this fragment, its header panel,
     * its controller and its flags to every header item.
     */
    public SessionHeaderHost headerHost;
    public BroadcastReceiver searchHintReceiver;
    public BroadcastReceiver switchPageReceiver;
    public EventCenterAPI.EventListener eventListener;
    /**
     * System font scale captured in onCreate by initFontScale and reported through
     * getCreateStateFontScale. It stays 0 if reading the configuration throws.
     */
    public float fontScale;
    public SessionViewModel sessionViewModel;
    public RecyclerTabLayout tabLayout;
    @Nullable
    public TempTabViewModel tempTabViewModel;
    /**
     * Only one of the two observers is registered, chosen by pairTempTabMode. Both are created at
     * most once, and onDestroy removes whichever exists.
     */
    public Observer<Long> tempTabObserver;
    public Observer<Pair<Long, Boolean>> tempTabPairObserver;
    public SessionHomeDropDownLayout dropDownLayout;
    /**
     * Set by enableSessionListPageDropDown. When it is true and drop-down is supported,
     * canSessionListScrollUp always answers true, and scroll offsets are forwarded to
     * mainLayoutHelper.
     */
    public boolean dropDownEnabled;
    /**
     * Used for header and tab-panel translation when drop-down is not supported. Exactly one of
     * tabPanelHelper and mainLayoutHelper is created in initView.
     */
    public ScrollTranslationController tabPanelHelper;
    public HomeMainLayoutHelper2 mainLayoutHelper;
    /**
     * Last offset reported by onTabScrolled or onTabOffsetChanged. It is passed as the starting
     * progress when HomeMainLayoutHelper2 is constructed.
     */
    public float scrollProgress;
    /**
     * True between startPages and stopPages. refreshPagesFromTabs and checkDefaultOrgCategory
     * issue onShow(2)/onHide(2) only while it is set, so pages are not shown while the fragment is
     * stopped.
     */
    public boolean started;
    public FocusAddAndRemoveHelper focusHelper;
    /**
     * Only one of three inputs to isSegmentTabStyle(). The segment style also needs the side panel
     * on and the global category style off.
     */
    public boolean useSegmentTabs = FeatureSwitches2.isSegmentTabEnabled();
    public final boolean drawableTabBackground = FeatureSwitches2.isDrawableBackgroundEnabled();
    /**
     * Maps a category id to its index in tabSegmentView. updateSegmentTabs rebuilds it. Only
     * categories that pass isSegmentCategory are entered, so the temp tab shown in the chip has no
     * entry.
     */
    public LongSparseArray<Integer> categoryToSegmentIndex = new LongSparseArray<>();
    /**
     * Set once by loadDataDone. It lets setLoadEventListener report completion straight away when
     * the listener arrives after the data.
     */
    public boolean dataLoaded = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These switches are read once, when the instance is created, so later changes to them do not
     * affect an existing fragment.
     */
    public final boolean sessionListCategoryEnabled = FeatureSwitches2.isSessionListCategoryEnabled();
    public final boolean sidePanelEnabled = FeatureSwitches2.isSidePanelEnabled();
    public final boolean globalCategoryStyle = FeatureSwitches2.isGlobalCategoryStyleEnabled();
    /**
     * The final flags below are assigned in the constructor and stay fixed for the fragment's
     * lifetime.
     */
    public final boolean categoryManagementEnabled;
    public final boolean pairTempTabMode;
    public final boolean skipEmptyTabList;
    public final boolean useViewLifecycleOwner;
    /**
     * Defaults to true and is overwritten from the is_home_session argument in onCreate. The
     * header host uses it only when the home-session check switch is on.
     */
    public boolean isHomeSession;
    public final BroadcastReceiver rollbackReceiver;
    /**
     * Handed to PageManager in the constructor. It routes page scroll positions and offsets back
     * into onTabScrolled and onTabOffsetChanged.
     */
    public ScrollOffsetListener scrollOffsetListener;
    /**
     * Registered with GroupTagUnifyService in onCreate and cleared in onDestroy. Any change posts
     * selectFirstPage to the UI thread while an activity is attached.
     */
    public final ConfigChangeListener2 configChangeListener;
    /**
     * Re-entrancy guard for segment selection. It is set before the posted page switch and cleared
     * after it, so a selection event fired by that switch is ignored. refreshPagesFromTabs resets
     * it before rebuilding the segment.
     */
    public boolean isSwitchingTab;
    /**
     * Used only when there is no TabManager. It lazily holds a single default tab, so
     * currentTabs() never returns an empty list in that case.
     */
    public final List<SessionTabItem> fallbackTabs;
    /**
     * Null when the fragment is built with isSubSession true. hasTabManager(), the tab strip, the
     * drawer and the unread registration all depend on it.
     */
    public TabManager tabManager;
    /**
     * Computed in the constructor from the drop-down guard, the feature switch and the mini app
     * setting. It selects the layout in getLayoutId and the helper type in initView.
     */
    public final boolean dropDownSupported;
    public final boolean headerOptEnabled;
    public final boolean mailDrawerEnabled;
    /**
     * True only for non-sub sessions using either the global category style or the float switch.
     * Together with dropDownSupported it picks the v8 layout.
     */
    public final boolean tabPanelFloat;
    public final HomeSessionPluginManager pluginManager;
    /**
     * Shared by every page through attach. It owns the recycled view pool and carries per-fragment
     * options such as the click listener, round avatars and bottom safe area.
     */
    public final PageManager pageManager;

    /**
     * The default construction path is a non-sub session, so it creates a TabManager.
     */
    public SessionFragmentImplV7() {
        this(false);
    }

    /**
     * Delivers a LoadDoneEvent whose result is TRUE. It is reached from loadDataDone when the
     * listener already exists, and from setLoadEventListener when the data already finished, so a
     * listener is told whichever of the two happens second.
     */
    public final void notifyLoadEvent(@NonNull EventCenterAPI.EventListener eventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1117916622")) {
            surgeon.surgeon$dispatch("-1117916622", new Object[]{this, eventListener});
            return;
        }
        final EventCenterAPI.LoadDoneEvent evt = new EventCenterAPI.LoadDoneEvent();
        evt.result = Boolean.TRUE;
        eventListener.onEvent(evt);
    }

    /**
     * Does nothing unless category management is on and the fragment is attached to an activity.
     * This is reached from the global header's add-section menu.
     */
    public final void showCreateCategoryDialog() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "79366291")) {
            surgeon.surgeon$dispatch("79366291", new Object[]{this});
            return;
        }
        FragmentActivity activity = getActivity();
        if (isCategoryManagementEnabled() && activity != null) {
            GlobalCategoryCreateDialogFragment.show(activity);
        }
    }

    /**
     * Same guards as showCreateCategoryDialog. It opens the manager activity with the flag true
     * from the global header's manage menu.
     */
    public final void openCategoryManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-179551868")) {
            surgeon.surgeon$dispatch("-179551868", new Object[]{this});
            return;
        }
        FragmentActivity activity = getActivity();
        if (isCategoryManagementEnabled() && activity != null) {
            GlobalCategoryManagerActivity.launch(activity, true);
        }
    }

    /**
     * Click path for the global category header. With category management on, a group category
     * records itself as the selected group before the page switch, while other categories switch
     * first and then clear the group. Without management, the tab either switches directly or,
     * when it is hidden from the shown tabs, becomes the temporary tab.
     */
    public final void onGlobalCategoryClick(@NonNull SessionTabItem tab) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1437880039")) {
            surgeon.surgeon$dispatch("1437880039", new Object[]{this, tab});
            return;
        }
        if (isGlobalCategoryStyle() && tabManager != null) {
            ControlTracker.getInstance().ctrlClicked("Page_Cate_List_Button-Switch_Cate");
            if (isCategoryManagementEnabled()) {
                if (sidePanelEnabled) {
                    CategoryTracker.INSTANCE.trackCategorySwitch(tab.getCategoryId());
                }
                if (GlobalCategoryUtils.INSTANCE.isGroupCategory(tab.getCategory())) {
                    tabManager.setSelectedGroupId(tab.getCategoryId());
                    switchToCategory(tab.getCategoryId());
                } else {
                    switchToCategory(tab.getCategoryId());
                    tabManager.setSelectedGroupId(null);
                }
                return;
            }
            // Without the side panel there is no temp-tab model involved, so the click is a plain
            // page switch.
            if (!sidePanelEnabled) {
                switchToCategory(tab.getCategoryId());
                return;
            }
            CategoryTracker.INSTANCE.trackCategorySwitch(tab.getCategoryId());
            // A tab already among the shown tabs has its own page. Otherwise, setting the temp id
            // lets the temp-tab observer add it and then switch to it.
            if (tabManager.getShownTabs().contains(tab)) {
                switchToCategory(tab.getCategoryId());
            } else {
                TempTabViewModel viewModel = this.tempTabViewModel;
                if (viewModel != null) {
                    viewModel.setTempTabId(tab.getCategoryId());
                }
            }
        }
    }

    /**
     * Warms the async preloader with session text item views. A throwaway vertical RecyclerView
     * serves as the inflation parent. Counts of zero or below are ignored. For example,
     * onPageSelected asks for 10 minus recycled minus cached, so 4 recycled and 8 cached gives -2
     * and nothing is preloaded.
     */
    public final void preloadTextItemViews(AsyncViewPreLoader loader, int count) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1071657485")) {
            surgeon.surgeon$dispatch("1071657485", new Object[]{this, loader, count});
            return;
        }
        if (count <= 0) {
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        RecyclerView parent = new RecyclerView(getActivity());
        parent.setLayoutManager(manager);
        loader.preload(SessionTextItemHolder.getLayoutId(), parent, count);
    }

    /**
     * Builds the drawer's sections. Group tabs take their section from the map built over all
     * tabs. Top-level tabs become standalone sections. A child is appended to its parent group's
     * section, or becomes standalone when no group has that id. For tabs [A(parent 0), G(group
     * 20), B(parent 20), C(parent 99)], the result is [A, G{B}, C]. Because a child is added to
     * the shared section object, order does not matter: B placed before G still ends up under G.
     */
    public final void refreshSidePanelCategories() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1816495390")) {
            surgeon.surgeon$dispatch("-1816495390", new Object[]{this});
            return;
        }
        if (pages == null) {
            return;
        }

        List<CategorySection> newCategorySections = new ArrayList<>();

        final List<SessionTabItem> tabs = tabManager.getTabs();
        final Map<Long, CategorySection> categoryMap = buildCategoryMap(tabManager.getAllTabs());

        for (SessionTabItem sessionTab : tabs) {
            final long parentId = sessionTab.getCategory().parentId;
            // group分类
            if (sessionTab.isGroup()) {
                CategorySection section = categoryMap.get(sessionTab.getCategoryId());
                if (section != null) {
                    newCategorySections.add(section);
                    // Only group sections get their expanded flag restored. Standalone sections
                    // are built with false.
                    updateCategoryExpanded(section);
                }
                continue;
            }
            // 无父组的一级分类直接加
            if (parentId == 0L) {
                newCategorySections.add(new CategorySection(sessionTab, false));
                continue;
            }
            // 有父组的分类归入父组
            CategorySection section = categoryMap.get(parentId);
            if (section != null) {
                section.getChildren().add(sessionTab);
                continue;
            }
            // 找不到父组的直接加在一级分类
            newCategorySections.add(new CategorySection(sessionTab, false));
        }

        SessionTabItem currSessionTab = null;
        // The current tab is the last tab whose id matches the current page's category. It stays
        // null when none matches, and the adapter receives that null.
        final BasePage currPage = pages.get(viewPager.getCurrentItem());
        if (currPage != null) {
            final long currCategoryId = currPage.getCategory().id;

            for (SessionTabItem sessionTab : tabs) {
                if (sessionTab.getCategoryId() == currCategoryId) {
                    currSessionTab = sessionTab;
                }
            }
        }

        ConvCategoryAdapter adapter = sidePanelAdapter;
        if (null != adapter) {
            adapter.setData(newCategorySections, currSessionTab);
        }
    }

    /**
     * Keeps the base class and PageManager in step, so pages attached later through pageManager
     * also use this listener.
     */
    @Override
    public void setCustomConversationClickListener(SessionFragment.CustomConversationClickListener customConversationClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1729009264")) {
            surgeon.surgeon$dispatch("1729009264", new Object[]{this, customConversationClickListener});
            return;
        }
        super.setCustomConversationClickListener(customConversationClickListener);
        pageManager.setCustomConversationClickListener(customConversationClickListener);
    }

    /**
     * Shows or hides the fade edges according to which side of the scroll view still hides
     * content. With a view width of 300 and a content width of 500, scrollX 0 shows only the right
     * edge, scrollX 200 or more (500 - 300) shows only the left, and 100 shows both. Content no
     * wider than the view hides both.
     */
    public final void updateTabEdges(HorizontalScrollView scrollView, int scrollX) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2096056862")) {
            surgeon.surgeon$dispatch("2096056862", new Object[]{this, scrollView, scrollX});
            return;
        }
        int width = scrollView.getWidth();
        View contentView = scrollView.getChildAt(0);
        if (contentView.getWidth() > width) {
            if (scrollX <= 0) {
                leftTabEdgeV8.setVisibility(View.GONE);
                rightTabEdgeV8.setVisibility(View.VISIBLE);
            } else if (scrollX >= contentView.getWidth() - width) {
                leftTabEdgeV8.setVisibility(View.VISIBLE);
                rightTabEdgeV8.setVisibility(View.GONE);
            } else {
                leftTabEdgeV8.setVisibility(View.VISIBLE);
                rightTabEdgeV8.setVisibility(View.VISIBLE);
            }
        } else {
            leftTabEdgeV8.setVisibility(View.GONE);
            rightTabEdgeV8.setVisibility(View.GONE);
        }
    }

    /**
     * The drawer may be showing another view, for example when the mail drawer is on, so the side
     * panel is re-added only when it is not the current drawer view. Slide type and width are
     * reapplied every time.
     */
    public final void attachSidePanelToDrawer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-609856536")) {
            surgeon.surgeon$dispatch("-609856536", new Object[]{this});
            return;
        }
        DtDrawerLayout layout = drawerLayout;
        if (layout != null && sidePanelLayout != null) {
            final View originalContent = layout.getDrawerView();
            if (originalContent != sidePanelLayout) {
                drawerLayout.addContent(sidePanelLayout);
            }
            drawerLayout.setSlideType(IDtDrawer.SlideType.LEFT);
            drawerLayout.setContainerLayoutParams(
                    ResourceUtils.getDimensionPixelSize(getActivity(), R.dimen.im_session_group_side_panel_width), 0);
        }
    }

    /**
     * Refreshes the tab strip after tab info changes. The segment is rebuilt only for a non-empty
     * list, and any pending scroll task is cancelled before a new one is posted. For server
     * updates it smooth-scrolls to category 9's tab and, 1000 ms later, refreshes that tab's
     * holder through ScrollToTabTask.
     */
    public final void updateTabList(List<SessionTabItem> tabs, boolean fromServer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "569856816")) {
            surgeon.surgeon$dispatch("569856816", new Object[]{this, tabs, fromServer});
            return;
        }
        RecyclerView tabLayout = this.tabLayout;
        if (tabLayout == null) {
            return;
        }
        if (isSegmentTabStyle() && tabs != null && tabs.size() > 0) {
            updateSegmentTabs(tabs, viewPager.getCurrentItem());
        }
        refreshGlobalHeaderSelection();
        ScrollToTabTask task = pendingScrollTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
        RecyclerView.Adapter adapter = tabLayout.getAdapter();
        if (adapter instanceof TabLayoutAdapter) {
            adapter.notifyDataSetChanged();
            if (fromServer) {
                int index = indexOfTabCategory(tabs, 9L);
                if (index >= 0) {
                    tabLayout.smoothScrollToPosition(index);
                    ScrollToTabTask newTask = pendingScrollTask = new ScrollToTabTask(index);
                    mainHandler.postDelayed(newTask, 1000L);
                }
            }
        }
    }

    /**
     * True when there are no pages yet. Otherwise it is true when the current page can still
     * scroll in that direction or when the outer nested frame is scrolled away from 0.
     */
    public boolean canCurrentPageScrollUp(int direction) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-716419260")) {
            return (Boolean) surgeon.surgeon$dispatch("-716419260", new Object[]{this, direction});
        }

        boolean b = true;

        if (pages != null) {
            b = pages.get(viewPager.getCurrentItem()).canScrollVertically(direction)
                || nestedFrame.getScrollY() != 0;
        }

        return b;
    }

    /**
     * Rebuilds the segment control from the tabs. The temp tab goes to the selected chip with its
     * unread badge; for example 150 is shown as "99+". Only segment categories become items, and
     * each is indexed in categoryToSegmentIndex. The view is then updated per item when the count
     * is unchanged and segments existed before, or fully replaced otherwise.
     */
    public final void updateSegmentTabs(List<SessionTabItem> tabs, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1533106152")) {
            surgeon.surgeon$dispatch("1533106152", new Object[]{this, tabs, position});
            return;
        }
        // With the diff switch on, an unchanged list only refreshes the selection state. Any
        // change stores a copy, so later edits to the caller's list do not affect the comparison.
        if (FeatureSwitches2.isSegmentDiffEnabled() && tabs != null) {
            boolean isEqual = TabListComparator.isSame(lastSegmentTabs, tabs);
            if (Doraemon.getRunningMode() != 4) {
                Logger.info("SessionFragmentImplV7", "refreshTabSelectGroup isEqual:" + isEqual);
            }
            if (isEqual) {
                updateSelectedTabHeader(position);
                return;
            }
            lastSegmentTabs = TabListComparator.copy(tabs);
        }
        if (tabs != null && tabs.size() > 0) {
            List<SegmentTabItem> items = new ArrayList<>();
            // Returns -1 when no temp tab is set, so the chip branch is skipped and the chip is
            // hidden afterwards.
            long selectedId = getTempTabCategoryId();
            // Captured before clear(), because the incremental update path is allowed only when
            // segments were built before.
            boolean hadSegments = categoryToSegmentIndex.size() > 0;
            categoryToSegmentIndex.clear();
            boolean selectedFound = false;
            for (SessionTabItem tab : tabs) {
                // 选中的临时分类单独显示，不进入segment
                if (tab.getCategoryId() == selectedId) {
                    selectedNameView.setText(tab.getTitle());
                    if (tab.getUnreadCount() > 0) {
                        selectedUnreadView.setText(tab.getUnreadCount() > 99 ? "99+" : String.valueOf(tab.getUnreadCount()));
                        selectedUnreadView.setVisibility(View.VISIBLE);
                    } else {
                        selectedUnreadView.setVisibility(View.GONE);
                    }
                    selectedFound = true;
                    continue;
                }
                if (!isSegmentCategory(tab)) {
                    continue;
                }
                int unreadCount = getUnreadCountOf(tab);
                items.add(SegmentTabItem.create(tab.getTitle(), Integer.valueOf(unreadCount)));
                // The index is recorded after the add. For tabs [0, 10, 1], categories 0, 10 and 1
                // map to 0, 1 and 2, and getCategoryIdOfSegment reverses this mapping.
                categoryToSegmentIndex.put(tab.getCategoryId(), items.size() - 1);
            }
            if (selectedFound) {
                selectedGroupView.setVisibility(View.VISIBLE);
            } else {
                selectedGroupView.setVisibility(View.GONE);
            }
            List<SegmentTabItem> lastItems = segmentItems;
            boolean sameSize = lastItems != null && lastItems.size() == items.size();
            // Same item count as before: only items whose title or badge differ are pushed with
            // updateItem, and the rest keep their views.
            if (hadSegments && sameSize) {
                // 数量不变时只更新变化的项
                for (int i = 0; i < items.size(); i++) {
                    SegmentTabItem item = items.get(i);
                    SegmentTabItem lastItem = segmentItems.get(i);
                    if (item != null && (lastItem == null || !TextUtils.equals(item.getTitle(), lastItem.getTitle())
                            || item.getBadge() != lastItem.getBadge())) {
                        tabSegmentView.updateItem(i, item.getTitle(), item.getBadge());
                    }
                }
            } else {
                // Before replacing all items, the current checked index is kept as the initial
                // selection so the rebuild keeps the user's segment.
                if (tabSegmentView.getChecked() >= 0) {
                    DtSegmentView segmentView = tabSegmentView;
                    segmentView.setInitialSelection(segmentView.getChecked());
                }
                tabSegmentView.setItems(items.toArray(new SegmentTabItem[0]));
            }
            segmentItems = items;
            updateSelectedTabHeader(position);
        }
    }

    /**
     * One-time jump to category 9 while the pager still sits on index 0. It needs the category
     * switch on, the static flag still set, a TabManager and more than one tab. The flag is
     * cleared before the config check, so even a disabled config ends further attempts. While
     * started, it also sends onHide(2)/onShow(2) to the old and new pages.
     */
    public final void checkDefaultOrgCategory(@NonNull final ViewPager viewPager,
                                              @NonNull final List<SessionTabItem> tabs,
                                              @NonNull final ArrayList<BasePage> pages,
                                              final int currIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1813832059")) {
            surgeon.surgeon$dispatch("1813832059", new Object[]{this, viewPager, tabs, pages, currIndex});
            return;
        }
        if (!sessionListCategoryEnabled) {
            return;
        }
        if (!autoSelectOrgCategory) {
            return;
        }
        if (hasTabManager() && tabs.size() > 1) {
            autoSelectOrgCategory = false;
            if (!GaeaConfigInterface.getInstance().getBoolean("general", "auto_select_org_category_hor_all", true, false)) {
                return;
            }
            final int orgIndex = indexOfTabCategory(tabs, 9L);
            Logger.info("SessionFragmentImplV7", "checkDefaultShowOrgGroup orgTabIndex = " + orgIndex);
            if (currIndex == 0 && orgIndex > 0) {
                viewPager.setCurrentItem(orgIndex, false);
                if (this.started) {
                    pages.get(currIndex).onHide(2);
                    pages.get(orgIndex).onShow(2);
                }
            }
        }
    }

    /**
     * Registers at most once. Registration goes through the fragment's context while unregistering
     * goes through the Application, and this works because LocalBroadcastManager.getInstance
     * resolves to the application context. Registration failures are swallowed and the field stays
     * set, so registration is not retried.
     */
    public final void registerSearchHintReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1953464046")) {
            surgeon.surgeon$dispatch("-1953464046", new Object[]{this});
            return;
        }
        if (searchHintReceiver != null) {
            return;
        }
        searchHintReceiver = new BroadcastReceiver() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onReceive(Context context, Intent intent) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "501952389")) {
                    surgeon.surgeon$dispatch("501952389", new Object[]{this, context, intent});
                    return;
                }
                // On a hint-change broadcast, only the search header holder is refreshed. It is
                // looked up from the controller each time and skipped when absent.
                if (intent != null && "action_search_query_hint_changed".equals(intent.getAction())) {
                    SearchHeaderHolder holder = headerController.getHeaderHolder(HeaderTypeIds.SEARCH);
                    if (null != holder) {
                        holder.refreshHint();
                    }
                }
            }
        };

        try {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                    searchHintReceiver,
                    new IntentFilter("action_search_query_hint_changed")
            );
        } catch (Throwable ignore) {
        }
    }

    /**
     * Body of ScrollToTabTask. It clears the pending reference first, then rebinds the tab holder
     * at that adapter position. A holder that has scrolled off screen is null and is skipped.
     */
    public final void refreshTabHolder(int adapterPos) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1866411302")) {
            surgeon.surgeon$dispatch("-1866411302", new Object[]{this, adapterPos});
            return;
        }
        pendingScrollTask = null;
        RecyclerView tabLayout = this.tabLayout;
        if (tabLayout == null) {
            return;
        }
        final RecyclerView.Adapter adapter = tabLayout.getAdapter();
        if (!(adapter instanceof TabLayoutAdapter)) {
            return;
        }
        final RecyclerView.ViewHolder viewHolder = tabLayout.findViewHolderForAdapterPosition(adapterPos);
        if (null != viewHolder) {
            ((TabLayoutAdapter) adapter).refreshHolder(viewHolder);
        }
    }

    /**
     * Registers the rollback receiver built in the constructor with the Application-scoped
     * manager. A failure is logged rather than thrown.
     */
    public final void registerRollbackReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1378609471")) {
            surgeon.surgeon$dispatch("-1378609471", new Object[]{this});
            return;
        }
        final Application application = AppContextHolder.getInstance().getApplication();
        try {
            IntentFilter filter = new IntentFilter("intent_action_rollback");
            LocalBroadcastManager.getInstance(application).registerReceiver(rollbackReceiver, filter);
        } catch (Exception e) {
            AppLogger.error(
                    "dingtalkbase", null,
                    StringUtils.concat("registerReceiver rollback error", e.getMessage())
            );
        }
    }

    /**
     * Reverse lookup by scanning categoryToSegmentIndex. With {0→0, 10→1, 1→2}, index 1 yields 10,
     * and an index with no entry yields -1, which matches no page in the segment select handler.
     */
    public final long getCategoryIdOfSegment(int segmentIndex) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1567837626")) {
            return (Long) surgeon.surgeon$dispatch("1567837626", new Object[]{this, segmentIndex});
        }
        for (int j = 0; j < categoryToSegmentIndex.size(); j++) {
            long key = categoryToSegmentIndex.keyAt(j);
            if ((long) categoryToSegmentIndex.valueAt(j).intValue() == segmentIndex) {
                return key;
            }
        }
        return -1L;
    }

    /**
     * 注册广播,切换指定category page，数据为{@link CategoryObject#id}
     */
    public final void registerSwitchPageReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1208045406")) {
            surgeon.surgeon$dispatch("-1208045406", new Object[]{this});
            return;
        }
        // The receiver is created and registered at most once. Registration failures are
        // swallowed. Any category id of 0 or more switches the page, while a missing extra reads
        // as -1 and is ignored.
        if (switchPageReceiver != null) {
            return;
        }

        switchPageReceiver = new BroadcastReceiver() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onReceive(Context context, Intent intent) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1672727708")) {
                    surgeon.surgeon$dispatch("-1672727708", new Object[]{this, context, intent});
                    return;
                }
                if (intent != null && "action_session_v7_switch_page".equals(intent.getAction())) {
                    final long categoryId = intent.getLongExtra("intent_key_session_v7_switch_category", -1L);
                    if (categoryId >= 0L) {
                        switchToCategory(categoryId);
                    }
                }
            }
        };
        final Application application = AppContextHolder.getInstance().getApplication();
        try {
            LocalBroadcastManager.getInstance(application).registerReceiver(
                    switchPageReceiver, new IntentFilter("action_session_v7_switch_page")
            );
        } catch (Throwable e) {
        }
    }

    /**
     * Mirrors the page option into PageManager as well as the base class.
     */
    @Override
    public void setPageOption(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2147272530")) {
            surgeon.surgeon$dispatch("-2147272530", new Object[]{this, enabled});
            return;
        }
        super.setPageOption(enabled);
        pageManager.setPageOption(enabled);
    }

    /**
     * Returns the first CategorySessionPage with that category id. Pages of other types never
     * match, and null or empty lists give null.
     */
    public final BasePage findSessionPageByCategory(ArrayList<BasePage> pages, long categoryId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1875175582")) {
            return (BasePage) surgeon.surgeon$dispatch("1875175582", new Object[]{this, pages, categoryId});
        }
        if (null == pages || pages.isEmpty()) {
            return null;
        }

        for (BasePage page : pages) {
            if (page instanceof CategorySessionPage
                && ((CategorySessionPage) page).getCategoryId() == categoryId) {
                return page;
            }
        }

        return null;
    }

    /**
     * Unregisters the three receivers that initBroadcast registers. The deployment receiver is
     * handled separately in onDestroy.
     */
    public final void unregisterReceivers() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1784336253")) {
            surgeon.surgeon$dispatch("1784336253", new Object[]{this});
            return;
        }
        unregisterRollbackReceiver();
        unregisterSearchHintReceiver();
        unregisterSwitchPageReceiver();
    }

    /**
     * Position in the current pages list of the CategorySessionPage for a category, or -1 when the
     * list is null or no page matches. Since pages follow pager order, the result can be passed
     * straight to setCurrentItem.
     */
    public final int indexOfCategoryPage(final long categoryId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2136110574")) {
            return (Integer) surgeon.surgeon$dispatch("2136110574", new Object[]{this, categoryId});
        }
        ArrayList<BasePage> pages = this.pages;
        if (pages == null) {
            return -1;
        }
        final int count = pages.size();
        for (int i = 0; i < count; i++) {
            BasePage page = pages.get(i);
            if (page instanceof CategorySessionPage
                && ((CategorySessionPage) page).getCategoryId() == categoryId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Scrolls the segment's horizontal scroller so that the item at this index is visible. Nothing
     * happens if the segment has no view at that index.
     */
    public final void scrollSegmentToIndex(int newPosition) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "191305917")) {
            surgeon.surgeon$dispatch("191305917", new Object[]{this, newPosition});
            return;
        }
        SegmentItem item = tabSegmentView.getItemView(newPosition);
        if (item != null) {
            scrollViewIntoView(item, selectedTabScrollView);
        }
    }

    /**
     * Index of the first non-null tab with this category id. Empty or null lists and misses give
     * -1, which callers treat as absent.
     */
    public final int indexOfTabCategory(List<SessionTabItem> tabs, long categoryId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1784451493")) {
            return (Integer) surgeon.surgeon$dispatch("1784451493", new Object[]{this, tabs, categoryId});
        }
        if (ListUtils3.isEmpty(tabs)) {
            return -1;
        }
        final int size = tabs.size();
        for (int index = 0; index < size; ++index) {
            SessionTabItem tab = tabs.get(index);
            if (null != tab && tab.getCategoryId() == categoryId) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Scrolls horizontally just enough to reveal v. Examples with width 300 and scrollX 100: left
     * 50 gives target 50, and left 10 gives target 0 because it is within 20 px of the start. When
     * right is 420, the target is 120, but with content width 430 the remaining 10 px is 20 or
     * less, so the target snaps to 130, the end.
     */
    public void scrollViewIntoView(View v, HorizontalScrollView scrollView) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-894259738")) {
            surgeon.surgeon$dispatch("-894259738", new Object[]{this, v, scrollView});
            return;
        }
        if (v == null || scrollView == null) {
            return;
        }

        final int destLeft = v.getLeft();
        final int destRight = v.getRight();

        final int scrollX = scrollView.getScrollX();
        final int width = scrollView.getWidth();

        final View contentView = scrollView.getChildAt(0);

        if (destLeft < scrollX || destRight > scrollX + width) {
            int x;

            if (destLeft < scrollX) {
                x = destLeft <= 20 ? 0 : destLeft;
            } else {
                x = destRight - width;
                //解决最后一个Tab比较窄的问题
                if (contentView != null && contentView.getWidth() - width - x <= 20) {
                    x = contentView.getWidth() - width;
                }
            }
            scrollView.smoothScrollTo(x, 0);
        }
    }

    /**
     * Goes to the category 0 page. If it is already current and is an AllSessionPage it is
     * reloaded instead, because setCurrentItem on the current index would not trigger a new
     * selection.
     */
    public final void selectFirstPage() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2039591629")) {
            surgeon.surgeon$dispatch("-2039591629", new Object[]{this});
            return;
        }
        if (ListUtils3.isEmpty(pages)) {
            return;
        }

        final int curIndex = viewPager.getCurrentItem();
        final int zeroCategoryIndex = indexOfCategoryPage(0L);
        if (curIndex == zeroCategoryIndex) {
            final BasePage page = pages.get(zeroCategoryIndex);
            if (page instanceof AllSessionPage) {
                ((AllSessionPage) page).reload();
            }
        } else {
            viewPager.setCurrentItem(zeroCategoryIndex, false);
        }
    }

    /**
     * The listener is stored even when it is null. If data has already loaded, it is notified
     * immediately, because loadDataDone will not run again for it.
     */
    public void setLoadEventListener(EventCenterAPI.EventListener eventListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-585881737")) {
            surgeon.surgeon$dispatch("-585881737", new Object[]{this, eventListener});
            return;
        }
        this.eventListener = eventListener;
        if (dataLoaded && eventListener != null) {
            notifyLoadEvent(eventListener);
        }
    }

    /**
     * The base class filters first, then each SessionListPage gets the same filter. Pages that are
     * not list pages are left unfiltered.
     */
    @Override
    public void filterConversations(final IMInterface.ConversationFilter conversationFilter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1230185550")) {
            surgeon.surgeon$dispatch("-1230185550", new Object[]{this, conversationFilter});
            return;
        }

        super.filterConversations(conversationFilter);
        if (pages == null) {
            return;
        }
        for (BasePage page : pages) {
            if (page instanceof SessionListPage) {
                ((SessionListPage) page).filterConversations(conversationFilter);
            }
        }
    }

    /**
     * Despite its name, returns the conversations of the category 0 page whatever page is shown.
     * It returns a fresh empty list when there are no pages, no category 0 page, or that page is
     * not a SessionListPage.
     */
    public final List<DingtalkConversation> getCurrentPageConversations() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-791901102")) {
            return (List) surgeon.surgeon$dispatch("-791901102", new Object[]{this});
        }
        if (ListUtils3.isEmpty(pages)) {
            return new ArrayList<>();
        }
        final int zeroCategoryIndex = indexOfCategoryPage(0L);
        if (zeroCategoryIndex < 0) {
            return new ArrayList<>();
        }

        final BasePage page = pages.get(zeroCategoryIndex);
        if (page instanceof SessionListPage) {
            SessionListPage listPage = (SessionListPage) page;
            return listPage.getConversations();
        }
        return new ArrayList<>();
    }

    /**
     * Hides a view of rootView by id. Ids missing from the current layout are ignored.
     */
    public final void hideViewById(int viewId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1920499286")) {
            surgeon.surgeon$dispatch("1920499286", new Object[]{this, viewId});
            return;
        }
        View view = rootView.findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Index-safe page lookup. Null or empty lists, and indexes at or beyond the size, give null
     * instead of throwing.
     */
    public final BasePage getPageAt(final ArrayList<BasePage> pages, final int index) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-485879940")) {
            return (BasePage) surgeon.surgeon$dispatch("-485879940", new Object[]{this, pages, index});
        }
        if (pages == null || pages.isEmpty()) {
            return null;
        }
        if (index >= pages.size()) {
            return null;
        }
        return pages.get(index);
    }

    /**
     * Opens the category drawer for the non-global style. It re-attaches the panel if that switch
     * is on, records whether it was opened by click or by swipe, and refreshes the sections before
     * opening. With the post switch, the open happens on the drawer's next frame and only if the
     * drawer is still attached to a window.
     */
    public final void openSidePanel(boolean byClick) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1057969040")) {
            surgeon.surgeon$dispatch("1057969040", new Object[]{this, byClick});
            return;
        }
        if (!isGlobalCategoryStyle() && drawerLayout != null) {
            if (FeatureSwitches2.isDrawerReattachEnabled()) {
                attachSidePanelToDrawer();
            }
            if (byClick) {
                CategoryTracker.INSTANCE.trackOpenByClick();
            } else {
                CategoryTracker.INSTANCE.trackOpenBySwipe();
            }
            refreshSidePanelCategories();
            if (FeatureSwitches2.isPostOpenDrawerEnabled()) {
                View drawer = drawerLayout;
                if (drawer != null) {
                    drawer.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "-1318825449")) {
                                surgeon.surgeon$dispatch("-1318825449", new Object[]{this});
                                return;
                            }
                            if (drawerLayout.isAttachedToWindow()) {
                                drawerLayout.openDrawer(Gravity.LEFT);
                            }
                        }
                    });
                }
            } else {
                drawerLayout.showDrawer();
            }
        }
    }

    /**
     * Makes one empty section per group tab, keyed by category id. A later group with the same id
     * replaces an earlier one. Non-group tabs do not appear here; refreshSidePanelCategories adds
     * them as children or standalone sections.
     */
    public final Map<Long, CategorySection> buildCategoryMap(final List<SessionTabItem> sessionTabs) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1224796867")) {
            return (Map) surgeon.surgeon$dispatch("-1224796867", new Object[]{this, sessionTabs});
        }
        final Map<Long, CategorySection> categoryMap = new HashMap<>();
        for (SessionTabItem tab : sessionTabs) {
            if (tab.isGroup()) {
                final long categoryId = tab.getCategoryId();
                categoryMap.put(categoryId, new CategorySection(categoryId, new ArrayList<>(), tab.getTitle()));
            }
        }
        return categoryMap;
    }

    /**
     * Switches without animation, and only when the category has a page that is not already
     * current. The page change listener then handles onShow/onHide and header updates.
     */
    public void switchToCategory(final long categoryId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "690279386")) {
            surgeon.surgeon$dispatch("690279386", new Object[]{this, categoryId});
            return;
        }
        final int index = indexOfCategoryPage(categoryId);
        if (index >= 0 && index != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Segment index for a page's category. Categories missing from the map, such as the temp tab,
     * fall back to 0 and are logged unless the running mode is 4.
     */
    public final int getSegmentIndex(@NonNull BasePage basePage) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "845110735")) {
            return (Integer) surgeon.surgeon$dispatch("845110735", new Object[]{this, basePage});
        }
        Integer find = categoryToSegmentIndex.get(basePage.getCategory().id);
        if (Doraemon.getRunningMode() != 4 && find == null) {
            Logger.info("SessionFragmentImplV7",
                    "TabSegmentView getSegmentIndexIndex failed: CategoryId" + basePage.getCategory().id);
        }
        return find != null ? find.intValue() : 0;
    }

    /**
     * The field is nulled after unregistering, so registerSearchHintReceiver can register a new
     * receiver later.
     */
    public final void unregisterSearchHintReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-765671349")) {
            surgeon.surgeon$dispatch("-765671349", new Object[]{this});
            return;
        }
        if (searchHintReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplication())
                                 .unregisterReceiver(searchHintReceiver);
            searchHintReceiver = null;
        }
    }

    /**
     * Built on first use and cached. Every method of the host reads the fragment's live fields
     * when called, so values such as isBurnSession and headerController are current rather than
     * captured.
     */
    public final SessionHeaderHost getHeaderHost() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1067654223")) {
            return (SessionHeaderHost) surgeon.surgeon$dispatch("-1067654223", new Object[]{this});
        }
        if (headerHost != null) {
            return headerHost;
        }
        headerHost = new SessionHeaderHost() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public VoiceRecordManager getVoiceRecordManager() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-128149320")) {
                    return (VoiceRecordManager) surgeon.surgeon$dispatch("-128149320", new Object[]{this});
                }
                return getVoiceRecordManager2();
            }

            @Override
            public List<DingtalkConversation> getDingtalkConversationList() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1746741451")) {
                    return (List) surgeon.surgeon$dispatch("1746741451", new Object[]{this});
                }
                return getCurrentPageConversations();
            }

            @Override
            public Fragment getFragment() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "83276567")) {
                    return (Fragment) surgeon.surgeon$dispatch("83276567", new Object[]{this});
                }
                return SessionFragmentImplV7.this;
            }

            @Override
            @NonNull
            public ViewGroup getViewGroup() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1192065100")) {
                    return (ViewGroup) surgeon.surgeon$dispatch("1192065100", new Object[]{this});
                }
                return headerPanel;
            }

            @Override
            @NonNull
            public ISessionHeaderManager getSessionHeaderManager() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1028127932")) {
                    return (ISessionHeaderManager) surgeon.surgeon$dispatch("-1028127932", new Object[]{this});
                }
                return headerController;
            }

            // With the check switch on: a burn session gives false, otherwise the fragment's
            // isHomeSession argument decides. With the switch off, any non-burn session counts as
            // home.
            @Override
            public boolean isHomeSession() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "858962772")) {
                    return (Boolean) surgeon.surgeon$dispatch("858962772", new Object[]{this});
                }
                if (ChatFeatureSwitches.isHomeSessionCheckEnabled()) {
                    if (isBurnSession) {
                        return false;
                    } else {
                        return SessionFragmentImplV7.this.isHomeSession;
                    }
                } else {
                    return !isBurnSession;
                }
            }

            @Override
            public DingKitBarConfig getDingKitBarConfig() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1999337151")) {
                    return (DingKitBarConfig) surgeon.surgeon$dispatch("1999337151", new Object[]{this});
                }
                // The inherited dingKitBarConfig is exposed only when its switch is on, and null
                // otherwise.
                return ChatFeatureSwitches.isDingKitBarEnabled() ? dingKitBarConfig : null;
            }

            @Override
            public boolean isBurnChatList() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-759525214")) {
                    return (Boolean) surgeon.surgeon$dispatch("-759525214", new Object[]{this});
                }
                return false;
            }

            @Override
            public boolean isRecruitmentHrSession() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "405039575")) {
                    return (Boolean) surgeon.surgeon$dispatch("405039575", new Object[]{this});
                }
                return false;
            }

            @Override
            public boolean isRecruitmentStudentSession() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1627083764")) {
                    return (Boolean) surgeon.surgeon$dispatch("1627083764", new Object[]{this});
                }
                return false;
            }

            @Override
            public long getEntranceId() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-589243446")) {
                    return (Long) surgeon.surgeon$dispatch("-589243446", new Object[]{this});
                }
                return 0L;
            }

            @Override
            public Activity getActivity() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-506923344")) {
                    return (Activity) surgeon.surgeon$dispatch("-506923344", new Object[]{this});
                }
                return SessionFragmentImplV7.this.getActivity();
            }

            @Override
            public void onSessionLoadRetry() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2130128130")) {
                    surgeon.surgeon$dispatch("2130128130", new Object[]{this});
                    return;
                }
                // A header's retry goes back to the first page, which reloads it if it is already
                // current.
                selectFirstPage();
            }

            @Override
            public void updateViewMessageUnreadCount(int allMessageUnreadCount) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-2008473955")) {
                    surgeon.surgeon$dispatch("-2008473955", new Object[]{this, allMessageUnreadCount});
                    return;
                }
                SessionFragmentImplV7.this.onUpdateDisplayViewUnreadCount(allMessageUnreadCount);
            }

            @Override
            public void reInitStickView() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "900890539")) {
                    surgeon.surgeon$dispatch("900890539", new Object[]{this});
                }
            }

            @Override
            public int getSessionType() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1064052666")) {
                    return (Integer) surgeon.surgeon$dispatch("-1064052666", new Object[]{this});
                }
                // 128 for burn sessions and 1 otherwise.
                return isBurnSession ? 128 : 1;
            }

        };
        return headerHost;
    }

    /**
     * The field is nulled after unregistering, so a later registerSwitchPageReceiver creates a new
     * receiver.
     */
    public final void unregisterSwitchPageReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "454528454")) {
            surgeon.surgeon$dispatch("454528454", new Object[]{this});
            return;
        }
        if (switchPageReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplication())
                                 .unregisterReceiver(switchPageReceiver);
            switchPageReceiver = null;
        }
    }

    /**
     * Unregisters the constructor-built rollback receiver. There is no registered check; a failure
     * is only logged.
     */
    public final void unregisterRollbackReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1560709128")) {
            surgeon.surgeon$dispatch("1560709128", new Object[]{this});
            return;
        }
        final Application application = AppContextHolder.getInstance().getApplication();
        try {
            LocalBroadcastManager.getInstance(application).unregisterReceiver(rollbackReceiver);
        } catch (Exception e) {
            AppLogger.error(
                    "dingtalkbase", null,
                    StringUtils.concat("unregisterReceiver rollback error", e.getMessage())
            );
        }
    }

    /**
     * Current temp tab id, or -1 when there is no view model or no value. In pair mode the id is
     * the pair's first element, and in single mode it is the LiveData value.
     */
    public final long getTempTabCategoryId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1181480955")) {
            return (Long) surgeon.surgeon$dispatch("-1181480955", new Object[]{this});
        }
        long categoryId = -1L;
        TempTabViewModel viewModel = this.tempTabViewModel;
        if (viewModel != null) {
            if (viewModel.isPairMode()) {
                if (tempTabViewModel.getTempTabPair() != null && tempTabViewModel.getTempTabPair().getValue() != null
                        && tempTabViewModel.getTempTabPair().getValue().first != null) {
                    categoryId = tempTabViewModel.getTempTabPair().getValue().first;
                }
            } else if (tempTabViewModel.getTempTabId() != null && tempTabViewModel.getTempTabId().getValue() != null) {
                categoryId = tempTabViewModel.getTempTabId().getValue();
            }
        }
        return categoryId;
    }

    /**
     * Restores the saved expanded state of an expandable group section. Only category ids 16 and
     * 17 have stored flags; any other expandable id is logged and left as built.
     */
    public final void updateCategoryExpanded(CategorySection categorySection) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1886824748")) {
            surgeon.surgeon$dispatch("-1886824748", new Object[]{this, categorySection});
            return;
        }
        if (null == categorySection) {
            return;
        }

        if (!categorySection.isExpandable()) {
            return;
        }

        final long categoryId = categorySection.getCategoryId();
        if (categoryId == 16L) {
            categorySection.setExpanded(ConvCategoryHelper.isMyMarkExpanded());
        } else if (categoryId == 17L) {
            categorySection.setExpanded(ConvCategoryHelper.isMyFileExpanded());
        } else {
            Logger.infoValue("SessionFragmentImplV7", "updateCategoryExpanded categoryId not found ", categoryId);
        }
    }

    /**
     * Category 0 never shows an unread count in the segment. Null tabs also give 0.
     */
    public final int getUnreadCountOf(SessionTabItem sessionTab) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1243780681")) {
            return (Integer) surgeon.surgeon$dispatch("1243780681", new Object[]{this, sessionTab});
        }
        // 全部分类不显示未读数
        return sessionTab != null && sessionTab.getCategoryId() != 0L ? sessionTab.getUnreadCount() : 0;
    }

    /**
     * Pushes the tab list and selected category to the global header, only in global style with
     * both the header and a TabManager present. The selection defaults to category 0 when there is
     * no pager or page.
     */
    public final void refreshGlobalHeaderSelection() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "136364608")) {
            surgeon.surgeon$dispatch("136364608", new Object[]{this});
            return;
        }
        if (isGlobalCategoryStyle() && globalCategoryHeader != null && tabManager != null) {
            long selectedCategoryId = 0L;
            ViewPager viewPager = this.viewPager;
            if (viewPager != null) {
                BasePage page = getPageAt(pages, viewPager.getCurrentItem());
                if (page != null && page.getCategory() != null) {
                    selectedCategoryId = page.getCategory().id;
                }
            }
            globalCategoryHeader.setCategories(tabManager.getTabs(), selectedCategoryId, tab -> onGlobalCategoryClick(tab));
        }
    }

    /**
     * Creates the manager on first request. It may still return null when VoiceRecordManager is
     * disabled, because initVoiceRecordReceiver then does nothing.
     */
    public final VoiceRecordManager getVoiceRecordManager2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1571150754")) {
            return (VoiceRecordManager) surgeon.surgeon$dispatch("1571150754", new Object[]{this});
        }
        if (voiceRecordManager == null) {
            initVoiceRecordReceiver();
        }
        return voiceRecordManager;
    }

    /**
     * Rebuilds the page list from currentTabs(). Pages whose category still exists are updated and
     * reused, new categories get a page from SessionPageFactory, and dropped pages are hidden with
     * 2 and destroyed. For old pages [0, 9, 5] with 9 current and new tabs [0, 5, 9, 12], pages 0,
     * 5 and 9 are reused, 12 is created, and index 2 is reselected.
     */
    public final void refreshPagesFromTabs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1115160800")) {
            surgeon.surgeon$dispatch("1115160800", new Object[]{this});
            return;
        }
        // An empty tab list never happens without a TabManager, because currentTabs falls back to
        // a default tab; with a TabManager, an empty list leaves the old pages in place.
        if (currentTabs().isEmpty()) {
            return;
        }
        if (rootView == null || getActivity() == null) {
            return;
        }

        final ViewPager viewPager = this.viewPager;
        int currIndex = viewPager.getCurrentItem();
        BasePage currPage = getPageAt(pages, currIndex);
        long currCategory = -1L;
        if (currPage instanceof CategorySessionPage) {
            currCategory = ((CategorySessionPage) currPage).getCategoryId();
        }

        // 重建pages列表，复用可以复用的
        List<SessionTabItem> categoryTabs = new ArrayList<>(currentTabs());
        ArrayList<BasePage> newPages = new ArrayList<>();
        ArrayList<BasePage> recyclePages = new ArrayList<>();
        int selectedIndex = 0;
        for (int i = 0, size = categoryTabs.size(); i < size; ++i) {
            CategoryObject categoryObject = categoryTabs.get(i).getCategory();
            BasePage existPage = findSessionPageByCategory(pages, categoryObject.id);
            if (existPage != null) {
                existPage.updateCategory(categoryObject);
                recyclePages.add(existPage);
            }
            final BasePage newPage = (null == existPage)
                                             ? SessionPageFactory.create(categoryObject, sessionConfig)
                                             : existPage;
            newPages.add(newPage);
            // selectedIndex stays 0 when the previously selected category is gone or the current
            // page is not a CategorySessionPage.
            if (currCategory >= 0L && currCategory == categoryObject.id) {
                selectedIndex = i;
            }
        }

        // 处理被废弃的page
        if (pages != null) {
            // Removing the reused pages first leaves only discarded pages in the old list, so
            // reused pages are neither hidden nor destroyed here.
            pages.removeAll(recyclePages);
            for (BasePage page : pages) {
                page.onHide(2);
                page.destroy();
            }
        }

        pages = newPages;
        for (BasePage page : pages) {
            // Every page, reused or new, is attached again with the current activity and
            // PageManager.
            page.attach(getActivity(), pageManager);
        }

        // The adapter gets its own copy, so later reassignment of pages does not change what the
        // current adapter holds.
        final SessionPagerAdapter adapter = new SessionPagerAdapter(new ArrayList<>(pages));
        viewPager.setAdapter(adapter);

        if (hasTabManager()) {
            TabLayoutAdapter tabAdapter = new TabLayoutAdapter(tabLayout, viewPager, adapter, tempTabViewModel);
            tabLayout.setUpWithAdapter(tabAdapter);

            if (sidePanelEnabled) {
                tabLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }

            if (isSegmentTabStyle()) {
                // Cleared before rebuilding the segment, so a select event raised by setItems is
                // not swallowed by a guard left over from an earlier switch.
                isSwitchingTab = false;
                updateSegmentTabs(currentTabs(), selectedIndex);
            }
        }

        // 选择原页面
        viewPager.setCurrentItem(selectedIndex);
        refreshGlobalHeaderSelection();
        if (started) {
            // The restored page is shown with 2 only while started. Outside the segment style, the
            // view model also learns the category here, because the segment path sets it in
            // updateSelectedTabHeader.
            pages.get(selectedIndex).onShow(2);
            if (sessionViewModel != null && FeatureSwitches2.isSessionViewModelEnabled() && !isSegmentTabStyle()) {
                sessionViewModel.setCurrentCategoryId(pages.get(selectedIndex).getCategory().id);
            }
        }
        // Runs last, so the one-time org-category jump sees the rebuilt pages and the restored
        // index.
        checkDefaultOrgCategory(viewPager, categoryTabs, pages, selectedIndex);
    }

    /**
     * Styles the chip and segment for the page at this position. If the page is the temp tab, the
     * chip is bold and highlighted and the segment is unchecked. Otherwise the chip is plain and
     * the segment is checked at the page's index, with a scroll only when the checked index
     * changes. The view model then receives the page's category id.
     */
    public final void updateSelectedTabHeader(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2016982370")) {
            surgeon.surgeon$dispatch("-2016982370", new Object[]{this, position});
            return;
        }
        long selectedCategoryId = getTempTabCategoryId();

        BasePage page = getPageAt(pages, position);
        if (page == null || page.getCategory() == null) {
            return;
        }
        if (page.getCategory().id == selectedCategoryId) {
            // 选中的是临时分类
            selectedUnreadView.setTypeface(null, Typeface.BOLD);
            selectedNameView.setTypeface(null, Typeface.BOLD);
            selectedNameView.setTextColor(ResourceUtils.getColor(getContext(), R.color.ui_common_level1_base_color));
            selectedUnreadView.setTextColor(ResourceUtils.getColor(getContext(), R.color.ui_common_level1_base_color));
            selectedGroupView.setBackgroundResource(R.drawable.session_tab_panel_selected_group_bg_v8);
            tabSegmentView.clearChecked();
        } else {
            // 选中的是Segment中的分类
            selectedUnreadView.setTypeface(null, Typeface.NORMAL);
            selectedNameView.setTypeface(null, Typeface.NORMAL);
            selectedNameView.setTextColor(ResourceUtils.getColor(getContext(), R.color.ui_common_level2_base_color));
            selectedUnreadView.setTextColor(ResourceUtils.getColor(getContext(), R.color.ui_common_level2_base_color));

            selectedGroupView.setBackground(null);
            int ss = getSegmentIndex(page);
            if (tabSegmentView.getChecked() != ss) {
                tabSegmentView.setChecked(ss);
                scrollSegmentToIndex(ss);
            }
        }
        if (sessionViewModel != null && FeatureSwitches2.isSessionViewModelEnabled()) {
            sessionViewModel.setCurrentCategoryId(page.getCategory().id);
        }
    }

    /**
     * Installs the side panel into the home drawer. It needs the side panel switch, a TabManager,
     * an activity, a drawer provider and a drawer. The panel view is inflated by initSidePanelView
     * before it is added. Swipe pulling is allowed only outside the global style.
     */
    public final void setupSidePanelDrawer() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1143552596")) {
            surgeon.surgeon$dispatch("-1143552596", new Object[]{this});
            return;
        }
        if (!sidePanelEnabled) {
            return;
        }
        if (!hasTabManager()) {
            return;
        }
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final IHomeDrawerProvider homeDrawerProvider = MainModuleInterface.getInstance().getHomeDrawerProvider();
        if (homeDrawerProvider == null) {
            return;
        }
        drawerLayout = homeDrawerProvider.getDrawerLayout();
        if (drawerLayout == null) {
            Logger.info("SessionFragmentImplV7", "mDrawerLayout is null");
            return;
        }
        drawerLayout.setSlideType(IDtDrawer.SlideType.LEFT);
        drawerLayout.setContainerLayoutParams(
                ResourceUtils.getDimensionPixelSize(activity, R.dimen.im_session_group_side_panel_width), 0);
        initSidePanelView(activity);
        drawerLayout.addContent(sidePanelLayout);
        drawerLayout.setEnablePull(!isGlobalCategoryStyle());
    }

    /**
     * Clears the temp tab after the shown list changes unless it can stay. It stays when it
     * appears in the list with no parent, or with a parent that is still selected. A temp tab
     * missing from the list, or whose parent was deselected, is cleared. An empty list is ignored
     * only when skipEmptyTabList is on.
     */
    public final void checkTempTabRemoved(List<SessionTabItem> tabList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1842589132")) {
            surgeon.surgeon$dispatch("1842589132", new Object[]{this, tabList});
            return;
        }
        if (!sidePanelEnabled) {
            return;
        }
        if (tempTabViewModel == null) {
            return;
        }

        if (skipEmptyTabList && (tabList == null || tabList.isEmpty())) {
            return;
        }

        Long tabId;

        if (pairTempTabMode) {
            Pair<Long, Boolean> pair = tempTabViewModel.getTempTabPair().getValue();
            if (pair == null) {
                return;
            }
            tabId = pair.first;
        } else {
            tabId = tempTabViewModel.getTempTabId().getValue();
        }
        if (tabId == null) {
            return;
        }

        for (SessionTabItem sessionTab : tabList) {
            if (sessionTab.getCategoryId() != tabId.longValue()) {
                continue;
            }
            final long parentId = sessionTab.getCategory().parentId;
            // 如果没有父标签，或父标签依旧被选中，则不要取消选择
            if (parentId == 0L || tabManager.isTabSelected(parentId)) {
                return;
            }
            break;
        }

        tempTabViewModel.setTempTabId(null);
    }

    /**
     * An active drop-down claims the gesture by reporting that the list can still scroll up.
     * Otherwise the current page and the nested frame decide.
     */
    @Override
    public boolean canSessionListScrollUp(final int direction) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "778653692")) {
            return (Boolean) surgeon.surgeon$dispatch("778653692", new Object[]{this, direction});
        }
        if (dropDownSupported && dropDownEnabled) {
            return true;
        }
        return canCurrentPageScrollUp(direction);
    }

    /**
     * Stops any running scroll before resetting, so the layout does not keep moving after the
     * reset.
     */
    @Override
    public void cancelSessionListPageDropDown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "335954745")) {
            surgeon.surgeon$dispatch("335954745", new Object[]{this});
            return;
        }
        SessionHomeDropDownLayout layout = this.dropDownLayout;
        if (layout != null) {
            layout.stopScroll();
            this.dropDownLayout.reset();
        }
    }

    /**
     * Wires the drawer's side panel. It observes the temp tab with either the view lifecycle or
     * the activity as owner. It inflates the panel, sets item clicks to close the drawer and
     * switch 300 ms later, and sets the edit button to open the category settings dialog.
     */
    public final void initSidePanelView(final Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1494501667")) {
            surgeon.surgeon$dispatch("1494501667", new Object[]{this, activity});
            return;
        }
        LifecycleOwner lifecycleOwner;
        if (useViewLifecycleOwner) {
            lifecycleOwner = getViewLifecycleOwner();
        } else {
            lifecycleOwner = (ComponentActivity) activity;
        }
        sidePanelAdapter = new ConvCategoryAdapter();

        if (this.tempTabViewModel != null) {
            if (pairTempTabMode) {
                if (tempTabPairObserver == null) {
                    // Pair-mode observer. A null pair or null first means there is no temp tab.
                    // The tab strip's left padding is the button width plus both margins, with a
                    // smaller right margin when a temp tab exists.
                    tempTabPairObserver = new Observer<Pair<Long, Boolean>>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onChanged(Pair<Long, Boolean> categoryId) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "1353751665")) {
                                innerSurgeon.surgeon$dispatch("1353751665", new Object[]{this, categoryId});
                                return;
                            }
                            final boolean tempCategoryExisted = categoryId != null && categoryId.first != null;
                            final int moreButtonWidth = ResourceUtils.getDimensionPixelSize(
                                    activity, R.dimen.im_session_group_more_tag_width);
                            final int moreButtonMarginLeft = ResourceUtils.getDimensionPixelSize(
                                    activity, R.dimen.im_session_group_more_tag_left_margin);
                            final int moreButtonMarginRight = ResourceUtils.getDimensionPixelSize(
                                    activity,
                                    tempCategoryExisted ? R.dimen.im_session_group_more_tag_right_margin_small
                                            : R.dimen.im_session_group_more_tag_right_margin_large);

                            // move tabLayout toward right
                            ViewPaddingUtils.setPadding(
                                    tabLayout, moreButtonWidth + moreButtonMarginLeft + moreButtonMarginRight, 0, 0, 0);

                            Long tabId = null;
                            if (categoryId != null) {
                                tabId = categoryId.first;
                            }
                            // TabManager learns the temp id before any switch, so the temp tab's
                            // page exists when switchToCategory looks it up.
                            tabManager.setTempTabId(tabId);

                            // Selection rule: with no temp tab, go to the first tab. With a temp
                            // tab whose second value is true or null, go to it. With false, stay
                            // on TabManager's selected tab.
                            if (!tempCategoryExisted) {
                                // 选择首个分类
                                List<SessionTabItem> tabList = tabManager.getTabs();
                                if (!tabList.isEmpty()) {
                                    switchToCategory(tabList.get(0).getCategoryId());
                                }
                            } else if (BooleanUtils.getOrDefault(categoryId.second, true)) {
                                // 选择临时分类
                                switchToCategory(tabId);
                            } else {
                                SessionTabItem currSessionTab = tabManager.getSelectedTab();
                                if (currSessionTab != null) {
                                    switchToCategory(currSessionTab.getCategoryId());
                                }
                            }

                            // The more button's background has a half corner when a temp tab sits
                            // next to it, and a full corner otherwise.
                            View moreButton = (TextView) rootView.findViewById(R.id.btn_more);
                            moreButton.setBackground(
                                    ResourceUtils.getDrawable(activity,
                                            tempCategoryExisted
                                                    ? R.drawable.s_v7_tab_option_bg_half_corner
                                                    : R.drawable.s_v7_tab_option_bg_full_corner));
                        }
                    };
                }
                this.tempTabViewModel.getTempTabPair().observe(lifecycleOwner, tempTabPairObserver);
            } else {
                if (tempTabObserver == null) {
                    // Single-id observer. A null value means no temp tab, and then the first tab
                    // is selected; any id switches straight to that temp tab.
                    tempTabObserver = new Observer<Long>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onChanged(Long categoryId) {
                            ISurgeon innerSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(innerSurgeon, "407278665")) {
                                innerSurgeon.surgeon$dispatch("407278665", new Object[]{this, categoryId});
                                return;
                            }
                            final boolean tempCategoryExisted = categoryId != null;

                            final int moreButtonWidth = ResourceUtils.getDimensionPixelSize(
                                    activity, R.dimen.im_session_group_more_tag_width);
                            final int moreButtonMarginLeft = ResourceUtils.getDimensionPixelSize(
                                    activity, R.dimen.im_session_group_more_tag_left_margin);
                            final int moreButtonMarginRight = ResourceUtils.getDimensionPixelSize(
                                    activity,
                                    tempCategoryExisted ? R.dimen.im_session_group_more_tag_right_margin_small
                                            : R.dimen.im_session_group_more_tag_right_margin_large);

                            // move tabLayout toward right
                            ViewPaddingUtils.setPadding(
                                    tabLayout, moreButtonWidth + moreButtonMarginLeft + moreButtonMarginRight, 0, 0, 0);

                            tabManager.setTempTabId(categoryId);

                            if (!tempCategoryExisted) {
                                // 选择首个分类
                                List<SessionTabItem> tabList = tabManager.getTabs();
                                if (!tabList.isEmpty()) {
                                    switchToCategory(tabList.get(0).getCategoryId());
                                }
                            } else {
                                // 选择临时分类
                                switchToCategory(categoryId);
                            }

                            View moreButton = (TextView) rootView.findViewById(R.id.btn_more);
                            moreButton.setBackground(
                                    ResourceUtils.getDrawable(activity,
                                            tempCategoryExisted
                                                    ? R.drawable.s_v7_tab_option_bg_half_corner
                                                    : R.drawable.s_v7_tab_option_bg_full_corner));
                        }
                    };
                }
                this.tempTabViewModel.getTempTabId().observe(lifecycleOwner, tempTabObserver);
            }
        }

        // Inflated without a parent, because setupSidePanelDrawer adds it into the drawer
        // afterwards.
        sidePanelLayout = (InterceptableConstraintLayout) LayoutInflater.from(activity)
                .inflate(R.layout.im_layout_side_panel, null, false);
        final RecyclerView categoryList = (RecyclerView) sidePanelLayout.findViewById(R.id.side_panel_category_list);
        sidePanelAdapter.setOnItemClickListener(new ConvGroupItemClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onItemClick(@NotNull SessionTabItem tab) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-430578279")) {
                    innerSurgeon.surgeon$dispatch("-430578279", new Object[]{this, tab});
                    return;
                }
                // The drawer closes at once. The switch waits 300 ms. A tab that is not shown
                // becomes the temp tab, and the temp-tab observer then switches to it.
                if (drawerLayout != null) {
                    drawerLayout.hideDrawer();
                }
                MainHandler2.getHandler().postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon runnableSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(runnableSurgeon, "1338473762")) {
                            runnableSurgeon.surgeon$dispatch("1338473762", new Object[]{this});
                            return;
                        }
                        CategoryTracker.INSTANCE.trackCategorySwitch(tab.getCategoryId());
                        if (tabManager.getShownTabs().contains(tab)) {
                            switchToCategory(tab.getCategoryId());
                        } else if (tempTabViewModel != null) {
                            tempTabViewModel.setTempTabId(tab.getCategoryId());
                        }
                    }
                }, 300L);
            }
        });
        categoryList.setAdapter(sidePanelAdapter);
        categoryList.setLayoutManager(new LinearLayoutManager(activity));
        final TextView headerTitleView = (TextView) sidePanelLayout.findViewById(R.id.side_panel_header_title);
        final TextView headerSubtitleView = (TextView) sidePanelLayout.findViewById(R.id.side_panel_header_subtitle);
        final View editView = sidePanelLayout.findViewById(R.id.side_panel_header_edit);

        editView.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "61615578")) {
                    innerSurgeon.surgeon$dispatch("61615578", new Object[]{this, v});
                    return;
                }

                if (getActivity() == null) {
                    Logger.info("SessionFragmentImplV7", "initDrawerView edit click activity not found");
                    return;
                }
                final List<SessionTabItem> tabs = tabManager.getAllTabs();
                // The settings dialog opens only when more than one tab exists. The drawer is
                // hidden 500 ms after the dialog is shown, and the dialog gets a copy of all tabs.
                if (!CollectionUtils6.isEmpty(tabs) && tabs.size() > 1) {
                    MainHandler2.getHandler().postDelayed(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon runnableSurgeon = $surgeonFlag;
                            if (InstrumentAPI.support(runnableSurgeon, "-458477597")) {
                                runnableSurgeon.surgeon$dispatch("-458477597", new Object[]{this});
                                return;
                            }
                            if (drawerLayout != null) {
                                drawerLayout.hideDrawer();
                            }
                        }
                    }, 500L);
                    CategorySettingFullScreenDialogFragment dialogFragment =
                            CategorySettingFullScreenDialogFragment.newInstance();
                    dialogFragment.setTabs(new ArrayList<>(tabs));
                    dialogFragment.show(getActivity().getSupportFragmentManager(),
                            "CategorySettingFullScreenDialogFragment");
                }
            }
        });

        categoryAnimationHelper = new ConvCategoryAnimationHelper(
                sidePanelLayout, categoryList, headerTitleView, headerSubtitleView, editView);
        categoryAnimationHelper.setExpanded(ConvCategoryHelper.isPanelExpanded());
    }

    /**
     * Global style only. It hides the RecyclerTabLayout, its edges, the more button and the bottom
     * line, then adds a GlobalCategoryHeaderView that fills tab_panel_id. Add and manage menu
     * actions are wired only when category management is on, and the initial selection is pushed
     * at the end.
     */
    public final void initGlobalCategoryHeader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1007755623")) {
            surgeon.surgeon$dispatch("-1007755623", new Object[]{this});
            return;
        }
        if (!isGlobalCategoryStyle()) {
            return;
        }
        ViewGroup tabPanelGroup = (ViewGroup) rootView.findViewById(R.id.tab_panel_id);
        if (tabPanelGroup == null) {
            return;
        }
        tabLayout.setVisibility(View.GONE);
        hideViewById(R.id.left_tab_edge_id);
        hideViewById(R.id.tab_edge_id);
        hideViewById(R.id.btn_more);
        hideViewById(R.id.tab_bottom_line_id);
        globalCategoryHeader = new GlobalCategoryHeaderView(tabPanelGroup.getContext());
        globalCategoryHeader.setCategoryManagementEnabled(isCategoryManagementEnabled());
        if (isCategoryManagementEnabled()) {
            globalCategoryHeader.setOnMenuActionListener(new GlobalCategoryHeaderView.OnMenuActionListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAddSection() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-598073790")) {
                        surgeon.surgeon$dispatch("-598073790", new Object[]{this});
                        return;
                    }
                    showCreateCategoryDialog();
                }

                @Override
                public void onManageSections() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "385542067")) {
                        surgeon.surgeon$dispatch("385542067", new Object[]{this});
                        return;
                    }
                    openCategoryManager();
                }
            });
        }
        tabPanelGroup.addView(globalCategoryHeader, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshGlobalHeaderSelection();
    }

    /**
     * Stores the flag before the helper exists, because initView passes it to the helper when it
     * is created.
     */
    @Override
    public void enableSessionListPageDropDown(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-841039342")) {
            surgeon.surgeon$dispatch("-841039342", new Object[]{this, enabled});
            return;
        }
        this.dropDownEnabled = enabled;
        HomeMainLayoutHelper2 helper = this.mainLayoutHelper;
        if (helper != null) {
            helper.setDropDownEnabled(enabled);
        }
    }

    /**
     * Collects header extension points, global or regular by locale mode, and numbers them in list
     * order. Existing HeaderWrappers get their config index reset, and other headers are wrapped.
     * For [X, Y(wrapper)], X is wrapped at 0 and Y's index becomes 1. Each item gets the shared
     * header host before the controller is initialised and loaded.
     */
    public final void initHeaders() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1583509210")) {
            surgeon.surgeon$dispatch("1583509210", new Object[]{this});
            return;
        }
        int index = 0;
        List<SessionHeaderItem> headerItems = null;
        SLinearLayout firstHeaderPanel;
        SLinearLayout secondHeaderPanel;
        // The first and second header panels exist only when the header option is on; otherwise
        // both stay null and are hidden later.
        if (headerOptEnabled) {
            firstHeaderPanel = (SLinearLayout) rootView.findViewById(R.id.first_header_panel_id);
            secondHeaderPanel = (SLinearLayout) rootView.findViewById(R.id.second_header_panel_id);
        } else {
            firstHeaderPanel = null;
            secondHeaderPanel = null;
        }
        LinearLayout headerPanelView = (LinearLayout) rootView.findViewById(R.id.header_panel_id);
        if (MainModuleInterface.getInstance().isHeaderTransparent()) {
            if (firstHeaderPanel != null) {
                firstHeaderPanel.setBackground(null);
            }
            if (secondHeaderPanel != null) {
                secondHeaderPanel.setBackground(null);
            }
            if (headerOptEnabled) {
                headerPanelView.setBackground(null);
            } else {
                headerPanelView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        headerPanel = headerPanelView;
        List<EpSessionHeader> headers;
        if (GlobalInterface.Companion.getInstance().isGlobal()) {
            headers = SessionHeaderProvider.getInstance().getGlobalHeaders();
        } else {
            headers = SessionHeaderProvider.getInstance().getHeaders();
        }
        ListPreprocessor.process(headers);
        if (headers != null) {
            headerItems = new ArrayList<>();
            for (EpSessionHeader header : headers) {
                HeaderWrapper wrapper;
                if (header instanceof HeaderWrapper) {
                    wrapper = (HeaderWrapper) header;
                    wrapper.getConfig().setIndex(index);
                } else {
                    wrapper = new HeaderWrapper(header, index);
                }
                index++;
                headerItems.add(wrapper);
            }
        }
        if (headerItems != null) {
            for (SessionHeaderItem item : headerItems) {
                item.setHeaderHost(getHeaderHost());
            }
        }
        headerController.init(getActivity(), firstHeaderPanel, secondHeaderPanel, headerPanelView, headerItems);
        headerController.load();
    }

    public final void initPageChangeListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1881944140")) {
            surgeon.surgeon$dispatch("-1881944140", new Object[]{this});
            return;
        }
        // Created once, so repeated initViewPager calls add the same instance that onDestroy
        // removes.
        if (pageChangeListener == null) {
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onPageSelected(int position) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1155608931")) {
                        surgeon.surgeon$dispatch("-1155608931", new Object[]{this, position});
                        return;
                    }
                    if (mainLayoutHelper != null) {
                        mainLayoutHelper.onPageSelected();
                    }
                    if (tabPanelHelper != null) {
                        tabPanelHelper.resetHeader();
                    }
                    refreshGlobalHeaderSelection();
                    BasePage page = pages.get(position);
                    // The preload below runs only when the selected page has not been created yet.
                    if (!page.isCreated()) {
                        int recycledViewCount = pageManager.getRecycledViewPool().getRecycledViewCount(3);
                        AsyncViewPreLoader loader = AsyncViewPreLoader.getInstance(getActivity());
                        if (loader != null) {
                            int cachedCount = loader.getCacheCount(SessionTextItemHolder.getLayoutId());
                            preloadTextItemViews(loader, 10 - recycledViewCount - cachedCount);
                        }
                    }
                    // Every other page is hidden with 1 before the selected page is shown with 1.
                    // The view model is updated here only outside the segment style, while the
                    // segment path updates it in updateSelectedTabHeader.
                    int size = pages.size();
                    for (int i = 0; i < size; i++) {
                        if (i != position) {
                            pages.get(i).onHide(1);
                        }
                    }
                    page.onShow(1);
                    if (sessionViewModel != null && FeatureSwitches2.isSessionViewModelEnabled()
                            && !isSegmentTabStyle()) {
                        sessionViewModel.setCurrentCategoryId(page.getCategory().id);
                    }
                    if (isSegmentTabStyle()) {
                        updateSelectedTabHeader(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-329158446")) {
                        surgeon.surgeon$dispatch("-329158446", new Object[]{this, state});
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-2059997327")) {
                        surgeon.surgeon$dispatch("-2059997327", new Object[]{this, position, positionOffset, positionOffsetPixels});
                    }
                }
            };
        }
    }

    /**
     * Drop-down support uses the v7_2 layouts, with the v8 variant when the tab panel floats;
     * otherwise the plain v7 layout. The chosen layout must contain the ids initView looks up.
     */
    @Override
    public int getLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "302780971")) {
            return (Integer) surgeon.surgeon$dispatch("302780971", new Object[]{this});
        }
        if (dropDownSupported) {
            if (tabPanelFloat) {
                return R.layout.session_fragment_v7_2_v8_ly;
            }
            return R.layout.session_fragment_v7_2_ly;
        }
        return R.layout.session_fragment_v7;
    }

    /**
     * Registers, at most once and only when VoiceRecordManager is enabled, a receiver for two
     * local actions. Upload requests call tryUploadRecords and reply with the SUCCESS status and
     * an empty message. Recording queries reply with the SUCCESS status and a message such as
     * {"isRecording":1} for the given orderId.
     */
    public final void initVoiceRecordReceiver() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2043048231")) {
            surgeon.surgeon$dispatch("2043048231", new Object[]{this});
            return;
        }
        if (VoiceRecordManager.isEnabled() && deploymentRecordReceiver == null) {
            final Application application = AppContextHolder.getInstance().getApplication();
            deploymentRecordReceiver = new BroadcastReceiver() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onReceive(Context context, Intent intent) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1497180011")) {
                        surgeon.surgeon$dispatch("1497180011", new Object[]{this, context, intent});
                        return;
                    }
                    if (null != intent) {
                        final String action = intent.getAction();
                        if ("action_try_upload_deployment_records".equals(action)) {
                            long orderId = intent.getLongExtra("orderId", 0L);
                            boolean forceRefresh = intent.getBooleanExtra("force", false);
                            voiceRecordManager.tryUploadRecords(orderId, forceRefresh);
                            final Intent resultIntent = new Intent("action_try_upload_deployment_records_result");
                            //模拟JSAPI的返回码
                            resultIntent.putExtra("intent_key_error_code",
                                    VoiceRecordManager.DeploymentRecordStatus.SUCCESS.getStatusCode());
                            resultIntent.putExtra("intent_key_error_msg", "");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent);

                        } else if ("action_is_deployment_recording".equals(action)) {
                            long orderId = intent.getLongExtra("orderId", 0L);
                            int isRecording = voiceRecordManager.isRecording(orderId) ? 1 : 0;
                            final String errCodeMsg = String.format(Locale.getDefault(), "{\"isRecording\":%d}",
                                    Integer.valueOf(isRecording));
                            final Intent resultIntent = new Intent("action_is_deployment_recording_result");
                            //模拟JSAPI的返回码
                            resultIntent.putExtra("intent_key_error_code",
                                    VoiceRecordManager.DeploymentRecordStatus.SUCCESS.getStatusCode());
                            resultIntent.putExtra("intent_key_error_msg", errCodeMsg);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent);
                        }
                    }
                }
            };
            // The receiver reads voiceRecordManager when a broadcast arrives, so creating it here,
            // before registration, guarantees it is non-null in handlers.
            if (voiceRecordManager == null) {
                voiceRecordManager = new VoiceRecordManager(getActivity());
            }

            final IntentFilter filter = new IntentFilter();
            filter.addAction("action_try_upload_deployment_records");
            filter.addAction("action_is_deployment_recording");
            LocalBroadcastManager.getInstance(application).registerReceiver(deploymentRecordReceiver, filter);
        }
    }

    /**
     * The side panel style hides the right edge entirely. Otherwise a gradient edge fades from a
     * transparent version of the list background to the opaque color. When the head_bg_color
     * preference is not 1 and dark mode is off, the end color is 0, fully transparent. Failures
     * from setColors are ignored.
     */
    public final void initTabEdge() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "878974348")) {
            surgeon.surgeon$dispatch("878974348", new Object[]{this});
            return;
        }
        View tabEdge = rootView.findViewById(R.id.tab_edge_id);
        if (sidePanelEnabled) {
            tabEdge.setVisibility(View.GONE);
            return;
        }
        Drawable background = tabEdge.getBackground();
        if (background instanceof GradientDrawable) {
            int color = ContextCompat.getColor(tabEdge.getContext(), R.color.im_chat_list_bg_z1_color);
            // 从透明渐变到列表背景色
            int[] colors = {Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)),
                    ThemePrefs.getInstance().getInt("head_bg_color", 1) != 1 && !ThemeHelper.isDarkMode() ? 0 : color};
            try {
                ((GradientDrawable) background).setColors(colors);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Registers the focus helper if a TabManager created it in onCreate, then the rollback, search
     * hint and switch page receivers.
     */
    public final void initBroadcast() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2056085310")) {
            surgeon.surgeon$dispatch("-2056085310", new Object[]{this});
            return;
        }
        FocusAddAndRemoveHelper helper = this.focusHelper;
        if (helper != null) {
            helper.register();
        }
        registerRollbackReceiver();
        registerSearchHintReceiver();
        registerSwitchPageReceiver();
    }

    /**
     * Builds the view tree in a fixed order: temp-tab model, panels, tab panel height, tab strip,
     * segment tabs, pager, drawer, watermark, then the layout helper. Tab panel height is the
     * global header height, the classic dimension, the v8 dimension in segment style, or 0 without
     * tabs. The helper must come after the pager and panels, since it takes them as arguments.
     */
    @SneakyThrows
    public final void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1429988286")) {
            surgeon.surgeon$dispatch("-1429988286", new Object[]{this});
            return;
        }
        if (sidePanelEnabled && getActivity() != null) {
            // Created before the tab strip and side panel are built, because initMoreButton and
            // initSidePanelView read it.
            tempTabViewModel = ViewModelProvider2.INSTANCE.ofActivity(getActivity(), TempTabViewModel.class);
        }
        NestedFrameLayout nestedFrameLayout = (NestedFrameLayout) rootView.findViewById(R.id.nested_frame_ly_id);
        nestedFrame = nestedFrameLayout;
        projectContainer = (FrameLayout) rootView.findViewById(R.id.prj_container);
        View tabBottomLine = rootView.findViewById(R.id.tab_bottom_line_id);
        SLinearLayout headerPanelLayout = (SLinearLayout) rootView.findViewById(R.id.header_panel_id);
        SLinearLayout firstHeaderPanel;
        SLinearLayout secondHeaderPanel;
        if (headerOptEnabled) {
            firstHeaderPanel = (SLinearLayout) rootView.findViewById(R.id.first_header_panel_id);
            secondHeaderPanel = (SLinearLayout) rootView.findViewById(R.id.second_header_panel_id);
        } else {
            firstHeaderPanel = null;
            secondHeaderPanel = null;
        }
        View tabPanelView = rootView.findViewById(R.id.tab_panel_id);
        tabPanel = tabPanelView;
        int tabPanelHeight;
        if (hasTabManager()) {
            tabPanelView.setVisibility(View.VISIBLE);
            if (isGlobalCategoryStyle()) {
                tabPanelHeight = GlobalCategoryHeaderView.computeHeaderHeight(tabPanelView.getContext());
                ViewGroup.LayoutParams layoutParams = tabPanelView.getLayoutParams();
                layoutParams.height = tabPanelHeight;
                tabPanelView.setLayoutParams(layoutParams);
            } else {
                tabPanelHeight = nestedFrameLayout.getResources().getDimensionPixelOffset(R.dimen.tab_panel_height);
            }
            if (!isGlobalCategoryStyle() && !FeatureSwitches2.isSessionViewModelEnabled()
                    && MainModuleInterface.getInstance().isHeaderTransparent() && headerOptEnabled) {
                tabPanelView.setBackground(null);
            }
        } else {
            tabPanelView.setVisibility(View.GONE);
            tabPanelHeight = 0;
        }
        if (hasTabManager()) {
            initTabLayout();
        }
        if (isSegmentTabStyle()) {
            initSegmentTabs();
            if (hasTabManager()) {
                tabPanelV8.setVisibility(View.VISIBLE);
                tabPanelView.setVisibility(View.GONE);
                tabPanelHeight = nestedFrameLayout.getResources().getDimensionPixelOffset(R.dimen.tab_panel_height_v8);
            } else {
                tabPanelV8.setVisibility(View.GONE);
            }
        }
        initViewPager();
        setupSidePanelDrawer();
        initWatermark();
        if (FeatureSwitches2.isSessionViewModelEnabled()) {
            sessionViewModel = ViewModelProvider2.INSTANCE.ofFragment(this, SessionViewModel.class);
        }
        // Header visibility is decided here. The first header shows only without a TabManager and
        // outside efficient mode. The second is dropped with a TabManager unless its switch is on.
        // Either is dropped when its panel was not found.
        boolean showFirstHeader = !hasTabManager() && !isEfficientModeOpen();
        boolean showSecondHeader = true;
        if (hasTabManager() && !FeatureSwitches2.isSecondHeaderEnabled()) {
            showSecondHeader = false;
        }
        if (firstHeaderPanel == null) {
            showFirstHeader = false;
        }
        if (secondHeaderPanel == null) {
            showSecondHeader = false;
        }
        boolean headerTransparent = MainModuleInterface.getInstance().isHeaderTransparent();
        if (dropDownSupported) {
            SessionHomeDropDownLayout layout = (SessionHomeDropDownLayout) rootView.findViewById(R.id.drop_down_view_id);
            this.dropDownLayout = layout;
            if (layout != null) {
                layout.setBackground(null);
            }
            boolean efficientModeOpen = isEfficientModeOpen();
            // The layout helper drives the v8 panel in segment style and the classic panel
            // otherwise. It starts with the current scrollProgress and dropDownEnabled.
            if (isSegmentTabStyle()) {
                mainLayoutHelper = new HomeMainLayoutHelper2(this, nestedFrameLayout, layout, viewPager, tabPanelV8,
                        firstHeaderPanel, secondHeaderPanel, headerPanelLayout, tabBottomLine, efficientModeOpen,
                        scrollProgress, tabPanelHeight, showFirstHeader, showSecondHeader, headerTransparent, pageStyle,
                        getSessionListPageDropDownScrollListener(), sessionViewModel, tabPanelFloat);
            } else {
                mainLayoutHelper = new HomeMainLayoutHelper2(this, nestedFrameLayout, layout, viewPager, tabPanelView,
                        firstHeaderPanel, secondHeaderPanel, headerPanelLayout, tabBottomLine, efficientModeOpen,
                        scrollProgress, tabPanelHeight, showFirstHeader, showSecondHeader, headerTransparent, pageStyle,
                        getSessionListPageDropDownScrollListener(), sessionViewModel, tabPanelFloat);
            }
            mainLayoutHelper.setDropDownEnabled(dropDownEnabled);
            // In efficient mode, the helper's refresh request is forwarded to refreshEfficientData
            // on the current AllSessionPage.
            if (efficientModeOpen) {
                mainLayoutHelper.setRefreshDataObserver(new HomeMainLayoutHelper2.IRefreshDataObserver() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onRefreshData() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "128326400")) {
                            surgeon.surgeon$dispatch("128326400", new Object[]{this});
                            return;
                        }
                        SessionFragmentImplV7.this.refreshEfficientData();
                    }
                });
            }
        } else if (isSegmentTabStyle()) {
            tabPanelHelper = new ScrollTranslationController(nestedFrameLayout, viewPager, tabPanelV8, firstHeaderPanel,
                    secondHeaderPanel, headerPanelLayout, tabBottomLine, tabPanelHeight, showFirstHeader,
                    showSecondHeader, headerTransparent, pageStyle);
        } else {
            tabPanelHelper = new ScrollTranslationController(nestedFrameLayout, viewPager, tabPanelView, firstHeaderPanel,
                    secondHeaderPanel, headerPanelLayout, tabBottomLine, tabPanelHeight, showFirstHeader,
                    showSecondHeader, headerTransparent, pageStyle);
        }
        // The global style has no more button, since initGlobalCategoryHeader hides it.
        if (hasTabManager() && !isGlobalCategoryStyle()) {
            initMoreButton();
        }
    }

    /**
     * Sets up the more button. With the side panel, the button sits at the start with fixed width
     * and margins, and the tab strip's left padding is width plus both margins, so tabs start
     * after it. The click listener goes on the v8 button in segment style. With more than one tab,
     * a click opens the drawer or, without the side panel, a category picker fragment.
     */
    public final void initMoreButton() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-323754165")) {
            surgeon.surgeon$dispatch("-323754165", new Object[]{this});
            return;
        }
        TextView moreButton = (TextView) rootView.findViewById(R.id.btn_more);
        View moreButtonView = moreButton;
        if (FeatureSwitches2.isMenuIconEnabled()) {
            moreButton.setText(R.string.ding_icons_Memu_S_outlined);
        }
        if (sidePanelEnabled) {
            TempTabViewModel viewModel = this.tempTabViewModel;
            boolean tempCategoryExisted = viewModel != null && viewModel.getTempTabId().getValue() != null;
            moreButton.setText(R.string.ding_icons_FilterMenu_L_outlined);
            int moreButtonWidth = ResourceUtils.getDimensionPixelSize(getContext(), R.dimen.im_session_group_more_tag_width);
            int moreButtonMarginLeft = ResourceUtils.getDimensionPixelSize(getContext(),
                    R.dimen.im_session_group_more_tag_left_margin);
            int moreButtonMarginRight = ResourceUtils.getDimensionPixelSize(getContext(),
                    tempCategoryExisted ? R.dimen.im_session_group_more_tag_right_margin_small
                            : R.dimen.im_session_group_more_tag_right_margin_large);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) moreButtonView.getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            layoutParams.height = ResourceUtils.getDimensionPixelSize(getContext(), R.dimen.im_session_group_option_height);
            layoutParams.width = moreButtonWidth;
            layoutParams.leftMargin = moreButtonMarginLeft;
            ViewPaddingUtils.setPadding(tabLayout, moreButtonMarginLeft + moreButtonWidth + moreButtonMarginRight, 0, 0, 0);
            moreButtonView.setBackground(ResourceUtils.getDrawable(getContext(),
                    tempCategoryExisted ? R.drawable.s_v7_tab_option_bg_half_corner
                            : R.drawable.s_v7_tab_option_bg_full_corner));
        }
        (isSegmentTabStyle() ? moreButtonV8 : moreButtonView).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "-487903650")) {
                    innerSurgeon.surgeon$dispatch("-487903650", new Object[]{this, view});
                    return;
                }
                ControlTracker.getInstance().ctrlClicked("Page_New_Chat_List_Button-Cate_list");
                List<SessionTabItem> tabs = tabManager.getAllTabs();
                if (!CollectionUtils6.isEmpty(tabs) && tabs.size() > 1) {
                    if (sidePanelEnabled) {
                        openSidePanel(true);
                        return;
                    }
                    CategoryManagerFragment fragment = CategoryManagerFragment.newInstance();
                    fragment.setTabs(new ArrayList<>(tabs));
                    fragment.setOnCategorySelectListener(categoryId -> {
                        ControlTracker.getInstance().ctrlClicked("Page_Cate_List_Button-Switch_Cate");
                        switchToCategory(categoryId);
                    });
                    fragment.show(getFragmentManager(), "CategoryManagerFragment");
                }
            }
        });
    }

    /**
     * Looks up the RecyclerTabLayout. The global style hands over to initGlobalCategoryHeader.
     * Otherwise it sets the edge gradient, the indicator, the layout mode and the item spacing,
     * and with the side panel it shows a left fade whenever the first tab is not completely
     * visible.
     */
    public final void initTabLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "433389193")) {
            surgeon.surgeon$dispatch("433389193", new Object[]{this});
            return;
        }
        tabLayout = (RecyclerTabLayout) rootView.findViewById(R.id.recycler_tab_layout_id);
        if (isGlobalCategoryStyle()) {
            initGlobalCategoryHeader();
            return;
        }
        initTabEdge();
        tabLayout.setIndicatorEnabled(FeatureSwitches2.isTabIndicatorEnabled());
        if (FeatureSwitches2.isTabItemLayoutModeEnabled()) {
            tabLayout.setTabItemLayoutMode(1);
        }
        tabLayout.addItemDecoration(new RecyclerView.ItemDecoration() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-694224228")) {
                    surgeon.surgeon$dispatch("-694224228", new Object[]{this, outRect, view, parent, state});
                    return;
                }
                // Each tab gets vertical spacing and right spacing. The first tab also gets extra
                // left spacing when there is no side panel, because the more button then does not
                // occupy the left side. The last tab gets its own right spacing.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                outRect.set(0, SessionDimens.tabItemVerticalSpacing, SessionDimens.tabItemSpacing,
                        SessionDimens.tabItemVerticalSpacing);
                if (childAdapterPosition == 0) {
                    if (!sidePanelEnabled) {
                        outRect.left = SessionDimens.firstTabLeftSpacing;
                    }
                } else if (childAdapterPosition == state.getItemCount() - 1) {
                    outRect.right = SessionDimens.lastTabRightSpacing;
                }
            }
        });
        if (sidePanelEnabled) {
            View leftEdge = rootView.findViewById(R.id.left_tab_edge_id);
            if (leftEdge == null) {
                return;
            }
            leftEdge.setVisibility(View.INVISIBLE);
            LinearLayoutManager layoutManager = (LinearLayoutManager) tabLayout.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            // 首个tab不完全可见时显示左侧渐变
            tabLayout.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "390634620")) {
                        innerSurgeon.surgeon$dispatch("390634620", new Object[]{this, recyclerView, dx, dy});
                        return;
                    }
                    super.onScrolled(recyclerView, dx, dy);
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        leftEdge.setVisibility(View.INVISIBLE);
                    } else {
                        leftEdge.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Finds the v8 segment views and wires them. Chip name or unread clicks go to the temp tab's
     * page, and the close button clears the temp tab. Scroll and layout changes update the fade
     * edges. Segment selections are posted to the main handler, guarded by isSwitchingTab.
     */
    public final void initSegmentTabs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-81927257")) {
            surgeon.surgeon$dispatch("-81927257", new Object[]{this});
            return;
        }
        tabPanelV8 = rootView.findViewById(R.id.tab_panel_id_v8);
        tabSegmentView = (DtSegmentView) rootView.findViewById(R.id.tab_segment_id_v8);
        selectedTabScrollView = (ObservableHorizontalScrollView) rootView.findViewById(R.id.tab_selected_scroll_view_v8);
        selectedGroupView = (ViewGroup) rootView.findViewById(R.id.tab_selected_group_id_v8);
        selectedNameView = (TextView) rootView.findViewById(R.id.tab_selected_name_v8);
        selectedUnreadView = (TextView) rootView.findViewById(R.id.tab_selected_unread_v8);
        selectedCloseView = rootView.findViewById(R.id.tab_selected_close_v8);
        leftTabEdgeV8 = rootView.findViewById(R.id.left_tab_edge_id_v8);
        rightTabEdgeV8 = rootView.findViewById(R.id.right_tab_edge_id_v8);
        moreButtonV8 = rootView.findViewById(R.id.btn_more_v8);
        View.OnClickListener listener = v -> {
            final int id = v.getId();
            if (id == R.id.tab_selected_name_v8 || id == R.id.tab_selected_unread_v8) {
                // 点击选中的临时分类，跳转到对应页面
                long selectedId = getTempTabCategoryId();
                // Searches pages for the temp category and jumps there. When no page matches, the
                // click does nothing.
                for (int i = 0; i < pages.size(); i++) {
                    BasePage page = getPageAt(pages, i);
                    if (page != null && page.getCategory() != null && page.getCategory().id == selectedId) {
                        viewPager.setCurrentItem(i);
                        return;
                    }
                }
                return;
            }
            if (id == R.id.tab_selected_close_v8) {
                tempTabViewModel.setTempTabId(null);
            }
        };
        selectedCloseView.setOnClickListener(listener);
        selectedNameView.setOnClickListener(listener);
        selectedUnreadView.setOnClickListener(listener);
        selectedTabScrollView.setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1392343937")) {
                    surgeon.surgeon$dispatch("-1392343937", new Object[]{this, scrollX, scrollY, oldScrollX, oldScrollY});
                    return;
                }
                updateTabEdges(selectedTabScrollView, scrollX);
            }
        });
        selectedTabScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-919432951")) {
                    surgeon.surgeon$dispatch("-919432951",
                            new Object[]{this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom});
                    return;
                }
                updateTabEdges(selectedTabScrollView, selectedTabScrollView.getScrollX());
            }
        });
        ViewPaddingUtils.setHorizontalPadding(selectedTabScrollView, SessionDimens.segmentScrollPadding);
        // The guard drops selection events raised while a posted switch is pending or running, for
        // example the one triggered by setChecked during page selection.
        tabSegmentView.setOnSelectListener((oldPosition, newPosition) -> {
            if (isSwitchingTab) {
                if (Doraemon.getRunningMode() != 4) {
                    Logger.info("SessionFragmentImplV7",
                            "TabSegmentView OnSelect mIsSwitchingTab false: oldPosition" + oldPosition
                                    + ", newPosition" + newPosition);
                }
                return;
            }
            isSwitchingTab = true;
            if (Doraemon.getRunningMode() != 4) {
                Logger.info("SessionFragmentImplV7",
                        "TabSegmentView OnSelect: oldPosition" + oldPosition + ", newPosition" + newPosition);
            }
            MainHandler.getHandler().post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "935966737")) {
                        innerSurgeon.surgeon$dispatch("935966737", new Object[]{this});
                        return;
                    }
                    // Resolves the segment index to a category and selects its page, scrolling the
                    // segment only when the page actually changes. The guard is cleared after the
                    // loop whether or not a page matched.
                    long categoryId = getCategoryIdOfSegment(newPosition);
                    for (int i = 0; i < pages.size(); i++) {
                        BasePage page = getPageAt(pages, i);
                        if (page == null || page.getCategory() == null || page.getCategory().id != categoryId) {
                            continue;
                        }
                        // 选中对应页面并滚动segment
                        if (viewPager.getCurrentItem() != i) {
                            viewPager.setCurrentItem(i);
                            scrollSegmentToIndex(newPosition);
                        }
                        break;
                    }
                    isSwitchingTab = false;
                }
            });
        });
    }

    /**
     * 申请页面数据加载完成
     */
    @Override
    public void loadDataDone() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "564176037")) {
            surgeon.surgeon$dispatch("564176037", new Object[]{this});
            return;
        }
        // The flag is never reset here, so a listener set later through setLoadEventListener is
        // still told that loading finished.
        dataLoaded = true;
        EventCenterAPI.EventListener listener = this.eventListener;
        if (listener != null) {
            notifyLoadEvent(listener);
        }
    }

    /**
     * Uses the GlobalCategoryViewPager from the layout. Swiping is disabled in global style. The
     * shared change listener is added. With the side panel and classic tabs, a touch listener
     * opens the drawer on a rightward swipe from the first page.
     */
    public final void initViewPager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1738585019")) {
            surgeon.surgeon$dispatch("-1738585019", new Object[]{this});
            return;
        }
        GlobalCategoryViewPager pager = (GlobalCategoryViewPager) rootView.findViewById(R.id.view_pager_id);
        if (isGlobalCategoryStyle()) {
            pager.setSwipeEnabled(false);
        }
        if (MainModuleInterface.getInstance().isHeaderTransparent() && headerOptEnabled) {
            pager.setBackground(null);
        }
        viewPager = pager;
        initPageChangeListener();
        pager.addOnPageChangeListener(pageChangeListener);
        if (sidePanelEnabled && hasTabManager() && !isGlobalCategoryStyle()) {
            initPagerTouchListener();
            pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
            pager.setOnTouchListener(pagerTouchListener);
        }
    }

    /**
     * Shows and draws the watermark view only when the plugin manager supplies a watermark;
     * otherwise the view keeps its layout visibility.
     */
    public final void initWatermark() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "429054527")) {
            surgeon.surgeon$dispatch("429054527", new Object[]{this});
            return;
        }
        EpSessionListWatermark watermark = pluginManager.getWatermark();
        if (watermark != null) {
            View watermarkView = rootView.findViewById(R.id.iv_water_mark);
            watermarkView.setVisibility(View.VISIBLE);
            watermark.draw(getActivity(), watermarkView);
        }
    }

    /**
     * Headers and pages are built here, after the view exists, and refreshPagesFromTabs needs
     * rootView and an activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1856109957")) {
            surgeon.surgeon$dispatch("-1856109957", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);
        initHeaders();
        refreshPagesFromTabs();
    }

    @Override
    public void onAttach(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "157780597")) {
            surgeon.surgeon$dispatch("157780597", new Object[]{this, context});
            return;
        }
        super.onAttach(context);
        SessionAttachHelper.INSTANCE.onAttach();
    }

    /**
     * Lets the header controller and the global header popup react to the new configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1056784758")) {
            surgeon.surgeon$dispatch("1056784758", new Object[]{this, newConfig});
            return;
        }
        super.onConfigurationChanged(newConfig);
        SessionHeaderController controller = headerController;
        if (controller != null) {
            controller.onConfigurationChanged(newConfig);
        }
        GlobalCategoryHeaderView header = globalCategoryHeader;
        if (header != null) {
            header.refreshPopup();
        }
    }

    @Override
    public void onContentScrolling(boolean scrolling) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "980861944")) {
            surgeon.surgeon$dispatch("980861944", new Object[]{this, scrolling});
            return;
        }
        SessionHeaderController controller = headerController;
        if (controller != null) {
            controller.onContentScrolling(scrolling);
        }
    }

    /**
     * Reads the arguments before anything else. The bottom safe area height is reduced by 10 dp
     * and floored at 0; for example 90 px at density 3 leaves 60. It then captures the font scale,
     * preloads tab and text item views, creates the header controller, and registers the
     * TabManager with CategoryUnreadManager and the receivers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1690179400")) {
            surgeon.surgeon$dispatch("-1690179400", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Logger.info("SessionFragmentImplV7", "onCreate");
        Bundle arguments = getArguments();
        if (arguments != null && MainModuleInterface.getInstance().isBottomSafeAreaEnabled()) {
            int bottomHeight = Math.max(0,
                    arguments.getInt("bottom_safe_area_height") - DensityUtils.dp2px(getContext(), 10.0F));
            PageManager manager = pageManager;
            if (manager != null) {
                manager.setBottomSafeAreaHeight(bottomHeight);
            }
        }
        if (arguments != null) {
            isHomeSession = arguments.getBoolean("is_home_session", true);
            if (pageManager != null) {
                boolean roundAvatar = arguments.getBoolean("session_round_avatar", false);
                pageManager.setRoundAvatar(roundAvatar);
            }
        }
        destroyed = false;
        initFontScale();
        if (!MainModuleInterface.getInstance().isPreloadDisabled()) {
            AsyncViewPreLoader loader = AsyncViewPreLoader.getInstance(getActivity());
            if (loader != null) {
                loader.preload(getTabItemLayoutId(), new LinearLayout(getActivity()), 8);
                preloadTextItemViews(loader, 16);
            }
        }
        SessionHeaderHost host = getHeaderHost();
        headerController = new SessionHeaderController(host);
        // The focus helper is created only with a TabManager, so sub sessions register no focus
        // receiver in initBroadcast.
        if (tabManager != null) {
            CategoryUnreadManager.getInstance().register(tabManager, SubDomain.STANDARD);
            focusHelper = new FocusAddAndRemoveHelper();
        }
        initBroadcast();
        if (sidePanelEnabled) {
            boolean enableSidePanel = !isEfficientModeOpen();
            Logger.info("SessionFragmentImplV7", "onCreate enableSidePanel = " + enableSidePanel);
            CategoryTracker.INSTANCE.setSidePanelEnabled(enableSidePanel);
        }
        GroupTagUnifyService.getInstance().setHideGroupTagSwitch(configChangeListener);
    }

    /**
     * The base class inflates rootView first, and initView needs it. With the side panel,
     * TabManager then gets the view model that initView may have created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "393077708")) {
            return (View) surgeon.surgeon$dispatch("393077708", new Object[]{this, inflater, container, savedInstanceState});
        }
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        if (sidePanelEnabled) {
            TabManager manager = this.tabManager;
            if (manager != null) {
                manager.setSessionViewModel(sessionViewModel);
            }
        }
        return rootView;
    }

    /**
     * Releases in dependency order: popups and helpers, receivers and the voice manager, the
     * header controller, every page, then TabManager and its unread registration, PageManager, and
     * pager listeners. The temp-tab observers are removed last.
     */
    @Override
    public void onDestroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-40689672")) {
            surgeon.surgeon$dispatch("-40689672", new Object[]{this});
            return;
        }
        super.onDestroy();
        Logger.info("SessionFragmentImplV7", "onDestroy");
        destroyed = true;
        GlobalCategoryHeaderView header = globalCategoryHeader;
        if (header != null) {
            header.dismissPopup();
        }
        HomeMainLayoutHelper2 helper = this.mainLayoutHelper;
        if (helper != null) {
            helper.destroy();
        }
        ScrollTranslationController controller = this.tabPanelHelper;
        if (controller != null) {
            controller.cancelTranslationAnimation();
        }
        FocusAddAndRemoveHelper focus = this.focusHelper;
        if (focus != null) {
            focus.unregister();
        }
        removeSessionListener(this);
        if (deploymentRecordReceiver != null) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getApplication())
                    .unregisterReceiver(deploymentRecordReceiver);
            deploymentRecordReceiver = null;
        }
        VoiceRecordManager recordManager = this.voiceRecordManager;
        if (recordManager != null) {
            recordManager.release();
            this.voiceRecordManager = null;
        }
        unregisterReceivers();
        headerController.destroy();
        ArrayList<BasePage> pageList = pages;
        if (pageList != null) {
            for (BasePage page : pageList) {
                page.destroy();
            }
        }
        TabManager manager = this.tabManager;
        if (manager != null) {
            manager.destroy();
        }
        // TabManager is destroyed before its unread registration is removed. The reference itself
        // stays set.
        if (this.tabManager != null) {
            CategoryUnreadManager.getInstance().unregister(this.tabManager);
        }
        PageManager pagesManager = pageManager;
        if (pagesManager != null) {
            pagesManager.destroy();
        }
        ViewPager pager = this.viewPager;
        if (pager != null) {
            ViewPager.OnPageChangeListener listener = pageChangeListener;
            if (listener != null) {
                pager.removeOnPageChangeListener(listener);
            }
            if (pagerTouchListener != null) {
                this.viewPager.setOnTouchListener(null);
            }
        }
        if (ChatFeatureSwitches.isSessionResClearEnabled()) {
            SessionResManager.getInstance().clear();
        }
        // Both the single-id and the pair observers are removed here.
        TempTabViewModel viewModel = this.tempTabViewModel;
        if (viewModel != null && tempTabObserver != null) {
            viewModel.getTempTabId().removeObserver(tempTabObserver);
        }
        if (viewModel != null && tempTabPairObserver != null) {
            viewModel.getTempTabPair().removeObserver(tempTabPairObserver);
        }
        GroupTagUnifyService.getInstance().clearHideGroupTagSwitch(configChangeListener);
        if (sidePanelAdapter != null && FeatureSwitches2.isReleaseSidePanelListenerEnabled()) {
            sidePanelAdapter.setOnItemClickListener(null);
        }
    }

    @Override
    public void onLoadError() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-695520528")) {
            surgeon.surgeon$dispatch("-695520528", new Object[]{this});
            return;
        }
        SessionHeaderController controller = headerController;
        if (controller != null) {
            controller.onLoadError();
        }
    }

    @Override
    public void onLoadSuccess(List<Conversation> conversations, boolean fromServer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2110067122")) {
            surgeon.surgeon$dispatch("-2110067122", new Object[]{this, conversations, fromServer});
            return;
        }
        SessionHeaderController controller = headerController;
        if (controller != null) {
            controller.onLoadSuccess(conversations, fromServer);
        }
    }

    /**
     * Only logs and records the resume. Page visibility is handled in onStart and onStop.
     */
    @Override
    public void onResume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-759161397")) {
            surgeon.surgeon$dispatch("-759161397", new Object[]{this});
            return;
        }
        super.onResume();
        Logger.info("SessionFragmentImplV7", "onResume");
        SessionResumeTracker.INSTANCE.onResume();
    }

    /**
     * Drop-down scroll calls are forwarded to the helper or the layout when they exist, and are
     * otherwise ignored.
     */
    @Override
    public void onSessionListPageDropDownScrollBy(int distance) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1988177033")) {
            surgeon.surgeon$dispatch("1988177033", new Object[]{this, distance});
            return;
        }
        HomeMainLayoutHelper2 helper = this.mainLayoutHelper;
        if (helper != null) {
            helper.onDropDownScrollBy(nestedFrame, this.dropDownLayout, distance);
        }
    }

    @Override
    public void onSessionListPageDropDownScrollStop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-664776913")) {
            surgeon.surgeon$dispatch("-664776913", new Object[]{this});
            return;
        }
        HomeMainLayoutHelper2 helper = this.mainLayoutHelper;
        if (helper != null) {
            helper.onDropDownScrollStop(this.dropDownLayout);
        }
    }

    @Override
    public void onSessionListPageDropDownScrollToEnd() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1264525209")) {
            surgeon.surgeon$dispatch("1264525209", new Object[]{this});
            return;
        }
        SessionHomeDropDownLayout layout = this.dropDownLayout;
        if (layout != null) {
            layout.scrollToEnd();
        }
    }

    @Override
    public void onSessionListPageDropDownScrollToStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-622778638")) {
            surgeon.surgeon$dispatch("-622778638", new Object[]{this});
            return;
        }
        SessionHomeDropDownLayout layout = this.dropDownLayout;
        if (layout != null) {
            layout.scrollToStart();
        }
    }

    @Override
    public void onStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "658197968")) {
            surgeon.surgeon$dispatch("658197968", new Object[]{this});
            return;
        }
        super.onStart();
        startPages();
    }

    /**
     * Hides the current page and stops TabManager through stopPages, then notifies the header
     * controller. The side drawer is closed unless the reattach switch is on and the main module
     * asks to keep it open on stop.
     */
    @Override
    public void onStop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "311123606")) {
            surgeon.surgeon$dispatch("311123606", new Object[]{this});
            return;
        }
        super.onStop();
        Logger.info("SessionFragmentImplV7", "onStop");
        stopPages();
        SessionHeaderController controller = headerController;
        if (controller != null) {
            controller.onStop();
        }
        if (sidePanelEnabled && drawerLayout != null) {
            if (FeatureSwitches2.isDrawerReattachEnabled()) {
                if (!MainModuleInterface.getInstance().isDrawerKeptOnStop()) {
                    drawerLayout.hideDrawer();
                }
            } else {
                drawerLayout.hideDrawer();
            }
        }
    }

    /**
     * A list page may consume the double tap itself. If it does not, or the page is not a list
     * page, the current list scrolls to the top.
     */
    @Override
    public void onTabDoubleClick() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "984264054")) {
            surgeon.surgeon$dispatch("984264054", new Object[]{this});
            return;
        }
        boolean handle = false;
        if (pages != null) {
            BasePage page = pages.get(viewPager.getCurrentItem());
            if (page instanceof SessionListPage) {
                SessionListPage listPage = (SessionListPage) page;
                handle = listPage.onDoubleClick();
            }
        }
        if (!handle) {
            scrollListToTop();
        }
    }

    /**
     * Updates the category objects of existing pages in place, without rebuilding them, then
     * refreshes the tab strip and drawer. In debug builds it asserts that tabs and pages still
     * line up one to one.
     */
    @Override
    public void onTabInfoChange(final boolean fromServer) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25142933")) {
            surgeon.surgeon$dispatch("25142933", new Object[]{this, fromServer});
            return;
        }
        if (tabManager == null || pages == null || destroyed) {
            return;
        }

        if (ConfigDefaults.isDebug()) {
            PlatformComm.Assert.assertTrue(currentTabs().size() == pages.size());
        }
        final List<SessionTabItem> tabs = new ArrayList<>(currentTabs());
        for (SessionTabItem sessionTab : tabs) {
            if (sessionTab != null) {
                BasePage page = findSessionPageByCategory(pages, sessionTab.getCategoryId());
                if (page != null) {
                    page.updateCategory(sessionTab.getCategory());
                }
            }
        }

        updateTabList(tabs, fromServer);

        if (sidePanelEnabled) {
            refreshSidePanelCategories();
        }
    }

    /**
     * A change in the shown tab list rebuilds the pages first, so checkTempTabRemoved and the
     * unread refresh see the new set.
     */
    @Override
    public void onTabShowListChange(List<SessionTabItem> added, List<SessionTabItem> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-417077740")) {
            surgeon.surgeon$dispatch("-417077740", new Object[]{this, added, list});
            return;
        }
        if (destroyed) {
            return;
        }

        Logger.info("SessionFragmentImplV7", "TabManager onTabListChange");
        refreshPagesFromTabs();

        // 如果temp分类的父分类被取消了，要取消temp分类的选择
        checkTempTabRemoved(list);

        CategoryUnreadManager.getInstance().refresh();
        if (sidePanelEnabled) {
            refreshSidePanelCategories();
        }
    }

    /**
     * Applies the view model's background to the tab panels. Null makes them transparent.
     * Otherwise it is set either as a drawable, using the activity's resources when attached, or
     * as a resource id. The layout helper is notified afterwards.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2075284527")) {
            surgeon.surgeon$dispatch("-2075284527", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        if (sessionViewModel != null && FeatureSwitches2.isSessionViewModelEnabled()) {
            sessionViewModel.getBackgroundRes().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                private static transient ISurgeon $surgeonFlag;

                @SneakyThrows
                @Override
                public void onChanged(Integer backgroundRes) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-923887767")) {
                        surgeon.surgeon$dispatch("-923887767", new Object[]{this, backgroundRes});
                        return;
                    }
                    if (backgroundRes == null) {
                        tabPanel.setBackgroundResource(android.R.color.transparent);
                        if (isSegmentTabStyle()) {
                            tabPanelV8.setBackgroundResource(android.R.color.transparent);
                        }
                    } else if (drawableTabBackground) {
                        FragmentActivity activity = getActivity();
                        int resId = backgroundRes;
                        Drawable drawable;
                        if (activity == null) {
                            drawable = ResourceUtils.getDrawable(resId);
                        } else {
                            drawable = ResourceUtils.getDrawable(activity, resId);
                        }
                        tabPanel.setBackground(drawable);
                        if (isSegmentTabStyle()) {
                            tabPanelV8.setBackground(drawable);
                        }
                    } else {
                        tabPanel.setBackgroundResource(backgroundRes);
                        if (isSegmentTabStyle()) {
                            tabPanelV8.setBackgroundResource(backgroundRes);
                        }
                    }
                    if (mainLayoutHelper != null) {
                        mainLayoutHelper.onBackgroundChanged();
                    }
                }
            });
        }
    }

    /**
     * Chooses the tab source. Without a TabManager it uses the one-item fallback. With category
     * management it uses the global tabs. Without the side panel it uses all tabs. Otherwise it
     * uses only the shown tabs.
     */
    @NonNull
    public final List<SessionTabItem> currentTabs() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1108488221")) {
            return (List) surgeon.surgeon$dispatch("-1108488221", new Object[]{this});
        }
        if (tabManager == null) {
            if (fallbackTabs.isEmpty()) {
                fallbackTabs.add(TabManager.createDefaultTab());
            }

            return fallbackTabs;
        }
        if (isCategoryManagementEnabled()) {
            return tabManager.getGlobalTabs();
        }
        if (!sidePanelEnabled) {
            return tabManager.getTabs();
        }
        return tabManager.getShownTabs();
    }

    /**
     * Scrolls the current page's list to position 0 and resets the nested frame, only when the
     * list has items. Pages without a RecyclerView list fall back to their recent list when the
     * view model switch is on.
     */
    public final void scrollListToTop() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-108151041")) {
            surgeon.surgeon$dispatch("-108151041", new Object[]{this});
            return;
        }
        if (pages != null) {
            View view = pages.get(viewPager.getCurrentItem()).getListView();
            if (view instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) view;
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null && adapter.getItemCount() > 0) {
                    recyclerView.scrollToPosition(0);
                    nestedFrame.setScrollY(0);
                }
            } else if (FeatureSwitches2.isSessionViewModelEnabled()) {
                View recentV8View = pages.get(viewPager.getCurrentItem()).getRecentListView();
                if (recentV8View instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) recentV8View;
                    final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null && adapter.getItemCount() > 0) {
                        recyclerView.scrollToPosition(0);
                        nestedFrame.setScrollY(0);
                    }
                }
            }
        }
    }

    /**
     * Clears started before hiding the current page with 2, so refreshes during the stopped period
     * do not show pages. It also cancels a pending tab scroll.
     */
    public final void stopPages() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-502294921")) {
            surgeon.surgeon$dispatch("-502294921", new Object[]{this});
            return;
        }
        started = false;
        TabManager manager = this.tabManager;
        if (manager != null) {
            manager.setStarted(false);
        }
        ArrayList<BasePage> pageList = pages;
        if (pageList != null) {
            pageList.get(viewPager.getCurrentItem()).onHide(2);
        }
        ScrollToTabTask task = pendingScrollTask;
        if (task != null) {
            mainHandler.removeCallbacks(task);
        }
    }

    @Override
    public void refreshEfficientData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "927612647")) {
            surgeon.surgeon$dispatch("927612647", new Object[]{this});
            return;
        }
        if (pages != null) {
            BasePage basePage = pages.get(viewPager.getCurrentItem());
            if (basePage instanceof AllSessionPage) {
                ((AllSessionPage) basePage).refreshEfficientData();
            }
        }
    }

    /**
     * 分页视图，会回调有小数位的index
     */
    public final void onTabScrolled(final int position, final float offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-292725619")) {
            surgeon.surgeon$dispatch("-292725619", new Object[]{this, position, offset});
            return;
        }
        // Stores the offset, then notifies the external listener and, only with drop-down active,
        // the layout helper.
        scrollProgress = offset;
        ScrollOffsetListener listener = refreshEfficientDataListener;
        if (listener != null) {
            listener.onScrolled(position, offset);
        }
        if (dropDownSupported && dropDownEnabled) {
            HomeMainLayoutHelper2 helper = this.mainLayoutHelper;
            if (helper != null) {
                helper.onTabScrolled(position, offset);
            }
        }
    }

    /**
     * Passes visibility to the header controller and, with the page visibility switch, to the
     * current list page. On becoming visible, the side panel is re-added to the drawer when the
     * mail drawer is on and the drawer shows another view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-258064759")) {
            surgeon.surgeon$dispatch("-258064759", new Object[]{this, isVisibleToUser});
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        SessionHeaderController controller = headerController;
        if (controller != null) {
            controller.setUserVisibleHint(isVisibleToUser);
        }
        if (this.pages == null || this.viewPager == null) {
            return;
        }

        if (FeatureSwitches2.isPageVisibilityEnabled()) {
            BasePage currentPage = this.pages.get(this.viewPager.getCurrentItem());
            if (!(currentPage instanceof SessionListPage)) {
                return;
            }
            SessionListPage sessionListPage = (SessionListPage) currentPage;
            if (isVisibleToUser) {
                sessionListPage.onVisible();
            } else {
                sessionListPage.onInvisible();
            }
        }

        if (isVisibleToUser) {
            DtDrawerLayout layout = this.drawerLayout;
            if (layout != null && this.sidePanelLayout != null && mailDrawerEnabled) {
                final View originalContent = layout.getDrawerView();
                if (originalContent != this.sidePanelLayout) {
                    this.drawerLayout.addContent(this.sidePanelLayout);
                }
            }
        }
    }

    /**
     * Sets started before showing the current page with 2. It starts and refreshes TabManager,
     * starts the header controller, attaches the focus container and fetches device status.
     */
    public final void startPages() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1038454160")) {
            surgeon.surgeon$dispatch("-1038454160", new Object[]{this});
            return;
        }
        started = true;
        TabManager manager = this.tabManager;
        if (manager != null) {
            manager.setStarted(true);
            this.tabManager.refresh();
        }
        headerController.onStart();
        FocusInterface.getInstance().attachContainer(projectContainer);
        IMEngine.getIMService(DeviceStatusService.class).fetch(false);
        ArrayList<BasePage> pageList = pages;
        if (pageList != null) {
            pageList.get(viewPager.getCurrentItem()).onShow(2);
        }
    }

    public final void onTabOffsetChanged(final float offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1266208861")) {
            surgeon.surgeon$dispatch("1266208861", new Object[]{this, offset});
            return;
        }
        // Same forwarding as onTabScrolled, for offset-only updates.
        scrollProgress = offset;
        ScrollOffsetListener listener = refreshEfficientDataListener;
        if (listener != null) {
            listener.onOffsetChanged(offset);
        }
        if (dropDownSupported && dropDownEnabled) {
            HomeMainLayoutHelper2 helper = this.mainLayoutHelper;
            if (helper != null) {
                helper.onTabOffsetChanged(offset);
            }
        }
    }

    /**
     * Only category ids 0, 10 and 1 are placed in the segment control. Other categories appear
     * only through the temp-tab chip or the drawer.
     */
    public final boolean isSegmentCategory(SessionTabItem sessionTab) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "973853275")) {
            return (Boolean) surgeon.surgeon$dispatch("973853275", new Object[]{this, sessionTab});
        }
        // 只有固定的几个分类显示在segment中
        return sessionTab != null && (sessionTab.getCategoryId() == 0L || sessionTab.getCategoryId() == 10L
                || sessionTab.getCategoryId() == 1L);
    }

    /**
     * Feature flags are read first because later fields depend on them. A sub session gets no
     * TabManager, always uses the header option, and never floats the tab panel. Drop-down needs
     * the guard off, its switch on, and the mini app setting.
     */
    public SessionFragmentImplV7(boolean isSubSession) {
        boolean managementEnabled = this.categoryManagementEnabled = FeatureSwitches2.isCategoryManagementEnabled();
        pairTempTabMode = FeatureSwitches2.isPairTempTabEnabled();
        skipEmptyTabList = FeatureSwitches2.isSkipEmptyTabListEnabled();
        useViewLifecycleOwner = FeatureSwitches2.isViewLifecycleOwnerEnabled();
        isHomeSession = true;
        rollbackReceiver = new BroadcastReceiver() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onReceive(Context context, Intent intent) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "610738185")) {
                    surgeon.surgeon$dispatch("610738185", new Object[]{this, context, intent});
                    return;
                }
                if (intent != null && "intent_action_rollback".equals(intent.getAction())) {
                    scrollListToTop();
                }
            }
        };
        scrollOffsetListener = new ScrollOffsetListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onScrolled(int position, float offset) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-460900319")) {
                    surgeon.surgeon$dispatch("-460900319", new Object[]{this, position, offset});
                    return;
                }
                onTabScrolled(position, offset);
            }

            @Override
            public void onOffsetChanged(float offset) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1643769015")) {
                    surgeon.surgeon$dispatch("-1643769015", new Object[]{this, offset});
                    return;
                }
                onTabOffsetChanged(offset);
            }
        };
        configChangeListener = new ConfigChangeListener2() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onChanged(@Nullable String oldValue, @Nullable String newValue) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1069261663")) {
                    surgeon.surgeon$dispatch("-1069261663", new Object[]{this, oldValue, newValue});
                    return;
                }
                Activity activity = SessionFragmentImplV7.this.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> selectFirstPage());
                }
            }
        };
        isSwitchingTab = false;
        fallbackTabs = new ArrayList<>(1);
        if (!isSubSession) {
            tabManager = new TabManager(this, managementEnabled);
        }
        // True if either the config or the preference is true, and both default to true.
        boolean showMiniApp = ConfigReader.INSTANCE.getBoolean("im_is_show_recent_mini_app", true)
                || PreferenceUtils2.getBoolean("pref_key_realm_has_more_minisite_data", true);
        boolean dropDown = !DropDownGuard.isDropDownDisabled() && FeatureSwitches2.isDropDownEnabled() && showMiniApp;
        dropDownSupported = dropDown;
        boolean headerOpt = isSubSession || FeatureSwitches2.isHeaderOptEnabled() || dropDown;
        headerOptEnabled = headerOpt;
        boolean mailDrawer = mailDrawerEnabled = MailInterface.getInstance().isDrawerEnabled();
        boolean floatPanel = !isSubSession && (isGlobalCategoryStyle() || FeatureSwitches2.isTabPanelFloatEnabled());
        tabPanelFloat = floatPanel;
        Logger.infoPair("SessionFragmentImplV7", "header opt = " + headerOpt,
                " enableMailDrawer = " + mailDrawer + ",tabPanelFloat = " + floatPanel);
        RecyclerView.RecycledViewPool pool = new SessionRecycleViewPool();
        // View type 3 may keep up to 16 recycled views. This matches the 16 text items preloaded
        // in onCreate and the target of about 10 used in onPageSelected.
        pool.setMaxRecycledViews(3, 16);
        pluginManager = new HomeSessionPluginManager(new HomeSessionPluginManager.DefaultConfig());
        // Registers this fragment as its own session listener. onDestroy removes it.
        addSessionListener(this);
        pageManager = new PageManager(pool, this, SubDomain.STANDARD);
        pageManager.setScrollOffsetListener(scrollOffsetListener);
        SessionWarmupManager.getInstance().warmUp();
    }

    @Override
    public ArrayList<DingtalkConversation> getAllConversations() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "841617964")) {
            return (ArrayList) surgeon.surgeon$dispatch("841617964", new Object[]{this});
        }
        return super.getAllConversations();
    }

    /**
     * Always reports mode 1.
     */
    @Override
    public int getSessionMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-725002296")) {
            return (Integer) surgeon.surgeon$dispatch("-725002296", new Object[]{this});
        }
        return 1;
    }

    @Override
    public boolean isDataReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-154941173")) {
            return (Boolean) surgeon.surgeon$dispatch("-154941173", new Object[]{this});
        }
        return super.isDataReady();
    }

    @Override
    public void addSessionListener(SessionListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "30615874")) {
            surgeon.surgeon$dispatch("30615874", new Object[]{this, listener});
            return;
        }
        super.addSessionListener(listener);
    }

    @Override
    public void unFilterConversations() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1234626686")) {
            surgeon.surgeon$dispatch("1234626686", new Object[]{this});
            return;
        }
        super.unFilterConversations();
    }

    @Override
    public void removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-590714784")) {
            surgeon.surgeon$dispatch("-590714784", new Object[]{this, listener});
            return;
        }
        super.removeOnGlobalLayoutListener(listener);
    }

    @Override
    public void setListEnabled(boolean enabled) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-791601231")) {
            surgeon.surgeon$dispatch("-791601231", new Object[]{this, enabled});
            return;
        }
        super.setListEnabled(enabled);
    }

    @Override
    public void setEmptyViewResource(int resId, EmptyViewResourceInitListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1583699293")) {
            surgeon.surgeon$dispatch("1583699293", new Object[]{this, resId, listener});
            return;
        }
        super.setEmptyViewResource(resId, listener);
    }

    @Override
    public void setCategoryId(long categoryId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-395830236")) {
            surgeon.surgeon$dispatch("-395830236", new Object[]{this, categoryId});
            return;
        }
        super.setCategoryId(categoryId);
    }

    @Override
    public void setBurnMode(boolean burnMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "909943001")) {
            surgeon.surgeon$dispatch("909943001", new Object[]{this, burnMode});
            return;
        }
        super.setBurnMode(burnMode);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "407056278")) {
            surgeon.surgeon$dispatch("407056278", new Object[]{this, listener});
        }
    }

    @Override
    public void removeSessionListener(SessionListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "746429961")) {
            surgeon.surgeon$dispatch("746429961", new Object[]{this, listener});
            return;
        }
        super.removeSessionListener(listener);
    }

    public final int getTabItemLayoutId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-86543821")) {
            return (Integer) surgeon.surgeon$dispatch("-86543821", new Object[]{this});
        }
        return R.layout.session_v7_tab_item_v2_ly;
    }

    public final void initFontScale() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-702031231")) {
            surgeon.surgeon$dispatch("-702031231", new Object[]{this});
            return;
        }
        try {
            fontScale = getActivity().getResources().getConfiguration().fontScale;
        } catch (Throwable ignore) {
        }
    }

    /**
     * This fragment serves as both its data-load and its content-scrolling listener for
     * PageManager.
     */
    @Override
    public AllDataLoadListener getAllDataLoadListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-473691896")) {
            return (AllDataLoadListener) surgeon.surgeon$dispatch("-473691896", new Object[]{this});
        }
        return this;
    }

    @Override
    public IContentScrollingListener getContentScrollingListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-450332582")) {
            return (IContentScrollingListener) surgeon.surgeon$dispatch("-450332582", new Object[]{this});
        }
        return this;
    }

    @Override
    public float getCreateStateFontScale() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "596326311")) {
            return (Float) surgeon.surgeon$dispatch("596326311", new Object[]{this});
        }
        return fontScale;
    }

    @Override
    public SessionFragment.CustomConversationClickListener getCustomConversationClickListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1062737046")) {
            return (SessionFragment.CustomConversationClickListener) surgeon.surgeon$dispatch("1062737046",
                    new Object[]{this});
        }
        return customConversationClickListener;
    }

    /**
     * Exposes the fragment only when the exposure switch is on, and null otherwise.
     */
    @Override
    public Fragment getFragment() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2092372351")) {
            return (Fragment) surgeon.surgeon$dispatch("-2092372351", new Object[]{this});
        }
        if (ChatFeatureSwitches.isFragmentExposed()) {
            return this;
        }
        return null;
    }

    @Override
    public String getPageName() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-602739523")) {
            return (String) surgeon.surgeon$dispatch("-602739523", new Object[]{this});
        }
        return "Chat_List";
    }

    @Override
    public String getPageSpmCnt() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1254764299")) {
            return (String) surgeon.surgeon$dispatch("1254764299", new Object[]{this});
        }
        return "a2o5v.12290059";
    }

    @Override
    public List<SessionListener> getSessionListeners() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1868568179")) {
            return (List) surgeon.surgeon$dispatch("1868568179", new Object[]{this});
        }
        return sessionListeners;
    }

    @Override
    public SessionViewModel getSessionViewModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2128437767")) {
            return (SessionViewModel) surgeon.surgeon$dispatch("2128437767", new Object[]{this});
        }
        return sessionViewModel;
    }

    @Override
    public boolean isEfficientModeOpen() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-627119821")) {
            return (Boolean) surgeon.surgeon$dispatch("-627119821", new Object[]{this});
        }
        return aiReplyGuide = EfficientModeChecker.isEfficientModeOpen();
    }

    /**
     * Reports the value computed in the constructor. It does not change during the instance's
     * lifetime.
     */
    @Override
    public boolean isSupportSessionListPageDropDown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1673347724")) {
            return (Boolean) surgeon.surgeon$dispatch("1673347724", new Object[]{this});
        }
        return dropDownSupported;
    }

    @Override
    public void loadData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2021118087")) {
            surgeon.surgeon$dispatch("2021118087", new Object[]{this});
        }
    }

    /**
     * Tracks horizontal direction to open the drawer from the first page. For example, a down at x
     * 100 and a move to 140 set movingRight, and the up on page 0 opens the panel as a swipe. The
     * listener always returns false, so the ViewPager still handles every event.
     */
    public final void initPagerTouchListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1283478830")) {
            surgeon.surgeon$dispatch("-1283478830", new Object[]{this});
            return;
        }
        // 在第一页向右滑动时打开侧边栏
        pagerTouchListener = new View.OnTouchListener() {
            private static transient ISurgeon $surgeonFlag;
            public float lastX = 0.0F;
            public boolean movingRight = false;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-1815393425")) {
                    return (Boolean) surgeon.surgeon$dispatch("-1815393425", new Object[]{this, view, event});
                }
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action != MotionEvent.ACTION_MOVE) {
                            return false;
                        }
                        float x = event.getX();
                        movingRight = x > lastX;
                        lastX = x;
                        return false;
                    }
                    if (movingRight && viewPager.getCurrentItem() == 0) {
                        openSidePanel(false);
                    }
                    return false;
                }
                lastX = event.getX();
                return false;
            }
        };
    }

    @Override
    public void onActivityCreated() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2087202233")) {
            surgeon.surgeon$dispatch("2087202233", new Object[]{this});
        }
    }

    @Override
    public void onPause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "615093180")) {
            surgeon.surgeon$dispatch("615093180", new Object[]{this});
            return;
        }
        super.onPause();
    }

    @Override
    public void onSessionDataChange(ArrayList<DingtalkConversation> conversations) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-709048792")) {
            surgeon.surgeon$dispatch("-709048792", new Object[]{this, conversations});
        }
    }

    @Override
    public void onSessionDataLoaderFinish(boolean success, ArrayList<DingtalkConversation> conversations) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "979678914")) {
            surgeon.surgeon$dispatch("979678914", new Object[]{this, success, conversations});
        }
    }

    /**
     * Posts to the UI thread and reports the count to the main module, passing 0 followed by the
     * count twice.
     */
    @Override
    public void onUpdateDisplayViewUnreadCount(int unreadCount) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1374796269")) {
            surgeon.surgeon$dispatch("1374796269", new Object[]{this, unreadCount});
            return;
        }
        CallbackUtils.runOnUiThread(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon innerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(innerSurgeon, "2099569972")) {
                    innerSurgeon.surgeon$dispatch("2099569972", new Object[]{this});
                    return;
                }
                MainModuleInterface mainModule = MainModuleInterface.getInstance();
                FragmentActivity activity = SessionFragmentImplV7.this.getActivity();
                mainModule.updateUnreadCount(activity, 0, unreadCount, unreadCount);
            }
        });
    }

    /**
     * Replaces any earlier listener. Null stops the forwarding in onTabScrolled and
     * onTabOffsetChanged.
     */
    @Override
    public void setRefreshEfficientDataListener(ScrollOffsetListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1771142271")) {
            surgeon.surgeon$dispatch("-1771142271", new Object[]{this, listener});
            return;
        }
        refreshEfficientDataListener = listener;
    }

    public final boolean hasTabManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1563505333")) {
            return (Boolean) surgeon.surgeon$dispatch("1563505333", new Object[]{this});
        }
        return tabManager != null;
    }

    public final boolean isGlobalCategoryStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-714926116")) {
            return (Boolean) surgeon.surgeon$dispatch("-714926116", new Object[]{this});
        }
        return globalCategoryStyle;
    }

    @Override
    public void addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2132926177")) {
            surgeon.surgeon$dispatch("-2132926177", new Object[]{this, listener});
            return;
        }
        super.addOnGlobalLayoutListener(listener);
    }

    public final boolean isCategoryManagementEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "193473280")) {
            return (Boolean) surgeon.surgeon$dispatch("193473280", new Object[]{this});
        }
        return categoryManagementEnabled;
    }

    /**
     * Segment tabs require all three conditions: global style off, segment switch on, and side
     * panel on.
     */
    public final boolean isSegmentTabStyle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1002464058")) {
            return (Boolean) surgeon.surgeon$dispatch("-1002464058", new Object[]{this});
        }
        return !isGlobalCategoryStyle() && useSegmentTabs && sidePanelEnabled;
    }

    @Override
    public int getUnreadCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-93728298")) {
            return (Integer) surgeon.surgeon$dispatch("-93728298", new Object[]{this});
        }
        return super.getUnreadCount();
    }

    /**
     * Delayed task posted by updateTabList. It holds the adapter position of the target tab and
     * rebinds that holder when it runs.
     */
    public class ScrollToTabTask implements Runnable {
        private static transient ISurgeon $surgeonFlag;

        public int position;

        public ScrollToTabTask(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-253774385")) {
                surgeon.surgeon$dispatch("-253774385", new Object[]{this});
                return;
            }
            refreshTabHolder(position);
        }
    }
}
