package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.widgets.LaiwangSpanFixTextView;

/**
 * Abstract base for span click handling.
 * Provides common click logic with subclass extension point.
 */
public abstract class SpanClickHandler extends BaseClickableSpan {
    public SpanClickHandler(int resolutionType) {
        super(resolutionType);
    }

    /**
     * Called when span is clicked. Override to implement custom behavior.
     * @param widget The view containing the span
     */
    public abstract void onSpanClicked(View widget);

    @Override
    public void onClick(@NonNull View widget) {
        // A LaiwangSpanFixTextView can veto the click. Otherwise it is marked before the subclass
        // callback runs. Other views always reach onSpanClicked.
        if (widget instanceof LaiwangSpanFixTextView) {
            LaiwangSpanFixTextView ltv = (LaiwangSpanFixTextView) widget;
            if (ltv.shouldIgnoreSpanClick()) {
                return;
            }
            ltv.markSpanClicked();
        }
        onSpanClicked(widget);
    }
}
