package unnamed;

import android.view.View;

/**
 * How a ding card is built: the content view it holds under the card, and whether that view
 * takes taps.
 */
public class DingCardParams {
    /** The view shown under the card, such as the comment area; may be null. */
    public View contentView;
    /** Whether taps on the content view ask for a comment. */
    public boolean interactive;
}
