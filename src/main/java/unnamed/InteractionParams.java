package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Message;

/** What the interaction line under a voice bubble is built for: the page, the bubble, the message. */
public class InteractionParams {
    public Activity activity;
    /** The bubble the line is shown under. */
    public View anchorView;
    public boolean isSelf;
    public Message message;
}
