package com.alibaba.android.search.interactive;

import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.template.viewholder.BaseTemplateViewHolder;

/**
 * An interactive search card: the row that shows it and the result behind it.
 */
public interface ISearchInteractiveCardInfo {
    BaseTemplateViewHolder getBaseTemplateViewHolder();

    BaseModel getBaseModel();
}
