package unnamed;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.wukong.im.Message;

/**
 * Presents one message on its own over the chat (the zoomed message): bind shows the message in
 * the given views, dismiss takes it away. Touches on the shown content come in through
 * onTouchEvent; a tap on it ends the text selection there, and its menu closes.
 */
public abstract class BasePresenter {
    public final Activity host;
    public final ChatMsgContext chatContext;
    private GestureDetector tapDetector;

    public BasePresenter(Activity host, ChatMsgContext chatContext) {
        this.host = host;
        this.chatContext = chatContext;
    }

    /** Shows the message: parent holds the content's views, itemView is the whole presented view. */
    public abstract void bind(ViewGroup parent, Message item, View itemView);

    public abstract void dismiss();

    public void onTouchEvent(MotionEvent event) {
        if (host == null || event == null) {
            return;
        }
        if (tapDetector == null) {
            tapDetector = new GestureDetector(host, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    ChatSessionManager.getInstance().dismissPanels();
                    return false;
                }
            });
        }
        tapDetector.onTouchEvent(event);
    }
}
