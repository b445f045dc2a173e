package unnamed;

import android.content.Context;

import com.alibaba.android.search.widget.searchview.SearchBarView;

/**
 * The search box whose hint only some tabs show: the hint is kept while hidden and comes back with
 * show.
 */
public class SearchHintView extends SearchBarView {
    private CharSequence hint;
    private boolean hintShown = true;

    public SearchHintView(Context context) {
        super(context);
    }

    @Override
    public void setQueryHint(CharSequence hint) {
        this.hint = hint;
        super.setQueryHint(hintShown ? hint : null);
    }

    public void show() {
        hintShown = true;
        super.setQueryHint(hint);
    }

    public void hide() {
        hintShown = false;
        super.setQueryHint(null);
    }
}
