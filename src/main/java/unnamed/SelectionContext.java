package unnamed;

import android.view.View;

/**
 * Where a text selection in a message starts and ends: the child views holding each end, their
 * index among the message's children, the character offsets, and the screen points of the ends.
 */
public class SelectionContext {
    public View startView;
    public View endView;
    public int startPosition;
    public int endPosition;
    public int startChildIndex;
    public int endChildIndex;
    public int startOffset;
    public int endOffset;
    public int startX;
    public int startY;
    public int endX;
    public int endY;
}
