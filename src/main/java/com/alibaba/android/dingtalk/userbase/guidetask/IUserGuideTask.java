package com.alibaba.android.dingtalk.userbase.guidetask;

import android.content.Context;

import java.util.List;

/** A guide shown to a new user once one of its triggers happens and it can trigger. */
public interface IUserGuideTask {
    UserGuideTaskType getType();

    boolean canTrigger();

    List<UserGuideTrigger> getTriggers();

    void execute(Context context, UserGuideTrigger trigger);
}
