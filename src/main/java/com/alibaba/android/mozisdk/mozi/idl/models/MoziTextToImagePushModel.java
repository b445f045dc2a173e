package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

/** The server's push of a finished text-to-image task: its task id and the task's result. */
public final class MoziTextToImagePushModel {
    public String taskId;
    /** The task's result (image urls and status) as the server sent it. */
    public Map<String, Object> model;
}
