/*
 * Hosts the global search page: it reads the query, entry code and tab flags from its arguments,
 * keeps the current keyword, and forwards each keyword change or commit to whichever child
 * fragment fills the result container. Tab selection runs through a TabContract presenter and the
 * nested TabViewImpl, whose switchFragment begins a child transaction, lets
 * switchToAllSearchFragment fill it, and then commits it. A network error banner is driven by a
 * main-thread handler, a local broadcast receiver for cloud request outcomes and a five-second
 * cloud timeout message. startSearch, switchTab and setTabTransition call tabPresenter without a
 * null check, so they rely on onActivityCreated having built the presenter after onCreate read the
 * arguments and onCreateView inflated the views.
 */
package com.alibaba.android.search.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalk.search.base.BaseSearchLogConsts;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;
import com.alibaba.android.dingtalkbase.widgets.guide.GuidePosition;
import com.alibaba.android.dingtalkbase.widgets.guide.OnGuideClickListener;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.activity.BaseSearchActivity;
import com.alibaba.android.search.activity.GlobalSearchActivity;
import com.alibaba.android.search.model.SearchClickLogModel;
import com.alibaba.android.search.model.idl.objects.SearchEntryObject;
import com.alibaba.android.search.presenter.CustomSearchPresenter;
import com.alibaba.android.search.presenter.RealmSearchView;
import com.alibaba.android.search.template.navigator.ITabSwitchHandler;
import com.alibaba.android.search.template.tab.TabContract;
import com.alibaba.android.search.template.tab.TabPresenter;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.android.search.utils.log.SearchStatisticUtils;
import com.alibaba.android.search.widget.NetworkErrorView;
import com.alibaba.android.search.widget.SearchFooterCarouselTips;
import com.alibaba.android.search.widget.SearchFooterInputTips;
import com.alibaba.android.search.widget.SearchTabBarView;
import com.alibaba.android.search.widget.SearchYoungTabView;
import com.alibaba.android.search.widget.searchview.ISearchView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.usability.ZeroUsability;

import java.net.URLEncoder;
import java.util.List;

import unnamed.AiSearchView;
import unnamed.AiTabConfig;
import unnamed.AiTabManager;
import unnamed.R;
import unnamed.DensityUtils;
import unnamed.GuideConfig;
import unnamed.GuideHollowConfig;
import unnamed.PreferenceUtils2;
import unnamed.ProcessLogger;
import unnamed.ResourceUtils;
import unnamed.SearchEntryUtils;
import unnamed.SearchHintView;
import unnamed.SearchLink;
import unnamed.UrlNavigator;
import unnamed.SearchPageLogger;
import unnamed.SearchResultTracker;
import unnamed.SearchTabAdapter;

/**
 * 全局主搜
 */
public class GlobalSearchFragmentV4 extends BaseGlobalSearchFragment {

    // 网络异常提示语
    public View networkErrorView;
    /**
     * Label inside networkErrorView; showNetworkError and showFilterHint set its text only when
     * the banner goes from hidden to visible.
     */
    public TextView networkErrorText;
    // 联系人自定义查找
    public View customSearchItem;
    /**
     * Clicking it passes the keyword current at click time to searchPresenter, but only when
     * contact custom search is enabled; otherwise its row is hidden and no listener is attached.
     */
    public TextView customSearchText;
    /**
     * Created in initTabPresenter unless the activity dies first, so it can stay null; every shown
     * use checks for null. It is told on each fragment switch whether the ALL tab is now showing.
     */
    @Deprecated
    public CustomSearchPresenter searchPresenter;
    /**
     * Used only in young mode: updateYoungTabs inflates it from a stub on first use, and
     * onDestroyView dismisses its dialog and clears the reference so the next view lookup starts
     * fresh.
     */
    public SearchYoungTabView youngTabView;
    // 顶部tab
    public SearchTabBarView tabBarView;
    /**
     * Looked up only with the V6 layout, where it is hidden in young mode and shown otherwise.
     */
    public View tabDivider;
    /**
     * A fresh child transaction per tab switch: TabViewImpl.switchFragment begins it,
     * setTabTransition and switchToAllSearchFragment add to it, and switchFragment commits it. It
     * is only meaningful inside that sequence.
     */
    public FragmentTransaction fragmentTransaction;

    // 搜索当前的tab
    public int currentTab = SearchGroupType.ALL.getValue();
    // 初始要显示的tab
    public int pendingTab = 0;

    /**
     * Copied from switchFragment's argument; false makes setTabTransition clear the custom
     * animations for that switch.
     */
    public boolean animateSwitch = true;
    /**
     * Read from the "choose_enterprise_oid" argument, default 0, and copied into every child
     * fragment bundle.
     */
    public long enterpriseOid;
    /**
     * Read from the "choose_mode" argument and copied unchanged into every child fragment bundle.
     */
    public int chooseMode;
    /**
     * Bit mask from the arguments that onCreate widens with one bit per disabled tab feature; it
     * goes to TabPresenter and into each child bundle.
     */
    public int tabShowFlag;
    /**
     * Collects the same disabled-tab bits as tabShowFlag, set with plain OR in onCreate, and is
     * passed only to the TabPresenter constructor.
     */
    public int flags;
    /**
     * Set only through TabViewImpl.setPresenter; null until initTabPresenter runs, and reset in
     * onDestroyView.
     */
    public TabContract.Presenter tabPresenter;
    /**
     * The child fragment switchToAllSearchFragment last placed in the container; it becomes null
     * when the factory returns no fragment for a tab.
     */
    public DingtalkBaseFragment currentFragment;
    /**
     * True only while suggestions are supported, the keyword is non-empty and the ALL tab is
     * selected or pending. Commits, tab switches and handled intents clear it; in the V5 layout it
     * hides the tab bar, and it travels to children in their bundle.
     */
    public boolean suggestionMode = false;
    /**
     * Starts as "", but readArguments can set it to null when the bundle has neither "keyword" nor
     * "kw", so checks use TextUtils rather than equals.
     */
    public String keyword = "";
    /**
     * Keyword last forwarded as a commit; a commit of the same text is dropped, and every keyword
     * change resets it to "" so the text can be committed again after an edit.
     */
    public String submittedKeyword = "";

    // hides the error hint with an animation
    private static final int MSG_HIDE_ERROR = 1;
    // shows the network error when a cloud request takes too long
    private static final int MSG_CLOUD_TIMEOUT = 2;
    /**
     * Milliseconds after showFilterHint before MSG_HIDE_ERROR slides the banner away.
     */
    private static final int TIPS_DISMISS_DELAY = 3000;
    /**
     * Milliseconds after scheduleCloudTimeout before MSG_CLOUD_TIMEOUT shows the error with retry,
     * unless a success broadcast or a tab switch cancels it first.
     */
    private static final int CLOUD_TIMEOUT_DELAY = 5000;

    /**
     * Identity hash of the host activity, set in onCreateView (0 when detached); cloud broadcasts
     * tagged with another host are ignored, so each page reacts only to requests from its own
     * activity.
     */
    public int hostId;

    /**
     * Keeps registration and unregistration paired; only set after registerReceiver returns
     * without throwing.
     */
    public boolean cloudReceiverRegistered;

    /**
     * Drops a broadcast unless every check passes: matching action, cloud search enabled, fragment
     * alive, same host id and the tab that is currently selected, so results from a tab already
     * left are ignored. Kind 1 clears the error and the pending timeout, kind 2 shows the error
     * with retry, and any other kind does nothing.
     */
    public final BroadcastReceiver cloudRequestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }
            if (!"com.alibaba.android.search.action.V4_CLOUD_REQUEST".equals(intent.getAction())) {
                return;
            }
            if (!isSearchEnabled()) {
                return;
            }
            if (!DensityUtils.isFragmentAlive(GlobalSearchFragmentV4.this)) {
                return;
            }
            // A missing "host_id" reads as 0, which matches only when hostId is also 0.
            if (intent.getIntExtra("host_id", 0) != hostId) {
                return;
            }
            int tab = intent.getIntExtra("tab_id", -1);
            // With no presenter there is no selected tab to compare, so the broadcast is dropped.
            if (tabPresenter == null || tab != tabPresenter.getCurrentSelectedTab()) {
                return;
            }
            int kind = intent.getIntExtra("kind", 0);
            if (kind == 1) {
                clearCloudError();
            } else if (kind == 2) {
                showCloudError(intent.getStringExtra("error_code"));
            }
        }
    };

    /**
     * Derives suggestionMode from the tab and keyword. Example: keyword "abc" with ALL selected
     * gives true, an empty keyword on ALL gives false, and any keyword on another tab gives false.
     * When pendingTab is not ALL it reads the presenter's selected tab, so it needs tabPresenter
     * to exist.
     */
    public final void updateSuggestionState() {
        if (pendingTab == SearchLogConsts.SearchTabCode.ALL.getValue()
                || tabPresenter.getCurrentSelectedTab() == SearchLogConsts.SearchTabCode.ALL.getValue()) {
            if (!TextUtils.isEmpty(keyword)) {
                suggestionMode = true;
            } else {
                suggestionMode = false;
            }
        } else {
            suggestionMode = false;
        }
    }

    /**
     * Defaults to the HP code, then onCreate overwrites it from searchExtras with -1 when the key
     * is absent; it goes into the page logger and every child bundle.
     */
    public int entryCode = BaseSearchLogConsts.SearchEntryCode.HP.getValue();
    /**
     * Configured in onCreate with entry code, limit 200, offset 0 and the search flag; startSearch
     * logs its describe() output.
     */
    public final SearchPageLogger searchPageLogger = new SearchPageLogger();

    /**
     * Needs all three: a searchExtras bundle, the global suggestion switch, and the caller's
     * "intent_key_support_suggestion" extra set to true; a missing bundle returns false before the
     * switch is read.
     */
    public final boolean isSuggestionSupported() {
        if (searchExtras == null) {
            return false;
        }
        if (!SearchParams.isSuggestionEnabled()) {
            return false;
        }
        return searchExtras.getBoolean("intent_key_support_suggestion", false);
    }

    /**
     * Requires both a non-empty URL from AiTabConfig and the AI tab switch; this check reads
     * AiTabConfig even when the AI tab manager switch is on.
     */
    public static boolean isAiSearchTabEnabled() {
        return !TextUtils.isEmpty(AiTabConfig.getInstance().getUrl()) && SearchParams.isAiTabEnabled();
    }

    /**
     * Updates that arrive after the fragment is gone are dropped; otherwise they take the same
     * path as typed text.
     */
    @Override
    public void onKeywordChanged(String newKeyword) {
        if (DensityUtils.isFragmentAlive(this)) {
            onQueryTextChange(newKeyword);
        }
    }

    /**
     * Runs on the main looper so both delayed messages may touch views; each branch re-checks that
     * the fragment is alive because a message can arrive after a delay. onDestroyView and
     * refreshNetworkState clear both message kinds.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_HIDE_ERROR) {
                if (!DensityUtils.isFragmentAlive(GlobalSearchFragmentV4.this)) {
                    return;
                }

                // Fades from 1 to 0 and slides up by the banner's own height together over 500 ms;
                // the set does not share one interpolator across its children.
                AnimationSet animationSet = new AnimationSet(false);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(500);
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
                        -networkErrorView.getHeight());
                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The animation is cleared before hiding, so the next time the banner is
                        // made visible it is drawn at its layout position rather than where the
                        // slide ended.
                        networkErrorView.clearAnimation();
                        networkErrorView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(translateAnimation);
                networkErrorView.startAnimation(animationSet);
            } else if (msg.what == MSG_CLOUD_TIMEOUT) {
                if (!DensityUtils.isFragmentAlive(GlobalSearchFragmentV4.this)) {
                    return;
                }

                // The cloud switch can change while the message waits, so it is checked again at
                // delivery.
                if (!isSearchEnabled()) {
                    return;
                }

                // A request that stayed unanswered for the full delay is treated as a network
                // failure, with retry offered.
                showNetworkError(true);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The single TabViewImpl for this fragment; it owns the tab bar views and adapter and is what
     * TabPresenter talks to.
     */
    public final TabContract.View tabView = new TabViewImpl(this);

    /**
     * Builds the presenter with the pending tab as its first tab, then clears pendingTab so
     * startSearch does not switch to it a second time. Only a later readArguments call can set
     * pendingTab again.
     */
    public final void initTabPresenter() {
        // the presenter hands itself over through setPresenter
        new TabPresenter((DingtalkBaseActivity) getActivity(), tabView, pendingTab, tabShowFlag, flags);
        pendingTab = 0;

        // When search links are on, the activity first consumes its pending link; if the activity
        // is no longer alive afterwards the method returns before searchPresenter is created,
        // leaving it null.
        if (SearchParams.isSearchLinkEnabled()) {
            if (getActivity() instanceof GlobalSearchActivity) {
                ((GlobalSearchActivity) getActivity()).consumePendingLink();
            }
            if (!DensityUtils.isActivityAlive(getActivity())) {
                return;
            }
        }

        // Empty titles are ignored, so the custom search row keeps its previous visibility and
        // text; missing views are ignored too.
        searchPresenter = new CustomSearchPresenter(getActivity(), new RealmSearchView() {
            @Override
            public void setCustomSearchView(String title, boolean needShow) {
                if (customSearchItem == null || customSearchText == null) {
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                customSearchItem.setVisibility(needShow ? View.VISIBLE : View.GONE);
                customSearchText.setText(title);
            }
        });
        searchPresenter.onInit();
    }

    /**
     * Only the container fragment takes part in the cloud timeout; other child fragment types
     * never arm it.
     */
    public final boolean isSearchContainerActive() {
        return currentFragment instanceof SearchContainerFragment;
    }

    /**
     * Needs rootView from the base onCreateView, so it runs there after super returns. A banner
     * click retries inside an alive, unsaved container fragment when cloud search is on, then
     * always re-runs startSearch with the current keyword.
     */
    public final void initView() {
        if (SearchParams.isV6LayoutEnabled()) {
            tabDivider = rootView.findViewById(R.id.tab_divider);
            tabDivider.setVisibility(SearchParams.isYoungMode() ? View.GONE : View.VISIBLE);
        }

        //初始化错误提示
        networkErrorView = rootView.findViewById(R.id.network_error_view);
        networkErrorText = (TextView) networkErrorView.findViewById(R.id.tv_network_error_content);
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isStateSaved is checked so retry is not sent into a fragment whose state has
                // already been saved.
                if (isSearchEnabled() && DensityUtils.isFragmentAlive(currentFragment) && !currentFragment.isStateSaved()
                        && currentFragment instanceof SearchContainerFragment) {
                    ((SearchContainerFragment) currentFragment).retry();
                }
                // Runs whether or not retry was sent, which also refreshes the banner and re-arms
                // the timeout.
                startSearch();
            }
        });
        //初始化联系人自定义搜索
        initCustomSearch();
    }

    /**
     * 根据开关初始化自定义搜索
     */
    public final void initCustomSearch() {
        // Both views are looked up before the switch is read, so they exist for the presenter
        // callback even when the row ends up hidden.
        customSearchItem = rootView.findViewById(R.id.item_custom_search);
        customSearchText = (TextView) rootView.findViewById(R.id.text_custom_search);
        if (ContactInterface.getInstance().isCustomSearchEnabled()) {
            customSearchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != searchPresenter) {
                        // Null when initTabPresenter returned early; the click then does nothing.
                        searchPresenter.onClickCustomSearchView(GlobalSearchFragmentV4.this.keyword);
                    }
                }
            });
        } else {
            customSearchItem.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter is built here, after onCreateView, so rootView and the banner views already
     * exist when it and its view callbacks run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTabPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The factory is set before super.onCreate; the child manager falls back to its parent's
        // factory, so fragments re-created while super.onCreate restores state are built by it.
        getFragmentManager().setFragmentFactory(new FragmentFactory.SysFragmentFactory(getActivity()));
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default and readArguments is not called, so
        // keyword stays "".
        if (getArguments() != null) {
            enterpriseOid = getArguments().getLong("choose_enterprise_oid", 0);
            chooseMode = getArguments().getInt("choose_mode");

            tabShowFlag = getArguments().getInt("intent_key_search_tab_show_flag", 0);
            readArguments(getArguments());
        }

        if (!SearchParams.isFavoriteTabEnabled()) {
            flags |= 0x10;
            tabShowFlag = TabPresenter.addFlag(tabShowFlag, 16);
        }

        if (!SearchParams.isTodoTabEnabled()) {
            flags |= 0x20;
            tabShowFlag = TabPresenter.addFlag(tabShowFlag, 32);
        }

        if (!isExtendedTabEnabled()) {
            flags |= 0x20000;
            tabShowFlag = TabPresenter.addFlag(tabShowFlag, 131072);
        }

        // A missing key yields -1, which is logged below as an exception but still used as the
        // entry code.
        entryCode = searchExtras.getInt("intent_key_search_entry", -1);
        searchPageLogger.setEntryCode(entryCode);
        searchPageLogger.setLimit(200);
        searchPageLogger.setOffset(0);
        searchPageLogger.setSearchFlag(SearchParams.getSearchFlag());
        if (entryCode == -1) {
            ProcessLogger.logException(getClass().getSimpleName(), keyword, "", new RuntimeException("Invalid entry code for " + getActivity()));
        }

        // The HP entry code is only expected from GlobalSearchActivity; any other host is logged
        // but the page carries on.
        if (entryCode == BaseSearchLogConsts.SearchEntryCode.HP.getValue() && !(getActivity() instanceof GlobalSearchActivity)) {
            ProcessLogger.logException(getClass().getSimpleName(), keyword, "",
                    new RuntimeException("Unexpected entry code 101 for " + getActivity()));
        }

        // The field always starts at ALL whatever the arguments say; a requested tab travels in
        // pendingTab instead.
        currentTab = SearchLogConsts.SearchTabCode.ALL.getValue();

        // The same switch decides, in navigateToAiTab, onTabEntryClick and showGuideView, which of
        // these two sources the AI tab URL is read from.
        if (SearchParams.isAiTabManagerEnabled()) {
            AiTabManager.getInstance(getActivity()).init();
        } else {
            AiTabConfig.getInstance().init();
        }
    }

    /**
     * V6 is checked first, so it wins when both the V6 and V5 switches are on; with neither, the
     * V4 layout is used.
     */
    @Override
    public int getLayoutId() {
        if (SearchParams.isV6LayoutEnabled()) {
            return R.layout.activity_global_search_v6;
        }
        if (SearchParams.isV5LayoutEnabled()) {
            return R.layout.activity_global_search_v5;
        }
        return R.layout.activity_global_search_v4;
    }

    /**
     * Order matters: the base call produces rootView, initView looks up views in it, and hostId
     * must be set before the receiver can match broadcasts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        super.onCreateView(inflater, container, savedState);
        if (SearchParams.isYoungMode()) {
            if (rootView != null) {
                rootView.setBackgroundResource(R.color.search_ui_common_bg_color);
            }
        }

        initView();

        // Identity hash rather than hashCode, so the tag depends only on the activity instance.
        hostId = getActivity() != null ? System.identityHashCode(getActivity()) : 0;
        registerCloudReceiver();

        return rootView;
    }

    /**
     * Network state may have changed while the page was paused, so the banner is re-evaluated on
     * every resume when cloud search is on.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isSearchEnabled()) {
            refreshNetworkState();
        }
    }

    /**
     * Removing all handler messages stops a pending slide-out or cloud timeout from touching views
     * of the destroyed hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterCloudReceiver();
        uiHandler.removeCallbacksAndMessages(null);
        if (youngTabView != null) {
            youngTabView.dismissMoreDialog();
            youngTabView = null;
        }
        if (SearchParams.isTabBarV2Enabled() && tabBarView != null) {
            tabBarView.release();
        }
        if (tabPresenter != null) {
            tabPresenter.reset();
        }
    }

    /**
     * Reads "keyword", falling back to "kw" when that is empty; trimming applies only when the fix
     * switch is on. "recfactor" and "ctx" become pendingQuery and pendingKeyword, which
     * buildFragmentArgs passes on through the take methods.
     */
    public final void readArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        keyword = bundle.getString("keyword");
        if (TextUtils.isEmpty(keyword)) {
            keyword = bundle.getString("kw");
        }
        if (SearchParams.isSearchFixEnabled()) {
            if (keyword != null) {
                keyword = keyword.trim();
            }
        }
        pendingQuery = bundle.getString("recfactor");
        pendingKeyword = bundle.getString("ctx");

        // A missing "tab" reads as 0, which startSearch treats as no pending switch. Example: tab
        // 3 already selected and the bundle asks for 3, so pendingTab keeps its earlier value.
        final int initialTab = bundle.getInt("tab");
        if (tabPresenter == null || initialTab != tabPresenter.getCurrentSelectedTab()) {
            // Only record the initial tab if it differs from the selected one or no presenter exists yet.
            pendingTab = initialTab;
        }
    }

    /**
     * Only tab code 271 shows the hint; every other tab hides it. Nothing happens when the switch
     * is off or the activity's search view is not a SearchHintView.
     */
    public final void updateSearchViewState(int tab) {
        if (!SearchParams.isSearchHintEnabled()) {
            return;
        }
        SearchHintView searchHintView = null;
        if (getActivity() instanceof BaseSearchActivity) {
            ISearchView searchView = ((BaseSearchActivity) getActivity()).getSearchView();
            if (searchView instanceof SearchHintView) {
                searchHintView = (SearchHintView) searchView;
            }
        }
        if (searchHintView != null) {
            if (tab == 271) {
                searchHintView.show();
            } else {
                searchHintView.hide();
            }
        }
    }

    /**
     * Cloud search switch; it gates the receiver, the timeout and which branch refreshNetworkState
     * takes.
     */
    public final boolean isSearchEnabled() {
        return SearchParams.isCloudSearchEnabled();
    }

    /**
     * 根据网络状态显示或隐藏错误提示
     */
    public final void refreshNetworkState() {
        // Both checks must pass; a connection that reports as connected but not available counts
        // as offline.
        final boolean networkAvailable = DensityUtils.isNetworkConnected(getContext()) && DensityUtils.isNetworkAvailable(getContext());
        final boolean searchAvailable = isSearchEnabled();

        if (searchAvailable) {
            if (networkAvailable) {
                hideErrorView();
            } else {
                showNetworkError(!TextUtils.isEmpty(keyword));
                // The error is already visible, so a pending timeout would add nothing.
                cancelCloudTimeout();
            }
        } else if (!TextUtils.isEmpty(keyword) && !networkAvailable) {
            showFilterHint(R.string.dt_search_no_network_hint);
        } else {
            networkErrorView.setVisibility(View.GONE);
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * For cloud search only
     */
    public final void showCloudError(String errorCode) {
        // The timeout is cancelled first, so it cannot fire later for a request that has already
        // failed.
        ProcessLogger.log("GlobalSearchFragmentV4.onActiveTabCloudRequestError:%s", errorCode);
        cancelCloudTimeout();
        showNetworkError(true);
    }

    /**
     * Success cancels the timeout and hides the banner at once, with no slide-out.
     */
    public final void clearCloudError() {
        cancelCloudTimeout();
        hideErrorView();
    }

    /**
     * Skips when already registered, when cloud search is off at this moment, or when detached. If
     * registering throws, the flag stays false so a later call can try again.
     */
    public final void registerCloudReceiver() {
        if (cloudReceiverRegistered || !this.isSearchEnabled()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        try {
            LocalBroadcastManager.getInstance(activity).registerReceiver(cloudRequestReceiver,
                    new IntentFilter("com.alibaba.android.search.action.V4_CLOUD_REQUEST"));
            cloudReceiverRegistered = true;
        } catch (Throwable throwable) {
            ProcessLogger.log("GlobalSearchFragmentV4.registerCloudReceiver fail:%s", throwable.toString());
        }
    }

    /**
     * Returns early while detached, leaving the flag set; once an unregister is attempted, the
     * finally block clears the flag even if it threw.
     */
    public final void unregisterCloudReceiver() {
        if (!cloudReceiverRegistered) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        try {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(cloudRequestReceiver);
        } catch (Throwable throwable) {
            ProcessLogger.log("GlobalSearchFragmentV4.unregisterCloudReceiver fail:%s",
                    throwable.toString());
        } finally {
            cloudReceiverRegistered = false;
        }
    }

    /**
     * The base call always runs; the rest applies only with suggestion support. Example: after
     * typing "abc", committing "abc" forwards it and stores it in submittedKeyword; a second
     * commit of "abc" is dropped, and a commit of text other than the current keyword is dropped
     * too.
     */
    @Override
    public void onQueryTextCommit(String s) {
        super.onQueryTextCommit(s);
        if (!isSuggestionSupported()) {
            return;
        }
        ProcessLogger.log("GlobalSearchFragment.onQueryTextCommit:keyword=%s", s);
        if (suggestionMode) {
            // A commit always leaves suggestion mode, even when the commit itself is then dropped.
            suggestionMode = false;
        }
        if (!TextUtils.equals(s, keyword)) {
            return;
        }
        if (TextUtils.equals(submittedKeyword, keyword)) {
            return;
        }
        submittedKeyword = keyword;
        // Refreshes the tab bar first, so in the V5 layout it reappears now that suggestion mode
        // is off.
        tabView.updateStatus();
        if (currentFragment != null && currentFragment instanceof SearchContainerFragment) {
            // Args are rebuilt so the child sees the committed keyword and suggestion mode false
            // before onQueryCommit.
            Bundle args = buildFragmentArgs(tabPresenter.getTabEntry(tabPresenter.getCurrentSelectedTab()));
            currentFragment.setArguments(args);
            ((SearchContainerFragment) currentFragment).onQueryCommit(s);
        }
    }


    /**
     * Null and "" count as the same empty text, and unchanged text is ignored. Example: keyword ""
     * and s null returns at once, so no search runs.
     */
    @Override
    public void onQueryTextChange(String s) {
        if ((TextUtils.isEmpty(s) && TextUtils.isEmpty(keyword)) || TextUtils.equals(s, keyword)) {
            return;
        }
        keyword = s;
        if (isSuggestionSupported()) {
            // Clearing the stored commit lets the next commit through even when it repeats text
            // committed earlier.
            submittedKeyword = "";
            updateSuggestionState();
            ProcessLogger.log(
                    "GlobalSearchFragment.onQueryTextChange:keyword=%s,isSuggestion=%s", s, suggestionMode);
        }
        if (tabPresenter != null) {
            // The presenter is kept in step with the keyword before the search starts.
            tabPresenter.setKeyword(s);
        }
        startSearch();
    }

    @Override
    public void onReturnClick() {
        // Only logs the return click; navigation is not handled here.
        SearchClickLogModel logModel = new SearchClickLogModel();
        logModel.setPositionCode(SearchLogConsts.SearchPositionCode.HP_RETURN.getValue());
        SearchStatisticUtils.logClick(logModel);
    }

    @Override
    public boolean hasTabPresenter() {
        return tabPresenter != null;
    }

    /**
     * Arms the timeout only with a keyword, a working network and a container child. Removing
     * before sending restarts the window on each call. Example: calls at 0 s and 2 s make it fire
     * at 7 s, unless a result or a switch cancels it.
     */
    public final void scheduleCloudTimeout() {
        if (!TextUtils.isEmpty(keyword)) {
            if (DensityUtils.isNetworkConnected(getContext()) && DensityUtils.isNetworkAvailable(getContext())) {
                if (!isSearchContainerActive()) {
                    return;
                }
                uiHandler.removeMessages(MSG_CLOUD_TIMEOUT);
                uiHandler.sendEmptyMessageDelayed(MSG_CLOUD_TIMEOUT, CLOUD_TIMEOUT_DELAY);
            }
        }
    }

    public final void cancelCloudTimeout() {
        uiHandler.removeMessages(MSG_CLOUD_TIMEOUT);
    }


    /**
     * The hide is re-armed on every call, even when the banner is already up, so each call keeps
     * it for another 3 seconds; an already visible banner keeps its current text.
     */
    public final void showFilterHint(int resId) {
        uiHandler.removeMessages(MSG_HIDE_ERROR);
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_ERROR, TIPS_DISMISS_DELAY);
        if (networkErrorView.getVisibility() == View.VISIBLE) {
            return;
        }
        networkErrorText.setText(resId);
        networkErrorView.setVisibility(View.VISIBLE);
        // In the V5 layout the banner gets the filter top margin and the section side margins each
        // time it becomes visible.
        if (SearchParams.isV5LayoutEnabled()) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) networkErrorView.getLayoutParams();
            marginLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.search_global_result_filter_top_margin);
            marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = getResources()
                    .getDimensionPixelSize(R.dimen.search_global_home_section_margin);
            networkErrorView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Hides at once and cancels a pending slide-out, but leaves any cloud timeout armed.
     */
    public final void hideErrorView() {
        if (networkErrorView == null) {
            return;
        }
        uiHandler.removeMessages(MSG_HIDE_ERROR);
        networkErrorView.clearAnimation();
        networkErrorView.setVisibility(View.GONE);
    }

    /**
     * A pending slide-out is cancelled, so this error stays up until something hides it. The retry
     * flag is applied even when the banner is already shown; text and margins only change on the
     * switch to visible.
     */
    public final void showNetworkError(boolean showRetry) {
        if (networkErrorView == null || networkErrorText == null) {
            return;
        }
        uiHandler.removeMessages(MSG_HIDE_ERROR);
        if (networkErrorView instanceof NetworkErrorView) {
            ((NetworkErrorView) networkErrorView).setRetryVisible(showRetry);
        }
        if (networkErrorView.getVisibility() == View.VISIBLE) {
            return;
        }
        networkErrorText.setText(R.string.dt_search_no_network_hint);
        networkErrorView.setVisibility(View.VISIBLE);
        if (SearchParams.isV5LayoutEnabled()) {
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    (ViewGroup.MarginLayoutParams) networkErrorView.getLayoutParams();
            marginLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.search_global_result_filter_top_margin);
            marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = getResources()
                    .getDimensionPixelSize(R.dimen.search_global_home_section_margin);
            networkErrorView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Always returns null; this fragment's tabs use the template TabContract presenter instead.
     */
    @Deprecated
    @Override
    public com.alibaba.android.search.presenter.TabContract.Presenter getLegacyTabPresenter() {
        return null;
    }

    /**
     * First refreshes the banner and arms the timeout, then either switches to a pending tab,
     * whose new child is built with the current keyword, or pushes the keyword into the current
     * child.
     */
    public final void startSearch() {
        ProcessLogger.log("GlobalSearchFragmentV4.startSearch:tab=%s", searchPageLogger.describe());
        refreshNetworkState();
        if (isSearchEnabled()) {
            scheduleCloudTimeout();
        }
        // pendingTab is consumed here, so the next call searches in the tab just selected.
        if (pendingTab > 0) {
            if (isSuggestionSupported()) {
                suggestionMode = false;
                tabView.updateStatus();
            }
            tabPresenter.switchTab(pendingTab);
            pendingTab = 0;
            return;
        }
        if (DensityUtils.isFragmentAlive(currentFragment)) {
            if (!currentFragment.isStateSaved()) {
                // Args are rebuilt on every call so the child always reads the latest keyword,
                // flags and suggestion mode.
                Bundle args = buildFragmentArgs(tabPresenter.getTabEntry(tabPresenter.getCurrentSelectedTab()));
                currentFragment.setArguments(args);
                if (currentFragment instanceof SearchContainerFragment) {
                    // Without suggestion support each change is sent as a change; with support,
                    // only suggestion mode sends a change and anything else sends a commit.
                    // Example: suggestions supported and the Contacts tab selected makes
                    // suggestionMode false, so every keystroke commits.
                    if (!isSuggestionSupported()) {
                        ((SearchContainerFragment) currentFragment).onQueryChange(keyword);
                    } else if (suggestionMode) {
                        ((SearchContainerFragment) currentFragment).onQueryChange(keyword);
                    } else {
                        ((SearchContainerFragment) currentFragment).onQueryCommit(keyword);
                    }
                } else if (currentFragment instanceof SearchEAppFragment) {
                    ((SearchEAppFragment) currentFragment).search(keyword);
                } else if (currentFragment instanceof SearchH5Fragment) {
                    ((SearchH5Fragment) currentFragment).search(keyword);
                }
            } else {
                // After state is saved the keyword is not delivered; it is only logged.
                ProcessLogger.log("mCurrentFragment.isStateSaved");
            }
        }
        // The tab bar visibility follows the new keyword and suggestion mode.
        tabView.updateStatus();
    }

    /**
     * Needs fragmentTransaction already begun by switchFragment. The local currentTab hides the
     * field of the same name and holds the target tab code.
     */
    public final void switchToAllSearchFragment(SearchEntryObject tab) {
        if (tab == null) {
            return;
        }
        int currentTab = tab.getTab();

        // try to switch tip line
        if (getActivity() instanceof BaseSearchActivity && SearchParams.isFooterTipsEnabled()) {
            SearchFooterCarouselTips tips = ((BaseSearchActivity) getActivity()).getFooterCarouselTips();
            if (tips != null) {
                tips.onTabChanged(currentTab);
            }
        }

        // With suggestions on, the AI search view's own tab strip follows the newly selected tab.
        if (isSuggestionSupported()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseSearchActivity) {
                ISearchView iSearchView = ((BaseSearchActivity) activity).getSearchView();
                if (iSearchView instanceof AiSearchView) {
                    ((AiSearchView) iSearchView).selectTab(currentTab);
                }
            }
        }

        Bundle args = buildFragmentArgs(tab);
        // The factory chooses the child type from the tab code and the entry URL.
        AbsSearchFragment fragment = FragmentFactory.createFragment(
                getActivity(), currentTab, tab.getUrl(), args);
        if (fragment != null) {
            // Custom animations only apply to operations added after them, so the transition is
            // set before replace.
            setTabTransition(tab.getTab());
            fragment.setArguments(args);
            fragment.setSearchCallback(searchCallback);
            fragment.setSearchListener(searchListener);
            try {
                // A replace that throws IllegalArgumentException is logged, and currentFragment
                // still points at the new fragment.
                fragmentTransaction.replace(R.id.ll_search_result_fragment_container, fragment);
            } catch (IllegalArgumentException ignore) {
                ProcessLogger.log(StringUtils.concat("switchToAllSearchFragment error: ", Log.getStackTraceString(ignore)));
            }
        }
        // When the factory returns null the old child stays in the container but currentFragment
        // becomes null, so later keyword changes reach no child.
        currentFragment = fragment;
    }



    @Override
    public void switchTab(int targetTabCode) {
        // A missing tab is only counted when the fix switch is on; the switch is still requested
        // either way.
        if (!tabPresenter.containsTab(targetTabCode) && SearchParams.isSearchFixEnabled()) {
            ZeroUsability.reportCount("Search", "tab_jump_fail");
        }

        tabPresenter.switchTab(targetTabCode);
        if (isSuggestionSupported()) {
            suggestionMode = false;
            tabView.updateStatus();
        }
    }

    @Override
    public boolean containsTab(int tabCode) {
        return tabPresenter != null && tabPresenter.containsTab(tabCode);
    }

    /**
     * Compares positions in the tab order, read before the presenter records the new selection, so
     * the current position is the tab being left. Example: moving from position 2 to 0 uses
     * left_in and right_out; an equal or larger target slides in from the right.
     */
    public final void setTabTransition(int targetTab) {
        int targetPosition = tabPresenter.getTabPosition(targetTab);
        int currentTab = tabPresenter.getTabPosition(tabPresenter.getCurrentSelectedTab());
        if (!animateSwitch) {
            fragmentTransaction.setCustomAnimations(0, 0);
        } else if (targetPosition >= currentTab) {
            fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.left_out);
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.left_in, R.anim.right_out);
        }
    }

    @Override
    public ITabSwitchHandler.LinkResult handleGlobalSearchLink(String link, Bundle extras) {
        // The cast is guarded by supportsGlobalSearchLink, which requires the host to be
        // GlobalSearchActivity; the link is wrapped in an intent together with the extras.
        if (SearchParams.isSearchLinkEnabled() && supportsGlobalSearchLink()) {
            Intent intent = new Intent();
            intent.setData(Uri.parse(link));
            if (extras != null) {
                intent.putExtras(extras);
            }
            return ((GlobalSearchActivity) getActivity()).handleTabLink(intent, "in_page");
        } else {
            return ITabSwitchHandler.LinkResult.NOT_HANDLED;
        }
    }

    @Override
    public boolean supportsGlobalSearchLink() {
        return getActivity() instanceof GlobalSearchActivity;
    }

    /**
     * With the switch on, a container child decides; other children intercept only while a keyword
     * is present. With the switch off, back is never intercepted.
     */
    @Override
    public boolean shouldInterceptBack() {
        if (SearchParams.isBackInterceptEnabled()) {
            if (currentFragment instanceof SearchContainerFragment) {
                return ((SearchContainerFragment) currentFragment).canGoBack();
            }
            return !TextUtils.isEmpty(keyword);
        }
        return false;
    }

    /**
     * Offers back first to the container child, then to the young tab dialog, then to the V2 tab
     * bar; the first that consumes it stops the chain.
     */
    @Override
    public boolean onBackPressed() {
        if (currentFragment instanceof SearchContainerFragment
                && ((SearchContainerFragment) currentFragment).onBackPressed()) {
            return true;
        }
        if (youngTabView != null && youngTabView.hideMoreDialogIfShowing()) {
            return true;
        }
        if (SearchParams.isTabBarV2Enabled() && tabBarView != null && tabBarView.handleBack()) {
            return true;
        }
        return false;
    }

    /**
     * Starts from a copy of searchExtras so extra keys pass through, then overwrites the known
     * keys. A null entry leaves out the tab, title and entry flags.
     */
    @NonNull
    public final Bundle buildFragmentArgs(SearchEntryObject entry) {
        Bundle fragmentBundle = new Bundle();
        if (searchExtras != null) {
            // keep any extra keys
            fragmentBundle.putAll(searchExtras);
        }
        fragmentBundle.putString("keyword", keyword);
        fragmentBundle.putInt("intent_key_search_entry", entryCode);
        fragmentBundle.putString("intent_key_rec_factor", takePendingQuery());
        fragmentBundle.putString("ctx", takePendingKeyword());
        fragmentBundle.putInt("intent_key_search_tab_show_flag", tabShowFlag);
        fragmentBundle.putInt("choose_mode", chooseMode);
        fragmentBundle.putBoolean("intent_key_is_suggestion_search_mode", suggestionMode);
        if (entry != null) {
            fragmentBundle.putInt("tab", entry.getTab());
            fragmentBundle.putString("title", entry.getName());
            // Entry shortcuts and hot items are requested only for the ALL tab.
            fragmentBundle.putBoolean("intent_key_show_entry", entry.getTab() == SearchLogConsts.SearchTabCode.ALL.getValue());
            fragmentBundle.putBoolean("intent_key_show_hot", entry.getTab() == SearchLogConsts.SearchTabCode.ALL.getValue());
            fragmentBundle.putBoolean("intent_key_search_without_keyword", entry.isSearchWithoutKeyword());
        }
        fragmentBundle.putBoolean("intent_key_show_fragment_title", false);
        fragmentBundle.putBoolean("intent_key_show_feed", true);
        if (SearchParams.isV5LayoutEnabled()) {
            fragmentBundle.putSerializable("intent_key_contact_filter_object", getFilterObject());
        }
        if (isSuggestionSupported()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseSearchActivity) {
                ISearchView iSearchView = ((BaseSearchActivity) activity).getSearchView();
                if (iSearchView instanceof AiSearchView) {
                    fragmentBundle.putSerializable("aiParam", ((AiSearchView) iSearchView).getAiParam());
                }
            }
        }
        fragmentBundle.putLong("choose_enterprise_oid", enterpriseOid);
        // The contact search kind flag comes from this fragment's own arguments, default 0, not
        // from searchExtras.
        if (getArguments() != null) {
            fragmentBundle.putInt("intent_key_contact_search_kind_flag",
                    getArguments().getInt("intent_key_contact_search_kind_flag", 0));
        }
        return fragmentBundle;
    }

    /**
     * True once AiGuideRunnable has recorded a shown guide; defaults to false.
     */
    public static boolean isAiTabGuideShown() {
        return PreferenceUtils2.getUserBooleanWithDefault("pref_key_search_ai_search_tab_guide", false);
    }

    /**
     * Without links the extras go straight to handleQueryIntent. With links, a non-empty parsed
     * link merges the extras into searchExtras and lets the search start even with no keyword and
     * no pending tab.
     */
    @Override
    public boolean handleIntent(Intent intent) {
        if (!SearchParams.isSearchLinkEnabled()) {
            return handleIntentBundle(intent.getExtras());
        }
        SearchLink searchLink = SearchLink.parse(intent.getDataString());
        if (searchLink != null && searchLink.size() > 0 && intent.getExtras() != null) {
            searchExtras.putAll(intent.getExtras());
        }
        return handleQueryIntent(intent.getExtras(), searchLink != null && searchLink.size() > 0);
    }

    /**
     * Plain bundle path: never counts as a link navigation.
     */
    public boolean handleIntentBundle(Bundle bundle) {
        return handleQueryIntent(bundle, false);
    }

    /**
     * Fills the corp id and URL-encoded keyword placeholders; a null keyword becomes "". Example:
     * "x?q=${cmdSendText}" with keyword "a b" gives "x?q=a+b". If anything throws, the URL is
     * returned with whatever replacements were already made.
     */
    public final String appendAiParams(String url) {
        try {
            long corpId = ContactInterface.getInstance().getCurrentOrgId();
            url = url.replace("${corpId}", ContactInterface.getInstance().getCorpId(corpId));
            url = url.replace("${cmdSendText}",
                    keyword == null ? "" : URLEncoder.encode(keyword, "UTF-8"));

            ProcessLogger.log(StringUtils.concat("getAiTabUrl:", url));
        } catch (Exception ignore) {
            ProcessLogger.log(StringUtils.concat("getAiTabUrl error: ", Log.getStackTraceString(ignore)));
        }
        return url;
    }

    /**
     * The URL source follows the AI tab manager switch; an empty URL opens nothing.
     */
    public final void navigateToAiTab() {
        String url = SearchParams.isAiTabManagerEnabled() ? AiTabManager.getInstance(getActivity()).getUrl() : AiTabConfig.getInstance().getUrl();
        ProcessLogger.log("navTo aiTabUrl:" + url);

        if (!TextUtils.isEmpty(url)) {
            UrlNavigator.open(getActivity(), appendAiParams(url), null);
        }
    }

    /**
     * Returns whether a search was started. Example: empty keyword, no pending tab and no link
     * return false without searching; a keyword or a positive pendingTab runs startSearch.
     */
    public final boolean handleQueryIntent(Bundle bundle, boolean navigateByLink) {

        boolean showingData = false;
        if (bundle != null) {
            readArguments(bundle);
            try {

                // Marks the incoming keyword as already committed, so a commit of the same text
                // right after is dropped.
                if (isSuggestionSupported()) {
                    submittedKeyword = keyword;
                }
                suggestionMode = false;
                if (TextUtils.isEmpty(keyword) && (pendingTab <= 0 && !navigateByLink)) {
                    // 是否启动搜索
                    showingData = false;
                } else {
                    showingData = true;
                    startSearch();
                }
            } catch (Throwable throwable) {
                // In running mode 1 the failure is rethrown; otherwise it is logged and the
                // current value of showingData is returned.
                if (Doraemon.getRunningMode() == 1) {
                    throw throwable;
                }

                ProcessLogger.log("GlobalSearchFragment.handleQueryIntent:fail", StringUtils.getStackTraceString(throwable));
            }
        }

        return showingData;
    }

    /**
     * Gives the guide's cut-out a 6 dp corner radius, converted to pixels for the current display.
     */
    public static class AiGuideHollowRadius extends GuideHollowConfig {
        public final AiGuideRunnable runnable;

        public AiGuideHollowRadius(AiGuideRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public float hollowRadiusInPx() {
            return DensityUtils.dp2px(Doraemon.getContext(), 6);
        }
    }

    /**
     * Next dismisses the guide and opens the AI tab; cancel only dismisses. The shown flag is
     * already stored by the runnable either way.
     */
    public static class AiGuideClickListener implements OnGuideClickListener {
        public final AiGuideRunnable runnable;
        public final CommonGuideView guideView;

        public AiGuideClickListener(AiGuideRunnable runnable, CommonGuideView guideView) {
            this.runnable = runnable;
            this.guideView = guideView;
        }

        @Override
        public void onNextClick() {
            guideView.dismiss();
            // navigate to ai tab
            runnable.tabView.fragment.navigateToAiTab();
        }

        @Override
        public void onCancelClick() {
            guideView.dismiss();
        }

    }

    /**
     * Posted to the anchor so it runs on the UI thread after the anchor is queued for layout; the
     * guide is placed below the first tab.
     */
    public static class AiGuideRunnable implements Runnable {
        public final TabViewImpl tabView;
        public final View anchor;

        public AiGuideRunnable(TabViewImpl tabView, View anchor) {
            this.tabView = tabView;
            this.anchor = anchor;
        }

        @Override
        public void run() {
            CommonGuideView guideView = new CommonGuideView(tabView.fragment.getActivity());
            GuideConfig guideConfig = new GuideConfig(
                    ResourceUtils.getString(R.string.dt_search_ai_search_tab_guide_title),
                    ResourceUtils.getString(R.string.dt_search_ai_search_tab_guide_msg),
                    ResourceUtils.getString(R.string.dt_search_ai_search_tab_guide_skip),
                    ResourceUtils.getString(R.string.dt_search_ai_search_tab_guide_try_it_now));
            guideConfig.setImageRes(R.drawable.search_home_ai_guide);
            boolean isShown = guideView.show(anchor, guideConfig, GuidePosition.DOWN,
                    new AiGuideHollowRadius(this), new AiGuideClickListener(this, guideView), null);
            ProcessLogger.log("GlobalSearchFragmentV4.showGuideView:isShown=%s", isShown);
            // The flag is stored only when show succeeds, so a failed show is tried again the next
            // time the tab list updates.
            if (isShown) {
                // 显示后，不再显示
                PreferenceUtils2.putUserBooleanDefault("pref_key_search_ai_search_tab_guide", true);
            }
        }
    }

    /**
     * With tab bar V2 the bar gets the first chance at a click, then entries with tab -999 are
     * ignored. Otherwise the position is checked against the list given when this listener was
     * created.
     */
    public static class TabItemClickListener implements AdapterView.OnItemClickListener {
        public final TabViewImpl tabView;
        public final List tabs;

        public TabItemClickListener(TabViewImpl tabView, List tabs) {
            this.tabView = tabView;
            this.tabs = tabs;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (SearchParams.isTabBarV2Enabled()) {
                if (tabView.tabBarView.handleItemClick(view, id)) {
                    return;
                }
                SearchEntryObject entry = (SearchEntryObject) tabView.tabAdapter.getItem(position);
                if (entry != null && entry.getTab() != -999) {
                    tabView.onTabEntryClick(entry, position);
                }
            } else if (position >= 0 && position < tabs.size()) {
                tabView.onTabEntryClick((SearchEntryObject) tabs.get(position), position);
            }
        }
    }

    /**
     * Resolves the tab position from the presenter, since the young tab view reports only the
     * entry.
     */
    public static class YoungTabSelectedListener implements SearchYoungTabView.OnTabSelectedListener {
        public final TabViewImpl tabView;

        public YoungTabSelectedListener(TabViewImpl tabView) {
            this.tabView = tabView;
        }

        @Override
        public void onTabSelected(SearchEntryObject entry) {
            if (entry != null) {
                tabView.onTabEntryClick(entry, tabView.fragment.tabPresenter.getTabPosition(entry.getTab()));
            }
        }
    }

    /**
     * Resolves the entry and its position from the tab code; unknown codes are ignored.
     */
    public static class TabSelectedListener implements SearchTabBarView.OnTabSelectedListener {
        public final TabViewImpl tabView;

        public TabSelectedListener(TabViewImpl tabView) {
            this.tabView = tabView;
        }

        @Override
        public void onTabSelected(int newTab) {
            SearchEntryObject entry = tabView.fragment.tabPresenter.getTabEntry(newTab);
            if (entry != null) {
                int position = tabView.fragment.tabPresenter.getTabPosition(newTab);
                tabView.onTabEntryClick(entry, position);
            }
        }
    }

    /**
     * View side of the tab contract: builds and updates the tab bars, turns clicks into switches,
     * and performs the child fragment swap.
     */
    public static class TabViewImpl implements TabContract.View {
        public final GlobalSearchFragmentV4 fragment;
        public SearchTabBarView tabBarView;
        public SearchTabAdapter tabAdapter;
        /**
         * Captured once at construction, so a layout switch change while the fragment lives is not
         * picked up here.
         */
        public final boolean isV5Layout;

        public TabViewImpl(GlobalSearchFragmentV4 fragment) {
            this.fragment = fragment;
            this.isV5Layout = SearchParams.isV5LayoutEnabled();
        }

        /**
         * With the AI tab manager switch on, the click event also carries is_personal as "1" or
         * "0".
         */
        public final void logTabClick(int position, int tabCode) {
            if (SearchParams.isAiTabManagerEnabled()) {
                SearchResultTracker.getInstance().click("search_tab_click", SearchEntryUtils.buildParams(
                        "tab_pos", position, "tab", tabCode, "is_personal",
                        String.valueOf(ContactInterface.getInstance().isPersonalMode() ? 1 : 0), "t", SearchUtils.getSearchTime()));
            } else {
                SearchResultTracker.getInstance().click("search_tab_click",
                        SearchEntryUtils.buildParams("tab_pos", position, "tab", tabCode, "t", SearchUtils.getSearchTime()));
            }
        }

        /**
         * Logs first, then picks one of three outcomes: tab 256 on the V5 layout with a non-empty
         * AI URL opens the AI page; an entry with action 1 and a URL opens that URL when URL
         * navigation is on; anything else leaves suggestion mode and switches tab.
         */
        public final void onTabEntryClick(SearchEntryObject entry, int position) {
            int tabCode = entry.getTab();
            SearchClickLogModel logModel = new SearchClickLogModel();
            logModel.setType(String.valueOf(tabCode));
            logModel.setPositionType(SearchLogConsts.SearchPositionType.TAB.getValue());
            SearchStatisticUtils.logPositionClick(logModel);
            logTabClick(position, tabCode);

            String aiTabUrl = SearchParams.isAiTabManagerEnabled() ? AiTabManager.getInstance(fragment.getActivity()).getUrl() : AiTabConfig.getInstance().getUrl();
            boolean shouldNavigateToAiTab = isV5Layout && !TextUtils.isEmpty(aiTabUrl) && tabCode == 256;

            //h5地址跳转
            if (shouldNavigateToAiTab) {
                fragment.navigateToAiTab();
            } else {
                if (SearchParams.isTabUrlNavEnabled()) {
                    try {
                        String navUrl = entry.getUrl();
                        if (entry.getAction() == 1
                                && !TextUtils.isEmpty(navUrl)) {
                            ProcessLogger.log("search tab navTo url:" + navUrl);
                            UrlNavigator.open(fragment.getActivity(), fragment.appendAiParams(navUrl), null);
                            return;
                        }
                    } catch (Exception e) {
                        ProcessLogger.log("search tab navTo url error:" + Log.getStackTraceString(e));
                    }
                }
                if (fragment.isSuggestionSupported()) {
                    fragment.suggestionMode = false;
                    fragment.tabView.updateStatus();
                }
                switchTab(tabCode);
            }
        }

        @Override
        public void showGuideView(int targetTab) {
            // No AI URL means there is nothing to guide to.
            if (TextUtils.isEmpty(SearchParams.isAiTabManagerEnabled() ?
                    AiTabManager.getInstance(fragment.getActivity()).getUrl() : AiTabConfig.getInstance().getUrl())) {
                return;
            }
            if (PreferenceUtils2.getUserBooleanWithDefault("pref_key_search_ai_search_tab_guide", false)) {
                ProcessLogger.log("GlobalSearchFragmentV4.showGuideView:hasShown=true");
                return;
            }
            // The anchor is the first tab of whichever bar is in use; the bar is focused first so
            // the guide is shown against it.
            View anchor;
            if (SearchParams.isYoungMode()) {
                if (fragment.youngTabView == null) {
                    return;
                }
                fragment.youngTabView.setFocusable(true);
                fragment.youngTabView.setFocusableInTouchMode(true);
                fragment.youngTabView.requestFocus();
                anchor = fragment.youngTabView.getTabView(0);
            } else {
                if (tabBarView == null) {
                    return;
                }
                tabBarView.setFocusable(true);
                tabBarView.setFocusableInTouchMode(true);
                tabBarView.requestFocus();
                anchor = tabBarView.getTabView(0);
            }

            if (anchor == null) {
                return;
            }

            anchor.post(new AiGuideRunnable(this, anchor));
        }

        /**
         * A null entry is only logged. Otherwise, while attached, it cancels the timeout,
         * refreshes the banner, runs a fresh child transaction and commits it allowing state loss,
         * so a switch after state is saved does not throw.
         */
        @Override
        public void switchFragment(SearchEntryObject entry, boolean animateSwitch) {
            if (entry == null) {
                ProcessLogger.log("GlobalSearchFragmentV4.switchFragment fail:tab=%s",
                        fragment.tabPresenter != null ? fragment.tabPresenter.getCurrentSelectedTab() : null);

                return;
            }
            ProcessLogger.log("GlobalSearchFragmentV4.switchFragment:tab=%s",
                    fragment.tabPresenter != null ? fragment.tabPresenter.getCurrentSelectedTab() : null);
            if (DensityUtils.isActivityAlive(fragment.getActivity()) && fragment.isAdded()) {
                if (fragment.isSearchEnabled()) {
                    fragment.cancelCloudTimeout();
                }
                fragment.refreshNetworkState();
                fragment.animateSwitch = animateSwitch;
                fragment.fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
                fragment.switchToAllSearchFragment(entry);
                fragment.fragmentTransaction.commitAllowingStateLoss();
                if (fragment.searchPresenter != null) {
                    fragment.searchPresenter.onSwitchFragment(entry.getTab() == SearchLogConsts.SearchTabCode.ALL.getValue());
                }
                updateTabBarVisibility(entry.getTab());
            }
        }

        /**
         * Same tab is a no-op. The fragment swap runs before the presenter records the new
         * selection, so setTabTransition still sees the old one; the bars and the hint follow
         * afterwards.
         */
        @Override
        public void switchTab(int targetTab) {
            if (targetTab == fragment.tabPresenter.getCurrentSelectedTab()) {
                return;
            }
            fragment.currentTab = targetTab;
            switchFragment(fragment.tabPresenter.getTabEntry(targetTab), true);
            fragment.tabPresenter.setCurrentSelectedTab(targetTab);
            if (SearchParams.isYoungMode()) {
                if (fragment.youngTabView != null) {
                    fragment.youngTabView.setCurrentSelectedTab(targetTab);
                    fragment.youngTabView.scrollToTab(targetTab);

                }
            } else {
                // Outside young mode the adapter and bar come from updateTabView, so they must
                // already exist here.
                tabAdapter.setSelectedTab(targetTab);
                tabBarView.scrollToPosition(fragment.tabPresenter.getTabPosition(targetTab));
            }
            fragment.updateSearchViewState(targetTab);
        }

        /**
         * V5 layout hides the bar only during suggestion mode; other layouts hide it on the ALL
         * tab while the keyword is empty. The footer input tips get type 3 for ALL or Contacts and
         * 2 for any other tab.
         */
        public void updateTabBarVisibility(int targetTab) {
            int visibility = View.VISIBLE;
            if (isV5Layout) {
                if (fragment.suggestionMode) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }

            } else {
                if (targetTab == SearchLogConsts.SearchTabCode.ALL.getValue() && TextUtils.isEmpty(fragment.keyword)) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }
            }

            // set tab
            if (SearchParams.isYoungMode()) {
                if (fragment.youngTabView != null) {
                    fragment.youngTabView.setTabBarVisibility(visibility);
                }
            } else {
                if (tabBarView != null) {
                    tabBarView.setTabBarVisibility(visibility);
                }
            }

            // notify input tips
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof BaseSearchActivity) {
                SearchFooterInputTips settings = ((BaseSearchActivity) activity).getFooterInputTips();
                if (settings != null) {
                    if (targetTab == SearchLogConsts.SearchTabCode.ALL.getValue()) {
                        settings.setSearchType(3);
                    } else if (targetTab == SearchLogConsts.SearchTabCode.CONTACT.getValue()) {
                        settings.setSearchType(3);
                    } else {
                        settings.setSearchType(2);
                    }
                }
            }
        }

        /**
         * Young mode uses its own tab view. Otherwise the bar and adapter are created on first
         * call only; later calls just push the new list and selection.
         */
        @Override
        public void updateTabView(List<SearchEntryObject> tabs) {
            if (SearchParams.isYoungMode()) {
                updateYoungTabs(tabs);
                updateTabBarVisibility(fragment.tabPresenter.getCurrentSelectedTab());
                return;
            }
            if (tabBarView == null) {
                tabBarView = fragment.rootView.findViewById(R.id.lv_tabs);
                fragment.tabBarView = tabBarView;
                if (isV5Layout) {
                    tabBarView.setBackgroundColor(fragment.getContext().getResources().getColor(R.color.ui_common_bg_color));
                }
                tabAdapter = new SearchTabAdapter(fragment.getActivity());
                tabBarView.setAdapter(tabAdapter);
                // The listener keeps the list passed on this first call.
                tabAdapter.setItemClickListener(new TabItemClickListener(TabViewImpl.this, tabs));
            }
            if (SearchParams.isTabBarV2Enabled()) {
                tabBarView.setTabs(tabs, tabAdapter);
                tabAdapter.setSelectedTab(fragment.tabPresenter.getCurrentSelectedTab());
                tabBarView.setOnTabSelectedListener(new TabSelectedListener(TabViewImpl.this));
            } else {
                tabAdapter.setTabs(tabs);
                tabAdapter.setSelectedTab(fragment.tabPresenter.getCurrentSelectedTab());
            }
            updateTabBarVisibility(fragment.tabPresenter.getCurrentSelectedTab());
        }

        /**
         * On first use it hides the normal bar, inflates the stub, and falls back to the young tab
         * id, which covers a stub already inflated earlier. It returns quietly when neither yields
         * a view.
         */
        public final void updateYoungTabs(List<SearchEntryObject> tabs) {
            if (fragment.youngTabView == null) {
                final SearchTabBarView searchTabBarView = (SearchTabBarView) fragment.rootView.findViewById(R.id.lv_tabs);
                if (searchTabBarView != null) {
                    searchTabBarView.setVisibility(View.GONE);
                }

                ViewStub stub = fragment.rootView.findViewById(R.id.young_tab_stub);
                if (stub != null) {
                    View inflate = stub.inflate();
                    if (inflate instanceof SearchYoungTabView) {
                        fragment.youngTabView = (SearchYoungTabView) inflate;
                    }
                }

                if (fragment.youngTabView == null) {
                    fragment.youngTabView = fragment.rootView.findViewById(R.id.young_tab_view);
                }
                if (fragment.youngTabView == null) {
                    return;
                }
                fragment.youngTabView.setOnTabSelectedListener(new YoungTabSelectedListener(TabViewImpl.this));
            }
            fragment.youngTabView.setAllTabs(tabs);
            int currentTab = fragment.tabPresenter.getCurrentSelectedTab();
            // Example: the selected tab is missing from the new list and tab 200 exists, so the
            // presenter switches to 200 before the view is told which tab is selected.
            if (!fragment.tabPresenter.containsTab(currentTab) && fragment.tabPresenter.containsTab(200)) {
                fragment.tabPresenter.switchTab(200);
                currentTab = fragment.tabPresenter.getCurrentSelectedTab();
            }
            fragment.youngTabView.setCurrentSelectedTab(currentTab);
        }

        /**
         * Scrolls whichever bar is in use to the selected tab; a missing bar is skipped.
         */
        @Override
        public void scrollList() {
            if (SearchParams.isYoungMode()) {
                if (fragment.youngTabView != null) {
                    fragment.youngTabView.scrollToTab(fragment.tabPresenter.getCurrentSelectedTab());
                }
            } else {
                if (tabBarView != null) {
                    int tabPos = fragment.tabPresenter.getTabPosition(fragment.tabPresenter.getCurrentSelectedTab());
                    tabBarView.scrollToPosition(tabPos);
                }
            }
        }

        /**
         * With links on, GlobalSearchActivity decides what to do when the requested first tab is
         * missing; otherwise it is reported as not handled.
         */
        @Override
        public boolean onInitialTabMissing(int initialTab) {
            if (SearchParams.isSearchLinkEnabled()) {
                if (fragment.getActivity() instanceof GlobalSearchActivity) {
                    return ((GlobalSearchActivity) fragment.getActivity()).handleInitialTab(initialTab);
                }
            }
            return false;
        }

        /**
         * The presenter treats the view as active only while the host activity is alive.
         */
        @Override
        public boolean isActive() {
            return DensityUtils.isActivityAlive(fragment.getActivity());
        }

        /**
         * The only shown assignment of fragment.tabPresenter; TabPresenter hands itself over here.
         */
        @Override
        public void setPresenter(TabContract.Presenter presenter) {
            fragment.tabPresenter = presenter;
        }

        /**
         * Re-applies tab bar visibility and footer tip type for the selected tab after keyword or
         * suggestion mode changes.
         */
        @Override
        public void updateStatus() {
            updateTabBarVisibility(fragment.tabPresenter.getCurrentSelectedTab());
        }
    }
}
