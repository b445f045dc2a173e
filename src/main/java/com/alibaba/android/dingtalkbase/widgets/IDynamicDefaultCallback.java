package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.SpannableString;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

import java.util.List;

import unnamed.EmotionIdentifier;
import unnamed.EmotionItem2;

/**
 * Where the widgets get the default emotions whose art is downloaded after install (the
 * "dynamic" default set): the tab, the names, the skins and the rendering of emotion codes.
 */
public interface IDynamicDefaultCallback {
    EmotionItem2 getDefaultWwTabModel();

    String getEmotionDefaultSkinNameByName(String name);

    List<EmotionIdentifier> getEmotionIdentifierList();

    EmotionGridView.EmotionUIModel getEmotionUIModelByName(String name);

    SpannableString handleEmotions(Context context, CharSequence text, float size, boolean useDynamic, boolean useSkin);

    boolean isDynamicDefaultReady();

    void updateEmotionSkin(String name, String skinName);
}
