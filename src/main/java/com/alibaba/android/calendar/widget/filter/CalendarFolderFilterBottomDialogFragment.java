/*
 * Provides a per-folder filter sheet with three check options, named create, executor and cc.
 * createContentView finds the views, reads the folder id from the "folderid" argument and binds
 * the listeners. It then calls initData, which loads the three flags from per-user preferences
 * (defaulting to true) and paints the checkbox icons and the reset text colour. Tapping a row
 * toggles its working flag, reset turns all three back on, and close simply dismisses. Only
 * confirm writes the flags, together with a state-change flag, and then applies the filter manager
 * and triggers a sync refresh. An optional show listener sets the sheet's peek height to its own
 * measured height.
 */
package com.alibaba.android.calendar.widget.filter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.dialog.DtBottomDialogFragment;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.CalendarFilterManager;
import unnamed.CalendarSyncHelper;
import unnamed.R;
import unnamed.FeatureSwitches;
import unnamed.PreferenceUtils2;
import unnamed.ResourceUtils;
import unnamed.WeatherTracker;

public class CalendarFolderFilterBottomDialogFragment extends DtBottomDialogFragment {
    /**
     * When InstrumentAPI.support accepts this flag for a method's id, that method hands its
     * arguments to surgeon$dispatch and skips its body. Each anonymous listener below declares its
     * own separate flag.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Working value of the cc option. It is toggled by its row, set to true by reset and persisted
     * only on confirm. createChecked and executorChecked follow the same rules.
     */
    public boolean ccChecked;
    public LinearLayout ccItem;
    public IconFontTextView ccIcon;
    public IconFontTextView closeIcon;
    public DtButton confirmButton;
    public boolean createChecked;
    public LinearLayout createItem;
    public IconFontTextView createIcon;
    public boolean executorChecked;
    public LinearLayout executorItem;
    public IconFontTextView executorIcon;
    /**
     * Comes from the "folderid" argument and is the suffix of every preference key, so each folder
     * keeps its own three flags. Without the argument it stays null, and the keys end in the text
     * "null".
     */
    public String folderId;
    public TextView resetTitle;
    /**
     * Hold the values that initData loaded, captured before any toggling. savedCreate and
     * savedExecutor are set the same way.
     */
    public boolean savedCc;
    public boolean savedCreate;
    public boolean savedExecutor;

    @NonNull
    @Override
    public View createContentView(Context context, Dialog dialog) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-18871924")) {
            return (View) surgeon.surgeon$dispatch("-18871924", new Object[]{this, context, dialog});
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.calendar_folder_filter_bottom_dialog_layout, null);
        this.closeIcon = (IconFontTextView) inflate.findViewById(R.id.ic_filter_close_icon);
        this.resetTitle = (TextView) inflate.findViewById(R.id.tv_reset_action_title);
        this.confirmButton = (DtButton) inflate.findViewById(R.id.btn_filter_confirm);
        this.createItem = (LinearLayout) inflate.findViewById(R.id.ll_filter_create_item);
        this.createIcon = (IconFontTextView) inflate.findViewById(R.id.ic_filter_create_icon);
        this.executorItem = (LinearLayout) inflate.findViewById(R.id.ll_filter_executor_item);
        this.executorIcon = (IconFontTextView) inflate.findViewById(R.id.ic_filter_executor_icon);
        this.ccItem = (LinearLayout) inflate.findViewById(R.id.ll_filter_cc_item);
        this.ccIcon = (IconFontTextView) inflate.findViewById(R.id.ic_filter_cc_icon);
        inflate.findViewById(R.id.view_filter_executor_line);
        // The folder id must be read before initData, which builds its keys from it.
        // bindClickListeners relies on the view fields assigned above.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.folderId = arguments.getString("folderid");
        }
        bindClickListeners();
        initData();
        return inflate;
    }

    public final void initData() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1564841221")) {
            surgeon.surgeon$dispatch("1564841221", new Object[]{this});
            return;
        }
        // The default of true means a folder that was never configured shows all three options
        // checked. For folder "abc" the key is "prf_key_calendar_folder_filter_create_abc".
        this.createChecked = PreferenceUtils2.getUserBooleanWithDefault("prf_key_calendar_folder_filter_create_" + this.folderId, true);
        this.executorChecked = PreferenceUtils2.getUserBooleanWithDefault("prf_key_calendar_folder_filter_executor_" + this.folderId, true);
        this.ccChecked = PreferenceUtils2.getUserBooleanWithDefault("prf_key_calendar_folder_filter_cc_" + this.folderId, true);
        this.savedCreate = this.createChecked;
        this.savedExecutor = this.executorChecked;
        this.savedCc = this.ccChecked;
        // Repaints everything from the loaded values, so a reopened sheet reflects what was last
        // confirmed, not edits that were closed without confirming.
        updateCreateIcon();
        updateExecutorIcon();
        updateCcIcon();
        updateResetButtonColor();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1136380183")) {
            return (Dialog) surgeon.surgeon$dispatch("1136380183", new Object[]{this, bundle});
        } else if (FeatureSwitches.isBottomSheetPeekFixEnabled()) {
            Dialog onCreateDialog = super.onCreateDialog(bundle);
            onCreateDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // Inside this listener, "this" is the listener object, and that is what gets
                    // passed to dispatch, not the fragment.
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "879140592")) {
                        surgeon.surgeon$dispatch("879140592", new Object[]{this, dialogInterface});
                    } else if (dialogInterface == null) {
                    } else {
                        // The sheet has been measured by the time onShow runs, so its current
                        // height is a usable peek height and the collapsed state shows the whole
                        // sheet. Layout is requested on the coordinator's parent so the new peek
                        // height takes effect. If the frame is missing or its parent is not a
                        // CoordinatorLayout, the default peek height stays in place.
                        View view = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                        if (view == null) {
                            return;
                        }
                        if (view.getParent() instanceof CoordinatorLayout) {
                            View parent = (CoordinatorLayout) view.getParent();
                            BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
                            if (behavior != null) {
                                behavior.setPeekHeight(view.getHeight());
                                parent.getParent().requestLayout();
                            }
                        }
                    }
                }
            });
            return onCreateDialog;
        } else {
            return super.onCreateDialog(bundle);
        }
    }

    public final void bindClickListeners() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-482419013")) {
            surgeon.surgeon$dispatch("-482419013", new Object[]{this});
            return;
        }
        // Each row click only flips its flag and repaints that icon and the reset colour; nothing
        // is written until confirm.
        this.createItem.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1484496514")) {
                    surgeon.surgeon$dispatch("1484496514", new Object[]{this, view});
                    return;
                }
                CalendarFolderFilterBottomDialogFragment calendarFolderFilterBottomDialogFragment = CalendarFolderFilterBottomDialogFragment.this;
                calendarFolderFilterBottomDialogFragment.createChecked = !calendarFolderFilterBottomDialogFragment.createChecked;
                calendarFolderFilterBottomDialogFragment.updateCreateIcon();
                calendarFolderFilterBottomDialogFragment.updateResetButtonColor();
            }
        });
        this.executorItem.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-525607327")) {
                    surgeon.surgeon$dispatch("-525607327", new Object[]{this, view});
                    return;
                }
                CalendarFolderFilterBottomDialogFragment calendarFolderFilterBottomDialogFragment = CalendarFolderFilterBottomDialogFragment.this;
                calendarFolderFilterBottomDialogFragment.executorChecked = !calendarFolderFilterBottomDialogFragment.executorChecked;
                calendarFolderFilterBottomDialogFragment.updateExecutorIcon();
                calendarFolderFilterBottomDialogFragment.updateResetButtonColor();
            }
        });
        this.ccItem.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1759256128")) {
                    surgeon.surgeon$dispatch("1759256128", new Object[]{this, view});
                    return;
                }
                CalendarFolderFilterBottomDialogFragment calendarFolderFilterBottomDialogFragment = CalendarFolderFilterBottomDialogFragment.this;
                calendarFolderFilterBottomDialogFragment.ccChecked = !calendarFolderFilterBottomDialogFragment.ccChecked;
                calendarFolderFilterBottomDialogFragment.updateCcIcon();
                calendarFolderFilterBottomDialogFragment.updateResetButtonColor();
            }
        });
        // Closing discards the working changes. The preferences are untouched, so the next
        // initData reloads the last confirmed values.
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-250847713")) {
                    surgeon.surgeon$dispatch("-250847713", new Object[]{this, view});
                    return;
                }
                CalendarFolderFilterBottomDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        this.resetTitle.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "2034015742")) {
                    surgeon.surgeon$dispatch("2034015742", new Object[]{this, view});
                    return;
                }
                // Reset restores the same all-true default that initData uses, but like the row
                // toggles it saves nothing by itself.
                CalendarFolderFilterBottomDialogFragment.this.createChecked = true;
                CalendarFolderFilterBottomDialogFragment.this.executorChecked = true;
                CalendarFolderFilterBottomDialogFragment.this.ccChecked = true;
                CalendarFolderFilterBottomDialogFragment.this.updateCreateIcon();
                CalendarFolderFilterBottomDialogFragment.this.updateExecutorIcon();
                CalendarFolderFilterBottomDialogFragment.this.updateCcIcon();
                CalendarFolderFilterBottomDialogFragment.this.updateResetButtonColor();
                WeatherTracker.trackEvent("dt_calendar_folder_filter_reset_click");
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "23911901")) {
                    surgeon.surgeon$dispatch("23911901", new Object[]{this, view});
                    return;
                }
                CalendarFolderFilterBottomDialogFragment calendarFolderFilterBottomDialogFragment = CalendarFolderFilterBottomDialogFragment.this;
                // Persists the three working flags under the folder's keys. The values are read
                // through the captured fragment reference, so they stay available after the
                // dismissal below.
                PreferenceUtils2.putUserBooleanDefault("prf_key_calendar_folder_filter_create_" + calendarFolderFilterBottomDialogFragment.folderId, calendarFolderFilterBottomDialogFragment.createChecked);
                PreferenceUtils2.putUserBooleanDefault("prf_key_calendar_folder_filter_executor_" + calendarFolderFilterBottomDialogFragment.folderId, calendarFolderFilterBottomDialogFragment.executorChecked);
                PreferenceUtils2.putUserBooleanDefault("prf_key_calendar_folder_filter_cc_" + calendarFolderFilterBottomDialogFragment.folderId, calendarFolderFilterBottomDialogFragment.ccChecked);
                CalendarFolderFilterBottomDialogFragment.this.dismissAllowingStateLoss();
                // The state-change flag is true when at least one option is unchecked. For
                // example, create off with the others on stores true, while all three on, the
                // reset state, stores false.
                PreferenceUtils2.putUserBooleanDefault("prf_key_calendar_folder_filter_state_change_" + calendarFolderFilterBottomDialogFragment.folderId, (calendarFolderFilterBottomDialogFragment.createChecked && calendarFolderFilterBottomDialogFragment.executorChecked && calendarFolderFilterBottomDialogFragment.ccChecked) ? false : true);
                // Applying filters and refreshing come after all four preference writes, and the
                // tracking event comes last.
                CalendarFilterManager.getInstance().apply();
                CalendarSyncHelper.refresh();
                WeatherTracker.trackEvent("dt_calendar_folder_filter_confirm_click");
            }
        });
    }

    /**
     * Returns true, and draws the reset text in the level1 colour, when at least one option is
     * unchecked. When all three are checked, the default, it returns false and uses the muted
     * level4 colour.
     */
    public final boolean updateResetButtonColor() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-592928732")) {
            return ((Boolean) surgeon.surgeon$dispatch("-592928732", new Object[]{this})).booleanValue();
        }
        if (this.createChecked && this.executorChecked && this.ccChecked) {
            this.resetTitle.setTextColor(ResourceUtils.getColor(R.color.ui_common_level4_base_color));
            return false;
        }
        this.resetTitle.setTextColor(ResourceUtils.getColor(R.color.ui_common_level1_base_color));
        return true;
    }

    /**
     * A checked option gets the filled checkbox glyph in blue, and an unchecked one gets the
     * outline glyph in the level4 colour.
     */
    public final void updateCcIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-540142813")) {
            surgeon.surgeon$dispatch("-540142813", new Object[]{this});
        } else if (this.ccChecked) {
            this.ccIcon.setText(R.string.icon_checkbox_fill);
            this.ccIcon.setTextColor(ResourceUtils.getColor(R.color.ui_common_blue1_color));
        } else {
            this.ccIcon.setText(R.string.icon_checkbox);
            this.ccIcon.setTextColor(ResourceUtils.getColor(R.color.ui_common_level4_base_color));
        }
    }

    /**
     * Same pattern as updateCcIcon, driven by createChecked and createIcon.
     */
    public final void updateCreateIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1817409503")) {
            surgeon.surgeon$dispatch("1817409503", new Object[]{this});
        } else if (this.createChecked) {
            this.createIcon.setText(R.string.icon_checkbox_fill);
            this.createIcon.setTextColor(ResourceUtils.getColor(R.color.ui_common_blue1_color));
        } else {
            this.createIcon.setText(R.string.icon_checkbox);
            this.createIcon.setTextColor(ResourceUtils.getColor(R.color.ui_common_level4_base_color));
        }
    }

    /**
     * Same pattern as updateCcIcon, driven by executorChecked and executorIcon.
     */
    public final void updateExecutorIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "914778678")) {
            surgeon.surgeon$dispatch("914778678", new Object[]{this});
        } else if (this.executorChecked) {
            this.executorIcon.setText(R.string.icon_checkbox_fill);
            this.executorIcon.setTextColor(ResourceUtils.getColor(R.color.ui_common_blue1_color));
        } else {
            this.executorIcon.setText(R.string.icon_checkbox);
            this.executorIcon.setTextColor(ResourceUtils.getColor(R.color.ui_common_level4_base_color));
        }
    }
}
