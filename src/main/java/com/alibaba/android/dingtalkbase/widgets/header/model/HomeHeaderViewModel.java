/*
 * Holds the display state of a home header as LiveData fields that views observe, built once from
 * a Builder whose values the constructor copies in, often into differently named fields and some
 * only when non-null. Header entries live in an EntryRepository, which also owns a refreshing
 * flag. Most entry changes go to the repository and then through refreshEntries, which, unless the
 * four-dynamic-button AB flag is on, copies the first and second entries into the deprecated
 * single-button fields. Boolean readers turn a null LiveData value into a per-field default, true
 * for some and false for others. Every method of the view model and every instance method of
 * Builder first offers its call to the static hook and returns that result when the hook takes it.
 */
package com.alibaba.android.dingtalkbase.widgets.header.model;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.efficiencyisland.model.EfficiencyIslandForegroundTask;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdsViewObject;
import unnamed.CollectionUtils4;
import unnamed.EntryRepository;
import unnamed.FeatureSwitches;
import unnamed.AbTestFlags;
import unnamed.HeaderEntry;

/**
 * Extends the androidx ViewModel but has only a constructor that takes a Builder, so a
 * ViewModelProvider needs a custom factory or the instance comes from Builder.build or
 * createBuilder.
 */
public class HomeHeaderViewModel extends ViewModel {

    // Hot-patch hook: when it supports a method id, the call is redirected to it.
    private static transient ISurgeon $surgeonFlag;
    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<String> subtitleExtra = new MutableLiveData<>();
    public final MutableLiveData<View> customView = new MutableLiveData<>();
    public final MutableLiveData<View.OnClickListener> titleClickListener = new MutableLiveData<>();
    public final MutableLiveData<View.OnClickListener> rightClickListener = new MutableLiveData<>();
    /**
     * Built with an explicit null, so this LiveData already holds a value and a new observer gets
     * null at once; fields built with the no-argument constructor hold no value and send nothing
     * until set.
     */
    public final MutableLiveData<AdsViewObject> headerInfo = new MutableLiveData<>(null);
    /**
     * Starts true, but the constructor always overwrites it with the builder's showMenu flag;
     * isNoticeVisible reads it.
     */
    public final MutableLiveData<Boolean> showBack = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> showSubtitle = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> showIcon = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> showLogo = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> showBadge = new MutableLiveData<>(false);
    /**
     * Starts at 0 and is replaced only when the builder's badgeNum is non-null or setIconRes is
     * called.
     */
    public final MutableLiveData<Integer> iconRes = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> showHint = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> showTip = new MutableLiveData<>(false);
    /**
     * Starts true, but the constructor always replaces it with the builder's showLogo flag;
     * isHomeVisible and homeVisibleData expose it.
     */
    public final MutableLiveData<Boolean> showTitle = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /**
     * Has no initial value; setForegroundTask publishes here only while deferUpdates is false.
     */
    public final MutableLiveData<EfficiencyIslandForegroundTask> foregroundTaskData = new MutableLiveData<>();
    /**
     * The constructor always replaces this default with the builder's showStatus flag, which also
     * defaults to true.
     */
    public final MutableLiveData<Boolean> showStatus = new MutableLiveData<>(true);
    public final MutableLiveData<String> statusText = new MutableLiveData<>();
    public final MutableLiveData<View.OnClickListener> actionListener = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showAccount = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> showMenu = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> showDivider = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> showNotice = new MutableLiveData<>(false);
    /**
     * Left unassigned here because the constructor creates it with TRUE and changes it from the
     * builder only under the AI-assistant AB flag.
     */
    public final MutableLiveData<Boolean> showProgress;
    public final MutableLiveData<Boolean> showSearch = new MutableLiveData<>(true);
    /**
     * Created by the constructor; it holds the entry list and the refreshing flag behind
     * refreshingData and setRefreshing.
     */
    public final EntryRepository entryRepository;
    /**
     * The fields from here through showSummaryMark are the deprecated single-button fields:
     * titleText to showNewMark take the first entry and summaryText to showSummaryMark take the
     * second, filled by the constructor from the builder and later by refreshEntries.
     */
    public final MutableLiveData<String> titleText = new MutableLiveData<>();
    public final MutableLiveData<Drawable> iconDrawable = new MutableLiveData<>();
    public final MutableLiveData<View.OnClickListener> primaryClickListener = new MutableLiveData<>();
    public final MutableLiveData<String> tipText = new MutableLiveData<>();
    public final MutableLiveData<Integer> badgeCount = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> showNewMark = new MutableLiveData<>(false);
    public final MutableLiveData<String> summaryText = new MutableLiveData<>();
    public final MutableLiveData<Drawable> summaryIcon = new MutableLiveData<>();
    public final MutableLiveData<View.OnClickListener> summaryClickListener = new MutableLiveData<>();
    public final MutableLiveData<String> subtitleText = new MutableLiveData<>();
    public final MutableLiveData<Integer> summaryBadge = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> showSummaryMark = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> compact = new MutableLiveData<>(false);
    /**
     * Copied once from the builder and never changed; it stays null if the builder never set one.
     */
    public final String sourceTag;
    /**
     * A public plain field with no synchronisation; while it is true, setForegroundTask stores the
     * task in foregroundTask instead of posting it to observers.
     */
    public boolean deferUpdates = false;
    /**
     * Holds the task received while deferUpdates was true; getForegroundTask reads the LiveData,
     * not this field.
     */
    public EfficiencyIslandForegroundTask foregroundTask = null;

    /**
     * Treats a null value as visible, matching the builder's showStatus default of true.
     */
    public boolean isStatusVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-892909901")) {
            return ((Boolean) surgeon.surgeon$dispatch("-892909901", new Object[]{this})).booleanValue();
        }
        // A null value here counts as visible, so a cleared status still reads true.
        Boolean value = this.showStatus.getValue();
        return value == null || value.booleanValue();
    }

    /**
     * Reads showTitle, which the constructor fills from the builder's showLogo flag; unlike
     * isStatusVisible, a null value counts as hidden.
     */
    public boolean isHomeVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "348156290")) {
            return ((Boolean) surgeon.surgeon$dispatch("348156290", new Object[]{this})).booleanValue();
        }
        Boolean value = this.showTitle.getValue();
        return value != null && value.booleanValue();
    }

    /**
     * Reads showSearch, filled by the constructor from the builder's showBack flag; a null value
     * counts as shown.
     */
    public boolean isSearchVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-241832749")) {
            return ((Boolean) surgeon.surgeon$dispatch("-241832749", new Object[]{this})).booleanValue();
        }
        Boolean value = this.showSearch.getValue();
        return value == null || value.booleanValue();
    }

    /**
     * Reads loading, which the constructor fills from the builder's showDivider flag and
     * setLoading changes later; null counts as false.
     */
    public boolean isLoadingShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-658551358")) {
            return ((Boolean) surgeon.surgeon$dispatch("-658551358", new Object[]{this})).booleanValue();
        }
        Boolean value = this.loading.getValue();
        return value != null && value.booleanValue();
    }

    /**
     * Reads showBack, which the constructor fills from the builder's showMenu flag; a null value
     * counts as visible.
     */
    public boolean isNoticeVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1765266481")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1765266481", new Object[]{this})).booleanValue();
        }
        Boolean value = this.showBack.getValue();
        return value == null || value.booleanValue();
    }

    /**
     * The index rules, such as what happens out of range, belong to EntryRepository.removeAt; the
     * mirror is refreshed after the list changes so the legacy fields track the new first and
     * second entries.
     */
    public void removeEntryAt(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1214257583")) {
            surgeon.surgeon$dispatch("-1214257583", new Object[]{this, Integer.valueOf(i)});
            return;
        }
        this.entryRepository.removeAt(i);
        refreshEntries();
    }

    /**
     * Returns whatever EntryRepository.removeById reports and refreshes the legacy mirror only
     * when an entry was actually removed, so a miss causes no LiveData writes.
     */
    public boolean removeEntryById(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1324592847")) {
            return ((Boolean) surgeon.surgeon$dispatch("1324592847", new Object[]{this, str})).booleanValue();
        }
        boolean removed = this.entryRepository.removeById(str);
        if (removed) {
            refreshEntries();
        }
        return removed;
    }

    /**
     * Stores the drawable and, when it is non-null, turns the repository's refreshing flag on;
     * passing null clears the icon but leaves refreshing as it was.
     */
    @Deprecated
    public void setIconDrawable(Drawable drawable) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1788094194")) {
            surgeon.surgeon$dispatch("1788094194", new Object[]{this, drawable});
            return;
        }
        this.iconDrawable.setValue(drawable);
        if (drawable != null) {
            setRefreshing(true);
        }
    }

    /**
     * Stores the text and turns refreshing on only when StringUtils.isEmpty reports it as not
     * empty, so clearing the title never lowers the flag.
     */
    @Deprecated
    public void setTitleText(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "276796807")) {
            surgeon.surgeon$dispatch("276796807", new Object[]{this, str});
            return;
        }
        this.titleText.setValue(str);
        if (!StringUtils.isEmpty(str)) {
            setRefreshing(true);
        }
    }

    /**
     * Writes summaryText, the second entry's title slot, and raises refreshing only for text that
     * is not empty.
     */
    @Deprecated
    public void setSummaryText(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "288112934")) {
            surgeon.surgeon$dispatch("288112934", new Object[]{this, str});
            return;
        }
        this.summaryText.setValue(str);
        if (!StringUtils.isEmpty(str)) {
            setRefreshing(true);
        }
    }

    /**
     * Hands the list to the repository as given; unlike the constructor, a null or empty list is
     * not filtered out here. The mirror refresh follows so the legacy fields match the new first
     * two entries.
     */
    public void setEntries(List<HeaderEntry> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1587776405")) {
            surgeon.surgeon$dispatch("1587776405", new Object[]{this, list});
            return;
        }
        this.entryRepository.setEntries(list);
        refreshEntries();
    }

    /**
     * While deferUpdates is true the task goes only into the plain foregroundTask field and
     * observers of foregroundTaskData are not notified; otherwise it is published through
     * setValue, which must run on the main thread.
     */
    public void setForegroundTask(EfficiencyIslandForegroundTask efficiencyIslandForegroundTask) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1834266522")) {
            surgeon.surgeon$dispatch("1834266522", new Object[]{this, efficiencyIslandForegroundTask});
        } else if (this.deferUpdates) {
            this.foregroundTask = efficiencyIslandForegroundTask;
        } else {
            this.foregroundTaskData.setValue(efficiencyIslandForegroundTask);
        }
    }

    /**
     * A null badgeCount value is reported as 0 rather than null.
     */
    @Deprecated
    public Integer getBadgeCount() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-712805740")) {
            return (Integer) surgeon.surgeon$dispatch("-712805740", new Object[]{this});
        }
        Integer value = this.badgeCount.getValue();
        return value != null ? value : 0;
    }

    // Copies the first two entries into the legacy single-entry fields.
    public final void refreshEntries() {
        // Refreshes the legacy single-button fields from the repository. When the
        // four-dynamic-button flag is on, nothing is written. An empty list writes nothing, and a
        // position that has no entry leaves its fields as they were, not cleared.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-481720203")) {
            surgeon.surgeon$dispatch("-481720203", new Object[]{this});
        } else if (!AbTestFlags.isMaxFourDynamicButtonSupported()) {
            List<HeaderEntry> entries = this.entryRepository.getEntries();
            if (!CollectionUtils4.isEmpty(entries)) {
                if (entries.size() > 0) {
                    // For a list of three entries A, B, C, A fills titleText, iconDrawable,
                    // primaryClickListener, tipText, badgeCount and showNewMark, B fills the
                    // summary fields below, and C is reachable only through getEntries and
                    // entriesLiveData.
                    HeaderEntry headerEntry = entries.get(0);
                    this.titleText.setValue(headerEntry.getTitle());
                    this.iconDrawable.setValue(headerEntry.getIcon());
                    this.primaryClickListener.setValue(headerEntry.getClickListener());
                    this.tipText.setValue(headerEntry.getTip());
                    this.badgeCount.setValue(headerEntry.getBadgeCount());
                    this.showNewMark.setValue(headerEntry.getShowNewMark());
                }
                if (entries.size() > 1) {
                    // The second entry's title goes to summaryText and its tip to subtitleText, so
                    // subtitleText here is not the header subtitle held in subtitle.
                    HeaderEntry headerEntry2 = entries.get(1);
                    this.summaryText.setValue(headerEntry2.getTitle());
                    this.summaryIcon.setValue(headerEntry2.getIcon());
                    this.summaryClickListener.setValue(headerEntry2.getClickListener());
                    this.subtitleText.setValue(headerEntry2.getTip());
                    this.summaryBadge.setValue(headerEntry2.getBadgeCount());
                    this.showSummaryMark.setValue(headerEntry2.getShowNewMark());
                }
            }
        }
    }

    /**
     * The index rules belong to EntryRepository.updateAt; the mirror refresh follows because the
     * replaced entry may sit in the first or second position.
     */
    public void updateEntry(int i, HeaderEntry headerEntry) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1553454431")) {
            surgeon.surgeon$dispatch("1553454431", new Object[]{this, Integer.valueOf(i), headerEntry});
            return;
        }
        this.entryRepository.updateAt(i, headerEntry);
        refreshEntries();
    }

    /**
     * Refreshes the legacy fields only when the repository reports a match, so an unknown id or a
     * failed update leaves every LiveData untouched.
     */
    public boolean updateEntryById(String str, HeaderEntry headerEntry) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-665513709")) {
            return ((Boolean) surgeon.surgeon$dispatch("-665513709", new Object[]{this, str, headerEntry})).booleanValue();
        }
        boolean updated = this.entryRepository.updateById(str, headerEntry);
        if (updated) {
            refreshEntries();
        }
        return updated;
    }

    /**
     * A null summaryBadge value is reported as 0.
     */
    @Deprecated
    public Integer getSummaryBadge() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1572057715")) {
            return (Integer) surgeon.surgeon$dispatch("1572057715", new Object[]{this});
        }
        Integer value = this.summaryBadge.getValue();
        return value != null ? value : 0;
    }

    /**
     * compact is filled by the constructor from the builder's showProgress flag and changed later
     * by setCompact; null counts as false.
     */
    public boolean isCompact() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "270642678")) {
            return ((Boolean) surgeon.surgeon$dispatch("270642678", new Object[]{this})).booleanValue();
        }
        Boolean value = this.compact.getValue();
        return value != null && value.booleanValue();
    }

    /**
     * showDivider is filled by the constructor from the builder's showLoading flag; null counts as
     * false.
     */
    public boolean isDividerShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1516385991")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1516385991", new Object[]{this})).booleanValue();
        }
        Boolean value = this.showDivider.getValue();
        return value != null && value.booleanValue();
    }

    /**
     * Reads showNewMark, the flag copied from the first entry, not showSummaryMark; the second
     * entry's mark is exposed only through summaryMarkData.
     */
    @Deprecated
    public boolean isSummaryMark() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-657867451")) {
            return ((Boolean) surgeon.surgeon$dispatch("-657867451", new Object[]{this})).booleanValue();
        }
        Boolean value = this.showNewMark.getValue();
        return value != null && value.booleanValue();
    }

    /**
     * showNotice comes from the builder's showSearch flag, default false; both canShow header
     * checks require it.
     */
    public boolean isNoticeEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1195213154")) {
            return ((Boolean) surgeon.surgeon$dispatch("1195213154", new Object[]{this})).booleanValue();
        }
        Boolean value = this.showNotice.getValue();
        return value != null && value.booleanValue();
    }

    /**
     * showHint comes from the builder's showBanner flag; canShowSummaryHeader requires it.
     */
    public boolean isHintShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-938853962")) {
            return ((Boolean) surgeon.surgeon$dispatch("-938853962", new Object[]{this})).booleanValue();
        }
        Boolean value = this.showHint.getValue();
        return value != null && value.booleanValue();
    }

    /**
     * showTip comes from the builder's showTitle flag; null counts as false.
     */
    public boolean isTipShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1829838125")) {
            return ((Boolean) surgeon.surgeon$dispatch("-1829838125", new Object[]{this})).booleanValue();
        }
        Boolean value = this.showTip.getValue();
        return value != null && value.booleanValue();
    }

    /**
     * showBadge comes from the builder's primitive showNotice flag, so after construction it is
     * never null unless set later.
     */
    public boolean isBadgeShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-299770638")) {
            return ((Boolean) surgeon.surgeon$dispatch("-299770638", new Object[]{this})).booleanValue();
        }
        Boolean value = this.showBadge.getValue();
        return value != null && value.booleanValue();
    }

    /**
     * showLogo starts false and takes the builder's showBadge only when that is non-null, yet a
     * null value read here counts as shown.
     */
    public boolean isLogoShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-458984553")) {
            return ((Boolean) surgeon.surgeon$dispatch("-458984553", new Object[]{this})).booleanValue();
        }
        Boolean value = this.showLogo.getValue();
        return value == null || value.booleanValue();
    }

    /**
     * showProgress starts true and takes the builder's showIcon only while the AI-assistant AB
     * flag is on; null counts as false.
     */
    public boolean isProgressShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-612857960")) {
            return ((Boolean) surgeon.surgeon$dispatch("-612857960", new Object[]{this})).booleanValue();
        }
        Boolean value = this.showProgress.getValue();
        return value != null && value.booleanValue();
    }

    /**
     * showMenu comes from the builder's enabled flag, default true; null counts as shown.
     */
    public boolean isMenuShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-300155704")) {
            return ((Boolean) surgeon.surgeon$dispatch("-300155704", new Object[]{this})).booleanValue();
        }
        Boolean value = this.showMenu.getValue();
        return value == null || value.booleanValue();
    }

    /**
     * Copies the builder into the LiveData fields once. Nullable builder values are applied only
     * when non-null, so the field defaults above survive; primitive builder flags always
     * overwrite. The mapping does not follow the names; each comment below gives the builder field
     * a LiveData takes. Entries go to the repository, but refreshEntries is not called, so the
     * legacy fields come only from the builder's own legacy values.
     */
    public HomeHeaderViewModel(Builder builder) {
        Boolean bool = Boolean.TRUE;
        // Created here rather than at its declaration, holding TRUE until the AB check below may
        // replace it.
        this.showProgress = new MutableLiveData<>(bool);
        this.sourceTag = Builder.getSourceTag(builder);
        this.entryRepository = new EntryRepository();
        // Without a builder title the title LiveData keeps no value, so observers get nothing
        // until setTitle is called.
        if (Builder.getTitle(builder) != null) {
            this.title.setValue(Builder.getTitle(builder));
        }
        if (Builder.getHeaderListener(builder) != null) {
            this.titleClickListener.setValue(Builder.getHeaderListener(builder));
        }
        // The next six flags map as follows: showLogo to showTitle, showMenu to showBack, showBack
        // to showSearch, enabled to showMenu, showLoading to showDivider and showSearch to
        // showNotice.
        this.showTitle.setValue(Boolean.valueOf(Builder.getShowLogo(builder)));
        this.showBack.setValue(Boolean.valueOf(Builder.getShowMenu(builder)));
        this.showSearch.setValue(Boolean.valueOf(Builder.getShowBack(builder)));
        this.showMenu.setValue(Boolean.valueOf(Builder.getEnabled(builder)));
        this.showDivider.setValue(Boolean.valueOf(Builder.getShowLoading(builder)));
        this.showNotice.setValue(Boolean.valueOf(Builder.getShowSearch(builder)));
        // With the AB flag off, showProgress stays TRUE whatever the builder's showIcon holds.
        if (AbTestFlags.isImHeaderAiAssistantEnabled()) {
            this.showProgress.setValue(Boolean.valueOf(Builder.getShowIcon(builder)));
        }
        if (Builder.getClickListener(builder) != null) {
            this.rightClickListener.setValue(Builder.getClickListener(builder));
        }
        // The builder's primitive showNotice is boxed and always written, so showBadge is never
        // null after construction.
        this.showBadge.setValue(Builder.getShowNotice(builder));
        // The builder's showFooter starts as FALSE, so showSubtitle is written with false unless
        // that field was set to null.
        if (Builder.getShowFooter(builder) != null) {
            this.showSubtitle.setValue(Builder.getShowFooter(builder));
        }
        // showCount goes to showIcon, badgeNum to iconRes and showBadge to showLogo, each only
        // when non-null.
        if (Builder.getShowCount(builder) != null) {
            this.showIcon.setValue(Builder.getShowCount(builder));
        }
        if (Builder.getBadgeNum(builder) != null) {
            this.iconRes.setValue(Builder.getBadgeNum(builder));
        }
        if (Builder.getShowBadge(builder) != null) {
            this.showLogo.setValue(Builder.getShowBadge(builder));
        }
        // showBanner goes to showHint, showTitle to showTip and showDivider to loading.
        this.showHint.setValue(Boolean.valueOf(Builder.getShowBanner(builder)));
        this.showTip.setValue(Boolean.valueOf(Builder.getShowTitle(builder)));
        this.loading.setValue(Boolean.valueOf(Builder.getShowDivider(builder)));
        // The builder's titleText becomes the header subtitle, not the title.
        if (Builder.getTitleText(builder) != null) {
            this.subtitle.setValue(Builder.getTitleText(builder));
        }
        if (Builder.getSubtitleExtra(builder) != null) {
            this.subtitleExtra.setValue(Builder.getSubtitleExtra(builder));
        }
        // Written even when null, so observers of customView always get a first value, possibly
        // null.
        this.customView.setValue(Builder.getCustomView(builder));
        if (Builder.getActionListener(builder) != null) {
            this.actionListener.setValue(Builder.getActionListener(builder));
        }
        // showHint goes to showAccount, showStatus to showStatus, statusText to statusText (null
        // included) and showProgress to compact.
        this.showAccount.setValue(Boolean.valueOf(Builder.getShowHint(builder)));
        this.showStatus.setValue(Boolean.valueOf(Builder.getShowStatus(builder)));
        this.statusText.setValue(Builder.getStatusText(builder));
        this.compact.setValue(Boolean.valueOf(Builder.getShowProgress(builder)));
        // A null or empty builder list leaves the repository at its initial state.
        if (Builder.getEntries(builder) != null && !Builder.getEntries(builder).isEmpty()) {
            this.entryRepository.setEntries(Builder.getEntries(builder));
        }
        // The fields below fill the legacy slots: titleText2 to titleText, iconDrawable,
        // titleListener to primaryClickListener, subtitleText to tipText, badgeCount2 to
        // badgeCount and showNew to showNewMark.
        if (Builder.getTitleText2(builder) != null) {
            this.titleText.setValue(Builder.getTitleText2(builder));
        }
        if (Builder.getIconDrawable(builder) != null) {
            this.iconDrawable.setValue(Builder.getIconDrawable(builder));
        }
        if (Builder.getTitleListener(builder) != null) {
            this.primaryClickListener.setValue(Builder.getTitleListener(builder));
        }
        if (Builder.getSubtitleText2(builder) != null) {
            this.tipText.setValue(Builder.getSubtitleText2(builder));
        }
        if (Builder.getBadgeCount2(builder) != null) {
            this.badgeCount.setValue(Builder.getBadgeCount2(builder));
        }
        if (Builder.getShowNew(builder) != null) {
            this.showNewMark.setValue(Builder.getShowNew(builder));
        }
        // For the second slot, subtitleRaw goes to summaryText, summaryText to subtitleText,
        // summaryListener, summaryIcon, summaryBadge, and showAccount to showSummaryMark.
        if (Builder.getSubtitleRaw(builder) != null) {
            this.summaryText.setValue(Builder.getSubtitleRaw(builder));
        }
        if (Builder.getSummaryIcon(builder) != null) {
            this.summaryIcon.setValue(Builder.getSummaryIcon(builder));
        }
        if (Builder.getSummaryListener(builder) != null) {
            this.summaryClickListener.setValue(Builder.getSummaryListener(builder));
        }
        if (Builder.getSummaryText(builder) != null) {
            this.subtitleText.setValue(Builder.getSummaryText(builder));
        }
        if (Builder.getSummaryBadge(builder) != null) {
            this.summaryBadge.setValue(Builder.getSummaryBadge(builder));
        }
        if (Builder.getShowAccount(builder) != null) {
            this.showSummaryMark.setValue(Builder.getShowAccount(builder));
        }
        // Runs last and sets the initial refreshing state from the builder's showSubtitle, which
        // Builder.addEntry and Builder.setSubtitleText also turn on.
        setRefreshing(Builder.getShowSubtitle(builder));
    }

    /**
     * Returns a fresh Builder with its field defaults; build() then runs the constructor above.
     */
    public static Builder createBuilder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1072497114")) {
            return (Builder) surgeon.surgeon$dispatch("1072497114", new Object[0]);
        }
        return new Builder();
    }

    /**
     * Returns the current value of subtitle, which the builder fills through setTitleText.
     */
    public String getSubtitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "594315894")) {
            return (String) surgeon.surgeon$dispatch("594315894", new Object[]{this});
        }
        return this.subtitle.getValue();
    }

    public LiveData<String> subtitleData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "836134244")) {
            return (LiveData) surgeon.surgeon$dispatch("836134244", new Object[]{this});
        }
        return this.subtitle;
    }

    /**
     * Tests subtitleExtra, not subtitle; any non-null string, empty included, counts as present.
     */
    public boolean hasSubtitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "943783395")) {
            return ((Boolean) surgeon.surgeon$dispatch("943783395", new Object[]{this})).booleanValue();
        }
        return getSubtitleExtra() != null;
    }

    public String getSubtitleExtra() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1878463945")) {
            return (String) surgeon.surgeon$dispatch("-1878463945", new Object[]{this});
        }
        return this.subtitleExtra.getValue();
    }

    public LiveData<String> subtitleExtraData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1756740605")) {
            return (LiveData) surgeon.surgeon$dispatch("-1756740605", new Object[]{this});
        }
        return this.subtitleExtra;
    }

    public LiveData<Boolean> loadingData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1353035192")) {
            return (LiveData) surgeon.surgeon$dispatch("1353035192", new Object[]{this});
        }
        return this.loading;
    }

    /**
     * May return null, since the constructor writes the builder's view even when it was never set.
     */
    public View getCustomView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "786003522")) {
            return (View) surgeon.surgeon$dispatch("786003522", new Object[]{this});
        }
        return this.customView.getValue();
    }

    public LiveData<View> customViewData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1093057286")) {
            return (LiveData) surgeon.surgeon$dispatch("-1093057286", new Object[]{this});
        }
        return this.customView;
    }

    /**
     * Boolean.TRUE.equals makes a null value read as false.
     */
    public boolean isAccountShown() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2134577273")) {
            return ((Boolean) surgeon.surgeon$dispatch("-2134577273", new Object[]{this})).booleanValue();
        }
        return Boolean.TRUE.equals(this.showAccount.getValue());
    }

    @Deprecated
    public void setPrimaryClickListener(View.OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "603939056")) {
            surgeon.surgeon$dispatch("603939056", new Object[]{this, onClickListener});
            return;
        }
        this.primaryClickListener.setValue(onClickListener);
    }

    public LiveData<Boolean> showAccountData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-967536387")) {
            return (LiveData) surgeon.surgeon$dispatch("-967536387", new Object[]{this});
        }
        return this.showAccount;
    }

    /**
     * Returns the last published task only; a task kept in foregroundTask while deferUpdates is
     * true is not returned here.
     */
    public EfficiencyIslandForegroundTask getForegroundTask() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1444893618")) {
            return (EfficiencyIslandForegroundTask) surgeon.surgeon$dispatch("1444893618", new Object[]{this});
        }
        return this.foregroundTaskData.getValue();
    }

    public LiveData<EfficiencyIslandForegroundTask> foregroundTaskData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1280475011")) {
            return (LiveData) surgeon.surgeon$dispatch("1280475011", new Object[]{this});
        }
        return this.foregroundTaskData;
    }

    @Deprecated
    public void setSummaryClickListener(View.OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1373109071")) {
            surgeon.surgeon$dispatch("1373109071", new Object[]{this, onClickListener});
            return;
        }
        this.summaryClickListener.setValue(onClickListener);
    }

    public LiveData<Boolean> compactData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-435334646")) {
            return (LiveData) surgeon.surgeon$dispatch("-435334646", new Object[]{this});
        }
        return this.compact;
    }

    @Deprecated
    public void setSubtitleText(String str) {
        // Writes subtitleText, the second entry's tip slot, and unlike setTitleText and
        // setSummaryText does not touch refreshing.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-471808021")) {
            surgeon.surgeon$dispatch("-471808021", new Object[]{this, str});
            return;
        }
        this.subtitleText.setValue(str);
    }

    /**
     * Returns 0 unless changed, since iconRes starts at 0 and the constructor replaces it only
     * with a non-null builder value.
     */
    public Integer getIconRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-975847877")) {
            return (Integer) surgeon.surgeon$dispatch("-975847877", new Object[]{this});
        }
        return this.iconRes.getValue();
    }

    public LiveData<Integer> iconResData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1899227406")) {
            return (LiveData) surgeon.surgeon$dispatch("1899227406", new Object[]{this});
        }
        return this.iconRes;
    }

    public LiveData<Boolean> dividerShownData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26954189")) {
            return (LiveData) surgeon.surgeon$dispatch("26954189", new Object[]{this});
        }
        return this.showDivider;
    }

    public void setRightClickListener(View.OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1551099612")) {
            surgeon.surgeon$dispatch("1551099612", new Object[]{this, onClickListener});
            return;
        }
        this.rightClickListener.setValue(onClickListener);
    }

    public LiveData<Boolean> iconShownData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1343187244")) {
            return (LiveData) surgeon.surgeon$dispatch("-1343187244", new Object[]{this});
        }
        return this.showIcon;
    }

    public void setHeaderInfo(AdsViewObject adsViewObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1168754319")) {
            surgeon.surgeon$dispatch("-1168754319", new Object[]{this, adsViewObject});
            return;
        }
        this.headerInfo.setValue(adsViewObject);
    }

    public View.OnClickListener getTitleClickListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2055876517")) {
            return (View.OnClickListener) surgeon.surgeon$dispatch("-2055876517", new Object[]{this});
        }
        return this.titleClickListener.getValue();
    }

    public void setSubtitle(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1641804584")) {
            surgeon.surgeon$dispatch("1641804584", new Object[]{this, str});
            return;
        }
        this.subtitle.setValue(str);
    }

    public LiveData<View.OnClickListener> titleClickListenerData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "270110572")) {
            return (LiveData) surgeon.surgeon$dispatch("270110572", new Object[]{this});
        }
        return this.titleClickListener;
    }

    public void setSubtitleExtra(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-402791393")) {
            surgeon.surgeon$dispatch("-402791393", new Object[]{this, str});
            return;
        }
        this.subtitleExtra.setValue(str);
    }

    public View.OnClickListener getActionListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1580459497")) {
            return (View.OnClickListener) surgeon.surgeon$dispatch("1580459497", new Object[]{this});
        }
        return this.actionListener.getValue();
    }

    public void setLoading(boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1432027722")) {
            surgeon.surgeon$dispatch("1432027722", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        this.loading.setValue(Boolean.valueOf(z));
    }

    public LiveData<View.OnClickListener> actionListenerData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1314358918")) {
            return (LiveData) surgeon.surgeon$dispatch("-1314358918", new Object[]{this});
        }
        return this.actionListener;
    }

    public String getStatusText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1538929247")) {
            return (String) surgeon.surgeon$dispatch("1538929247", new Object[]{this});
        }
        return this.statusText.getValue();
    }

    public void setCompact(boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "605646392")) {
            surgeon.surgeon$dispatch("605646392", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        this.compact.setValue(Boolean.valueOf(z));
    }

    public LiveData<Boolean> showNewMarkData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1618643805")) {
            return (LiveData) surgeon.surgeon$dispatch("1618643805", new Object[]{this});
        }
        return this.showNewMark;
    }

    /**
     * Accepts null, which replaces the initial 0 with no value.
     */
    public void setIconRes(Integer num) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "992654679")) {
            surgeon.surgeon$dispatch("992654679", new Object[]{this, num});
            return;
        }
        this.iconRes.setValue(num);
    }

    public LiveData<Boolean> summaryMarkData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1543132898")) {
            return (LiveData) surgeon.surgeon$dispatch("-1543132898", new Object[]{this});
        }
        return this.showSummaryMark;
    }

    public void setDividerShown(boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1848067413")) {
            surgeon.surgeon$dispatch("1848067413", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        this.showDivider.setValue(Boolean.valueOf(z));
    }

    /**
     * The refreshing state is owned by the repository, not by a LiveData field of this class.
     */
    public LiveData<Boolean> refreshingData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "584871200")) {
            return (LiveData) surgeon.surgeon$dispatch("584871200", new Object[]{this});
        }
        return this.entryRepository.refreshingData();
    }

    /**
     * Takes a boxed Boolean, so null can be stored in showIcon.
     */
    public void setIconShown(Boolean bool) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1864059967")) {
            surgeon.surgeon$dispatch("1864059967", new Object[]{this, bool});
            return;
        }
        this.showIcon.setValue(bool);
    }

    public LiveData<Boolean> noticeEnabledData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1965434874")) {
            return (LiveData) surgeon.surgeon$dispatch("1965434874", new Object[]{this});
        }
        return this.showNotice;
    }

    public void setTitleClickListener(View.OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-342788973")) {
            surgeon.surgeon$dispatch("-342788973", new Object[]{this, onClickListener});
            return;
        }
        this.titleClickListener.setValue(onClickListener);
    }

    /**
     * Only appends to the repository; unlike the other entry changes it does not call
     * refreshEntries, so the legacy fields keep their earlier values until the next refresh.
     */
    public void addEntry(HeaderEntry headerEntry) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "129895442")) {
            surgeon.surgeon$dispatch("129895442", new Object[]{this, headerEntry});
        } else {
            this.entryRepository.add(headerEntry);
        }
    }

    public LiveData<Boolean> tipData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "587324775")) {
            return (LiveData) surgeon.surgeon$dispatch("587324775", new Object[]{this});
        }
        return this.showTip;
    }

    public void setActionListener(View.OnClickListener onClickListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "134833709")) {
            surgeon.surgeon$dispatch("134833709", new Object[]{this, onClickListener});
            return;
        }
        this.actionListener.setValue(onClickListener);
    }

    public LiveData<Boolean> hintData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1115497934")) {
            return (LiveData) surgeon.surgeon$dispatch("1115497934", new Object[]{this});
        }
        return this.showHint;
    }

    public void setStatusText(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1647717025")) {
            surgeon.surgeon$dispatch("-1647717025", new Object[]{this, str});
            return;
        }
        this.statusText.setValue(str);
    }

    public LiveData<Boolean> progressData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1041632176")) {
            return (LiveData) surgeon.surgeon$dispatch("1041632176", new Object[]{this});
        }
        return this.showProgress;
    }

    /**
     * Forwards to the repository; the deprecated setters and the constructor use this path to
     * raise the flag.
     */
    public void setRefreshing(boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1903040286")) {
            surgeon.surgeon$dispatch("-1903040286", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        this.entryRepository.setRefreshing(z);
    }

    public LiveData<Integer> badgeCountData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "479762727")) {
            return (LiveData) surgeon.surgeon$dispatch("479762727", new Object[]{this});
        }
        return this.badgeCount;
    }

    public LiveData<Boolean> menuData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-771944612")) {
            return (LiveData) surgeon.surgeon$dispatch("-771944612", new Object[]{this});
        }
        return this.showMenu;
    }

    /**
     * Overrides whatever the constructor chose for showProgress, AB flag or not.
     */
    public void setProgressShown(boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1850694890")) {
            surgeon.surgeon$dispatch("1850694890", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        this.showProgress.setValue(Boolean.valueOf(z));
    }

    @Deprecated
    public View.OnClickListener getPrimaryClickListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2086279006")) {
            return (View.OnClickListener) surgeon.surgeon$dispatch("2086279006", new Object[]{this});
        }
        return this.primaryClickListener.getValue();
    }

    public LiveData<Boolean> statusData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "101406923")) {
            return (LiveData) surgeon.surgeon$dispatch("101406923", new Object[]{this});
        }
        return this.showStatus;
    }

    public void setStatusVisible(boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1807393105")) {
            surgeon.surgeon$dispatch("-1807393105", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        this.showStatus.setValue(Boolean.valueOf(z));
    }

    public LiveData<View.OnClickListener> primaryClickListenerData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-553115217")) {
            return (LiveData) surgeon.surgeon$dispatch("-553115217", new Object[]{this});
        }
        return this.primaryClickListener;
    }

    public LiveData<Boolean> homeVisibleData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "456339478")) {
            return (LiveData) surgeon.surgeon$dispatch("456339478", new Object[]{this});
        }
        return this.showTitle;
    }

    /**
     * Writes showTitle, the same LiveData the constructor fills from the builder's showLogo flag.
     */
    public void setHomeVisible(boolean z) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-992694612")) {
            surgeon.surgeon$dispatch("-992694612", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        this.showTitle.setValue(Boolean.valueOf(z));
    }

    @Deprecated
    public String getTipText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1534000982")) {
            return (String) surgeon.surgeon$dispatch("-1534000982", new Object[]{this});
        }
        return this.tipText.getValue();
    }

    public LiveData<Boolean> searchData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-868149529")) {
            return (LiveData) surgeon.surgeon$dispatch("-868149529", new Object[]{this});
        }
        return this.showSearch;
    }

    /**
     * Accepts null, which replaces the builder's value, so getSubtitleVisible can then return
     * null.
     */
    public void setSubtitleVisible(Boolean bool) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1169496628")) {
            surgeon.surgeon$dispatch("1169496628", new Object[]{this, bool});
            return;
        }
        this.showSubtitle.setValue(bool);
    }

    @Deprecated
    public Drawable getIconDrawable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-68883528")) {
            return (Drawable) surgeon.surgeon$dispatch("-68883528", new Object[]{this});
        }
        return this.iconDrawable.getValue();
    }

    public String getSourceTag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "896755717")) {
            return (String) surgeon.surgeon$dispatch("896755717", new Object[]{this});
        }
        return this.sourceTag;
    }

    public void setTitle(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-923401114")) {
            surgeon.surgeon$dispatch("-923401114", new Object[]{this, str});
            return;
        }
        this.title.setValue(str);
    }

    public LiveData<Drawable> iconDrawableData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-216308548")) {
            return (LiveData) surgeon.surgeon$dispatch("-216308548", new Object[]{this});
        }
        return this.iconDrawable;
    }

    /**
     * Returns the raw Boolean, which may be null, without a default.
     */
    public Boolean getSubtitleVisible() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "315181482")) {
            return (Boolean) surgeon.surgeon$dispatch("315181482", new Object[]{this});
        }
        return this.showSubtitle.getValue();
    }

    @Deprecated
    public String getTitleText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-554351153")) {
            return (String) surgeon.surgeon$dispatch("-554351153", new Object[]{this});
        }
        return this.titleText.getValue();
    }

    public LiveData<Boolean> subtitleVisibleData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2101391897")) {
            return (LiveData) surgeon.surgeon$dispatch("-2101391897", new Object[]{this});
        }
        return this.showSubtitle;
    }

    public LiveData<String> titleTextData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "942231915")) {
            return (LiveData) surgeon.surgeon$dispatch("942231915", new Object[]{this});
        }
        return this.titleText;
    }

    public String getTitle() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1291330832")) {
            return (String) surgeon.surgeon$dispatch("1291330832", new Object[]{this});
        }
        return this.title.getValue();
    }

    public LiveData<String> titleData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2135195510")) {
            return (LiveData) surgeon.surgeon$dispatch("-2135195510", new Object[]{this});
        }
        return this.title;
    }

    public LiveData<Integer> summaryBadgeData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "239222598")) {
            return (LiveData) surgeon.surgeon$dispatch("239222598", new Object[]{this});
        }
        return this.summaryBadge;
    }

    /**
     * Lookup by id is done by EntryRepository.contains.
     */
    public boolean hasEntry(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1214703559")) {
            return ((Boolean) surgeon.surgeon$dispatch("1214703559", new Object[]{this, str})).booleanValue();
        }
        return this.entryRepository.contains(str);
    }

    @Deprecated
    public View.OnClickListener getSummaryClickListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1075497697")) {
            return (View.OnClickListener) surgeon.surgeon$dispatch("-1075497697", new Object[]{this});
        }
        return this.summaryClickListener.getValue();
    }

    /**
     * True only when the force-elements switch is on, showNotice is true and subtitleExtra is
     * non-null; for example, with the switch on and showNotice true but no subtitleExtra, the
     * result is false.
     */
    public boolean canShowSubtitleHeader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2140345006")) {
            return ((Boolean) surgeon.surgeon$dispatch("-2140345006", new Object[]{this})).booleanValue();
        }
        if (!FeatureSwitches.isForceHomeHeaderElementsEnabled() || !isNoticeEnabled() || !hasSubtitle()) {
            return false;
        }
        return true;
    }

    public LiveData<View.OnClickListener> summaryClickListenerData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1816318768")) {
            return (LiveData) surgeon.surgeon$dispatch("1816318768", new Object[]{this});
        }
        return this.summaryClickListener;
    }

    /**
     * Same as canShowSubtitleHeader but tests showHint, from the builder's showBanner, instead of
     * subtitleExtra; all three must hold.
     */
    public boolean canShowSummaryHeader() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1715774934")) {
            return ((Boolean) surgeon.surgeon$dispatch("1715774934", new Object[]{this})).booleanValue();
        }
        if (!FeatureSwitches.isForceHomeHeaderElementsEnabled() || !isNoticeEnabled() || !isHintShown()) {
            return false;
        }
        return true;
    }

    @Deprecated
    public String getSubtitleText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1838282731")) {
            return (String) surgeon.surgeon$dispatch("1838282731", new Object[]{this});
        }
        return this.subtitleText.getValue();
    }

    @Deprecated
    public Drawable getSummaryIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1064307065")) {
            return (Drawable) surgeon.surgeon$dispatch("1064307065", new Object[]{this});
        }
        return this.summaryIcon.getValue();
    }

    public LiveData<Drawable> summaryIconData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "552861467")) {
            return (LiveData) surgeon.surgeon$dispatch("552861467", new Object[]{this});
        }
        return this.summaryIcon;
    }

    public String getSummaryText() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "138750544")) {
            return (String) surgeon.surgeon$dispatch("138750544", new Object[]{this});
        }
        return this.summaryText.getValue();
    }

    /**
     * Reports the repository state; the legacy fields may still hold values set by the builder
     * even when this is true.
     */
    public boolean isEntryListEmpty() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-750298356")) {
            return ((Boolean) surgeon.surgeon$dispatch("-750298356", new Object[]{this})).booleanValue();
        }
        return this.entryRepository.isEmpty();
    }

    public LiveData<String> summaryTextData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1911812938")) {
            return (LiveData) surgeon.surgeon$dispatch("1911812938", new Object[]{this});
        }
        return this.summaryText;
    }

    /**
     * The result for an unknown id is whatever EntryRepository.find returns.
     */
    public HeaderEntry findEntry(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2034546772")) {
            return (HeaderEntry) surgeon.surgeon$dispatch("-2034546772", new Object[]{this, str});
        }
        return this.entryRepository.find(str);
    }

    /**
     * Returns the list the repository gives; refreshEntries reads the same call.
     */
    public List<HeaderEntry> getEntries() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1530493673")) {
            return (List) surgeon.surgeon$dispatch("-1530493673", new Object[]{this});
        }
        return this.entryRepository.getEntries();
    }

    /**
     * The observable entry list, used instead of the legacy fields when the four-dynamic-button
     * flag is on.
     */
    public LiveData<List<HeaderEntry>> entriesLiveData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1503390166")) {
            return (LiveData) surgeon.surgeon$dispatch("-1503390166", new Object[]{this});
        }
        return this.entryRepository.entriesData();
    }

    /**
     * Gives callers direct access to the repository; changes made through it skip refreshEntries.
     */
    public EntryRepository getEntryRepository() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-565357556")) {
            return (EntryRepository) surgeon.surgeon$dispatch("-565357556", new Object[]{this});
        }
        return this.entryRepository;
    }

    public View.OnClickListener getRightClickListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1764692826")) {
            return (View.OnClickListener) surgeon.surgeon$dispatch("1764692826", new Object[]{this});
        }
        return this.rightClickListener.getValue();
    }

    public LiveData<AdsViewObject> headerInfoData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2114553951")) {
            return (LiveData) surgeon.surgeon$dispatch("2114553951", new Object[]{this});
        }
        return this.headerInfo;
    }

    /**
     * A mutable holder with public fields; only some of them have setters, and the rest, such as
     * titleText2, showNew or badgeCount2, are set by assigning the field. The static getters let
     * the view model constructor read each field, and a getter's name does not always match its
     * field, as getSubtitleText2 reads subtitleText.
     */
    public static class Builder {
        /**
         * A separate hook from the view model's, checked by the builder's instance methods only;
         * the static getters below never consult it.
         */
        private static transient ISurgeon $surgeonFlag;
        public String title;
        public View.OnClickListener headerListener;
        public View.OnClickListener clickListener;
        public Boolean showCount;
        public Integer badgeNum;
        public Boolean showBadge;
        /**
         * Starts as FALSE rather than null, so the constructor always writes showSubtitle unless
         * this is set to null.
         */
        public Boolean showFooter = Boolean.FALSE;
        public View customView;
        public String summaryText;
        public Integer summaryBadge;
        public Boolean showAccount;
        public Integer badgeCount2;
        public Boolean showNew;
        public Drawable iconDrawable;
        public String titleText;
        public Drawable summaryIcon;
        public String subtitleText;
        public View.OnClickListener summaryListener;
        public View.OnClickListener titleListener;
        public String subtitleRaw;
        public String statusText = null;
        public View.OnClickListener actionListener;
        /**
         * Feeds the loading LiveData, not showDivider.
         */
        public boolean showDivider;
        /**
         * Feeds showDivider in the view model.
         */
        public boolean showLoading = false;
        /**
         * Feeds showNotice, which both canShow header checks require.
         */
        public boolean showSearch = false;
        /**
         * Feeds the showMenu LiveData.
         */
        public boolean enabled = true;
        /**
         * Feeds the showBack LiveData read by isNoticeVisible.
         */
        public boolean showMenu = true;
        /**
         * Reaches showProgress only while the AI-assistant AB flag is on.
         */
        public boolean showIcon = true;
        /**
         * Feeds the showTitle LiveData read by isHomeVisible.
         */
        public boolean showLogo = true;
        /**
         * Feeds the showSearch LiveData.
         */
        public boolean showBack = true;
        /**
         * showBanner feeds showHint, showTitle feeds showTip, showNotice feeds showBadge and
         * showHint feeds showAccount.
         */
        public boolean showBanner;
        public boolean showTitle;
        public boolean showStatus = true;
        public boolean showNotice;
        public boolean showHint;
        /**
         * Becomes the initial refreshing state; addEntry and a non-empty setSubtitleText turn it
         * on.
         */
        public boolean showSubtitle;
        /**
         * Feeds the compact LiveData.
         */
        public boolean showProgress = false;
        /**
         * Stays null until addEntry creates it; the constructor ignores it when null or empty.
         */
        public List<HeaderEntry> entries;
        public String sourceTag;
        public String subtitleExtra;
        /**
         * Has no setter here; when assigned, it becomes the titleText LiveData, the first entry's
         * title slot.
         */
        public String titleText2;

        /**
         * Creates the list on first use and appends the entry, null included, then marks
         * showSubtitle so the built model starts with refreshing on.
         */
        public Builder addEntry(HeaderEntry headerEntry) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1152046318")) {
                return (Builder) surgeon.surgeon$dispatch("-1152046318", new Object[]{this, headerEntry});
            }
            if (this.entries == null) {
                this.entries = new ArrayList<>();
            }
            this.entries.add(headerEntry);
            setShowSubtitle(true);
            return this;
        }

        /**
         * Stores into subtitleRaw, which becomes the summaryText LiveData; a non-empty value also
         * turns showSubtitle on, and an empty one never turns it off.
         */
        @Deprecated
        public Builder setSubtitleText(String str) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1032963494")) {
                return (Builder) surgeon.surgeon$dispatch("1032963494", new Object[]{this, str});
            }
            this.subtitleRaw = str;
            if (!StringUtils.isEmpty(str)) {
                setShowSubtitle(true);
            }
            return this;
        }

        /**
         * Reads the field with no hook check; the constructor calls these getters in a fixed
         * order, and each returns null or the field default when unset.
         */
        public static Boolean getShowNew(Builder builder) {
            return builder.showNew;
        }

        public static String getSubtitleRaw(Builder builder) {
            return builder.subtitleRaw;
        }

        public static Drawable getSummaryIcon(Builder builder) {
            return builder.summaryIcon;
        }

        public static View.OnClickListener getSummaryListener(Builder builder) {
            return builder.summaryListener;
        }

        public static String getSummaryText(Builder builder) {
            return builder.summaryText;
        }

        public static Integer getSummaryBadge(Builder builder) {
            return builder.summaryBadge;
        }

        public static Boolean getShowAccount(Builder builder) {
            return builder.showAccount;
        }

        public static boolean getShowSubtitle(Builder builder) {
            return builder.showSubtitle;
        }

        public static boolean getShowBack(Builder builder) {
            return builder.showBack;
        }

        public static String getSourceTag(Builder builder) {
            return builder.sourceTag;
        }

        public static boolean getEnabled(Builder builder) {
            return builder.enabled;
        }

        public static boolean getShowLoading(Builder builder) {
            return builder.showLoading;
        }

        public static boolean getShowSearch(Builder builder) {
            return builder.showSearch;
        }

        public static boolean getShowIcon(Builder builder) {
            return builder.showIcon;
        }

        public static View.OnClickListener getClickListener(Builder builder) {
            return builder.clickListener;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static View.OnClickListener getHeaderListener(Builder builder) {
            return builder.headerListener;
        }

        public static boolean getShowNotice(Builder builder) {
            return builder.showNotice;
        }

        public static Boolean getShowFooter(Builder builder) {
            return builder.showFooter;
        }

        public static Boolean getShowCount(Builder builder) {
            return builder.showCount;
        }

        public static Integer getBadgeNum(Builder builder) {
            return builder.badgeNum;
        }

        public static Boolean getShowBadge(Builder builder) {
            return builder.showBadge;
        }

        public static boolean getShowBanner(Builder builder) {
            return builder.showBanner;
        }

        public static boolean getShowTitle(Builder builder) {
            return builder.showTitle;
        }

        public static boolean getShowDivider(Builder builder) {
            return builder.showDivider;
        }

        /**
         * Returns titleText, which the constructor places in the subtitle LiveData.
         */
        public static String getTitleText(Builder builder) {
            return builder.titleText;
        }

        public static String getSubtitleExtra(Builder builder) {
            return builder.subtitleExtra;
        }

        public static boolean getShowLogo(Builder builder) {
            return builder.showLogo;
        }

        public static View getCustomView(Builder builder) {
            return builder.customView;
        }

        public static View.OnClickListener getActionListener(Builder builder) {
            return builder.actionListener;
        }

        public static boolean getShowHint(Builder builder) {
            return builder.showHint;
        }

        public static boolean getShowStatus(Builder builder) {
            return builder.showStatus;
        }

        public static String getStatusText(Builder builder) {
            return builder.statusText;
        }

        public static boolean getShowProgress(Builder builder) {
            return builder.showProgress;
        }

        /**
         * Returns a raw List; the constructor passes it to the repository only when it is non-null
         * and not empty.
         */
        public static List getEntries(Builder builder) {
            return builder.entries;
        }

        /**
         * Returns titleText2, which the constructor places in the titleText LiveData.
         */
        public static String getTitleText2(Builder builder) {
            return builder.titleText2;
        }

        public static Drawable getIconDrawable(Builder builder) {
            return builder.iconDrawable;
        }

        public static View.OnClickListener getTitleListener(Builder builder) {
            return builder.titleListener;
        }

        public static boolean getShowMenu(Builder builder) {
            return builder.showMenu;
        }

        /**
         * Returns subtitleText, which the constructor places in the tipText LiveData.
         */
        public static String getSubtitleText2(Builder builder) {
            return builder.subtitleText;
        }

        /**
         * Returns badgeCount2, which the constructor places in badgeCount only when non-null.
         */
        public static Integer getBadgeCount2(Builder builder) {
            return builder.badgeCount2;
        }

        /**
         * Each call builds a new view model from the builder's fields as they are at that moment.
         */
        public HomeHeaderViewModel build() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1161957123")) {
                return (HomeHeaderViewModel) surgeon.surgeon$dispatch("1161957123", new Object[]{this});
            }
            return new HomeHeaderViewModel(this);
        }

        /**
         * Sets summaryListener, which becomes summaryClickListener, the second slot's click
         * handler.
         */
        @Deprecated
        public Builder setSummaryListener(View.OnClickListener onClickListener) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1530081999")) {
                return (Builder) surgeon.surgeon$dispatch("1530081999", new Object[]{this, onClickListener});
            }
            this.summaryListener = onClickListener;
            return this;
        }

        /**
         * Sets summaryText, which the constructor places in the subtitleText LiveData, not in
         * summaryText.
         */
        @Deprecated
        public Builder setSummaryText(String str) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1319717397")) {
                return (Builder) surgeon.surgeon$dispatch("-1319717397", new Object[]{this, str});
            }
            this.summaryText = str;
            return this;
        }

        /**
         * Sets clickListener, which becomes rightClickListener when non-null.
         */
        public Builder setClickListener(View.OnClickListener onClickListener) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-901982230")) {
                return (Builder) surgeon.surgeon$dispatch("-901982230", new Object[]{this, onClickListener});
            }
            this.clickListener = onClickListener;
            return this;
        }

        /**
         * Null is allowed and is written through to customView as null.
         */
        public Builder setCustomView(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1882692841")) {
                return (Builder) surgeon.surgeon$dispatch("1882692841", new Object[]{this, view});
            }
            this.customView = view;
            return this;
        }

        /**
         * Sets titleText, which becomes the header subtitle; it does not touch titleText2 or the
         * legacy title slot.
         */
        public Builder setTitleText(String str) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1716330954")) {
                return (Builder) surgeon.surgeon$dispatch("-1716330954", new Object[]{this, str});
            }
            this.titleText = str;
            return this;
        }

        /**
         * Any non-null value here makes hasSubtitle true on the built model.
         */
        public Builder setSubtitleExtra(String str) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1102676191")) {
                return (Builder) surgeon.surgeon$dispatch("1102676191", new Object[]{this, str});
            }
            this.subtitleExtra = str;
            return this;
        }

        /**
         * Sets showDivider, which the constructor writes into loading.
         */
        public Builder setShowDivider(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1747954072")) {
                return (Builder) surgeon.surgeon$dispatch("1747954072", new Object[]{this, Boolean.valueOf(z)});
            }
            this.showDivider = z;
            return this;
        }

        /**
         * Sets showLoading, which the constructor writes into showDivider.
         */
        public Builder setShowLoading(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "204979747")) {
                return (Builder) surgeon.surgeon$dispatch("204979747", new Object[]{this, Boolean.valueOf(z)});
            }
            this.showLoading = z;
            return this;
        }

        public Builder setActionListener(View.OnClickListener onClickListener) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-506954501")) {
                return (Builder) surgeon.surgeon$dispatch("-506954501", new Object[]{this, onClickListener});
            }
            this.actionListener = onClickListener;
            return this;
        }

        public Builder setStatusText(String str) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1077538195")) {
                return (Builder) surgeon.surgeon$dispatch("-1077538195", new Object[]{this, str});
            }
            this.statusText = str;
            return this;
        }

        /**
         * Controls the built model's initial refreshing state; calling it with false after
         * addEntry turns that state back off.
         */
        public Builder setShowSubtitle(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1358064656")) {
                return (Builder) surgeon.surgeon$dispatch("-1358064656", new Object[]{this, Boolean.valueOf(z)});
            }
            this.showSubtitle = z;
            return this;
        }

        /**
         * Sets showSearch, which becomes showNotice and so gates both canShow header checks.
         */
        public Builder setShowSearch(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1561202528")) {
                return (Builder) surgeon.surgeon$dispatch("-1561202528", new Object[]{this, Boolean.valueOf(z)});
            }
            this.showSearch = z;
            return this;
        }

        /**
         * Sets showBanner, which becomes showHint and so gates canShowSummaryHeader.
         */
        public Builder setShowBanner(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1862405900")) {
                return (Builder) surgeon.surgeon$dispatch("1862405900", new Object[]{this, Boolean.valueOf(z)});
            }
            this.showBanner = z;
            return this;
        }

        /**
         * Sets showTitle, which becomes showTip.
         */
        public Builder setShowTitle(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1035138871")) {
                return (Builder) surgeon.surgeon$dispatch("-1035138871", new Object[]{this, Boolean.valueOf(z)});
            }
            this.showTitle = z;
            return this;
        }

        /**
         * Sets showNotice, which becomes showBadge.
         */
        public Builder setShowNotice(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1506215728")) {
                return (Builder) surgeon.surgeon$dispatch("-1506215728", new Object[]{this, Boolean.valueOf(z)});
            }
            this.showNotice = z;
            return this;
        }

        /**
         * Sets showBadge, which becomes showLogo only when non-null; null leaves showLogo at
         * false.
         */
        public Builder setShowBadge(Boolean bool) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1472932034")) {
                return (Builder) surgeon.surgeon$dispatch("-1472932034", new Object[]{this, bool});
            }
            this.showBadge = bool;
            return this;
        }

        /**
         * Sets showIcon, which reaches showProgress only under the AI-assistant AB flag.
         */
        public Builder setShowIcon(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "33514346")) {
                return (Builder) surgeon.surgeon$dispatch("33514346", new Object[]{this, Boolean.valueOf(z)});
            }
            this.showIcon = z;
            return this;
        }

        /**
         * Sets enabled, which becomes showMenu.
         */
        public Builder setEnabled(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1020335732")) {
                return (Builder) surgeon.surgeon$dispatch("1020335732", new Object[]{this, Boolean.valueOf(z)});
            }
            this.enabled = z;
            return this;
        }

        public Builder setShowStatus(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "204793775")) {
                return (Builder) surgeon.surgeon$dispatch("204793775", new Object[]{this, Boolean.valueOf(z)});
            }
            this.showStatus = z;
            return this;
        }

        /**
         * Sets showLogo, which becomes showTitle and so decides isHomeVisible.
         */
        public Builder setShowLogo(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-333867782")) {
                return (Builder) surgeon.surgeon$dispatch("-333867782", new Object[]{this, Boolean.valueOf(z)});
            }
            this.showLogo = z;
            return this;
        }

        /**
         * Sets showBack, which becomes showSearch.
         */
        public Builder setShowBack(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1891035639")) {
                return (Builder) surgeon.surgeon$dispatch("-1891035639", new Object[]{this, Boolean.valueOf(z)});
            }
            this.showBack = z;
            return this;
        }

        /**
         * Copied unchanged into the model's final sourceTag.
         */
        public Builder setSourceTag(String str) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-2085311353")) {
                return (Builder) surgeon.surgeon$dispatch("-2085311353", new Object[]{this, str});
            }
            this.sourceTag = str;
            return this;
        }

        /**
         * Sets showMenu, which becomes the showBack LiveData read by isNoticeVisible.
         */
        public Builder setShowMenu(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "638083795")) {
                return (Builder) surgeon.surgeon$dispatch("638083795", new Object[]{this, Boolean.valueOf(z)});
            }
            this.showMenu = z;
            return this;
        }
    }
}
