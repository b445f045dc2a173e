package unnamed;

import android.text.Layout;
import android.view.View;

/**
 * The laid-out text a view draws itself (a card, say, that is not a TextView), for text
 * selection: the view, the text layout, where the layout's origin sits in the view and the
 * view's padding before the text.
 */
public class TextLineInfo {
    private final View view;
    private final Layout layout;
    private final int offsetX;
    private final int offsetY;
    private final int paddingLeft;
    private final int paddingTop;

    public TextLineInfo(View view, Layout layout, int offsetX, int offsetY, int paddingLeft, int paddingTop) {
        this.view = view;
        this.layout = layout;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
    }

    public View getView() {
        return view;
    }

    public Layout getLayout() {
        return layout;
    }

    /** The text of the layout. */
    public CharSequence getText() {
        return layout.getText();
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }
}
