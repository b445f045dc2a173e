/*
 * Links a conference home view with a history presenter and a schedule data source. The
 * constructor creates the presenter for the ALL history type, initializes the schedule source and
 * registers the panel as that source's listener. Lifecycle calls such as refresh, resume, stop and
 * destroy are passed on to the presenter, the schedule source or both. Schedule changes, timeouts
 * and new history lists are pushed back to the home view. A drop-down popup lets the user choose a
 * history filter, which is then set on the presenter. Most methods first check for a hotpatch
 * handler under their own id and, if one is present, let it run instead of the body.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalkui.popuplist.DtDropMenuAdapter;
import com.alibaba.android.dingtalkui.popuplist.DtListPopupWindow;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.home.history.ConfHistoryInfo;
import com.alibaba.android.teleconf.home.history.ConfHistoryType;
import com.alibaba.android.teleconf.popup.TeleListPopupWindow;
import com.alibaba.android.teleplugin.home.video.IConfHomeView;
import com.alibaba.android.teleplugin.home.video.datasource.OnAvScheduleListDataChangedListener;
import com.alibaba.android.teleplugin.home.video.history.IConfHistoryPresenter;
import com.alibaba.android.teleplugin.home.video.history.IConfHistoryView;
import com.alibaba.android.teleplugin.home.video.viewmodel.ConfHomeDataProcessor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public class ConfHistoryPanel implements IConfHistoryView, OnAvScheduleListDataChangedListener {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Built once, on the first getValue call, and then shared by the filter popup and
     * getHistoryInfo, so both use the same entries in the same order.
     */
    public final Lazy<List<ConfHistoryInfo>> historyList = LazyKt.lazy(ConfHistoryInfoFactory::initHistoryInfoList);

    /**
     * The presenter's current history type is the selected filter: the popup marks it with a check
     * and getHistoryInfo looks it up.
     */
    public IConfHistoryPresenter presenter;

    public AvScheduleDataSource scheduleData = new AvScheduleDataSource();

    public IConfHomeView homeView;

    /**
     * The presenter receives this panel as its view. The schedule source is initialized before the
     * panel registers as its listener.
     */
    public ConfHistoryPanel(IConfHomeView view) {
        homeView = view;
        presenter = new ConfHistoryPresenter(this, ConfHistoryType.ALL);
        scheduleData.init();
        scheduleData.addListener(this);
    }

    public void refresh() {
        ISurgeon value = $surgeonFlag;
        // When a hotpatch handler supports this id, it replaces the whole method.
        if (InstrumentAPI.support(value, "-1921599949")) {
            value.surgeon$dispatch("-1921599949", new Object[] {this});
            return;
        }
        // Both the history side and the schedule side are invalidated, so both reload.
        presenter.invalidate();
        scheduleData.invalidate();
    }

    public void destroy() {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "884434817")) {
            value.surgeon$dispatch("884434817", new Object[] {this});
            return;
        }
        // The presenter gets viewLastMessage before onDestroy. The panel then unregisters from the
        // schedule source before destroying it, so the source no longer holds a reference to it.
        presenter.viewLastMessage();
        presenter.onDestroy();
        scheduleData.removeListener(this);
        scheduleData.destroy();
    }

    public void resume() {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "933249314")) {
            value.surgeon$dispatch("933249314", new Object[] {this});
            return;
        }
        presenter.onResume();
        scheduleData.resume();
    }

    @Override
    public void refreshConfHomeList() {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "-1723305888")) {
            value.surgeon$dispatch("-1723305888", new Object[] {this});
            return;
        }
        // Requests the conference list, then reloads history with the presenter's current type so
        // the chosen filter stays the same, and finally sets list state 1 on the home view.
        homeView.requestConfList();
        getPresenter().refreshHistory(getPresenter().getHistoryType());
        homeView.changeListState(1);
    }

    @Override
    public void showHistorySpinner(View anchorView, Runnable onDismiss) {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "1223813892")) {
            value.surgeon$dispatch("1223813892", new Object[] {this, anchorView, onDismiss});
            return;
        }
        // Fast repeat taps are ignored. The popup also needs a FragmentActivity, and a null
        // activity fails the instanceof check as well, so in either case nothing is shown.
        if (PageDebounceUtil.isFastClick()) {
            return;
        }
        if (!(getActivity() instanceof FragmentActivity)) {
            return;
        }
        ConfTracker.track("Meetings_HomeV2", "filterRecord");
        final DtListPopupWindow historySpinner = new TeleListPopupWindow(getActivity());
        List<DtDropMenuAdapter.MenuItem> menuDataList = new ArrayList<>();
        // One menu item is made for each history info, in the order of historyList.
        for (ConfHistoryInfo info : this.historyList.getValue()) {
            // The item id is the history type's ordinal, read back in onItemClick
            DtDropMenuAdapter.MenuItem menuItem = new DtDropMenuAdapter.MenuItem(info.getHistoryType().ordinal(), ResourceUtils.getString(info.getTitleResId())).setHighlight(false);
            // Only the entry whose type matches the presenter's current type gets the check icon.
            if (presenter.getHistoryType() == info.getHistoryType()) {
                menuItem.setEndIcon(ResourceUtils.getString(R.string.ding_icons_Check_L_outlined));
            }
            menuDataList.add(menuItem);
        }
        historySpinner.setAdapter(new DtDropMenuAdapter(anchorView.getContext(), menuDataList));
        historySpinner.setAnchorView(anchorView);
        historySpinner.setOnDismissListener(new PopupWindow.OnDismissListener() {
            
            private static transient ISurgeon $surgeonFlag;

            public void onDismiss() {
                ISurgeon value = $surgeonFlag;
                if (InstrumentAPI.support(value, "-1477134530")) {
                    value.surgeon$dispatch("-1477134530", new Object[] {this});
                    return;
                }
                // The caller may pass a null onDismiss; in that case dismissing the popup does
                // nothing more.
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }
        });
        historySpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            private static transient ISurgeon $surgeonFlag;

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ISurgeon value = $surgeonFlag;
                if (InstrumentAPI.support(value, "196118265")) {
                    value.surgeon$dispatch("196118265", new Object[] {this, parent, view, position, id});
                    return;
                }
                // The popup closes before the selection is handled. For example, an item built
                // from VIDEO_CALL carries that type's ordinal as its id, so values()[(int) id]
                // maps it back to VIDEO_CALL. That case then logs "filterRecord-videoCall", and
                // types without a case log nothing.
                historySpinner.dismiss();
                ConfHistoryType selectedHistoryType = ConfHistoryType.values()[(int) id];
                switch (selectedHistoryType) {
                    case ALL:
                        ConfTracker.track("Meetings_HomeV2", "filterRecord-all");
                        break;
                    case CONF:
                        ConfTracker.track("Meetings_HomeV2", "filterRecord-meeting");
                        break;
                    case AUDIO_CALL:
                        ConfTracker.track("Meetings_HomeV2", "filterRecord-voip");
                        break;
                    case VIDEO_CALL:
                        ConfTracker.track("Meetings_HomeV2", "filterRecord-videoCall");
                        break;
                    case BIZ_CALL:
                        ConfTracker.track("Meetings_HomeV2", "filterRecord-telephone");
                        break;
                    default:
                        break;
                }
                // Reaches the outer panel's presenter from this anonymous listener through the
                // static accessor.
                presenterOf(ConfHistoryPanel.this).setHistoryType(selectedHistoryType);
            }
        });
        historySpinner.show();
    }

    /**
     * Reads the field directly, with no hotpatch check, unlike getPresenter.
     */
    public static IConfHistoryPresenter presenterOf(ConfHistoryPanel confHistoryPanel) {
        return confHistoryPanel.presenter;
    }

    /**
     * Compares by identity, which is valid for enum constants. Used as the predicate in
     * getHistoryInfo.
     */
    private Boolean isSelectedType(ConfHistoryInfo info) {
        return info.getHistoryType() == presenter.getHistoryType();
    }

    public void removeRecords(List<ConfRecordItem> items) {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "1498670622")) {
            value.surgeon$dispatch("1498670622", new Object[] {this, items});
            return;
        }
        // The whole list is passed to the presenter in one call; removing a single record goes
        // through deleteConfHistory.
        presenter.removeBatchRecords(items);
    }

    public IConfHistoryPresenter getPresenter() {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "-1595632528")) {
            return (IConfHistoryPresenter) value.surgeon$dispatch("-1595632528", new Object[] {this});
        }
        return this.presenter;
    }

    @Override
    public void deleteConfHistory(ConfRecordItem item) {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "-442267047")) {
            value.surgeon$dispatch("-442267047", new Object[] {this, item});
            return;
        }
        presenter.removeRecord(item);
    }

    public void stop() {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "-173855161")) {
            value.surgeon$dispatch("-173855161", new Object[] {this});
            return;
        }
        scheduleData.stop();
    }

    @Override
    public Activity getActivity() {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "1043455217")) {
            return (Activity) value.surgeon$dispatch("1043455217", new Object[] {this});
        }
        // The activity always comes from the home view, and showHistorySpinner depends on this
        // value to decide whether to show the popup.
        return homeView.getActivity();
    }

    @Override
    public ConfHistoryInfo getHistoryInfo() {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "1585914208")) {
            return (ConfHistoryInfo) value.surgeon$dispatch("1585914208", new Object[] {this});
        }
        // Returns the first entry whose type equals the presenter's current type, or null if none
        // match. For example, after AUDIO_CALL is chosen it returns the AUDIO_CALL entry.
        return CollectionsKt.firstOrNull(this.historyList.getValue(), info -> this.isSelectedType(info));
    }

    @Override
    public void gotoRecordCall(ConfRecordItem item) {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "762580830")) {
            value.surgeon$dispatch("762580830", new Object[] {this, item});
            return;
        }
        presenter.gotoRecordCall(item);
    }

    @Override
    public void gotoRecordDetail(ConfRecordItem item) {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "-148152821")) {
            value.surgeon$dispatch("-148152821", new Object[] {this, item});
            return;
        }
        presenter.gotoRecordDetail(item);
    }

    public void onActivityReady() {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "-1561011134")) {
            value.surgeon$dispatch("-1561011134", new Object[] {this});
            return;
        }
        // Lets the presenter do its setup once the host activity has been created.
        presenter.onActivityCreated();
    }

    public void reloadSchedule() {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "-688231507")) {
            value.surgeon$dispatch("-688231507", new Object[] {this});
            return;
        }
        // Reloads only the schedule source; history is left unchanged.
        scheduleData.reload();
    }

    @Override
    public void loadHistoryMore() {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "2135323929")) {
            value.surgeon$dispatch("2135323929", new Object[] {this});
            return;
        }
        // Paging of history records is handled by the presenter.
        presenter.loadRecordMore();
    }

    @Override
    public void onAvScheduleListDataChanged(boolean isEndOfSchedule) {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "1737659033")) {
            value.surgeon$dispatch("1737659033", new Object[] {this,
                    Boolean.valueOf(isEndOfSchedule)});
            return;
        }
        // On every change the full current schedule list is rebuilt by a new ConfHomeDataProcessor
        // and sent to the home view; the isEndOfSchedule flag plays no part in this.
        homeView.refreshScheduleList(new ConfHomeDataProcessor().buildList(scheduleData.getScheduleList()));
    }

    @Override
    public void onAvScheduleListDataTimeout() {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "-2035610162")) {
            value.surgeon$dispatch("-2035610162", new Object[] {this});
            return;
        }
        // A schedule-load timeout is reported to the home view.
        homeView.handleTimeout();
    }

    @Override
    public boolean refreshHistoryList(List<ConfRecordItem> historyList) {
        ISurgeon value = $surgeonFlag;
        if (InstrumentAPI.support(value, "-940534164")) {
            return ((Boolean) value.surgeon$dispatch("-940534164", new Object[] {this, historyList}))
                    .booleanValue();
        }
        // The boolean comes straight from the home view's refreshHistoryList.
        return homeView.refreshHistoryList(historyList);
    }
}
