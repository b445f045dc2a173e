/*
 * Shows one day's events in a bottom sheet with a date header, an optional lunar label, a close
 * button and a list sorted by start time. Callers use the static showForDay, which puts the day
 * start into the arguments and hands the events to setEvents before showing the dialog under a
 * fixed tag. onCreate restores the day start, and createContentView builds the header and the
 * list. onStart posts a step that sizes the sheet after layout, with a peek height that grows with
 * the event count. The view-building and onStart stages both dismiss the dialog when the event
 * list is empty.
 */
package com.alibaba.android.calendar.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.calendar.adapter.CalendarMoreEventListAdapter;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;
import com.alibaba.android.dingtalkui.dialog.DtBottomDialogFragment;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.DateFormatUtils;
import unnamed.DensityUtils;
import unnamed.EventComparators;
import unnamed.R;
import unnamed.LunarUtils;

/**
 * 展示当天日程列表的底部弹窗
 */
public class CalendarMoreEventListDialogFragment extends DtBottomDialogFragment {
    /**
     * Shared by all instances. When InstrumentAPI.support accepts it for a method's id string,
     * most methods here pass their arguments to surgeon$dispatch and skip their own body.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Filled only by setEvents and never stored in the arguments bundle. An instance that gets no
     * setEvents call, such as one the fragment manager rebuilds, starts empty and closes itself.
     */
    public final List<ICalendarViewEvent> events = new ArrayList<>();
    /**
     * Start of the shown day in epoch milliseconds, read from the arguments in onCreate; it stays
     * 0 when there are no arguments.
     */
    public long dayStartMillis;

    public static void showForDay(Context context, List<ICalendarViewEvent> list, long dayStartMillis) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-816448797")) {
            surgeon.surgeon$dispatch("-816448797", new Object[]{context, list, Long.valueOf(dayStartMillis)});
            return;
        }
        Activity activity = ActivityUtils.findActivity(context);
        // Returns without showing anything unless the context resolves to a live FragmentActivity
        // and the list has at least one event, so a null or empty list never opens a blank sheet.
        if ((activity instanceof FragmentActivity) && DensityUtils.isActivityAlive(activity) && list != null && !list.isEmpty()) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            // The tag lookup stops a repeated call from stacking a second dialog while one is
            // still attached.
            if (fragmentActivity.getSupportFragmentManager().findFragmentByTag("CalendarMoreEventListDialog") == null) {
                CalendarMoreEventListDialogFragment calendarMoreEventListDialogFragment = new CalendarMoreEventListDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("arg_day_start_millis", dayStartMillis);
                calendarMoreEventListDialogFragment.setArguments(bundle);
                // The events are set before show, so they are in place when the lifecycle later
                // calls createContentView and onStart.
                calendarMoreEventListDialogFragment.setEvents(list);
                calendarMoreEventListDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "CalendarMoreEventListDialog");
            }
        }
    }

    @NonNull
    @Override
    public View createContentView(Context context, Dialog dialog) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1073523818")) {
            return (View) surgeon.surgeon$dispatch("-1073523818", new Object[]{this, context, dialog});
        }
        final View inflate = LayoutInflater.from(context).inflate(R.layout.calendar_dialog_more_event_list, (ViewGroup) null, false);
        // With no events the method still returns a view, hidden, because a non-null view is
        // required. The dismissal is posted so that it runs after this creation call has returned.
        if (this.events.isEmpty()) {
            inflate.setVisibility(View.INVISIBLE);
            inflate.post(new Runnable() {
                public void run() {
                    CalendarMoreEventListDialogFragment.this.dismissAllowingStateLoss();
                }
            });
            return inflate;
        }
        TextView textView = (TextView) inflate.findViewById(R.id.tv_more_event_date);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_more_event_lunar);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.rv_more_events);
        final View findViewById = inflate.findViewById(R.id.iv_more_event_close);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(this.dayStartMillis);
        textView.setText(DateFormatUtils.formatDate(this.dayStartMillis));
        String lunarText = LunarUtils.getLunarText(instance);
        textView2.setText(lunarText);
        textView2.setVisibility((lunarText == null || lunarText.isEmpty()) ? 8 : 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives dismissAllowingStateLoss as a callback, so it can close the dialog
        // itself.
        recyclerView.setAdapter(new CalendarMoreEventListAdapter(requireActivity(), this.events, this::dismissAllowingStateLoss));
        findViewById.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalendarMoreEventListDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        // The touch delegate is installed on the close button's parent, which takes touches in the
        // enlarged area and forwards them to the button.
        final View view = (View) findViewById.getParent();
        // Enlarge the close button's touch area once the parent has been laid out
        view.post(new Runnable() {
            public void run() {
                CalendarMoreEventListDialogFragment.expandTouchArea(findViewById, context, view);
            }
        });
        return inflate;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1295054758")) {
            surgeon.surgeon$dispatch("-1295054758", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.dayStartMillis = arguments.getLong("arg_day_start_millis");
        }
    }

    @Override
    public void onStart() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1032262258")) {
            surgeon.surgeon$dispatch("1032262258", new Object[]{this});
            return;
        }
        super.onStart();
        if (this.events.isEmpty()) {
            dismissAllowingStateLoss();
            return;
        }
        Dialog dialog = getDialog();
        if (dialog instanceof BottomSheetDialog) {
            final FrameLayout frameLayout = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
            if (frameLayout != null) {
                // The runnable is posted to the sheet's FrameLayout so that configuration happens
                // after that view is laid out. The runnable can run after the fragment is gone,
                // which is why it goes through the isAdded check.
                frameLayout.post(new Runnable() {
                    public void run() {
                        CalendarMoreEventListDialogFragment.this.configureBottomSheetIfAdded(frameLayout);
                    }
                });
            }
        }
    }

    /**
     * The content estimate is 76 dp per event plus 64 dp and 20 dp, clamped between 280 dp and 55%
     * of the screen height. With 3 events the estimate is 312 dp, which passes the floor. With 2
     * events it is 236 dp and is raised to 280 dp. A long list is capped at 55% of the screen.
     */
    public final int computePeekHeight() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1428563872")) {
            return ((Integer) surgeon.surgeon$dispatch("1428563872", new Object[]{this})).intValue();
        }
        Context requireContext = requireContext();
        int contentHeight = DensityUtils.dp2px(requireContext, (float) ((this.events.size() * 76) + 64 + 20));
        int minHeight = DensityUtils.dp2px(requireContext, 280.0f);
        int maxHeight = (int) (((float) DensityUtils.getScreenHeight(requireContext)) * 0.55f);
        return Math.min(Math.max(contentHeight, minHeight), maxHeight);
    }

    /**
     * computePeekHeight calls requireContext, which throws once the fragment is detached, so the
     * posted configuration runs only while the fragment is still added.
     */
    private void configureBottomSheetIfAdded(FrameLayout frameLayout) {
        if (isAdded()) {
            configureBottomSheet(frameLayout);
        }
    }

    public final void configureBottomSheet(@NonNull FrameLayout frameLayout) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "93405418")) {
            surgeon.surgeon$dispatch("93405418", new Object[]{this, frameLayout});
            return;
        }
        // Because the container fills the parent and fitToContents is off, the expanded state
        // reaches the top of the parent rather than stopping at the content height. The sheet
        // opens collapsed (state 4) at the computed peek height and can be swiped away because it
        // is hideable.
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        layoutParams.height = -1;
        frameLayout.setLayoutParams(layoutParams);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(frameLayout);
        behavior.setPeekHeight(computePeekHeight());
        behavior.setHideable(true);
        behavior.setFitToContents(false);
        behavior.setSkipCollapsed(false);
        behavior.setState(4);
    }

    /**
     * getHitRect returns the button's bounds in its parent's coordinates, so this must run after
     * layout. A negative inset grows the rectangle by 10 dp on every side, turning a 24 dp button
     * into a 44 dp target. It replaces any touch delegate the parent already had.
     */
    public static void expandTouchArea(View target, Context context, View parent) {
        Rect rect = new Rect();
        target.getHitRect(rect);
        int inset = -DensityUtils.dp2px(context, 10.0f);
        rect.inset(inset, inset);
        parent.setTouchDelegate(new TouchDelegate(rect, target));
    }

    /**
     * The list must be non-null, and showForDay ensures that. Its entries are copied into the
     * field, so later changes to the caller's list do not reach the dialog, although the event
     * objects themselves are shared. The copy is then sorted with
     * EventComparators.START_TIME_ORDER.
     */
    public final void setEvents(List<ICalendarViewEvent> list) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1266760870")) {
            surgeon.surgeon$dispatch("-1266760870", new Object[]{this, list});
            return;
        }
        this.events.clear();
        this.events.addAll(list);
        Collections.sort(this.events, EventComparators.START_TIME_ORDER);
    }
}
