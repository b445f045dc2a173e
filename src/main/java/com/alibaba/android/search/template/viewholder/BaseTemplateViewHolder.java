package com.alibaba.android.search.template.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.SearchClickLogModel;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.android.search.utils.log.SearchStatisticUtils;

import java.util.List;

import unnamed.SearchSectionItem;
import unnamed.SearchViewItem;

/**
 * A row of a search result list bound from a result model. The list calls bindItem, which binds
 * the row's result through bind and bindModel; subclasses fill their views there. A tap on the
 * row opens the result and a long press does nothing unless a subclass handles it.
 */
public class BaseTemplateViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {
    public final Activity activity;
    public BaseModel model;
    /** The line under the row; hidden on the last row of a section. */
    public View dividerView;
    /** The part of the row that holds its content, when a subclass names one. */
    public View contentView;

    public BaseTemplateViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(itemView);
        this.activity = activity;
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /** Binds the row of the list item at the position. */
    public void bindItem(int position, SearchViewItem item) {
        if (dividerView != null) {
            boolean last = item instanceof SearchSectionItem && ((SearchSectionItem) item).isLastInSection();
            dividerView.setVisibility(last ? View.GONE : View.VISIBLE);
        }
        bind(item != null ? item.getModel() : null);
    }

    /** Keeps the result (null included) and binds it through bindModel when there is one. */
    public void bind(BaseModel model) {
        this.model = model;
        if (model != null) {
            bindModel(model);
        }
    }

    /** Binds the views common to every row; a null model only clears the selection. */
    public void bindModel(BaseModel model) {
        this.model = model;
        setSelectedState(false);
    }

    /** Shows the text, or hides the view when the text is empty. */
    public void bindText(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setText(null);
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the model's first avatar, or its name as a text avatar when it has none. */
    public void bindAvatar(AvatarImageView avatarView, BaseModel model, String fallbackMediaId) {
        if (avatarView == null || model == null) {
            return;
        }
        List<SearchUserIconObject> avatars = model.getAvatar();
        if (avatars != null && !avatars.isEmpty() && avatars.get(0) != null) {
            SearchUtils.bindAvatar(avatarView, avatars.get(0), fallbackMediaId);
        } else {
            avatarView.setAvatar(model.getName(), fallbackMediaId);
        }
    }

    /** The view that shows the pressed and selected states and takes the taps. */
    public View getPressView() {
        return itemView;
    }

    public void setSelectedState(boolean selected) {
        getPressView().setSelected(selected);
    }

    /** Logs a click on a part of the row, with the kind of result. */
    public void logPosition(SearchLogConsts.SearchPositionCode positionCode, BaseModel model) {
        SearchClickLogModel logModel = model != null && model.getSearchClickLogModel() != null
                ? model.getSearchClickLogModel() : new SearchClickLogModel();
        if (model != null) {
            logModel.setType(model.getModelType());
        }
        logModel.setPositionCode(positionCode.getValue());
        SearchStatisticUtils.logClick(logModel);
    }

    @Override
    public void onClick(View v) {
        if (model == null) {
            return;
        }
        logPosition(SearchLogConsts.SearchPositionCode.CELL, model);
        model.onClick(activity, v);
        model.markItemClick();
        SearchUtils.saveKeyword(activity, model.getKeyword());
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
