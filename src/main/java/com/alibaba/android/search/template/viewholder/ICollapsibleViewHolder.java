package com.alibaba.android.search.template.viewholder;

import java.util.Map;

/**
 * A result row with a part that folds. The list hands every such row the same map of fold states,
 * keyed by result id, so a recycled row shows the state of the result it is bound to.
 */
public interface ICollapsibleViewHolder {
    void setCollapsedStatus(Map<Object, Boolean> collapsedStatus);
}
