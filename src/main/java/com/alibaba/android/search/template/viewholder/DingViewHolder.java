/*
 * Binds a search result row that has one avatar, a name and a description. For SearchTpCompatModel
 * results the holder registers itself as the model's data change listener and asks the model for
 * extra data. onDataChange then rebinds the current model into the same views, so data that
 * arrives later updates the row.
 */
package com.alibaba.android.search.template.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.DataChangeListener;
import com.alibaba.android.search.template.model.SearchTpCompatModel;
import com.alibaba.android.search.utils.SearchUtils;

import java.util.List;

import unnamed.R;

public class DingViewHolder extends BaseTemplateViewHolder implements DataChangeListener {
    public final AvatarImageView avatar;
    public final TextView nameText;
    public final TextView descText;

    public DingViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
        avatar = itemView.findViewById(R.id.tv_avatar);
        nameText = itemView.findViewById(R.id.tv_name);
        descText = itemView.findViewById(R.id.tv_desc);
        dividerView = itemView.findViewById(R.id.divider_line);
    }

    @Override
    public void bind(BaseModel search) {
        super.bind(search);
        // super.bind still receives a null model; only the view binding here is skipped.
        if (null == search) {
            return;

        }
        if (search instanceof SearchTpCompatModel) {
            // The listener is set before the request so that any change reported by the request
            // reaches this holder.
            search.setDataChangeListener(this);
            search.requestExtraData(activity);
        }
        bindModel(search);
    }

    public final void bindModel(@NonNull BaseModel search) {
        List<SearchUserIconObject> avatars = search.getAvatar();
        SearchUserIconObject defaultAvatar = null;
        // Only the first avatar is loaded. With none, the avatar view is hidden.
        if (null != avatars && avatars.size() > 0) {
            defaultAvatar = avatars.get(0);
            avatar.setVisibility(View.VISIBLE);
            SearchUtils.bindAvatar(avatar, defaultAvatar, null);
        } else {
            // INVISIBLE rather than GONE keeps the avatar's layout space.
            avatar.setVisibility(View.INVISIBLE);
        }
        bindText(nameText, search.getName());
        bindText(descText, search.getDesc(activity));
    }

    @Override
    public void onDataChange() {
        // Rebinds from the holder's model field; bindModel expects it to be non-null.
        bindModel(model);
    }

    @Override
    public void setSelectedState(boolean selected) {
        super.setSelectedState(selected);
    }
}
