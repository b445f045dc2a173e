/*
 * Builds a settings list of folders grouped into sections. populateFolderList clears the container
 * and makes one section per visible group folder, with a switch header. It then places each
 * visible, non-group, non-excluded folder under the section keyed by its parent id, creating a
 * headerless section if none exists. Switch toggles and row clicks flip the folder's checked state
 * in place and report the folder to the change listener. Sections keep the order in which they
 * were first created.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.calendar.data.listener.OnCalendarWidgetFolderStateChangeListener;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.grouplist.DtGroupListView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FolderListViews {
    private static transient ISurgeon $surgeonFlag;

    @NonNull
    public static DtCommonListItemView createGroupItemView(
            @NonNull LayoutInflater inflater,
            @NonNull DtGroupListView container,
            @NonNull final FolderItemData folder,
            @NonNull final OnCalendarWidgetFolderStateChangeListener listener
    ) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1946277467")) {
            return (DtCommonListItemView) surgeon.surgeon$dispatch("-1946277467", new Object[]{inflater, container, folder, listener});
        }
        // Inflated with attachToRoot false so the caller decides where it goes; populateFolderList
        // adds it to the section.
        DtCommonListItemView result = (DtCommonListItemView) inflater.inflate(R.layout.calendar_widget_setting_folder_group_item_layout_v2, container, false);
        result.setTitleText(folder.getName());
        // The name doubles as the accessibility description.
        result.setContentDescription(folder.getName());
        result.getSwitch().setChecked(folder.isChecked());
        // The listener changes the folder object itself, so the caller's list holds the new state
        // before onDataChange is called.
        result.getSwitch().setOnCheckedChangeListener(new DtSwitchView.OnCheckedChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onCheckChanged(View view, boolean isChecked) {
                ISurgeon listenerSurgeon = $surgeonFlag;
                if (InstrumentAPI.support(listenerSurgeon, "-67555425")) {
                    listenerSurgeon.surgeon$dispatch("-67555425", new Object[]{this, view, isChecked});
                    return;
                }
                folder.setChecked(isChecked);
                listener.onDataChange(folder);
            }
        });
        return result;
    }

    private FolderListViews() {
    }

    @NonNull
    public static DtGroupListView inflateGroupView(@NonNull LayoutInflater inflater, @NonNull LinearLayout root) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2082829791")) {
            return (DtGroupListView) surgeon.surgeon$dispatch("2082829791", new Object[]{inflater, root});
        }
        // Also inflated unattached; the caller adds it to root.
        return (DtGroupListView) inflater
                .inflate(R.layout.calendar_widget_setting_folder_group_layout_v2, root, false);
    }

    public static void populateFolderList(
            @NonNull Activity activity,
            @NonNull LinearLayout list,
            List<FolderItemData> folders,
            @NonNull final OnCalendarWidgetFolderStateChangeListener stateChangeListener
    ) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1835357813")) {
            surgeon.surgeon$dispatch("1835357813", new Object[]{activity, list, folders, stateChangeListener});
            return;
        }
        // Existing rows are cleared first, so calling this again rebuilds the whole list; a null
        // folder list leaves it empty.
        list.removeAllViews();
        if (folders == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(activity);
        // Maps a group id to its section in creation order; a null parent id is a valid key, so
        // such children share one section.
        Map<Object, DtGroupListView> groupViews = new LinkedHashMap<>();

        // Group folders first, so that child folders can be attached to their group's view.
        for (FolderItemData folder : folders) {
            // Group folders that are not visible get no section, so their visible children land in
            // a new headerless section keyed by the same id.
            if (folder.isVisible() && folder.isGroup()) {
                DtGroupListView groupView = inflateGroupView(inflater, list);
                groupView.addView(createGroupItemView(inflater, groupView, folder, stateChangeListener));
                list.addView(groupView);
                // If two visible groups share an id, the later one replaces the first in the map,
                // so children join the later section.
                groupViews.put(folder.getId(), groupView);
            }
        }

        for (final FolderItemData folder : folders) {
            if (folder.isVisible() && !folder.isGroup() && !folder.isExcluded()) {
                // Children find their section by parent id. E.g. a folder with parent 7 joins
                // group 7's section, while one whose parent has no visible group gets a new
                // section that later siblings with the same parent reuse.
                DtGroupListView groupView = groupViews.get(folder.getParentId());
                if (groupView == null) {
                    groupView = inflateGroupView(inflater, list);
                    list.addView(groupView);
                    groupViews.put(folder.getParentId(), groupView);
                }

                DtCommonListItemView item = (DtCommonListItemView) inflater.inflate(R.layout.calendar_widget_setting_folder_item_layout_v2, groupView, false);
                item.setTitleText(folder.getName());
                item.setContentDescription(folder.getName());
                item.setSelectorChecked(folder.isChecked());
                // The selector is made non-clickable; the row's click listener below is what
                // toggles the state.
                item.getSelectView().setClickable(false);
                item.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        ISurgeon listenerSurgeon = $surgeonFlag;
                        if (InstrumentAPI.support(listenerSurgeon, "1418994010")) {
                            listenerSurgeon.surgeon$dispatch("1418994010", new Object[]{this, v});
                            return;
                        }
                        // Flips the checked flag on the folder object and then notifies; this
                        // handler does not call setSelectorChecked itself.
                        folder.setChecked(!folder.isChecked());
                        stateChangeListener.onDataChange(folder);
                    }
                });
                groupView.addView(item);
            }
        }
    }
}
