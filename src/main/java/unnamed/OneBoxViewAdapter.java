package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.widgets.OneBoxView;

/**
 * Drives the one-box view of a chat page for the one-box center: shows or hides it and sets how
 * tall it may grow.
 */
public class OneBoxViewAdapter {
    private final OneBoxView view;

    public OneBoxViewAdapter(OneBoxView view) {
        this.view = view;
    }

    public OneBoxView getView() {
        return view;
    }

    public void setVisible(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isVisible() {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** Expanded, the view takes its content's height up to maxHeight (0: no limit); else collapsed. */
    public void setHeight(boolean expanded, int maxHeight) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (!expanded) {
            height = 0;
        } else if (maxHeight > 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (view.getMeasuredHeight() > maxHeight) {
                height = maxHeight;
            }
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}
