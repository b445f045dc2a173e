package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Conversation;

/**
 * Draws the watermark of one kind of chat over the chat page. The page fills in the conversation,
 * the activity, the user's name and whether the drawer passes the conversation's watermark
 * settings along (useBuilder) before it asks for the drawing.
 */
public abstract class WatermarkDrawer {
    public Activity activity;
    public Conversation host;
    public String userName;
    public boolean useBuilder;

    public abstract void drawWatermark(Activity activity, View rootContainerView);
}
