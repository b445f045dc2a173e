/*
 * Builds the body of a drop-down filter panel where the user picks several options across groups
 * that come from the presenter's data. createExtraView inflates one of four layouts, wires reset
 * and confirm, then calls addSections. addSections seeds selectedOptions from the presenter's
 * current selections and builds one MultipleChoiceSection per non-empty group, handing each the
 * same list. Choices stay in selectedOptions until confirm copies them into the presenter, applies
 * them and dismisses. In young mode setOffset caps the scroll view so that padding, header and
 * list fit within the given height.
 */
package com.alibaba.android.search.template.filter.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.search.SearchParams;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.List;

import unnamed.ButtonTextConverter;
import unnamed.R;
import unnamed.FoldStateUtils;
import unnamed.FilterPresenter;
import unnamed.FilterData;
import unnamed.ChoiceItemModel;
import unnamed.CollectionUtils;
import unnamed.ChoiceGroupModel;

/**
 * 多选下拉面板
 */
public class MultiChoiceDropDownPanel extends DropDownPopupPanel {
    private static transient ISurgeon $surgeonFlag;
    @NonNull
    public final FilterPresenter presenter;
    /**
     * Working selection that is passed to every section's constructor; the presenter only receives
     * it when confirm is pressed, and reset only empties this list.
     */
    public final List<ChoiceItemModel> selectedOptions = new ArrayList<ChoiceItemModel>();
    public final List<MultipleChoiceSection> sections = new ArrayList<MultipleChoiceSection>();
    public SearchYoungMaxHeightScrollView choiceScrollView;
    public View typePanel;
    public View panelHeader;
    public View confirmButton;
    public FrameLayout panelContainer;
    /**
     * Derived by FoldStateUtils from youngMode and isYoungPhase2 and kept apart from youngMode,
     * which the superclass holds; it selects the phase-two layout, the background and the
     * text-view confirm button.
     */
    public final boolean young;

    /**
     * Last height passed to setOffset; it starts at Integer.MAX_VALUE, so a header size change
     * before any setOffset call re-runs it with an effectively unlimited height.
     */
    public int maxHeight = Integer.MAX_VALUE;

    /**
     * Defaults youngMode and isYoungPhase2 to false through the constructor chain.
     */
    public MultiChoiceDropDownPanel(@NonNull Context context,
        @NonNull FilterPresenter presenter) {
        this(context, presenter, false);
    }

    public MultiChoiceDropDownPanel(@NonNull Context context,
        @NonNull FilterPresenter presenter,
        boolean youngMode) {
        this(context, presenter, youngMode, false);
    }

    public MultiChoiceDropDownPanel(@NonNull Context context,
        @NonNull FilterPresenter presenter,
        boolean youngMode, boolean isYoungPhase2) {
        super(context, youngMode);
        young = FoldStateUtils.isYoungPhase2(youngMode, isYoungPhase2);
        this.presenter = presenter;
    }

    @Override
    public View createExtraView(@NonNull FrameLayout panelContainer) {
        // When instrumentation supports this id, the call goes to the dispatcher and its result is
        // returned instead of running the body; most methods here begin with the same guard.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "497892517")) {
            return (View) surgeon.surgeon$dispatch("497892517", new Object[]{this, panelContainer});
        }
        super.createExtraView(panelContainer);

        // With no groups there is nothing to choose, so null is returned, but only after the
        // superclass has already run.
        if (CollectionUtils.isEmpty(presenter.getData().groups)) {
            return null;
        }

        // Layout priority is phase-two young, then plain young, then the V2 panel when
        // SearchParams enables it, else the classic panel; for example young false with youngMode
        // true gives filter_multi_choice_type_panel_young.
        int layout = young ? R.layout.search_young_phase2_filter_type_panel :
                youngMode ? R.layout.filter_multi_choice_type_panel_young :
                        SearchParams.isFilterPanelV2Enabled() ?
                                R.layout.filter_multi_choice_drop_down_panel_v2 :
                                R.layout.filter_multi_choice_drop_down_panel;
        View newRoot = LayoutInflater.from(panelContainer.getContext()).inflate(layout, null);

        // Only young layouts keep references to the type panel, header and scroll view that
        // setOffset later reads; without them setOffset returns early.
        if (youngMode) {
            typePanel = newRoot;
            panelHeader = newRoot.findViewById(R.id.ly_type_panel_header);
            //noinspection ConstantConditions
            choiceScrollView = (SearchYoungMaxHeightScrollView) newRoot.findViewById(R.id.sv_type_choice);
            // The outer frame is the container's parent; if that is not a FrameLayout,
            // panelContainer stays null and setOffset treats its padding as zero.
            View containerParent = (View) panelContainer.getParent();
            if (containerParent instanceof FrameLayout) {
                this.panelContainer = (FrameLayout) containerParent;
                if (young) {
                    this.panelContainer.setBackgroundResource(R.drawable.search_young_phase2_filter_type_panel_bg);
                }
            }
            TextView titleTextView = (TextView) newRoot.findViewById(R.id.tv_panel_title);
            if (null != titleTextView) {
                titleTextView.setText(presenter.getData().getTitle());
            }
        }

        newRoot.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "1635287328")) {
                    surgeon.surgeon$dispatch("1635287328", new Object[]{this, v});
                    return;
                }
                // Reset clears only the local working list and redraws; the presenter keeps its
                // applied selection until confirm is pressed.
                selectedOptions.clear();
                refreshAll();
            }
        });
        confirmButton = newRoot.findViewById(R.id.btn_confirm);
        // Phase two swaps the DtButton for a TextView from ButtonTextConverter, which is why
        // setConfirmText checks both types; the reset text gets a 20sp line height, and header
        // size changes re-run setOffset with the stored height.
        if (young) {
            confirmButton = ButtonTextConverter.convertButtonToTextView((DtButton)confirmButton);
            TextView resetText = newRoot.findViewById(R.id.btn_reset);
            float scaledDensity = newRoot.getResources().getDisplayMetrics().scaledDensity;
            TextViewCompat.setLineHeight(resetText, Math.round(20 * scaledDensity));
            panelHeader.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onPanelLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View v) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-374816513")) {
                    surgeon.surgeon$dispatch("-374816513", new Object[]{this, v});
                    return;
                }
                // Replaces the presenter's selection as a whole: it clears, re-adds each non-null
                // local option, then applies once, so options removed in the panel drop out too.
                presenter.clearSelections();
                for (ChoiceItemModel selectedOption : selectedOptions) {
                    if (null == selectedOption) {
                        continue;
                    }

                    presenter.addSelection(selectedOption.key, selectedOption.value);
                }
                presenter.applySelections();

                dismiss();
            }
        });

        // Sections must exist before refreshAll so that the first refresh paints both their state
        // and the confirm count from the preselected options.
        addSections((LinearLayout) newRoot.findViewById(R.id.ly_choice));
        refreshAll();

        return newRoot;
    }

    private void onPanelLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Reacts only to size changes, not to moves, and reuses the last offset, or
        // Integer.MAX_VALUE if none was set yet.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            setOffset(maxHeight);
        }
    }

    @Override
    public void setOffset(int offset) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1598122845")) {
            surgeon.surgeon$dispatch("-1598122845", new Object[]{this, offset});
            return;
        }
        if (!youngMode) {
            return;
        }

        if (null == choiceScrollView || null == panelHeader) {
            return;
        }

        // Stored so onPanelLayoutChanged can recompute with the same offset once the header's real
        // height is known.
        maxHeight = offset;

        int parentVerticalPadding = null == panelContainer ? 0 :
                panelContainer.getPaddingTop() + panelContainer.getPaddingBottom();

        // Outside phase two the header height comes from its layout params; WRAP_CONTENT and
        // MATCH_PARENT are negative constants, so Math.max turns them into 0.
        int panelHeaderHeight = panelHeader.getLayoutParams() == null ? 0 :
                Math.max(0, panelHeader.getLayoutParams().height);
        if (young) {
            // 优先使用实际测量高度，未测量时退回最小高度
            panelHeaderHeight = panelHeader.getHeight();
            if (panelHeaderHeight == 0) {
                panelHeaderHeight = panelHeader.getMinimumHeight();
            }
        }

        int scrollViewMarginTop = 0;
        if (choiceScrollView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            scrollViewMarginTop = ((ViewGroup.MarginLayoutParams)choiceScrollView.getLayoutParams()).topMargin;

        }
        // Example: offset 1000, padding 16+16, header 120 and margin 8 give a cap of 840 px; if
        // the fixed parts exceed the offset, the cap becomes 0 rather than negative.
        int scrollViewHeight = Math.max(0,
                offset - parentVerticalPadding - panelHeaderHeight - scrollViewMarginTop);

        choiceScrollView.setMaxHeight(scrollViewHeight);

        // Only non-phase-two panels ask the type panel to lay out again here so that the new cap
        // is applied.
        if (!young && null != typePanel) {
            typePanel.requestLayout();
        }
    }

    public final void addSections(LinearLayout parent) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2046227149")) {
            surgeon.surgeon$dispatch("2046227149", new Object[]{this, parent});
            return;
        }
        if (null == parent) {
            return;
        }

        // Set when any section reports a two-column limit outside young mode; it is acted on only
        // after every section exists.
        boolean hasFullLine = false;
        // Each call also appends preselected items to selectedOptions, so a second call on the
        // same panel would add duplicates and extra sections.
        for (ChoiceGroupModel choiceGroup : presenter.getData().groups) {
            if (null == choiceGroup || CollectionUtils.isEmpty(choiceGroup.items)) {
                continue;
            }

            for (ChoiceItemModel item : choiceGroup.items) {
                if (null == item) {
                    continue;
                }

                // Items the presenter already treats as selected seed the working list, so
                // reopening the panel shows the filter already in effect.
                if (presenter.isSelected(item.key, item.value)) {
                    selectedOptions.add(item);
                }
            }

            // Only young mode passes a listener, which refreshes the confirm button when a section
            // reports a change; otherwise the section gets null.
            MultipleChoiceSection.OnSelectionChangedListener choiceChangedListener = null;
            if (youngMode) {
                choiceChangedListener = new MultipleChoiceSection.OnSelectionChangedListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSelectionChanged() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1193614854")) {
                            surgeon.surgeon$dispatch("1193614854", new Object[]{this});
                            return;
                        }
                        MultiChoiceDropDownPanel.this.updateConfirmButton();
                    }
                };
            }
            MultipleChoiceSection newSection = new MultipleChoiceSection(parent.getContext(),
                    choiceGroup, selectedOptions, youngMode, young, choiceChangedListener);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sections after the first get home_feed_sect_margin; the first gets a small dp4 top
            // margin only outside young mode.
            if (parent.getChildCount() > 0) {
                lp.topMargin = parent.getResources().getDimensionPixelOffset(R.dimen.home_feed_sect_margin);
            } else if (!youngMode) {
                lp.topMargin = parent.getResources().getDimensionPixelOffset(R.dimen.dp4);
            }
            parent.addView(newSection, lp);
            sections.add(newSection);

            if (!youngMode && newSection.getColumnLimit() == 2) {
                hasFullLine = true;
            }
        }

        // Shrinking waits until all sections exist, because a two-column section found late must
        // still shrink the earlier ones.
        if (!youngMode && hasFullLine) {
            // 存在两列的分组时，统一收缩所有分组的列
            for (MultipleChoiceSection section : sections) {
                section.shrinkColumns();
            }
        }
    }

    /**
     * Updates the confirm button first, then has each section redraw its state; it runs at panel
     * creation and after reset.
     */
    public void refreshAll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "888762145")) {
            surgeon.surgeon$dispatch("888762145", new Object[]{this});
            return;
        }
        updateConfirmButton();
        for (MultipleChoiceSection section : sections) {
            section.updateSelectionState();
        }
    }

    public final void setConfirmText(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-936246469")) {
            surgeon.surgeon$dispatch("-936246469", new Object[]{this, str});
            return;
        }
        // After conversion in phase two the view is a TextView; in every other case it is cast to
        // DtButton.
        if (confirmButton instanceof TextView) {
            ((TextView) confirmButton).setText(str);
        } else {
            ((DtButton) confirmButton).setText(str);
        }
    }

    public final void updateConfirmButton() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-873953751")) {
            surgeon.surgeon$dispatch("-873953751", new Object[]{this});
            return;
        }
        // Nothing to update before createExtraView has assigned the button.
        if (null == confirmButton) {
            return;
        }

        int size = CollectionUtils.size(selectedOptions);
        if (youngMode) {
            // 有选中项或已有生效的选择时才可点击
            confirmButton.setEnabled(size > 0 || presenter.getCurrentSelection() != null);
        }

        // Example: three selected options show the confirm string followed by "(3)"; with none the
        // plain string is shown.
        if (size > 0) {
            setConfirmText(StringUtils.concat(confirmButton.getResources().getString(
                    R.string.dt_common_confirm), "(", size, ")"));
        } else {
            setConfirmText(confirmButton.getResources().getString(R.string.dt_common_confirm));
        }
    }
}
