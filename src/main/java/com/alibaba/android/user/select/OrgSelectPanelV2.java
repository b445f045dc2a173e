/*
 * Lists the signed-in user's orgs as checkable rows and tracks the chosen org ids. The constructor
 * reads the orgs from the current profile, builds one row for each and adds the list to the anchor
 * view at once. Subclasses can change multi-select and the panel height, and react to selection,
 * through the overridable hooks. Selections live in an insertion-ordered set shared by the row
 * handlers and the popup delegate, whose confirm button switches to the first org selected.
 */
package com.alibaba.android.user.select;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.realm.interfaces.IOrgSelectPanel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.R;

/**
 * The panel in which the user picks orgs: one row per org the signed-in user belongs to, placed
 * in the anchor view. A tap selects the row (only one at a time unless the panel is multi-select)
 * and tells onSelectionChanged; the popup delegate then offers to switch to the selection, which
 * makes it the current org and announces "action_key_select_org_id_change".
 */
public class OrgSelectPanelV2 implements IOrgSelectPanel {
    /**
     * Local broadcast sent after switching, carrying the new org id under "org_id".
     */
    public static final String ACTION_ORG_CHANGED = "action_key_select_org_id_change";

    public final Activity host;
    public final ViewGroup anchorView;
    public PopupWindowDelegate popupWindowDelegate;
    /**
     * Insertion order is kept, so the popup switches to the earliest selected org that is still
     * selected.
     */
    private final Set<Long> selectedOrgIds = new LinkedHashSet<>();
    private final LinearLayout listView;

    public OrgSelectPanelV2(Activity activity, ViewGroup anchorView) {
        this.host = activity;
        this.anchorView = anchorView;
        this.popupWindowDelegate = new PopupWindowDelegate();
        listView = new LinearLayout(activity);
        listView.setOrientation(LinearLayout.VERTICAL);
        List<OrgEmployeeExtensionObject> orgs = getOrgs();
        for (OrgEmployeeExtensionObject org : orgs) {
            listView.addView(createRow(org));
        }
        // The list is attached in the constructor, so the anchor must be ready to take a child.
        // Its height comes from getPanelHeight, given the org count.
        anchorView.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getPanelHeight(orgs.size())));
    }

    /** Whether several orgs may be selected together. */
    public boolean isMultiSelect() {
        // As written, each row toggles on its own; a subclass that returns false makes a new
        // selection clear all the others first.
        return true;
    }

    /** A row was selected (true) or cleared (false). */
    public void onSelectionChanged(boolean isSelect) {
    }

    /** The panel's height for the number of orgs, in pixels or a layout constant. */
    public int getPanelHeight(int orgSize) {
        // Wrap-content lets the list size itself to its rows; subclasses may return a fixed
        // height.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private List<OrgEmployeeExtensionObject> getOrgs() {
        List<OrgEmployeeExtensionObject> orgs = new ArrayList<>();
        UserProfileExtensionObject profile = UserEngine.getInstance().getCurrentUserProfile();
        if (profile != null && profile.orgEmployees != null) {
            for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
                // Null entries and ids of zero or below are skipped, so each row has a positive
                // org id.
                if (employee != null && employee.orgId > 0) {
                    orgs.add(employee);
                }
            }
        }
        return orgs;
    }

    private View createRow(final OrgEmployeeExtensionObject org) {
        final CheckedTextView row = new CheckedTextView(host);
        int padding = dp(16);
        row.setPadding(padding, dp(12), padding, dp(12));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The row falls back to the org detail's name when the member's own org name is empty and
        // a detail exists.
        row.setText(TextUtils.isEmpty(org.orgName) && org.orgDetail != null ? org.orgDetail.orgName : org.orgName);
        row.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        row.setOnClickListener(v -> {
            // The new state is the opposite of the current one, so a second tap clears the row.
            boolean select = !row.isChecked();
            if (select && !isMultiSelect()) {
                // In single-select mode every row is unchecked and the set emptied before this row
                // is checked, which leaves at most one id. The cast holds because the list holds
                // only rows made here.
                selectedOrgIds.clear();
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ((CheckedTextView) listView.getChildAt(i)).setChecked(false);
                    ((CheckedTextView) listView.getChildAt(i)).setCheckMarkDrawable(
                            android.R.drawable.checkbox_off_background);
                }
            }
            row.setChecked(select);
            row.setCheckMarkDrawable(select ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
            if (select) {
                // Adding an id already in the set changes nothing, and removing an absent id does
                // nothing.
                selectedOrgIds.add(org.orgId);
            } else {
                selectedOrgIds.remove(org.orgId);
            }
            // Called after the set is updated, so the hook sees the new selection.
            onSelectionChanged(select);
        });
        return row;
    }

    private int dp(float value) {
        return Math.round(value * host.getResources().getDisplayMetrics().density);
    }

    /** The popup that offers to switch to the selected org. */
    public class PopupWindowDelegate {
        private PopupWindow popup;

        public void show(Activity activity, ViewGroup anchor) {
            // Any open popup is closed first, so each delegate shows at most one at a time.
            if (popup != null) {
                popup.dismiss();
                popup = null;
            }
            // With nothing selected, or no usable activity, no popup appears; any earlier one is
            // already closed.
            if (selectedOrgIds.isEmpty() || activity == null || activity.isFinishing()) {
                return;
            }
            TextView confirm = new TextView(activity);
            confirm.setGravity(Gravity.CENTER);
            confirm.setBackgroundColor(Color.WHITE);
            confirm.setPadding(dp(16), dp(14), dp(16), dp(14));
            confirm.setText(R.string.org_select_switch);
            confirm.setOnClickListener(v -> {
                // With several orgs selected, the first one added is the org switched to. For
                // example, selecting org 7 and then org 3 switches to 7.
                long orgId = selectedOrgIds.iterator().next();
                UserEngineInterface.getInstance().setCurrentOrgId(orgId);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(
                        new Intent(ACTION_ORG_CHANGED).putExtra("org_id", orgId));
                popup.dismiss();
            });
            popup = new PopupWindow(confirm, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background is set so that touches outside can dismiss the popup.
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(true);
            popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }
}
