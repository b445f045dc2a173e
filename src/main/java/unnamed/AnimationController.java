package unnamed;

import com.alibaba.android.teleconf.mozi.view.ConfGoingAnimationView;

/** Starts and stops a row's "meeting in progress" animation with the list's start and stop. */
public class AnimationController {
    private final ConfGoingAnimationView view;

    public AnimationController(ConfGoingAnimationView view) {
        this.view = view;
    }

    public void start() {
        if (view != null) {
            view.startAnimation();
        }
    }

    public void stop() {
        if (view != null) {
            view.stopAnimation();
        }
    }
}
