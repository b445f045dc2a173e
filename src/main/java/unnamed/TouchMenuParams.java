package unnamed;

import android.view.View;

import com.alibaba.wukong.im.Message;

/** The menu of a rich text opened by a long press at (offsetX, offsetY) of the view, in pixels. */
public class TouchMenuParams extends RichTextMenuParams {
    public final int offsetX;
    public final int offsetY;

    public TouchMenuParams(View view, Message message, int offsetX, int offsetY) {
        super(view, message);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
