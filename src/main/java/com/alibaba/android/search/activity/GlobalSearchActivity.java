/*
 * Runs the global search page: onCreate merges the launch intent's extras with fixed flags and
 * feature switches into the arguments of a global search fragment, places that fragment in the
 * root container, and opens a history trace and a search session that onDestroy closes. The search
 * bar passes keywords to the fragment through updateKeyword or applyKeyword. setupSearchEditor
 * picks the hint text and installs an editor listener that reacts to hint clicks; a local
 * broadcast receiver re-runs it when the hint changes. Deep links from the launch or a new intent
 * become tab links: one that can't be switched yet is stashed and replayed by consumePendingLink,
 * and a tab the page lacks is redirected to SearchCategoryActivity. Every method here, including
 * those of the anonymous listeners, first offers the call to an instrumentation hook and skips its
 * own body when the hook takes it.
 */
package com.alibaba.android.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.search.base.BaseSearchLogConsts;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.search.base.model.MsgNarrowModel;
import com.alibaba.android.dingtalk.search.base.model.SearchViewHintObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.fragment.BaseGlobalSearchFragment;
import com.alibaba.android.search.fragment.IMenuWatcher;
import com.alibaba.android.search.service.MarketActivitySearchEntryManager;
import com.alibaba.android.search.service.SearchHistoryManager;
import com.alibaba.android.search.template.navigator.ITabSwitchHandler;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.android.search.utils.log.SearchBaselineUtils;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.android.search.widget.searchview.Companion;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

import unnamed.ActionSearchView;
import unnamed.ActivityRegistry;
import unnamed.ConfigSwitchProvider;
import unnamed.DensityUtils;
import unnamed.R;
import unnamed.MoreEntryManager;
import unnamed.NavigatorSupportHelper;
import unnamed.ProcessLogger;
import unnamed.RootFragmentController;
import unnamed.SavedStateHelper;
import unnamed.SearchHintHelper;
import unnamed.SearchHomeHelper;
import unnamed.SearchHomeHolder;
import unnamed.SearchPageTracker;
import unnamed.SearchResultTracker;
import unnamed.SearchSessionManager;
import unnamed.SearchTabLink;
import unnamed.UrlNavigator;
import unnamed.ViewPool;

/**
 * Implements IMenuWatcher so the hosted fragment can report its current menu URL through
 * onMenuWatch; getCurrentMenu hands that URL back, and a back press consumed by the fragment
 * resets it to empty.
 */
public class GlobalSearchActivity extends BaseHistorySearchActivity implements IMenuWatcher {

    /**
     * Instrumentation hook consulted by the guard at the top of each method; a separate field with
     * the same role sits in each anonymous listener.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Created in onCreate; many methods below dereference it directly, so they assume onCreate has
     * already run.
     */
    public BaseGlobalSearchFragment searchFragment;
    /**
     * Id returned by beginTrace in onCreate and handed back to endTrace in onDestroy.
     */
    public long searchHistoryId;
    /**
     * Session opened in onCreate and closed with finishSession in onDestroy.
     */
    public long searchSessionId;

    /**
     * Ensures the "global_search_activity_loaded" trace is ended exactly once, on the first
     * onResume or else in onDestroy; once set, later resumes take the refocus branch instead.
     */
    public boolean baselineLogged = false;

    /**
     * Last menu URL reported by onMenuWatch; a back press consumed by the fragment sets it to "".
     */
    public String currentMenu;

    /**
     * Set after a hint click opens a jump URL, so that the next onResume rebuilds the hint with
     * setupSearchEditor; applyQueryHint clears it once a new hint is shown.
     */
    public boolean needsHintRefresh;

    /**
     * 搜索框默认提示文案
     */
    @Override
    public int getHintResId() {
        // When the hook reports support for this method's key, the call and its result go to the
        // hook and the code below does not run.
        if (InstrumentAPI.support($surgeonFlag, "-788527771")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("-788527771", new Object[]{this})).intValue();
        }
        // With search-and-ask switched on, the default hint becomes the ask-style string;
        // setupSearchEditor also uses this id when the fallback hint config is active.
        if (SearchParams.isSearchAndAskEnabled()) {
            return R.string.dt_search_and_ask;
        }
        return R.string.global_search;
    }

    @Override
    public void setupSearchView() {
        if (InstrumentAPI.support($surgeonFlag, "-1539276338")) {
            $surgeonFlag.surgeon$dispatch("-1539276338", new Object[]{this});
            return;
        }
        // The base class builds searchView first; everything below only adds behaviour to the
        // kinds of view it recognises.
        super.setupSearchView();
        // The action button sends the text currently in the search box to the fragment as the
        // keyword; if no fragment is set, the click does nothing.
        if (searchView instanceof ActionSearchView) {
            ((ActionSearchView) searchView).setOnActionClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "378519127")) {
                        $surgeonFlag.surgeon$dispatch("378519127", new Object[]{this, view});
                        return;
                    }
                    if (GlobalSearchActivity.this.searchFragment != null) {
                        GlobalSearchActivity.this.searchFragment.updateKeyword(GlobalSearchActivity.this.searchView.getQuery().toString());
                    }
                }
            });
            ((ActionSearchView) searchView).setActionVisible(true);
        }
        // The search button of a Companion view forwards the current query in the same way as the
        // action button.
        if (searchView instanceof Companion) {
            ((Companion) searchView).setOnSearchClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "-1631584714")) {
                        $surgeonFlag.surgeon$dispatch("-1631584714", new Object[]{this, view});
                        return;
                    }
                    if (GlobalSearchActivity.this.searchFragment != null) {
                        GlobalSearchActivity.this.searchFragment.updateKeyword(GlobalSearchActivity.this.searchView.getQuery().toString());
                    }
                }
            });
        }
        // Both calls are repeated from onCreateOptionsMenu; the registered flag keeps the hint
        // receiver from being registered twice.
        setupSearchEditor();
        registerHintReceiver();
        // The more-entry receiver is created and registered only once, on the application-context
        // local broadcast manager, and onDestroy unregisters it from the same manager.
        if (SearchParams.isMoreEntryEnabled()) {
            if (moreEntryReceiver == null) {
                moreEntryReceiver = new BroadcastReceiver() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (InstrumentAPI.support($surgeonFlag, "-1745085597")) {
                            $surgeonFlag.surgeon$dispatch("-1745085597", new Object[]{this, context, intent});
                            return;
                        }
                        // Only the "search_more_entry_update" action refreshes the list, and only
                        // a Companion view can show it.
                        if (intent != null && "search_more_entry_update".equals(intent.getAction())) {
                            if (GlobalSearchActivity.this.searchView instanceof Companion) {
                                ((Companion) GlobalSearchActivity.this.searchView).setMoreEntries(
                                        MoreEntryManager.getInstance(GlobalSearchActivity.this).getEntries());
                            }
                        }
                    }
                };
                LocalBroadcastManager.getInstance(Doraemon.getContext())
                        .registerReceiver(moreEntryReceiver, new IntentFilter("search_more_entry_update"));
            }
            // Fills the entries immediately so the list is not empty until the first update
            // broadcast arrives.
            if (searchView instanceof Companion) {
                ((Companion) searchView).setMoreEntries(MoreEntryManager.getInstance(this).getEntries());
            }
        }
    }

    /**
     * Editor taken from searchView in setupSearchEditor; it stays null when the view has no
     * editor, and then no hint or listener is set.
     */
    public EditText searchEditText;
    /**
     * True only when the current hint is an ActivityConfig that has query hints and whose type is
     * not 0; the editor listener runs its hint-click branch only while this is true, and
     * applyQueryHint overwrites it.
     */
    public boolean hasActivityHints;

    /**
     * When true, a hint click also applies the default hint as the search keyword through
     * setKeyword, not just as text in the box.
     */
    public boolean queryHintPending;

    @Override
    public void onBackPressed() {
        if (InstrumentAPI.support($surgeonFlag, "-1350655877")) {
            $surgeonFlag.surgeon$dispatch("-1350655877", new Object[]{this});
            return;
        }
        // 页面消费了返回键时，清空搜索词
        if (searchFragment != null && searchFragment.onBackPressed()) {
            // Clears the query only when there is text to clear; passing false sets the text
            // without submitting a search.
            if(!TextUtils.isEmpty(searchView.getQuery())){
                searchView.setQuery("",false);
            }
            // 重置当前页面的值
            currentMenu = "";
            // The fragment consumed the back press, so the activity stays open.
            return;
        }

        // Not consumed: the default back handling runs first, then the fragment reloads.
        super.onBackPressed();
        searchFragment.reload();
    }

    @Override
    public void onCreate(Bundle state) {
        if (InstrumentAPI.support($surgeonFlag, "661692828")) {
            $surgeonFlag.surgeon$dispatch("661692828", new Object[]{this, state});
            return;
        }
        if (SearchParams.isTabLinkEnabled()) {
            // Restored before anything else, so that a recreated activity does not queue the
            // launch link's tab a second time.
            initialLinkConsumed = state != null && state.getBoolean("search_initial_link_consumed");
        }
        SavedStateHelper.sanitize(state);
        super.onCreate(state);

        //一体化布局去掉标题栏使用一个自定义搜索栏
        if (useSingleLayout()) {
            hideToolbar();
        }
        hideToolbarDivide();
        // The toolbar and the immersive status bar get the same colour, picked by the UI colour
        // switch.
        if (useToolbarColor) {
            int color = getResources().getColor(SearchParams.isSearchUiColorEnabled() ?
                    R.color.search_ui_common_bg_color : R.color.ui_common_bg_color);
            mToolbar.setBackgroundColor(color);
            setImmersiveStatusBarBackgroundColor(color);
        }
        // Started here and ended on the first onResume or in onDestroy, whichever runs first; see
        // baselineLogged.
        SearchBaselineUtils.startTrace("global_search_activity_loaded");

        // The same container id is shared by the controller and the fragment transaction below.
        final int containerID = R.id.ll_root_fragment_container;
        findViewById(containerID).setVisibility(View.VISIBLE);
        rootFragmentController = new RootFragmentController(this, containerID);
        searchFragment = (BaseGlobalSearchFragment) SearchInterface.getInstance().createGlobalSearchFragment();
        //start link bootstrap
        if (SearchUtils.isLinkRoutingEnabled() && getIntent() != null
                && getIntent().getData() != null) {
            // With tab links on, the parsed link is applied to the launch intent with an empty
            // keyword. A link whose tab is greater than 0 is kept in pendingTabLink unless the
            // restored state says the initial link was already consumed; handleInitialTab takes it
            // from there.
            if (SearchParams.isTabLinkEnabled()) {
                SearchTabLink link = SearchTabLink.parse(getIntent().getDataString());
                dispatchLinkIntent(getIntent(), link, "");
                if (!initialLinkConsumed && link != null && link.getTab() > 0) {
                    pendingTabLink = link;
                }
            } else {
                // Without tab links, the URI parameters are copied into the intent's extras, so
                // the fragment reads them like ordinary extras.
                NavigatorSupportHelper.transformUriToExtra(getIntent().getData(), getIntent());
            }
        }

        // The intent's extras are copied first and the fixed keys are written afterwards, so these
        // values override intent extras of the same name. For example, an incoming
        // intent_key_search_entry is replaced by the HP code, while choose_mode keeps the intent's
        // value.
        Bundle data = new Bundle();
        if (getIntent().getExtras() != null) {
            data.putAll(getIntent().getExtras());
        }
        // Defaults to 2 when the intent carries no choose_mode.
        chooseMode = getIntent().getIntExtra("choose_mode", 2);
        data.putInt("choose_mode", chooseMode);
        data.putBoolean("intent_key_search_show_more", SearchParams.isShowMoreEnabled());
        data.putBoolean("intent_key_search_show_feedback", true);
        data.putInt("intent_key_search_entry", BaseSearchLogConsts.SearchEntryCode.HP.getValue());
        data.putBoolean("intent_key_recommend_plus", true);
        data.putBoolean("intent_key_recent_file", true);

        data.putBoolean("intent_key_group_improve", true);
        data.putBoolean("intent_key_main_search", true);
        data.putBoolean("intent_key_category", true);
        data.putBoolean("intent_key_label_tab", true);

        //支持搜索建议
        if (SearchParams.isSuggestionEnabled()) {
            data.putBoolean("intent_key_support_suggestion", true);
        }
        //询一询入口是否展示
        if (SearchParams.isAskButtonEnabled()) {
            data.putBoolean("intent_key_show_ask_btn", true);
        }
        // 支持搜索离职同事
        if (ConfigSwitchProvider.getInstance().getBoolean("f_search_support_demission_colleague", true)
                && ContactInterface.getInstance().isSwitchEnabled("search_support_demission_colleague")) {
            data.putBoolean("intent_key_search_demission_colleague", true);
        }
        searchFragment.setArguments(data);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerID, searchFragment);
        // commitAllowingStateLoss avoids the exception a plain commit throws once instance state
        // has been saved.
        transaction.commitAllowingStateLoss();

        // Each open of the page gets its own history trace and session, both closed in onDestroy.
        searchHistoryId = SearchHistoryManager.getInstance().beginTrace();
        searchSessionId = SearchSessionManager.getInstance().startSession();

        //关键词优先取keyword，为空时取kw
        queryKeyword = getIntent().getStringExtra("keyword");
        // For example, an empty "keyword" extra with kw="abc" gives queryKeyword "abc".
        if (TextUtils.isEmpty(queryKeyword)) {
            queryKeyword = getIntent().getStringExtra("kw");
        }

        //埋点
        HashMap<String, String> params = new HashMap<>();
        // The open event carries the current time in milliseconds under the key "t".
        params.put("t", String.valueOf(System.currentTimeMillis()));
        SearchResultTracker.getInstance().customEvent("search_global_search_open", params);
        SearchPageTracker.attach(this);

        if (SearchParams.isSearchHomeEnabled()) {
            SearchHomeHelper.attach(this);
        }

        // In the single layout the toolbar was hidden above, so the custom search bar is set up
        // here.
        if (useSingleLayout()) {
            //初始化搜索栏
            this.setupSearchView();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (InstrumentAPI.support($surgeonFlag, "304999687")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("304999687", new Object[]{this, menu})).booleanValue();
        }
        // The base menu is built first; the search editor setup and hint receiver registration
        // follow.
        boolean result = super.onCreateOptionsMenu(menu);
        sendLocked();

        // Any failure here is logged with its stack trace, so creating the menu still returns the
        // base class's result.
        try {
            this.setupSearchEditor();
            registerHintReceiver();
        } catch (Exception e) {
            ProcessLogger.log(StringUtils.concat("exception handleActivitySearchView:", StringUtils.getStackTraceString(e)));
        }

        return result;
    }


    @Override
    public void onDestroy() {
        if (InstrumentAPI.support($surgeonFlag, "-1966405156")) {
            $surgeonFlag.surgeon$dispatch("-1966405156", new Object[]{this});
            return;
        }
        // Ends the history trace before the base class tears down.
        SearchHistoryManager.getInstance().endTrace(searchHistoryId);
        super.onDestroy();

        if (SearchParams.isSearchHomeEnabled()) {
            // Recycles the home holder only when holder recycling is switched on; detach happens
            // whenever search home is on.
            if (SearchParams.isHolderRecycleEnabled()) {
                SearchHomeHolder entryHolder = SearchHomeHelper.getHolder(this);
                if (entryHolder != null) {
                    SearchHomeHelper.recycle(entryHolder);
                }
            }
            SearchHomeHelper.detach(this);
        }

        SearchSessionManager.getInstance().finishSession(this.searchSessionId);
        // If onResume never ran, the load trace is ended here instead.
        if (!baselineLogged) {
            baselineLogged = true;
            SearchBaselineUtils.endTrace("global_search_activity_loaded");
        }

        // Releases the Companion view, clears the shared view pools and removes listeners and
        // registrations, so nothing keeps a reference to this activity.
        if (searchView instanceof Companion) {
            ((Companion) searchView).release();
        }
        ViewPool.clearPools();
        unregisterHintReceiver();
        SearchPageTracker.detach();
        ActivityRegistry.getInstance().remove(this);
        // Must unregister from the same application-context manager that setupSearchView
        // registered with.
        if (moreEntryReceiver != null) {
            LocalBroadcastManager.getInstance(Doraemon.getContext()).unregisterReceiver(moreEntryReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (InstrumentAPI.support($surgeonFlag, "1201149439")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("1201149439", new Object[]{this, item})).booleanValue();
        }
        // Home acts as a back press and is consumed when isBackOnHome says so. Otherwise the
        // fragment reloads and the item still goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            if (SearchInterface.getInstance().isBackOnHome(this)) {
                onBackPressed();
                return true;
            } else {
                searchFragment.reload();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onHistorySelected(String keyword, int tabCode, MsgNarrowModel msgNarrowModel) {
        if (InstrumentAPI.support($surgeonFlag, "-1764519099")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("-1764519099", new Object[]{this, keyword, Integer.valueOf(tabCode), msgNarrowModel})).booleanValue();
        }
        // Returns false and does nothing when the history entry has neither a tab nor a narrowing
        // model; the caller then handles the selection.
        if (tabCode == SearchLogConsts.SearchTabCode.NONE.getValue() && msgNarrowModel == null) {
            return false;
        }
        // Example: with tabCode NONE and a narrow model, the intent carries only "keyword" and a
        // new MsgNarrowModel built from the cids, uids and time range; "tab" is added only for a
        // real tab code.
        Intent i = new Intent();
        i.putExtra("keyword", keyword);
        if (tabCode != SearchLogConsts.SearchTabCode.NONE.getValue()) {
            i.putExtra("tab", tabCode);
        }

        if (msgNarrowModel != null) {
            i.putExtra("intent_key_search_narrow",
                    new MsgNarrowModel(msgNarrowModel.getCids(),
                            msgNarrowModel.getUids(), msgNarrowModel.getFromTime(), msgNarrowModel.getEndTime()));
        }
        // When the fragment accepts the intent, the keyword is read back from its extras and put
        // in the search box without submitting.
        boolean handled = searchFragment.handleLaunchIntent(i);
        if (handled && i.getExtras() != null) {
            queryKeyword = i.getExtras().getString("keyword");
            if (searchView != null) {
                searchView.setQuery(queryKeyword, false);
            }
        }
        return handled;
    }

    @Override
    public void onKeywordChanged(String keyword) {
        if (InstrumentAPI.support($surgeonFlag, "-756632997")) {
            $surgeonFlag.surgeon$dispatch("-756632997", new Object[]{this, keyword});
            return;
        }
        // The base class sees the change first; setKeyword then records it and pushes it to the
        // fragment.
        super.onKeywordChanged(keyword);
        this.setKeyword(keyword);
    }

    public final String getCurrentQuery() {
        if (InstrumentAPI.support($surgeonFlag, "-1627008427")) {
            return (String)$surgeonFlag.surgeon$dispatch("-1627008427", new Object[]{this});
        }
        // Prefers the live text in the search box and falls back to queryKeyword when there is no
        // view or the view returns a null query.
        return searchView != null && searchView.getQuery() != null ? searchView.getQuery().toString() : queryKeyword;
    }

    public final void setupSearchEditor() {
        if (InstrumentAPI.support($surgeonFlag, "-190560721")) {
            $surgeonFlag.surgeon$dispatch("-190560721", new Object[]{this});
            return;
        }
        // Without a view or an editor, the hint and the editor listener are left as they were.
        if (searchView == null) {
            return;
        }
        this.searchEditText = searchView.getSearchEditText();
        if (this.searchEditText == null) {
            return;
        }
        // Caps input at 4096 characters.
        this.searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4096)});
        // The hint is "" when there is no hint object. With search-and-ask on, the default
        // fallback config (matched by identity) is shown as the string from getHintResId; any
        // other config shows its own hint text. Each run of this method reports one exposure.
        String hint = "";
        SearchViewHintObject hintObject = SearchHintHelper.getCurrentHint(this);
        if (hintObject != null) {
            if (SearchParams.isSearchAndAskEnabled()) {
                // 兜底配置使用默认提示文案
                if (hintObject == MarketActivitySearchEntryManager.getInstance().getDefaultConfig()) {
                    hint = Doraemon.getContext().getString(getHintResId());
                } else {
                    hint = hintObject.getHint();
                }
            } else {
                hint = hintObject.getHint();
            }
            hintObject.onHintExposure(null);
        }
        searchView.setQueryHint(hint);
        // Captured for the listener, which may put this text into the box on a later hint click.
        String defaultHint = hint;
        // Reset on every run; only an ActivityConfig hint can turn it back on, and only that case
        // installs the listener below.
        this.hasActivityHints = false;
        if (!(hintObject instanceof MarketActivitySearchEntryManager.ActivityConfig)) {
            return;
        }
        MarketActivitySearchEntryManager.ActivityConfig config = (MarketActivitySearchEntryManager.ActivityConfig) hintObject;
        this.hasActivityHints = config.hasActivityQueryHints();
        // Type 0 never enables hint clicks, even when the config reports query hints.
        if (config.type == 0) {
            this.hasActivityHints = false;
        }
        // The listener returns true on every path, so the editor's default handling of the action
        // never runs.
        this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (InstrumentAPI.support($surgeonFlag, "380206720")) {
                    return ((Boolean)$surgeonFlag.surgeon$dispatch("380206720", new Object[]{this, v, Integer.valueOf(actionId), keyEvent})).booleanValue();
                }
                // An IME search with text in the box sends that text to the fragment only when
                // search home is on, and always hides the keyboard.
                if (SearchParams.isImeSearchEnabled() && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (GlobalSearchActivity.this.searchEditText != null &&
                            !TextUtils.isEmpty(GlobalSearchActivity.this.searchEditText.getText())) {
                        // 支持回车键触发搜索框搜索
                        if (GlobalSearchActivity.this.searchFragment != null && SearchParams.isSearchHomeEnabled()) {
                            GlobalSearchActivity.this.searchFragment.updateKeyword(GlobalSearchActivity.this.searchEditText.getText().toString());
                        }
                        DensityUtils.hideSoftInput(GlobalSearchActivity.this, GlobalSearchActivity.this.searchEditText);
                    }
                }

                // Hint click: the config is told first. For type 4, an empty box opens the jump
                // URL; a failure there is logged and the hint is still marked for refresh. A box
                // with text is left alone. Either way, handling stops here.
                if (GlobalSearchActivity.this.hasActivityHints) {
                    config.onHintClick(GlobalSearchActivity.this.searchView.getSearchView());
                    if (config.type == 4) {
                        if (!TextUtils.isEmpty(GlobalSearchActivity.this.searchEditText.getText())) {
                            // pass
                        } else {
                            try {
                                UrlNavigator.open(GlobalSearchActivity.this, config.jumpUrl, null);
                            } catch (Exception e) {
                                ProcessLogger.logError("search", e, "hint click error");
                            }
                            GlobalSearchActivity.this.needsHintRefresh = true;
                        }
                        return true;
                    }
                    // For types 2 and 3 with an empty box, a jump URL and no banner media id, the
                    // URL opens directly and the hint is refreshed on the next resume.
                    if (TextUtils.isEmpty(GlobalSearchActivity.this.searchEditText.getText())) {
                        if (TextUtils.isEmpty(config.bannerMediaId) && !TextUtils.isEmpty(config.jumpUrl)
                                && (config.type == 2 || config.type == 3)) {
                            UrlNavigator.open(GlobalSearchActivity.this, config.jumpUrl, null);
                            GlobalSearchActivity.this.needsHintRefresh = true;
                            return true;
                        }
                    }
                    // Otherwise, an empty box (or a pending hint) gets the default hint as its
                    // text without submitting; a pending hint is also applied as the keyword.
                    // Example: empty box, type 1, hint "X" puts "X" in the box and changes the
                    // keyword only if queryHintPending is set.
                    if (GlobalSearchActivity.this.queryHintPending || TextUtils.isEmpty(GlobalSearchActivity.this.searchEditText.getText())) {
                        if (GlobalSearchActivity.this.queryHintPending) {
                            GlobalSearchActivity.this.setKeyword(defaultHint);
                        }
                        GlobalSearchActivity.this.searchView.setQuery(defaultHint, false);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Becomes true once the launch link's tab has been resolved or replaced by a later link. It is
     * saved and restored with the instance state.
     */
    public boolean initialLinkConsumed;
    /**
     * Tab link from the launch intent, waiting for handleInitialTab to match it against the tab
     * the fragment opens with.
     */
    public SearchTabLink pendingTabLink;
    /**
     * Copy of a link intent, and its source, that arrived while the fragment could not switch
     * tabs; consumePendingLink replays it.
     */
    public Intent pendingIntent;
    public String pendingSource;
    /**
     * Built in onCreate over the same container that holds the search fragment.
     */
    public RootFragmentController rootFragmentController;

    public ITabSwitchHandler.LinkResult handleTabLink(Intent intent, String source) {
        if (InstrumentAPI.support($surgeonFlag, "-462132608")) {
            return (ITabSwitchHandler.LinkResult)$surgeonFlag.surgeon$dispatch("-462132608", new Object[]{this, intent, source});
        }
        // NOT_HANDLED when tab links are off, the intent is null, or the URI parses to no link or
        // to tab 0; callers then fall back to plain intent handling.
        if (!SearchParams.isTabLinkEnabled() || intent == null) {
            return ITabSwitchHandler.LinkResult.NOT_HANDLED;
        }
        SearchTabLink link = SearchTabLink.parse(intent.getDataString());
        if (link == null || link.getTab() == 0) {
            return ITabSwitchHandler.LinkResult.NOT_HANDLED;
        }
        // When the fragment is missing or cannot switch tabs, a copy of the intent is stashed,
        // replacing any earlier stash. The launch link is dropped and marked consumed, so this
        // newer link wins. Result: PENDING.
        if (searchFragment == null || !searchFragment.allowsTabSwitch()) {
            pendingIntent = new Intent(intent);
            pendingSource = source;
            pendingTabLink = null;
            initialLinkConsumed = true;
            return ITabSwitchHandler.LinkResult.PENDING;
        }
        // A copy carries the link's fields plus the current query, so the caller's intent is not
        // changed.
        final Intent linkIntent = new Intent(intent);
        dispatchLinkIntent(linkIntent, link, getCurrentQuery());
        // A tab the page does not offer is opened as a separate category activity, and this page
        // stays open; the result is REDIRECTED, or FAILED if that start fails.
        if (!searchFragment.isTabAvailable(link.getTab())) {
            boolean redirected = fallbackToTab(link, linkIntent.getExtras(), false, source);
            return redirected ? ITabSwitchHandler.LinkResult.REDIRECTED : ITabSwitchHandler.LinkResult.FAILED;
        }
        if (searchFragment.handleLaunchIntent(linkIntent)) {
            queryKeyword = linkIntent.getStringExtra("keyword");
            if (searchView != null) {
                searchView.setQuery(queryKeyword,false);
            }
        }
        // Reported as HANDLED_IN_PAGE even when handleLaunchIntent returned false; the search box
        // is synced only on success.
        return ITabSwitchHandler.LinkResult.HANDLED_IN_PAGE;
    }

    public final void dispatchLinkIntent(Intent target, SearchTabLink link, String keyword) {
        if (InstrumentAPI.support($surgeonFlag, "-1383369703")) {
            $surgeonFlag.surgeon$dispatch("-1383369703", new Object[]{this, target, link, keyword});
            return;
        }
        // With no parsed link, the URI parameters become extras, the same way as the non-tab-link
        // path.
        if (link == null) {
            NavigatorSupportHelper.transformUriToExtra(target.getData(), target);
            return;
        }
        link.applyTo(target, keyword);
    }

    public boolean handleInitialTab(int targetTab) {
        if (InstrumentAPI.support($surgeonFlag, "-702920594")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("-702920594", new Object[]{this, Integer.valueOf(targetTab)})).booleanValue();
        }
        if (!SearchParams.isTabLinkEnabled()) {
            return false;
        }
        // One-shot: the pending link is taken and cleared, and the initial link is marked consumed
        // on every call, whatever the outcome.
        SearchTabLink link = pendingTabLink;
        pendingTabLink = null;
        initialLinkConsumed = true;
        // must match target tab
        if (link != null && link.getTab() == targetTab
                && fallbackToTab(link, getIntent().getExtras(), true, "initial")) {
            return true;
        }
        return false;
    }

    public void consumePendingLink() {
        if (InstrumentAPI.support($surgeonFlag, "-1609594375")) {
            $surgeonFlag.surgeon$dispatch("-1609594375", new Object[]{this});
            return;
        }
        if (!SearchParams.isTabLinkEnabled()) {
            return;
        }
        // Any launch link still waiting is dropped once a pending link is being consumed.
        pendingTabLink = null;
        initialLinkConsumed = true;
        // A finishing activity does not replay; the stash is then left as it is.
        if (pendingIntent == null || isFinishing()) {
            return;
        }
        Intent stashed = pendingIntent;
        String source = pendingSource;
        // The stash is cleared before the replay, because handleTabLink may stash the intent again
        // (PENDING) and clearing afterwards would lose it.
        pendingIntent = null;
        pendingSource = null;
        handleTabLink(stashed, source);
    }

    public final boolean fallbackToTab(SearchTabLink link, Bundle extras, boolean finishAfter, String source) {
        if (InstrumentAPI.support($surgeonFlag, "-621623357")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("-621623357", new Object[]{this, link, extras, Boolean.valueOf(finishAfter), source})).booleanValue();
        }
        // use the same keyword to redirect to the target Tab
        if (!DensityUtils.isActivityValid(this)) {
            return false;
        }
        // The keyword defaults to "" when there are no extras or no "keyword" entry.
        String keyword = extras != null ? extras.getString("keyword", "") : "";
        // The category activity gets a URL built from the link and keyword, plus every original
        // extra.
        Intent tabIntent = new Intent(this, SearchCategoryActivity.class);
        tabIntent.setData(Uri.parse(link.buildUrl(keyword)));
        if (extras != null) {
            tabIntent.putExtras(extras);
        }
        try {
            startActivity(tabIntent);
            ProcessLogger.log("GlobalSearchActivity.tabFallback:source=%s,tab=%s", source, Integer.valueOf(link.getTab()));
            // finishAfter is true only for the initial-link path, so the category page takes this
            // page's place.
            if (finishAfter) {
                finish();
            }
            return true;
        } catch (RuntimeException failure) {
            ProcessLogger.logError(null, failure, "GlobalSearchActivity.tabFallback failed:source=%s,tab=%s", source, Integer.valueOf(link.getTab()));
            return false;
        }
    }


    /**
     * 切换到新的搜索关键词
     */
    public final void setKeyword(String keyword) {
        if (InstrumentAPI.support($surgeonFlag, "1358219166")) {
            $surgeonFlag.surgeon$dispatch("1358219166", new Object[]{this, keyword});
            return;
        }
        // searchFragment must already be set, since it is dereferenced without a check.
        queryKeyword = keyword;
        this.searchFragment.applyKeyword(keyword);
    }

    public void registerHintReceiver() {
        if (InstrumentAPI.support($surgeonFlag, "832323410")) {
            $surgeonFlag.surgeon$dispatch("832323410", new Object[]{this});
            return;
        }
        try {
            // The flag keeps repeated calls from setupSearchView and onCreateOptionsMenu from
            // registering the receiver twice; a failure to register is ignored.
            if (!hintReceiverRegistered) {
                LocalBroadcastManager.getInstance(this).registerReceiver(hintChangeReceiver, new IntentFilter("action_search_query_hint_changed"));
                hintReceiverRegistered = true;
            }
        } catch (Exception e) {
        }
    }

    public void unregisterHintReceiver() {
        if (InstrumentAPI.support($surgeonFlag, "759083961")) {
            $surgeonFlag.surgeon$dispatch("759083961", new Object[]{this});
            return;
        }
        try {
            // Unregisters without checking the flag; a failure is ignored and the flag is cleared
            // either way.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(hintChangeReceiver);
            hintReceiverRegistered = false;
        } catch (Exception e) {
        }
    }

    public void applyQueryHint(boolean hasHints, String keyword, String hint) {
        if (InstrumentAPI.support($surgeonFlag, "-1260493301")) {
            $surgeonFlag.surgeon$dispatch("-1260493301", new Object[]{this, Boolean.valueOf(hasHints), keyword, hint});
            return;
        }
        // Stored even when there is no view. The hint text and the refresh flag are updated only
        // when searchView exists.
        this.hasActivityHints = hasHints;
        if (searchView == null) {
            return;
        }
        searchView.setQueryHint(hint);
        this.needsHintRefresh = false;
    }

    @Override
    public int getLayoutId() {
        if (InstrumentAPI.support($surgeonFlag, "821105423")) {
            return ((Integer)$surgeonFlag.surgeon$dispatch("821105423", new Object[]{this})).intValue();
        }
        // Must agree with useSingleLayout, which onCreate also uses to hide the toolbar and set up
        // the search bar.
        if (useSingleLayout()) {
            return R.layout.activity_global_search_one;
        }
        return R.layout.activity_global_search_miniapp;
    }

    public BroadcastReceiver moreEntryReceiver;

    @Override
    public void onNewIntent(Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "-2023966793")) {
            $surgeonFlag.surgeon$dispatch("-2023966793", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
        // Only intents that carry a data URI are routed, and only while link routing is on.
        if (intent == null || !SearchUtils.isLinkRoutingEnabled() || intent.getData() == null) {
            return;
        }
        if (SearchParams.isTabLinkEnabled()) {
            // if match tab,switch to tab,or it may be intercepted to category tab
            if (handleTabLink(intent, "new_intent") != ITabSwitchHandler.LinkResult.NOT_HANDLED) {
                return;
            }
            // A URI that doesn't parse yields a null link, which falls back to copying URI
            // parameters into extras.
            dispatchLinkIntent(intent, SearchTabLink.parse(intent.getDataString()), getCurrentQuery());
        } else {
            NavigatorSupportHelper.transformUriToExtra(intent.getData(), intent);
        }

        // As in onHistorySelected, an accepted intent's keyword is shown in the search box without
        // submitting.
        boolean handled = searchFragment.handleLaunchIntent(intent);
        if (handled && intent.getExtras() != null) {
            queryKeyword = intent.getExtras().getString("keyword");
            if (searchView != null) {
                searchView.setQuery(queryKeyword, false);
            }
        }
    }

    @Override
    public void onResume() {
        if (InstrumentAPI.support($surgeonFlag, "1672570727")) {
            $surgeonFlag.surgeon$dispatch("1672570727", new Object[]{this});
            return;
        }
        super.onResume();
        // A hint click that opened a jump URL set this flag, so the hint is rebuilt when the user
        // returns.
        if (needsHintRefresh) {
            setupSearchEditor();
        }
        // The first resume ends the load trace. Later resumes may move focus to the search bar's
        // parent, when the refocus switch is on and the fragment asks for input focus to be
        // cleared.
        if (!baselineLogged) {
            baselineLogged = true;
            SearchBaselineUtils.endTrace("global_search_activity_loaded");
        } else if (searchView != null && searchView.getSearchView().getParent() != null
                && searchView.getSearchView().getParent() instanceof View && SearchParams.isRefocusOnResumeEnabled()) {
            // 让搜索栏的父容器获取焦点
            if (searchFragment != null && searchFragment.shouldClearInputFocus()) {
                // Making the parent focusable and asking it for focus takes focus away from the
                // edit text.
                View parent = (View) searchView.getSearchView().getParent();
                parent.setFocusable(true);
                parent.setFocusableInTouchMode(true);
                parent.requestFocus();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (InstrumentAPI.support($surgeonFlag, "-139794563")) {
            $surgeonFlag.surgeon$dispatch("-139794563", new Object[]{this, bundle});
            return;
        }
        if (SearchParams.isTabLinkEnabled()) {
            // Saved so onCreate can restore it after recreation.
            bundle.putBoolean("search_initial_link_consumed", initialLinkConsumed);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public boolean useSingleLayout() {
        if (InstrumentAPI.support($surgeonFlag, "47697123")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("47697123", new Object[]{this})).booleanValue();
        }
        // Read on each call, so getLayoutId and onCreate see the same switch value only if it does
        // not change in between.
        return SearchParams.isSingleLayoutEnabled();
    }

    @Override
    public boolean isLightTheme() {
        if (InstrumentAPI.support($surgeonFlag, "-1981626502")) {
            return ((Boolean)$surgeonFlag.surgeon$dispatch("-1981626502", new Object[]{this})).booleanValue();
        }
        // Light theme follows the same switch that picks the search UI background colour.
        return SearchParams.isSearchUiColorEnabled();
    }

    @Override
    public String getCurrentMenu() {
        if (InstrumentAPI.support($surgeonFlag, "-436708881")) {
            return (String)$surgeonFlag.surgeon$dispatch("-436708881", new Object[]{this});
        }
        return this.currentMenu;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (InstrumentAPI.support($surgeonFlag, "-1810823611")) {
            $surgeonFlag.surgeon$dispatch("-1810823611", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent});
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Read once when the instance is constructed, before onCreate uses it; later switch changes do
     * not affect this activity.
     */
    public final boolean useToolbarColor = SearchParams.isToolbarColorEnabled();

    @Override
    public void onMenuWatch(String url) {
        if (InstrumentAPI.support($surgeonFlag, "1105079152")) {
            $surgeonFlag.surgeon$dispatch("1105079152", new Object[]{this, url});
            return;
        }
        // Stores the URL the fragment reports; getCurrentMenu returns it.
        this.currentMenu = url;
    }

    @Override
    public void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "970630816")) {
            $surgeonFlag.surgeon$dispatch("970630816", new Object[]{this});
            return;
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        if (InstrumentAPI.support($surgeonFlag, "1013735604")) {
            $surgeonFlag.surgeon$dispatch("1013735604", new Object[]{this});
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (InstrumentAPI.support($surgeonFlag, "322592562")) {
            $surgeonFlag.surgeon$dispatch("322592562", new Object[]{this});
            return;
        }
        super.onStop();
    }

    /**
     * Tracks registration of hintChangeReceiver; set by registerHintReceiver and cleared by
     * unregisterHintReceiver.
     */
    public boolean hintReceiverRegistered = false;
    /**
     * Rebuilds the hint whenever "action_search_query_hint_changed" arrives. Null intents, other
     * actions and broadcasts flagged extra_from_carouse are ignored.
     */
    public BroadcastReceiver hintChangeReceiver = new BroadcastReceiver(){
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (InstrumentAPI.support($surgeonFlag, "-1799478495")) {
                $surgeonFlag.surgeon$dispatch("-1799478495", new Object[]{this, context, intent});
                return;
            }
            if (intent == null || !"action_search_query_hint_changed".equals(intent.getAction()) || intent.getBooleanExtra("extra_from_carouse", false)) {
                return;
            }
            GlobalSearchActivity.this.setupSearchEditor();
        }
    };
}
