package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * A skill (bot command) in a rich text.
 */
public class SkillItem extends BaseRichTextItem<SkillData, TextStyle> {

    public SkillItem() {
        super(RichTextType.Skill);
    }
}
