package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputViewType;

/**
 * Marks each button of the input bar with the kind of input it stands for, so one click handler
 * can tell the buttons apart.
 */
public final class WukongIconBinder {

    private WukongIconBinder() {
    }

    public static void bind(View view, RichInputViewType type) {
        if (view != null) {
            view.setTag(R.id.rich_input_view_type_tag, type);
        }
    }

    /** The kind the view was bound to, or null. */
    public static RichInputViewType typeOf(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(R.id.rich_input_view_type_tag);
        return tag instanceof RichInputViewType ? (RichInputViewType) tag : null;
    }
}
