package com.alibaba.android.dingtalkim.session.v7.holder.focus;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusGridListConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemUpDownConversation;
import com.alibaba.android.dingtalkim.session.v7.holder.SessionItemHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

/**
 * The focus grid as one row: every cell laid out in the row's own grid, the row as tall as one
 * line while folded and as all lines while unfolded, its height animated when the toggle asks.
 */
public class FocusGridListHolder extends SessionItemHolder {

    private static final long EXPAND_ANIM_MILLIS = 200L;

    public final RecyclerView gridList;
    private final GridAdapter gridAdapter = new GridAdapter();
    private FocusGridListConversation gridConversation;
    private ValueAnimator heightAnimator;

    public FocusGridListHolder(@NonNull View itemView) {
        super(itemView);
        gridList = itemView.findViewById(R.id.focus_grid_list);
        gridList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 1));
        gridList.setAdapter(gridAdapter);
        gridList.setNestedScrollingEnabled(false);
    }

    public static int getLayoutResId() {
        return R.layout.session_v7_focus_grid_list;
    }

    @Override
    public void onBind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        super.onBind(conversation, position, count, isHotFile);
        if (!(conversation instanceof FocusGridListConversation)) {
            return;
        }
        gridConversation = (FocusGridListConversation) conversation;
        ((GridLayoutManager) gridList.getLayoutManager()).setSpanCount(gridConversation.getSpanCount());
        gridAdapter.setItems(gridConversation.getFocusList());
        cancelAnimation();
        setHeight(gridConversation.getHeight(gridConversation.isExpand()));
    }

    /** The toggle in host changed to expand: the row folds or unfolds, animated when the toggle asks. */
    public void onExpandChanged(FocusItemImageHolder host, FocusItemUpDownConversation conversation, boolean expand) {
        conversation.setExpanded(expand);
        if (host != null) {
            host.bind(conversation, host.position, host.count, false);
        }
        if (gridConversation == null) {
            return;
        }
        gridConversation.setExpand(expand);
        int target = gridConversation.getHeight(expand);
        cancelAnimation();
        if (!conversation.isNeedExpandAnim()) {
            setHeight(target);
            return;
        }
        heightAnimator = ValueAnimator.ofInt(itemView.getHeight(), target);
        heightAnimator.setDuration(EXPAND_ANIM_MILLIS);
        heightAnimator.addUpdateListener(animation -> setHeight((Integer) animation.getAnimatedValue()));
        heightAnimator.start();
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener listener) {
    }

    private void cancelAnimation() {
        if (heightAnimator != null) {
            heightAnimator.cancel();
            heightAnimator = null;
        }
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = gridList.getLayoutParams();
        params.height = height;
        gridList.setLayoutParams(params);
    }

    private static class GridAdapter extends RecyclerView.Adapter<FocusItemImageHolder> {
        private final List<DingtalkConversation> items = new ArrayList<>();

        void setItems(List<DingtalkConversation> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public FocusItemImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(FocusItemImageHolder.getLayoutResId(), parent, false);
            return new FocusItemImageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FocusItemImageHolder holder, int position) {
            holder.bind(items.get(position), position, items.size(), false);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
