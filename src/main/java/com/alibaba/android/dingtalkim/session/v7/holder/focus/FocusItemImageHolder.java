package com.alibaba.android.dingtalkim.session.v7.holder.focus;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemBaseConversation;
import com.alibaba.android.dingtalkim.session.v7.holder.SessionItemHolder;

import unnamed.DensityUtils;
import unnamed.R;

/**
 * A cell of the focus grid: a round image with a letter or sign over a label, placed with the
 * cell's column margins. A tap does what the cell does; the page's row listeners do not apply.
 */
public class FocusItemImageHolder extends SessionItemHolder {

    public final TextView imageText;
    public final TextView labelText;

    public FocusItemImageHolder(@NonNull View itemView) {
        super(itemView);
        imageText = itemView.findViewById(R.id.focus_item_image);
        labelText = itemView.findViewById(R.id.focus_item_label);
    }

    public static int getLayoutResId() {
        return R.layout.session_v7_focus_item_image;
    }

    @Override
    public void onBind(DingtalkConversation conversation, int position, int count, boolean isHotFile) {
        super.onBind(conversation, position, count, isHotFile);
        if (!(conversation instanceof FocusItemBaseConversation)) {
            return;
        }
        final FocusItemBaseConversation item = (FocusItemBaseConversation) conversation;
        final Activity activity = DensityUtils.getActivity(itemView.getContext());
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = item.getLeftMargin();
            ((ViewGroup.MarginLayoutParams) params).rightMargin = item.getRightMargin();
            itemView.setLayoutParams(params);
        }
        imageText.setText(item.getImageText(activity));
        labelText.setText(item.getLabel(activity));
        itemView.setOnClickListener(v -> item.onItemClick(activity, FocusItemImageHolder.this));
        itemView.setOnLongClickListener(null);
    }

    /** The cell keeps its own tap. */
    @Override
    public void setClickListener(View.OnClickListener listener) {
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener listener) {
    }
}
