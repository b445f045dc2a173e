package com.alibaba.android.dingtalkbase.widgets.views.richinput;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Lets the chip row of the input bar scroll sideways: it takes the chip container's place and
 * holds the container; detach puts the container back.
 */
public class RichInputChipHorizontalScrollView extends HorizontalScrollView {

    private ViewGroup container;

    public RichInputChipHorizontalScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(false);
    }

    /** Wraps the container; false when it has no parent to take the place in. */
    public boolean attachTo(ViewGroup chipContainer) {
        if (chipContainer == null || !(chipContainer.getParent() instanceof ViewGroup)) {
            return false;
        }
        if (container == chipContainer && chipContainer.getParent() == this) {
            return true;
        }
        ViewGroup parent = (ViewGroup) chipContainer.getParent();
        int index = parent.indexOfChild(chipContainer);
        ViewGroup.LayoutParams params = chipContainer.getLayoutParams();
        parent.removeView(chipContainer);
        addView(chipContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        parent.addView(this, index, params);
        setVisibility(chipContainer.getVisibility());
        container = chipContainer;
        return true;
    }

    /** Puts the container back where it was and leaves. */
    public void detach() {
        if (container == null || !(getParent() instanceof ViewGroup)) {
            container = null;
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        int index = parent.indexOfChild(this);
        ViewGroup.LayoutParams params = getLayoutParams();
        removeView(container);
        parent.removeView(this);
        parent.addView(container, index, params);
        container = null;
    }

    public void setContainerVisibility(int visibility) {
        setVisibility(visibility);
    }
}
