package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.wukong.im.Message;

import java.util.IllegalFormatException;

/** The session list's line for a shared-space tip: the tip with the shared file's name. */
public final class SpaceMessageFormatter {

    private SpaceMessageFormatter() {
    }

    /** Puts the file's name into the tip's "%1$s"; a message without a file gives the name "". */
    public static String formatTip(String tip, Message message) {
        if (tip == null) {
            return null;
        }
        Object displayObject = DisplayTypeUtils.getDisplayObject(message);
        String fileName = null;
        if (displayObject instanceof SpaceDo) {
            fileName = ((SpaceDo) displayObject).fileName;
        } else if (displayObject instanceof SpaceLinkDo) {
            fileName = ((SpaceLinkDo) displayObject).fileName;
        }
        try {
            return String.format(tip, fileName == null ? "" : fileName).trim();
        } catch (IllegalFormatException e) {
            return tip;
        }
    }
}
