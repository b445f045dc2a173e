package unnamed;

import com.alibaba.wukong.im.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * One button of a robot markdown message as the button lists bind it: its text, the url it opens,
 * its tracking data and whether it is bold.
 */
public class MarkdownBtnItem {
    public String text;
    public String url;
    public String track;
    public boolean bold;

    /**
     * Converts the message's button descriptions, keeping order and skipping null entries; a null
     * list gives null.
     */
    public static List<MarkdownBtnItem> convert(List<MessageContent.RobotMarkdownExContent.BtnDes> list) {
        if (list == null) {
            return null;
        }
        List<MarkdownBtnItem> items = new ArrayList<>(list.size());
        for (MessageContent.RobotMarkdownExContent.BtnDes des : list) {
            if (des == null) {
                continue;
            }
            MarkdownBtnItem item = new MarkdownBtnItem();
            item.text = des.title;
            item.url = des.actionURL;
            item.track = des.track;
            item.bold = des.bold;
            items.add(item);
        }
        return items;
    }
}
