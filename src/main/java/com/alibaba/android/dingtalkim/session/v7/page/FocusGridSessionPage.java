/*
 * Shows the focus section as one grid row inside a plain vertical list. addHeaderConversations
 * uses the parent's getGridSpec and buildItems, with the placeholder and animation flags on, to
 * get every focus cell. It sizes the grid from the number of rows and prepends three items: a
 * title, one FocusGridListConversation holding all cells, and a bottom margin. Expand toggles
 * update the shared expanded flag and its stored preference. They are then passed to the grid
 * row's view holder when it is on screen, instead of refreshing the adapter.
 */
package com.alibaba.android.dingtalkim.session.v7.page;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.ScrollSpeedLinearLayoutManger;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusGridListConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemBottomMarginConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemTitleConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemUpDownConversation;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusGridListHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusItemImageHolder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.SessionWarmupManager;

/**
 * 重点关注，全部关注项放在单个网格列表条目中展示
 */
public class FocusGridSessionPage extends FocusSessionPageV2 {
    /**
     * Static value checked at the top of each method; when InstrumentAPI.support accepts it for
     * that method's id, surgeon$dispatch handles the call and the body below is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * Kept so findGridListHolder can read the visible positions; while it is null, no holder is
     * found.
     */
    public LinearLayoutManager linearLayoutManager;

    public FocusGridSessionPage(@Nullable CategoryObject category, IMInterface.ConversationFilter filter) {
        super(category, filter);
    }

    @Override
    public LinearLayoutManager createLayoutManager() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-736083533")) {
            return (LinearLayoutManager) surgeon.surgeon$dispatch("-736083533", new Object[]{this});
        }
        // A single vertical column replaces the parent's span grid, so each header item fills the
        // width; the column count travels inside FocusGridListConversation instead.
        linearLayoutManager = new ScrollSpeedLinearLayoutManger(getContext(), LinearLayoutManager.VERTICAL, false);
        return linearLayoutManager;
    }

    @Override
    public void addHeaderConversations(@NonNull List<DingtalkConversation> conversationList) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1031231817")) {
            surgeon.surgeon$dispatch("1031231817", new Object[]{this, conversationList});
            return;
        }
        // Nothing is added while focus is turned off in SessionWarmupManager.
        if (!SessionWarmupManager.getInstance().isFocusEnabled()) {
            return;
        }
        // getListWidth is used as a pixel width for getGridSpec; a zero width adds no header
        // items.
        int itemCount = getListWidth();
        if (itemCount == 0) {
            return;
        }

        GridSpec spec = getGridSpec(itemCount);
        // Both flags are true, so buildItems keeps every focus user plus the add and remove cells
        // whatever the expand state; the grid receives the full set and gets the expand state
        // through setExpand.
        List<DingtalkConversation> focusList = buildItems(spec.spanCount, spec.margins, true, true);
        Resources res = getContext().getResources();
        int imageHeight = res.getDimensionPixelOffset(R.dimen.focus_item_image_holder_ly_height);
        // Height of all rows, rounded up: 9 cells over 5 spans give (9 + 4) / 5 = 2 rows, so
        // maxHeight is twice imageHeight; one row's height is passed as the minimum.
        int maxHeight = imageHeight * ((focusList.size() + spec.spanCount - 1) / spec.spanCount);
        List<DingtalkConversation> gridList = buildGridListItems(focusList, spec.spanCount, imageHeight, maxHeight);
        // Inserted at index 0 so the header items come before the conversations already in the
        // list.
        conversationList.addAll(0, gridList);
    }

    @NonNull
    public final List<DingtalkConversation> buildGridListItems(List<DingtalkConversation> focusList, int spanCount, int itemHeight, int gridHeight) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1139986973")) {
            return (List<DingtalkConversation>) surgeon.surgeon$dispatch("-1139986973", new Object[]{this, focusList, spanCount, itemHeight, gridHeight});
        }
        List<DingtalkConversation> result = new ArrayList<>();
        // The grid conversation carries the current expanded flag, the cells, the span count and
        // the one-row and all-rows heights.
        FocusGridListConversation gridList = new FocusGridListConversation();
        gridList.setExpand(expanded);
        gridList.setFocusList(focusList);
        gridList.setSpanCount(spanCount);
        gridList.setMinAndMaxHeight(itemHeight, gridHeight);
        result.add(gridList);
        // The title is put in front after the grid was added, giving the order title, grid, bottom
        // margin.
        result.add(0, new FocusItemTitleConversation());
        FocusItemBottomMarginConversation bottom = new FocusItemBottomMarginConversation();
        // Here the bottom margin item is told not to show its background; buildFocusList leaves
        // this unset.
        bottom.setNeedShowBg(false);
        result.add(bottom);
        return result;
    }

    @Override
    public void onFocusExpand(FocusItemImageHolder host, FocusItemUpDownConversation conversation, boolean expand) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1849048014")) {
            surgeon.surgeon$dispatch("-1849048014", new Object[]{this, host, conversation, expand});
            return;
        }
        // The field and the stored preference change first, so the next header build uses the new
        // state even when no holder is found below.
        expanded = expand;
        saveExpandState(expand);
        FocusGridListHolder gridListHolder = findGridListHolder();
        // When the grid row is off screen, no holder is notified; only the stored state changes.
        if (gridListHolder != null) {
            gridListHolder.onExpandChanged(host, conversation, expand);
        }
    }

    public final FocusGridListHolder findGridListHolder() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-920198763")) {
            return (FocusGridListHolder) surgeon.surgeon$dispatch("-920198763", new Object[]{this});
        }
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null && linearLayoutManager != null) {
            // Both return RecyclerView.NO_POSITION (-1) when nothing is laid out, which the check
            // below turns into a null result.
            int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
            if (firstVisible >= 0 && firstVisible <= lastVisible) {
                // Walks the visible range in order and returns the first holder of the grid type.
                while (firstVisible <= lastVisible) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisible);
                    if (holder instanceof FocusGridListHolder) {
                        return (FocusGridListHolder) holder;
                    }
                    firstVisible++;
                }
            }
        }
        return null;
    }
}
