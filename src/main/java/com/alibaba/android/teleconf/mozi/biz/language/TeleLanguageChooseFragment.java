/*
 * Shows the in-meeting language panel. It resolves the conference session and its LanguageService,
 * then builds rows for each translation channel plus a "not listen" row. A "listen source" row is
 * added only when the session's ENABLE_INMEETING_SI_CONFIG_260819 gray property is off.
 * LanguageAdapter and LanguageViewHolder render the rows; tapping one changes the source-track
 * state or calls selectLanguage, which shows a toast after 300 ms, and then the parent dialog is
 * dismissed. With the property on, the panel adds a close button, a listen-source switch and a
 * host-only SI config entry, and it rebuilds itself on SI channel changes. If no channel remains
 * while an SI config fragment is open, dismissal waits until that fragment is destroyed.
 */
package com.alibaba.android.teleconf.mozi.biz.language;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.language.LanguageService;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.adapters.BaseRecyclerViewAdapter;
import com.alibaba.android.teleconf.mozi.biz.language.si.SiConfigContainerFragment;
import com.alibaba.android.teleconf.mozi.fragment.AbstractFixedThemeBottomSheetDialogContainerFragment;
import com.alibaba.android.teleconf.mozi.fragment.IDialogFragmentControl;
import com.alibaba.android.teleconf.presenters.conf.ConfContract$ConfAction;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import unnamed.R;
import unnamed.DensityUtils;
import unnamed.ErrorInfo;
import unnamed.LanguageTelemetry;
import unnamed.LayoutConfigManager;
import unnamed.ResourceUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import unnamed.ThemeUtils;

/**
 * @desc: 会议过程中的语言选择面板。
 */
public class TeleLanguageChooseFragment extends DingtalkBaseFragment implements LanguageService.SiChannelChangeListener {

    /**
     * Backing rows for the adapter, which receives this list in setDataList; fillItemList clears
     * and refills it on every initRecyclerView call.
     */
    public final List<LanguageItem> items = new ArrayList<>();

    /**
     * Set in initRecyclerView from the parent's init context, falling back to ConfEngine's current
     * session; null before that or when neither exists.
     */
    public IConfSession session;

    /**
     * Taken from session in initRecyclerView; most methods below return early while it is null.
     */
    public LanguageService languageService;

    /**
     * True while this fragment is registered as SI channel listener; prevents a second
     * registration and is reset in onDestroyView.
     */
    public boolean mListening;

    /**
     * Wrapper posted by postDelayedAction; at most one is pending because each new post removes
     * the previous one.
     */
    public Runnable pendingDismissRunnable;

    /**
     * Watcher for SiConfigContainerFragment destruction; set together with observedFragmentManager
     * in tryRegisterDismissWatcher and cleared together in clearFragmentCallbacks.
     */
    public FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks;

    public FragmentManager observedFragmentManager;

    /**
     * Checks only the fragments directly held by fm; a SiConfigContainerFragment counts only while
     * it is added.
     */
    public static boolean hasSiConfigFragment(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof SiConfigContainerFragment && fragment.isAdded()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Order matters: initRecyclerView assigns session and languageService, which
        // updateSiConfigEntry, initDrawerControls and registerSiChannelListener then read.
        super.onActivityCreated(savedInstanceState);
        initRecyclerView();
        updateSiConfigEntry();
        initDrawerControls();
        registerSiChannelListener();
        updateParentScrollView();
    }

    public final void initRecyclerView() {
        AbstractTeleConfView.InitContext initContext = getInitContext();
        session = initContext != null ? initContext.session() : null;
        // Fallback when no parent provides a session through its init context.
        if (session == null) {
            session = ConfEngine.getInstance().getCurrentSession();
        }
        // Without a session nothing is built; later steps then see a null session and skip their
        // work.
        if (session == null) {
            DDLog.e("TeleLanguageChooseFragment", "initRecyclerView conf session null");
            return;
        }
        languageService = session.getAPI(LanguageService.class);
        if (languageService == null) {
            DDLog.e("TeleLanguageChooseFragment", "initRecyclerView languageService null");
            return;
        }
        // With the SI flag on, the service reprocesses its SI channels before the language list is
        // read below.
        if (isSiConfigEnabled()) {
            languageService.reprocessSiChannels();
        }
        // fillItemList fails only when the service list is null and the SI flag is off; the
        // recycler view is then left unconfigured.
        if (!fillItemList()) {
            return;
        }
        boolean flagEnabled = isSiConfigEnabled();
        RecyclerView recyclerView = mRootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        //横屏适配
        boolean isLandscape = LayoutConfigManager.getInstance(getActivity()).getLayoutOrientation() == Configuration.ORIENTATION_LANDSCAPE;
        // Landscape or more than eight rows fixes the list height: 200 dp in landscape, otherwise
        // 500 dp. For example, seven languages plus "not listen" and "listen source" give 9 rows,
        // so the list is 500 dp high in portrait.
        boolean isItemOverHalf = items.size() > 8;
        if (isLandscape || isItemOverHalf) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.height = DensityUtils.dp2px(getContext(), isLandscape ? 200f : 500f);
            recyclerView.setLayoutParams(layoutParams);
        }

        LanguageAdapter adapter = new LanguageAdapter(getActivity());
        // With the SI flag on, bindItem draws a divider under every row but the last.
        adapter.showListenSource = flagEnabled;
        recyclerView.setAdapter(adapter);
        adapter.setDataList(items);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConfContract$ConfAction confAction) {
                DDLog.info("TeleLanguageChooseFragment", "onItemClick action p:", position);
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(View convertView, int position) {
                // A position beyond the end of items yields null, so only the log and the
                // dismissal run.
                LanguageItem item = items.size() > position ? items.get(position) : null;
                DDLog.info("TeleLanguageChooseFragment", "onItemClick p:", position, "; type:", (item != null && item.language != null) ? item.language.label : null);
                if (item != null && item.language != null) {
                    // The listen-source row flips the current source-track state without touching
                    // the selected language.
                    if (LanguageItem.TYPE_LISTEN_SOURCE.equals(item.language.label)) {
                        languageService.setListenSourceTrack(!languageService.isListenSourceTrack());

                    } else if (LanguageItem.TYPE_NO_LISTEN.equals(item.language.label)) {
                        languageService.setListenSourceTrack(true);
                        selectLanguage(languageService, null);

                    } else {
                        // 切换到选中的翻译语言
                        selectLanguage(languageService, item.language);
                    }
                }
                // The panel is dismissed after every click, whichever branch ran.
                onBackPressed();
            }
        });
    }

    /**
     * False when there is no session; otherwise reads the gray property from the session config.
     */
    public final boolean isSiConfigEnabled() {
        IConfSession currentSession = session;
        return currentSession != null && currentSession.getSessionConfig()
                .getProperty(SessionConfig.GrayKey.ENABLE_INMEETING_SI_CONFIG_260819);
    }

    /**
     * Rebuilds items as: one row per non-null service language, then "not listen", then "listen
     * source" only with the flag off, then marks selection. For example, [en, ja] with the flag
     * off gives en, ja, not listen, listen source. Returns false only for a null list with the
     * flag off; with the flag on a null list becomes empty, leaving just "not listen".
     */
    public final boolean fillItemList() {
        List<unnamed.LanguageItem> languageList = languageService.getLanguageList();
        boolean flagEnabled = isSiConfigEnabled();
        if (languageList == null) {
            if (!flagEnabled) {
                DDLog.e("TeleLanguageChooseFragment", "fillItemList languageList null");
                return false;
            }
            languageList = new ArrayList<>();
        }
        items.clear();
        for (int i = 0; i < languageList.size(); i++) {
            unnamed.LanguageItem t = languageList.get(i);
            if (t != null) {
                // Rows start unselected and enabled; markSelectedItem then sets selected and, for
                // the listen-source row, enabled.
                LanguageItem item = new LanguageItem(t, false, true);
                items.add(item);
            }
        }
        unnamed.LanguageItem noTranslationLanguageConf = new unnamed.LanguageItem();
        noTranslationLanguageConf.label = LanguageItem.TYPE_NO_LISTEN;
        noTranslationLanguageConf.displayName = getString(R.string.dt_conf_mozi_translation_not_listen);
        LanguageItem noTranslationItem = new LanguageItem(noTranslationLanguageConf, false, true);
        items.add(noTranslationItem);

        if (!flagEnabled) {
            unnamed.LanguageItem listenSourceLanguageConf = new unnamed.LanguageItem();
            listenSourceLanguageConf.label = LanguageItem.TYPE_LISTEN_SOURCE;
            listenSourceLanguageConf.displayName = getString(R.string.dt_conf_mozi_translation_listen_source);
            LanguageItem listenSourceItem = new LanguageItem(listenSourceLanguageConf, false, true);
            items.add(listenSourceItem);
        }

        markSelectedItem();
        return true;
    }

    public final void registerSiChannelListener() {
        // Registers at most once, and only when the SI flag is on and the service exists.
        if (mListening || !isSiConfigEnabled() || languageService == null) {
            return;
        }
        languageService.addSiChannelChangeListener(this);
        mListening = true;
    }

    public final AbstractTeleConfView.InitContext getInitContext() {
        // Only a parent implementing InitContextProvider supplies a context; any other parent
        // yields null so the caller falls back to the engine.
        if (getParentFragment() instanceof AbstractTeleConfView.InitContextProvider) {
            return ((AbstractTeleConfView.InitContextProvider) getParentFragment()).getInitContext();
        }
        return null;
    }

    /**
     * Shows the SI config entry only when the SI flag is on and the self member is host; any
     * missing piece hides it.
     */
    public final void updateSiConfigEntry() {
        DtCommonListItemView entry = mRootView == null ? null : mRootView.findViewById(R.id.si_config_entry);
        if (entry == null) {
            return;
        }
        IConfSession currentSession = session;
        boolean flagEnabled = currentSession != null && currentSession.getSessionConfig()
                .getProperty(SessionConfig.GrayKey.ENABLE_INMEETING_SI_CONFIG_260819);
        ConfMember self = session != null ? session.getSelf() : null;
        boolean isHost = self != null && self.isHost(true);
        if (flagEnabled && isHost) {
            entry.setVisibility(View.VISIBLE);
            entry.setCornerMode(3);
            // Clicking opens SiConfigContainerFragment in the parent fragment manager, the manager
            // that tryRegisterDismissWatcher later inspects.
            entry.setOnClickListener(this::onSiConfigClick);
        } else {
            entry.setVisibility(View.GONE);
        }
    }

    /**
     * Only with the SI flag on: reveals the close button, subtitle and switch row, each only if
     * present in the layout, then wires the switch.
     */
    public final void initDrawerControls() {
        IConfSession currentSession = session;
        boolean flagEnabled = currentSession != null && currentSession.getSessionConfig()
                .getProperty(SessionConfig.GrayKey.ENABLE_INMEETING_SI_CONFIG_260819);
        if (!flagEnabled) {
            return;
        }
        View btnClose = mRootView.findViewById(R.id.btn_close_drawer);
        if (btnClose != null) {
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(this::onCloseClick);
        }
        View tvSubtitle = mRootView.findViewById(R.id.tv_subtitle);
        if (tvSubtitle != null) {
            tvSubtitle.setVisibility(View.VISIBLE);
        }
        DtCommonListItemView switchListenSource = mRootView.findViewById(R.id.switch_listen_source);
        if (switchListenSource != null) {
            switchListenSource.setVisibility(View.VISIBLE);
            switchListenSource.setCornerMode(3);
        }
        initListenSourceSwitch();
    }

    public final void initListenSourceSwitch() {
        if (!isSiConfigEnabled() || mRootView == null || languageService == null) {
            return;
        }
        DtCommonListItemView switchListenSource = mRootView.findViewById(R.id.switch_listen_source);
        if (switchListenSource == null || switchListenSource.getSwitch() == null) {
            return;
        }
        // Runs first because it may force the source track on; setChecked below then reflects that
        // updated state.
        refreshListenSourceSwitch(switchListenSource);
        DtSwitchView listenSwitch = switchListenSource.getSwitch();
        // The listener is detached before setChecked so the programmatic update does not call
        // setListenSourceTrack back.
        listenSwitch.setOnCheckedChangeListener(null);
        listenSwitch.setChecked(languageService.isListenSourceTrack());
        listenSwitch.setOnCheckedChangeListener(this::onListenSourceToggled);
    }

    private void onListenSourceToggled(View view, boolean checked) {
        languageService.setListenSourceTrack(checked);
    }

    private void onSiConfigClick(View view) {
        SiConfigContainerFragment.show(getParentFragmentManager());
    }

    public final void onBackPressed() {
        // Dismissal belongs to the parent dialog; with any other parent this does nothing.
        if (getParentFragment() instanceof IDialogFragmentControl) {
            ((IDialogFragmentControl) getParentFragment()).dismissDialogFragment();
        }
    }

    /**
     * SI channel listener callback
     * @param currentList current SI translation channel list
     * @param preList     previous SI translation channel list
     */
    @Override
    public void onSiChannelsChanged(List<unnamed.LanguageItem> currentList, List<unnamed.LanguageItem> preList) {
        // Logs the new channel count, 0 for a null list.
        DDLog.e("TeleLanguageChooseFragment", StringUtils.concat("onSiChannelsChanged current:",
                String.valueOf(currentList != null ? currentList.size() : 0)));
        // Ignores callbacks once the activity is gone or before the view exists.
        if (!DensityUtils.isActivityAlive(getActivity()) || mRootView == null) {
            return;
        }
        // When the service reports no multi-language support, the panel closes now unless an SI
        // config fragment is open; then a watcher defers the dismissal and the list is still
        // rebuilt below.
        if (languageService != null && !languageService.isSupportMultiLanguage()) {
            if (!tryRegisterDismissWatcher()) {
                DDLog.e("TeleLanguageChooseFragment", "onSiChannelsChanged no available channel, dismiss panel");
                onBackPressed();
                return;
            }
            DDLog.e("TeleLanguageChooseFragment", "onSiChannelsChanged no available channel, postpone dismiss");
        }
        // Rebuilds rows and switch from fresh service state; initRecyclerView creates and sets a
        // new adapter each time.
        initRecyclerView();
        initListenSourceSwitch();
    }

    /**
     * Returns true when dismissal is deferred: the fragment is added and an SI config fragment is
     * present. An existing watcher counts as deferred without registering a second one.
     */
    public final boolean tryRegisterDismissWatcher() {
        if (!isAdded()) {
            return false;
        }
        FragmentManager currentFm = getParentFragmentManager();
        if (!hasSiConfigFragment(currentFm)) {
            return false;
        }
        if (fragmentCallbacks != null) {
            return true;
        }
        observedFragmentManager = currentFm;
        fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // Only SI config destruction matters; the callback then unregisters itself, so it
                // fires once.
                if (!(f instanceof SiConfigContainerFragment)) {
                    return;
                }
                clearFragmentCallbacks();
                View root = getView();
                if (root == null) {
                    return;
                }
                // Posted so the check runs after the destruction settles; the panel closes only if
                // still resumed and the service still lacks multi-language support.
                root.post(() -> {
                    if (!isResumed() || languageService == null || languageService.isSupportMultiLanguage()) {
                        return;
                    }
                    DDLog.e("TeleLanguageChooseFragment", "si config destroyed and still no available channel, dismiss panel");
                    onBackPressed();
                });
            }
        };
        // False limits the watcher to fragments directly in currentFm, not their children.
        currentFm.registerFragmentLifecycleCallbacks(fragmentCallbacks, false);
        return true;
    }

    /**
     * Can run repeatedly: it unregisters only when both fields are set and always nulls both.
     */
    public final void clearFragmentCallbacks() {
        if (observedFragmentManager != null && fragmentCallbacks != null) {
            observedFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        }
        observedFragmentManager = null;
        fragmentCallbacks = null;
    }

    @Override
    public void onDestroyView() {
        // Undoes registerSiChannelListener so a destroyed view gets no channel callbacks.
        if (mListening && languageService != null) {
            languageService.removeSiChannelChangeListener(this);
            mListening = false;
        }
        clearFragmentCallbacks();
        // A pending delayed action is cancelled and run immediately rather than dropped, so its
        // toast still appears.
        if (pendingDismissRunnable != null && getView() != null) {
            getView().removeCallbacks(pendingDismissRunnable);
            pendingDismissRunnable.run();
        }
        pendingDismissRunnable = null;
        super.onDestroyView();
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    /**
     * Runs r 300 ms later on the root view, or at once when there is no view. A newer call
     * replaces a pending one, so only the latest action runs.
     */
    public final void postDelayedAction(Runnable r) {
        View root = getView();
        if (root == null) {
            r.run();
            return;
        }
        if (pendingDismissRunnable != null) {
            root.removeCallbacks(pendingDismissRunnable);
        }
        pendingDismissRunnable = new Runnable() {
            @Override
            public void run() {
                // Cleared before running so onDestroyView does not find and run it again.
                pendingDismissRunnable = null;
                r.run();
            }
        };
        root.postDelayed(pendingDismissRunnable, 300);
    }

    /**
     * Per-row selection: the listen-source row mirrors the service's source track and is enabled
     * only when some row matched; "not listen" is selected when nothing matched; a language row is
     * selected when its index equals selectedIndex. For example, with index 1 the second row is
     * checked, "not listen" is unchecked and "listen source" is enabled. Returns null as the Unit
     * that forEachIndexed expects.
     */
    private Unit updateSelectionState(int selectedIndex, Integer i, LanguageItem item) {
        if (LanguageItem.TYPE_LISTEN_SOURCE.equals(item.language.label)) {
            item.selected = languageService.isListenSourceTrack();
            item.enabled = selectedIndex != -1;
        } else if (LanguageItem.TYPE_NO_LISTEN.equals(item.language.label)) {
            item.selected = selectedIndex == -1;
        } else {
            item.selected = i == selectedIndex;
        }
        return null;
    }

    public final void markSelectedItem() {
        unnamed.LanguageItem selectedLanguage = languageService.getSelectedLanguage();
        // Index of the first row whose label equals the selected label; -1 when nothing is
        // selected or no row matches.
        final int selectedIndex = selectedLanguage == null ? -1 :
                CollectionsKt.indexOfFirst(items, item -> matchesLanguageExact(selectedLanguage, item));
        CollectionsKt.forEachIndexed(items, (i, item) -> updateSelectionState(selectedIndex, i, item));
    }

    /**
     * With a selected language that matches a row, the switch is fully opaque and clickable.
     * Otherwise the source track is forced on and the switch is dimmed to 0.4 alpha and made
     * unclickable.
     */
    public final void refreshListenSourceSwitch(DtCommonListItemView switchListenSource) {
        if (switchListenSource == null || switchListenSource.getSwitch() == null || languageService == null) {
            return;
        }
        unnamed.LanguageItem selectedLanguage = languageService.getSelectedLanguage();
        // Matches by label only; rows without a language are skipped instead of compared.
        boolean hasValidSelected = selectedLanguage != null
                && -1 != CollectionsKt.indexOfFirst(items, item -> matchesLanguage(selectedLanguage, item));
        DDLog.e("TeleLanguageChooseFragment", StringUtils.concat("refreshListenSourceSwitch hasValidSelected:",
                String.valueOf(hasValidSelected), " selected:",
                selectedLanguage == null ? "null" : selectedLanguage.label, " listenSource:",
                String.valueOf(languageService.isListenSourceTrack())));
        DtSwitchView listenSwitch = switchListenSource.getSwitch();
        if (hasValidSelected) {
            listenSwitch.setAlpha(1f);
            listenSwitch.setClickable(true);
            return;
        }
        if (!languageService.isListenSourceTrack()) {
            DDLog.e("TeleLanguageChooseFragment", "refreshListenSourceSwitch force open source track before disable");
            languageService.setListenSourceTrack(true);
        }
        listenSwitch.setAlpha(0.4f);
        listenSwitch.setOnClickListener(null);
        listenSwitch.setClickable(false);
    }

    /**
     * Gives the scroll view to a bottom-sheet container parent through setScrollableView; any
     * other parent is left alone.
     */
    public final void updateParentScrollView() {
        if (mRootView == null) {
            return;
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AbstractFixedThemeBottomSheetDialogContainerFragment) {
            ((AbstractFixedThemeBottomSheetDialogContainerFragment) parentFragment)
                    .setScrollableView(mRootView.findViewById(R.id.scroll_view));
        }
    }


    /**
     * 选择语言的具体业务处理
     *
     * @param service  LanguageService
     * @param language 接口看到的语言数据; 为 {@code null} 表示"不需要翻译"
     */
    public final void selectLanguage(LanguageService service, unnamed.LanguageItem language) {
        // Start time for the failure telemetry's elapsed milliseconds.
        final long operationStartMs = SystemClock.elapsedRealtime();

        // A null language or one with an empty label becomes null, which the service receives as
        // "no translation".
        final unnamed.LanguageItem target = language == null || TextUtils.isEmpty(language.label) ? null : language;
        // Captured before the change so telemetry logs both the old and the target language.
        unnamed.LanguageItem oldLanguage = service.getSelectedLanguage();
        LanguageTelemetry.logSelectionStart(oldLanguage, target);

        // Success shows a toast after the 300 ms delay; failure logs, shows a failure toast the
        // same way and records telemetry with the elapsed time and session.
        service.setSelectedLanguage(target, new DDCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                postDelayedAction(() -> showChangeSuccess(target));
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                DDLog.warn("TeleLanguageChooseFragment", StringUtils.concat("selectLanguage onFail, ", ErrorInfo.describe(errorInfo)));
                postDelayedAction(() -> showChangeFail(target));
                LanguageTelemetry.logSelectionResult(false, SystemClock.elapsedRealtime() - operationStartMs, target, errorInfo, session);
            }

            public static void showChangeSuccess(unnamed.LanguageItem language) {
                // A null target, meaning no translation, puts an empty name into the message.
                String languageName = language == null ? "" : language.displayName;
                DtToastTool.showToast(Doraemon.getContext().getString(R.string.dt_conf_mozi_translation_change_channel_success, languageName), 0);
            }

            public static void showChangeFail(unnamed.LanguageItem language) {
                String languageName = language == null ? "" : language.displayName;
                DtToastTool.showToast(Doraemon.getContext().getString(R.string.dt_conf_mozi_translation_change_channel_fail, languageName), 0);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tele_language_choose;
    }

    /**
     * Wraps a service language with UI state; the two label constants mark the synthetic "not
     * listen" and "listen source" rows so they can be told apart from real languages by label.
     */
    public static class LanguageItem {
        static final String TYPE_NO_LISTEN = "no_listen_type";
        static final String TYPE_LISTEN_SOURCE = "listen_source_type";

        public unnamed.LanguageItem language;
        public boolean selected;
        public boolean enabled;

        private LanguageItem(unnamed.LanguageItem language, boolean selected, boolean enabled) {
            this.language = language;
            this.selected = selected;
            this.enabled = enabled;
        }
    }

    /**
     * Tolerates a row without a language; selectedLanguage must be non-null. Returns a boxed
     * Boolean for use as a Kotlin predicate.
     */
    public static Boolean matchesLanguage(unnamed.LanguageItem selectedLanguage, LanguageItem item) {
        return item.language != null && StringUtils.equals(selectedLanguage.label, item.language.label);
    }

    /**
     * Compares labels without a null check on item.language; every row built by fillItemList has
     * one.
     */
    public static Boolean matchesLanguageExact(unnamed.LanguageItem selectedLanguage, LanguageItem item) {
        return StringUtils.equals(selectedLanguage.label, item.language.label);
    }

    public static class LanguageViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        public final TextView titleView;
        public final TextView checkView;
        public final View dividerView;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_content);
            checkView = itemView.findViewById(R.id.tv_check);
            dividerView = itemView.findViewById(R.id.view_line);
        }

        /**
         * Binds name, check mark, divider and colors. The divider rule depends on flagEnabled: on,
         * every row except the last; off, only the "not listen" row. For example, with 4 rows and
         * the flag on, rows 0 to 2 get a divider.
         */
        public final void bindItem(LanguageItem item, int p, int count, boolean flagEnabled) {
            if (item == null) {
                return;
            }
            String languageName = item.language != null ? resolveLanguageName(titleView.getContext(), item.language) : "";
            // Only real language rows get the listen template; the two synthetic rows show their
            // display name unchanged.
            if (item.language != null
                    && !LanguageItem.TYPE_NO_LISTEN.equals(item.language.label)
                    && !LanguageItem.TYPE_LISTEN_SOURCE.equals(item.language.label)) {
                languageName = formatListenText(titleView.getContext(), languageName);
            }
            titleView.setText(languageName);
            checkView.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            boolean showDivider = flagEnabled
                    ? p < count - 1
                    : item.language != null && LanguageItem.TYPE_NO_LISTEN.equals(item.language.label);
            dividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            applyEnabledColors(item.enabled);
        }

        public final void applyEnabledColors(boolean enabled) {
            Context context = itemView.getContext();
            if (enabled) {
                titleView.setTextColor(ThemeUtils.resolveColor(context, R.attr.tele_ui_attr_common_level1_base, R.color.ui_common_level1_base_color));
                checkView.setTextColor(ResourceUtils.getColor(context, R.color.ui_common_theme_bg_color));
            } else {
                int disabledColor = ThemeUtils.resolveColor(context, R.attr.tele_ui_attr_common_level3_base, R.color.ui_common_level3_base_color);
                titleView.setTextColor(disabledColor);
                checkView.setTextColor(disabledColor);
            }
            itemView.setEnabled(enabled);
        }

        /**
         * Prefers displayName. Otherwise "zh" uses its own string, and any other label is cut
         * before its first '-' or '_' and the Locale display name is shown in the default locale;
         * for example "en-US" becomes "en", which shows as English under an English default.
         */
        public static String resolveLanguageName(Context context, unnamed.LanguageItem language) {
            if (language == null) {
                return "";
            }
            if (!TextUtils.isEmpty(language.displayName)) {
                return language.displayName;
            }
            String code = language.label;
            if (TextUtils.isEmpty(code)) {
                return "";
            }
            if ("zh".equals(code)) {
                return context.getString(R.string.dt_calendar_join_meet_info_language_zh);
            }
            // Limit 2 splits at most once; a label beginning with a separator leaves an empty
            // first part, which returns "".
            String[] codeParts = code.split("[-_]", 2);
            String languageCode = codeParts[0];
            if (TextUtils.isEmpty(languageCode)) {
                return "";
            }
            return new Locale(languageCode).getDisplayLanguage(Locale.getDefault());
        }

        /**
         * Turns "%@" placeholders into "%s" and formats the name into the template. If the result
         * equals the template (no placeholder) or formatting throws, it falls back to the template
         * followed by the name; for example a template "Listen %@" with "English" gives "Listen
         * English".
         */
        public static String formatListenText(Context context, String languageName) {
            String template = context.getString(R.string.dt_conf_mozi_translation_listen_prefix);
            if (TextUtils.isEmpty(template)) {
                return languageName;
            }
            String formatTemplate = template.replace("%@", "%s");
            try {
                String result = String.format(formatTemplate, languageName);
                if (!TextUtils.equals(result, formatTemplate)) {
                    return result;
                }
            } catch (IllegalFormatException e) {
                DDLog.warn("TeleLanguageChooseFragment", StringUtils.concat("formatListenText failed:", e.toString()));
            }
            return StringUtils.concat(template, languageName);
        }
    }

    /**
     * showListenSource is passed to bindItem as flagEnabled and chooses the divider rule.
     */
    public static class LanguageAdapter extends BaseRecyclerViewAdapter<LanguageItem> {
        public boolean showListenSource;

        public LanguageAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tele_language_choose_item, parent, false);
            LanguageViewHolder holder = new LanguageViewHolder(view);
            // The adapter handles row clicks; the holder is kept under the view-holder tag id, and
            // onBindViewHolder stores the position as the plain tag.
            view.setOnClickListener(this);
            view.setTag(R.id.tele_conf_language_item_view_holder, holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Skips positions past the end, holders of another type and a missing data list.
            if (position >= getItemCount() || !(holder instanceof LanguageViewHolder) || mDataList == null) {
                return;
            }
            LanguageViewHolder vHolder = (LanguageViewHolder) holder;
            vHolder.bindItem(mDataList.get(position), position, getItemCount(), showListenSource);
            vHolder.itemView.setTag(position);
        }
    }
}
