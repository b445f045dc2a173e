package unnamed;

import android.graphics.Rect;

import com.alibaba.wukong.im.Message;

/**
 * A finished text selection in a message as the copy menu shows it: its range, the selected
 * text, the area it covers and whether its handles are shown.
 */
public class SelectionInfo {
    public int start;
    public int end;
    public Rect rect;
    public String text;
    public boolean allSelected;
    public Message message;
    public boolean handleVisible;
    public int startChildIndex;
    public int startCharOffset;
    public int endChildIndex;
    public int endCharOffset;
    public int boundaryOffset = -1;
    public int textEndOffset = -1;
    public boolean expandFully;
}
