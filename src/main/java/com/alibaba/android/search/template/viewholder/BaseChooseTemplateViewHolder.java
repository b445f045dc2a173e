package com.alibaba.android.search.template.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.alibaba.android.search.model.BaseModel;

/**
 * A result row of a person, which can also be picked: when the search was opened to pick people
 * (any choose mode but 2), the row shows a check box and a tap toggles it instead of opening the
 * person.
 */
public class BaseChooseTemplateViewHolder extends BaseTemplateViewHolder {
    /** The host page, for the row's own navigation and texts. */
    public final Activity context;
    /** The check box of choose mode; subclasses look it up. */
    public CheckBox active;
    public View dividerLine;

    public BaseChooseTemplateViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
        this.context = activity;
    }

    @Override
    public void bindModel(BaseModel model) {
        super.bindModel(model);
        if (active != null) {
            active.setVisibility(isChoosing() ? View.VISIBLE : View.GONE);
            active.setChecked(false);
        }
    }

    @Override
    public void setSelectedState(boolean selected) {
        super.setSelectedState(selected);
        if (active != null) {
            active.setChecked(selected);
        }
    }

    @Override
    public void onClick(View v) {
        if (isChoosing()) {
            setSelectedState(active == null || !active.isChecked());
            return;
        }
        super.onClick(v);
    }

    private boolean isChoosing() {
        return model != null && model.getChooseMode() != 2;
    }
}
