package unnamed;

import android.app.Activity;

/**
 * One entry of the chat's "+" panel (album, camera, red packet ...): what it is, the text under
 * its icon, and what a tap on it does.
 */
public abstract class ChatPanelItem {

    /** The kinds of panel entries. */
    public enum Type {
        Album, Camera, Picture, Video, RedPacket, VideoRedPacket, VoiceToText, SmallGift, Live, Ding,
        VideoConfChat, Flash
    }

    public final Activity activity;

    protected ChatPanelItem(Activity activity) {
        this.activity = activity;
    }

    public abstract Type getType();

    /** The text shown under the entry's icon. */
    public abstract String getTitle();

    /** Runs the entry. */
    public abstract void onClick();
}
