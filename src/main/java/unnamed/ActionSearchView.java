package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.search.widget.searchview.SearchBarView;

/**
 * The search box with an action button at its end ("Search"); the button shows once the page has
 * given it a listener.
 */
public class ActionSearchView extends SearchBarView {

    public ActionSearchView(Context context) {
        super(context);
        actionButton.setText(R.string.global_search);
    }

    public void setOnActionClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    public void setActionVisible(boolean visible) {
        actionButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
