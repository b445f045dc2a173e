package com.alibaba.android.dingtalkbase.widgets.views.input;

import java.util.Map;

/** What the host of an InputPanelWrapper hears from its panel. */
public interface InputPanelCallback {

    /** An app of the "+" panel was tapped (its index in the config's list). */
    void onClickPlusItem(int index);

    void onInputFocusChange(boolean hasFocus);

    /** Send was tapped: the text and the people mentioned in it (uid to name). */
    void onSendData(String content, Map<Long, String> atUsers);

    /** An "@" was typed; position is just after it. */
    void onInputAt(int position);

    /** An "@" was typed (the older form, without the position). */
    void onInputAt();

    /** A mention was deleted as a whole (uid to name). */
    void onDeleteAt(Map<Long, String> deleted);

    /** The panel's height changed: the whole panel and the part under the text (keyboard or footer). */
    void onHeightChange(int height, int panelHeight);
}
