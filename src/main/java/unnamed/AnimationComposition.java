package unnamed;

import com.airbnb.lottie.LottieComposition;

/** A loaded animation (a Lottie composition) ready to be played. */
public class AnimationComposition extends LottieComposition {
}
