package unnamed;

import android.view.View;

import com.alibaba.wukong.im.Message;

/** What the menu of a rich text is shown for: its message (the view is handed to the menu beside it). */
public class RichTextMenuParams {
    public final Message message;

    public RichTextMenuParams(View view, Message message) {
        this.message = message;
    }
}
