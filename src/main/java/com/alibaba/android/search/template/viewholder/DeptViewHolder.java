/*
 * Binds a department search result: the manager text, an avatar and an expandable department name.
 * The name's collapse state is kept per result id in a map that can be shared from outside through
 * setCollapsedStatus. bind creates that map if none was supplied, and bindDeptInfo relies on it
 * being non-null. initViews makes the expand button forward clicks to the ExpandableTextView and
 * keeps the button's visibility and enabled state in step with the text view's callbacks.
 */
package com.alibaba.android.search.template.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.ExpandableTextView;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import unnamed.DescTextUtils;
import unnamed.R;

public class DeptViewHolder extends BaseTemplateViewHolder implements ICollapsibleViewHolder {
    public AvatarImageView avatar;
    public TextView deptManager;
    public ExpandableTextView friendDesc;
    public View expandButton;
    /**
     * Keyed by the model's id; a false value marks the name as not collapsed, as bindDeptInfo
     * reads it.
     */
    public Map<Object, Boolean> collapsedStatus;

    public DeptViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
        initViews(itemView);
    }

    @Override
    public void bind(BaseModel search) {
        super.bind(search);
        if (null == collapsedStatus) {
            collapsedStatus = new HashMap();
        }
        bindText(deptManager, search.getDesc(activity));
        bindAvatar(avatar, search, null);
        bindDeptInfo(search);


    }

    public final void bindDeptInfo(BaseModel search) {
        // The department name, not the description, is what fills friendDesc.
        String deptDesc = search.getName();
        // Storing false before bindDesc means the map handed to setText already holds false for
        // this id.
        if (SearchParams.isDeptNameAlwaysExpanded()) {
            collapsedStatus.put(search.getId(), false);
        }

        bindDesc(friendDesc, deptDesc, search.getId());
        Boolean collapsed = collapsedStatus.get(search.getId());
        if (!TextUtils.isEmpty(deptDesc)) {
            // Only an explicit false hides the button here, and INVISIBLE keeps its layout space;
            // a missing entry or true leaves visibility to the listener callbacks.
            if (collapsed != null && collapsed == false) {
                expandButton.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no name the button is removed from layout with GONE, unlike the INVISIBLE case
            // above.
            expandButton.setVisibility(View.GONE);
        }
    }

    public final void initViews(View itemView) {
        avatar = (AvatarImageView) itemView.findViewById(R.id.tv_avatar);
        deptManager = (TextView) itemView.findViewById(R.id.tv_dept_manager);
        dividerView = itemView.findViewById(R.id.divider_line);
        friendDesc = (ExpandableTextView) itemView
                .findViewById(R.id.layout_friend_desc);
        expandButton = itemView.findViewById(R.id.iv_expand);
        // friendDesc itself is the button's click listener, so a tap goes straight to the text
        // view.
        expandButton.setOnClickListener(friendDesc);
        friendDesc.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView view, boolean isExpanded) {
            }

            @Override
            public void onExpandStart(TextView view, boolean pre) {
                expandButton.setEnabled(pre);
                if (!pre) {
                    expandButton.setVisibility(View.INVISIBLE);
                    expandButton.setEnabled(false);
                }
            }

            @Override
            public void onExpandButtonVisibilityUpdate(boolean textViewInitialized, int visibility) {
                // Before the text view is initialised the button is always hidden and disabled;
                // afterwards any non-VISIBLE value is turned into INVISIBLE, so the button keeps
                // its layout space.
                if (textViewInitialized) {
                    if (visibility != View.VISIBLE) {
                        expandButton.setEnabled(false);
                        visibility = View.INVISIBLE;
                    } else {
                        expandButton.setEnabled(true);
                    }
                    expandButton.setVisibility(visibility);
                } else {
                    expandButton.setVisibility(View.INVISIBLE);
                    expandButton.setEnabled(false);
                }
            }
        });
    }

    public void bindDesc(ExpandableTextView textView, String desc,
                         Object id) {
        // An empty or null desc hides the view; otherwise the formatted text is set along with the
        // shared map and the id.
        if (!TextUtils.isEmpty(desc)) {
            textView.setVisibility(View.VISIBLE);
            CharSequence text = DescTextUtils.formatDesc(activity,
                    desc);
            textView.setText(text, collapsedStatus,
                    id);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCollapsedStatus(Map<Object, Boolean> collapsedStatus) {
        this.collapsedStatus = collapsedStatus;
    }
}
