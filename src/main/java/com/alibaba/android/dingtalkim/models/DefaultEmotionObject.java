package com.alibaba.android.dingtalkim.models;

import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotion;

import java.io.Serializable;
import java.util.List;

/**
 * The built-in emotions at a version: the list, and the package of their pictures (a zip, by URL
 * or media id), which is either complete or only the changes (isIncremental 1).
 */
public class DefaultEmotionObject implements Serializable {
    public long version;
    public List<DefaultEmotion> defaultEmotionList;
    public long isIncremental;
    public String packageUrl;
    public String packageMediaId;
    public String packageAuthMediaId;
}
