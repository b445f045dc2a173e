package unnamed;

import android.graphics.drawable.Drawable;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * What a long screenshot of chosen chat messages is drawn from: the page width and height in
 * pixels, the background (the watermark, or null) and colour behind the messages, and the
 * messages in order.
 */
public class ScreenshotData {
    public final int width;
    public final int height;
    public final Drawable background;
    public final int backgroundColor;
    private final List<Message> messages = new ArrayList<>();

    public ScreenshotData(int width, int height, Drawable background, int backgroundColor) {
        this.width = width;
        this.height = height;
        this.background = background;
        this.backgroundColor = backgroundColor;
    }

    public void setMessages(List<Message> messages) {
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
    }

    /** The messages to draw, in order. */
    public List<Message> getMessages() {
        return messages;
    }
}
