package com.alibaba.android.dingtalkim.chat.input.richedit;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditButtonConfig;

import java.util.List;

/**
 * How the full-screen rich editor opens: its title, the rich text (a rich-text payload) or the
 * markdown source it starts with, the buttons of its toolbar, and whether its send button also
 * offers a timed send and a muted send.
 */
public class RichEditParam {
    public String title;
    public String richText;
    public String markdownSourceText;
    public List<RichEditButtonConfig> richEditButtonConfigs;
    private boolean canShowTimingMenu = true;
    private boolean canShowMuteMenu = true;

    public boolean canShowTimingMenu() {
        return canShowTimingMenu;
    }

    public void setCanShowTimingMenu(boolean canShowTimingMenu) {
        this.canShowTimingMenu = canShowTimingMenu;
    }

    public boolean canShowMuteMenu() {
        return canShowMuteMenu;
    }

    public void setCanShowMuteMenu(boolean canShowMuteMenu) {
        this.canShowMuteMenu = canShowMuteMenu;
    }
}
