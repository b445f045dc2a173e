/*
 * Slides a view vertically by its own height for showing and hiding, registered under the
 * animation key topInOut.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * slide上下滑的动画
 */
public class TopSlideTransition extends TransitionBase<ObjectAnimator, ObjectAnimator> {

    @Override
    public String animationKey() {
        return "topInOut";
    }

    @Override
    @NonNull
    public ObjectAnimator createShowAnimator(@NonNull View topView) {
        // Height is read when the animator is built. Example: a 120px view runs from -120 to 0. A
        // view not yet laid out has height 0 and does not move.
        return ObjectAnimator.ofFloat(topView, "translationY", -topView.getHeight(), 0);
    }

    @Override
    @NonNull
    public ObjectAnimator createHideAnimator(@NonNull View topView) {
        return ObjectAnimator.ofFloat(topView, "translationY", 0, -topView.getHeight());
    }

}
