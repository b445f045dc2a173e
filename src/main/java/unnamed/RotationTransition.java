/*
 * Records each view's rotation under one key at the start and at the end of a transition. When the
 * two angles differ, it animates the view's ROTATION property from the start angle to the end
 * angle.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animates a change of a view's rotation (e.g. an arrow turning up or down).
 */
public class RotationTransition extends Transition {
    private static final String ROTATION = "mail:rotation";

    @Override
    public void captureStartValues(TransitionValues values) {
        values.values.put(ROTATION, values.view.getRotation());
    }

    @Override
    public void captureEndValues(TransitionValues values) {
        values.values.put(ROTATION, values.view.getRotation());
    }

    @Override
    public Animator createAnimator(ViewGroup root, TransitionValues start, TransitionValues end) {
        // A view that is in only one of the two scenes has no start or end values, so it gets no
        // animator.
        if (start == null || end == null) {
            return null;
        }
        float from = (Float) start.values.get(ROTATION);
        float to = (Float) end.values.get(ROTATION);
        if (from == to) {
            return null;
        }
        View view = end.view;
        // At this point the view already shows the end state, so it is turned back to the start
        // angle to keep it from jumping before the first frame.
        view.setRotation(from);
        return ObjectAnimator.ofFloat(view, View.ROTATION, from, to);
    }
}
