package com.alibaba.android.dingtalkim.base.model;

import java.util.List;

/**
 * What a web page adds to a message's long-press menu: the actions it allows (jsWhiteActions,
 * menu action numbers), its own emotions and whether the energy emotion is shown.
 */
public class MessageMenuExtraParams {
    public List<Integer> jsWhiteActions;
    public List<String> customEmotions;
    public Boolean showEnergyEmotion;
}
