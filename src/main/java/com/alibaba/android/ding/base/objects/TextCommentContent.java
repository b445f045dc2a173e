package com.alibaba.android.ding.base.objects;

/**
 * A comment content of text.
 */
public class TextCommentContent extends CommentContent {
    public String text;

    public TextCommentContent() {
        type = CommentContentType.Text;
    }
}
