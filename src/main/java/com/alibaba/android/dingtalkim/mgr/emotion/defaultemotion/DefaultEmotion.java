package com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion;

import java.io.Serializable;
import java.util.List;

/**
 * One built-in emotion: its id, the pictures it is shown with (still, and GIF for phones), the
 * version of those pictures, its skin variants and the skin the user chose, and the dynamic
 * emotion it plays as when it has one.
 */
public class DefaultEmotion implements Serializable {
    public String emotionId;
    /** The key typed for the emotion, such as "[smile]", and its other spellings. */
    public String name;
    public String aliasName;
    public List<String> aliases;
    /** The text read out for the emotion and its group in the panel. */
    public String label;
    public String tag;
    public String mediaIdForMobile;
    public String gifMediaIdForMobile;
    /** "gif" when the dynamic version is a GIF. */
    public String fileExtension;
    public long emojiMediaIdVersion;
    public String dynamicEmotionId;
    /** The media id and version of the animated WebP picture, when it has one. */
    public String webpMediaId;
    public long webpVersion;
    /** The ids of the emotion's skin variants. */
    public List<String> skinList;
    public String currentSkinEmotionId;
}
