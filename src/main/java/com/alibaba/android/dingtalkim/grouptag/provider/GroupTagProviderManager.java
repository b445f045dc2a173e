package com.alibaba.android.dingtalkim.grouptag.provider;

import android.content.Context;

import com.alibaba.android.dingtalkim.base.model.GetGroupTagParam;
import com.alibaba.android.dingtalkim.base.model.GroupTag;
import com.alibaba.android.dingtalkim.grouptag.GroupTagConfig;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.GroupTagLoader;
import unnamed.MainThreadPoster;
import unnamed.TaskRunner;

/**
 * Hands out the tags of conversations through a loader; answers come on the main thread. A
 * preload is worked out in the background, other loads at once.
 */
public final class GroupTagProviderManager {
    public static final GroupTagProviderManager INSTANCE = new GroupTagProviderManager();

    private GroupTagProviderManager() {
    }

    public void getGroupTags(Context context, Conversation conversation, GroupTagLoader loader,
                             Callback<List<GroupTagConfig>> callback) {
        if (callback == null) {
            return;
        }
        if (conversation == null || loader == null) {
            callback.onException("err_parameter", "no conversation");
            return;
        }
        Runnable load = () -> {
            final List<GroupTagConfig> tags = loader.load(conversation);
            MainThreadPoster.getInstance().post(() -> callback.onSuccess(tags));
        };
        if (loader.isPreload()) {
            TaskRunner.post(load);
        } else {
            load.run();
        }
    }

    /**
     * The tags of the groups the request names, by conversation id; a request names none yet, so
     * the answer is empty.
     */
    public void getGroupTags(Context context, GetGroupTagParam param, GroupTagLoader loader,
                             Callback<Map<String, List<GroupTag>>> callback) {
        if (callback == null) {
            return;
        }
        Map<String, List<GroupTag>> tags = Collections.emptyMap();
        MainThreadPoster.getInstance().post(() -> callback.onSuccess(tags));
    }
}
