package unnamed;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A show/hide transition of a view, named by its animation key: one animator brings the view in,
 * another takes it out.
 */
public abstract class TransitionBase<S extends Animator, H extends Animator> {

    public abstract String animationKey();

    @NonNull
    public abstract S createShowAnimator(@NonNull View view);

    @NonNull
    public abstract H createHideAnimator(@NonNull View view);
}
