package unnamed;

import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequence;

/**
 * What a chat bubble background is drawn from: the message's place in a run of messages from the
 * same sender, which side and kind of bubble it is (card, quote, stroked, hidden, disabled), and
 * the holder's own bubble settings, which are passed through as the holder gives them.
 */
public class BubbleInfo {
    /** Where the message stands in a run of consecutive messages; null when runs are not shown. */
    public MessageSequence sequence;
    public MessageSequence messageSequence;

    public boolean enabled;
    public boolean footerEnabled;
    public boolean isFooterEnabled;
    public boolean alignRight;
    public boolean avatarOnRight;
    public boolean isAvatarOnRight;
    public boolean isRight;
    public boolean isMine;
    public boolean selectMode;
    public boolean fullWidth;
    public boolean isCard;
    public boolean hasStroke;
    public boolean hasQuote;
    public boolean hasChatBg;
    public boolean isHidden;
    public boolean isDisabled;
    public boolean useDeviceTheme;

    /** The holder's bubble style, direction, side, source, position, color, corners and extras. */
    public Object bubbleStyle;
    public Object bubbleDirection;
    public Object side;
    public Object source;
    public Object position;
    public Object bubbleColor;
    public Object cornerRadius;
    public Object topCorner;
    public Object bottomCorner;
    public Object cornerStyle;
    public Object avatar;
    public Object adapter;
    public Object extra;

    /** Whether the holder's own bubble is on. */
    public boolean isEnabled() {
        return enabled;
    }
}
