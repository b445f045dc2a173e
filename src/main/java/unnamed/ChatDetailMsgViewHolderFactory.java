package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.msgsearch.ChatDetailViewType;
import com.alibaba.android.dingtalkim.base.msgsearch.IMsgViewHolder;

/**
 * Makes the view holder a chat-record list uses for a kind of message: a picture view for images
 * and videos, a text view for the rest.
 */
public final class ChatDetailMsgViewHolderFactory {

    /** The holder of one row: its kind and its view. */
    public static final class DetailMsgViewHolder implements IMsgViewHolder {
        public final ChatDetailViewType type;
        public final View view;

        DetailMsgViewHolder(ChatDetailViewType type, View view) {
            this.type = type;
            this.view = view;
        }
    }

    private ChatDetailMsgViewHolderFactory() {
    }

    /** Null for a missing activity. */
    public static IMsgViewHolder create(Activity activity, ChatDetailViewType type) {
        if (activity == null) {
            return null;
        }
        ChatDetailViewType kind = type == null ? ChatDetailViewType.Unknown : type;
        View view;
        switch (kind) {
            case Image:
            case EncryptImage:
            case VIDEO:
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setAdjustViewBounds(true);
                view = imageView;
                break;
            default:
                view = new TextView(activity);
                break;
        }
        return new DetailMsgViewHolder(kind, view);
    }
}
