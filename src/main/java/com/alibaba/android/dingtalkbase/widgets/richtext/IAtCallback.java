package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;

import java.util.Map;

import unnamed.RichTextContext;

/** Answers for the @-mentions of a rich text: who they name, whether they read it, taps on them. */
public interface IAtCallback<T> {

    Map<String, Long> getAtIdMapping();

    Map<Long, String> getAtUidMap();

    long getUid();

    boolean isIgnoreAtSpan();

    void onClickUser(Context context, RichTextContext<T> richTextContext, String profileId, String uid);

    /** A tap on a mentioned role; a host that opens no role page leaves the tap without effect. */
    default void onClickRole(Context context, RichTextContext<T> richTextContext, String roleId) {
    }

    boolean isShowReadStatus(RichTextContext<T> richTextContext, String profileId, String uid);

    boolean isRead(RichTextContext<T> richTextContext, String profileId, String uid);

    /** The role mentioned with @, 0 for none. */
    default long getRoleId() {
        return 0L;
    }

    default boolean isOutsideAtAllowed() {
        return false;
    }
}
