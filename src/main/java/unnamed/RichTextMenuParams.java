package unnamed;

import android.view.View;

import com.alibaba.wukong.im.Message;

/** What the menu of a rich text is shown for: the rich text view and its message. */
public class RichTextMenuParams {
    public final View view;
    public final Message message;

    public RichTextMenuParams(View view, Message message) {
        this.view = view;
        this.message = message;
    }
}
