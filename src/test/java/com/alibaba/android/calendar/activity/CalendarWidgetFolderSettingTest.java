package com.alibaba.android.calendar.activity;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.calendar.adapter.CalendarWidgetFolderSettingViewHolder;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.dingtalkui.grouplist.DtGroupListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.FolderItemData;
import unnamed.FolderManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarWidgetFolderSettingTest {

    @Before
    public void freshFolders() {
        FolderManager.getInstance().loadFolders();
    }

    private static FolderItemData folder(String id) {
        for (FolderItemData item : FolderManager.getInstance().getFolders()) {
            if (id.equals(item.getId())) {
                return item;
            }
        }
        throw new AssertionError("no folder " + id);
    }

    private static CalendarWidgetFolderSettingViewHolder holderAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return (CalendarWidgetFolderSettingViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void switchingAGroupOffHidesItsFoldersAndIsSaved() {
        CalendarWidgetFolderSettingActivity activity = Robolectric.buildActivity(CalendarWidgetFolderSettingActivity.class).setup().get();
        // header, the user's calendar group and its folder
        assertEquals(3, activity.mAdapter.getItemCount());
        CalendarWidgetFolderSettingViewHolder group = holderAt(activity.mRecyclerView, 1);
        assertEquals("My calendars", group.titleView.getText().toString());
        assertTrue(group.toggle.isChecked());

        group.toggle.performClick();
        assertEquals(2, activity.mAdapter.getItemCount());
        assertEquals(FolderItemData.STATE_OFF, folder(FolderManager.FOLDER_MINE).getState());

        FolderManager.getInstance().loadFolders();
        assertFalse(folder(FolderManager.GROUP_MINE).isChecked());
        assertFalse(FolderManager.getInstance().isFolderShown(FolderManager.FOLDER_MINE));
    }

    @Test
    public void folderCheckBoxTogglesTheFolderAndNullChangesAreIgnored() {
        CalendarWidgetFolderSettingActivity activity = Robolectric.buildActivity(CalendarWidgetFolderSettingActivity.class).setup().get();
        CalendarWidgetFolderSettingViewHolder item = holderAt(activity.mRecyclerView, 2);
        assertTrue(item.checkBox.isChecked());
        item.checkBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(folder(FolderManager.FOLDER_MINE).isChecked());

        activity.onDataChange(null);
        assertEquals(3, activity.mAdapter.getItemCount());
    }

    @Test
    public void v2ListsGroupsWithSwitchesAndFoldersWithSelectors() {
        CalendarWidgetFolderSettingV2Activity activity = Robolectric.buildActivity(CalendarWidgetFolderSettingV2Activity.class).setup().get();
        LinearLayout container = activity.groupContainer;
        assertEquals(1, container.getChildCount());
        DtGroupListView group = (DtGroupListView) container.getChildAt(0);
        DtCommonListItemView groupRow = (DtCommonListItemView) group.getChildAt(0);
        DtCommonListItemView folderRow = (DtCommonListItemView) group.getChildAt(1);
        assertEquals(View.VISIBLE, groupRow.getSwitch().getVisibility());
        assertTrue(folderRow.getSelectView().isChecked());

        folderRow.performClick();
        assertFalse(folder(FolderManager.FOLDER_MINE).isChecked());
        // the list is rebuilt from the saved state
        DtCommonListItemView rebuilt = (DtCommonListItemView) ((DtGroupListView) container.getChildAt(0)).getChildAt(1);
        assertFalse(rebuilt.getSelectView().isChecked());
    }
}
