package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.grouptag.GroupTagConfig;
import com.alibaba.android.dingtalkim.grouptag.GroupTagView;

import java.util.List;

/**
 * The tag strip of a conversation drawn into a LinearLayout: the text tags (GroupTagView children)
 * and the conversation the strip is bound to, so that answers arriving for another conversation
 * (a recycled row) are dropped.
 */
public class GroupTagBaseService {
    /** Resource ids start above this; smaller numbers given for a tag's place are positions. */
    private static final int FIRST_RESOURCE_ID = 0x01000000;

    /** Binds the strip to the conversation (null unbinds it). */
    public void bindConversationId(LinearLayout root, String conversationId) {
        if (root != null) {
            root.setTag(R.id.dt_im_group_tag_bound_cid, conversationId);
        }
    }

    /** Whether the strip is still bound to the conversation. */
    public boolean isBoundTo(LinearLayout root, String conversationId) {
        return root != null && conversationId != null
                && conversationId.equals(root.getTag(R.id.dt_im_group_tag_bound_cid));
    }

    /** The id of the conversation behind the list item, from its map when it is not loaded. */
    public String getConversationId(DingtalkConversation conversation) {
        if (conversation == null) {
            return null;
        }
        if (conversation.mConversation != null) {
            return conversation.mConversation.conversationId();
        }
        return conversation.mConversationMap != null ? conversation.mConversationMap.get("cid") : null;
    }

    /** Removes the text tags and hides the icons, ready for the strip to be drawn again. */
    public void resetTagViews(LinearLayout root) {
        if (root == null) {
            return;
        }
        removeTagViews(root);
        for (int i = 0; i < root.getChildCount(); i++) {
            root.getChildAt(i).setVisibility(View.GONE);
        }
        root.setVisibility(View.GONE);
    }

    /** Removes the text tags; the strip hides when nothing else is shown. */
    public void hideGroupTags(LinearLayout root) {
        if (root == null) {
            return;
        }
        removeTagViews(root);
        root.setVisibility(hasVisibleChild(root) ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds a text tag. textSize is in pixels; place is the position among the strip's children,
     * or, when it is a resource id, the id the tag gets (it then goes last).
     */
    public GroupTagView addTagView(Context context, LinearLayout root, String text, int color, int textSize, int place) {
        GroupTagView tagView = new GroupTagView(context);
        tagView.bindTag(text, color);
        if (textSize > 0) {
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = AvatarConstants.TAG_PADDING_HORIZONTAL;
        if (place >= FIRST_RESOURCE_ID) {
            View old = root.findViewById(place);
            if (old != null) {
                root.removeView(old);
            }
            tagView.setId(place);
            root.addView(tagView, params);
        } else {
            root.addView(tagView, Math.max(0, Math.min(place, root.getChildCount())), params);
        }
        root.setVisibility(View.VISIBLE);
        return tagView;
    }

    /** Draws the tags the style lets through after the icons, replacing the tags drawn before. */
    public void renderGroupTags(Context context, LinearLayout root, GroupTagStyle style, List<GroupTagConfig> tags) {
        if (context == null || root == null) {
            return;
        }
        removeTagViews(root);
        if (tags != null) {
            int textSize = style != null ? style.textSize : 0;
            for (GroupTagConfig tag : tags) {
                if (tag != null && !GroupTagConfig.isTagHidden(tag, style) && !GroupTagConfig.isTagNameInvalid(tag)) {
                    addTagView(context, root, tag.getTagName(), tag.getColor(), textSize, root.getChildCount());
                }
            }
        }
        root.setVisibility(hasVisibleChild(root) ? View.VISIBLE : View.GONE);
        onTagsChanged(root);
    }

    /** Called after the tags of the strip changed; the strip is laid out again. */
    public void onTagsChanged(LinearLayout root) {
        if (root != null) {
            root.requestLayout();
        }
    }

    private static void removeTagViews(LinearLayout root) {
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            if (root.getChildAt(i) instanceof GroupTagView) {
                root.removeViewAt(i);
            }
        }
    }

    private static boolean hasVisibleChild(LinearLayout root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
