package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * Pins a view to the top of the scroll view it is in: once the view would scroll out at the top,
 * it is shifted down to stay at the top of the visible area.
 */
public final class PinController {
    private final View view;
    private final View scrollParent;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener;

    private PinController(View view, View scrollParent) {
        this.view = view;
        this.scrollParent = scrollParent;
        this.scrollListener = this::updatePin;
        view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        updatePin();
    }

    /** Pins the view within its scrolling ancestor; without one there is nothing to pin to. */
    public static PinController create(View view) {
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView) {
                return new PinController(view, (View) parent);
            }
            parent = parent.getParent();
        }
        return null;
    }

    /** Stops pinning and puts the view back in place. */
    public void release() {
        view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        view.setTranslationY(0);
    }

    private void updatePin() {
        int top = 0;
        View current = view;
        while (current != null && current != scrollParent) {
            top += current.getTop();
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        view.setTranslationY(Math.max(0, scrollParent.getScrollY() - top));
    }
}
