package com.alibaba.android.ding.base.objects;

import java.util.Map;

/**
 * What a comment on a ding says: its kind and the users it mentions (id to name).
 */
public class CommentContent {

    /** Kinds of comment contents, by the value the server sends. */
    public enum CommentContentType {
        Text(1),
        Image(2),
        Audio(3),
        File(4);

        private final int value;

        CommentContentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public CommentContentType type;
    public Map<Long, String> atUids;
}
