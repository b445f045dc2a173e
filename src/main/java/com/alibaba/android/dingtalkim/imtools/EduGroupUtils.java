package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.wukong.im.Conversation;

/**
 * Recognises the groups of the education edition: class groups (teachers and students of one
 * class) and home groups (a class's teachers and parents). A group is an education group when its
 * extension names the education group type.
 */
public final class EduGroupUtils {
    /** Conversation extension that holds the education group type. */
    public static final String KEY_EDU_GROUP_TYPE = "edu_group_type";
    public static final String TYPE_CLASS = "class";
    public static final String TYPE_HOME = "home";

    private static final int CONVERSATION_TYPE_GROUP = 2;

    private EduGroupUtils() {
    }

    public static boolean isEduGroup(Conversation conversation) {
        return isEduClassGroup(conversation) || isEduHomeGroup(conversation);
    }

    public static boolean isEduClassGroup(Conversation conversation) {
        return TYPE_CLASS.equals(eduType(conversation));
    }

    public static boolean isEduHomeGroup(Conversation conversation) {
        return TYPE_HOME.equals(eduType(conversation));
    }

    private static String eduType(Conversation conversation) {
        if (conversation == null || conversation.type() != CONVERSATION_TYPE_GROUP) {
            return null;
        }
        return conversation.extension(KEY_EDU_GROUP_TYPE);
    }
}
