package com.alibaba.dingtalk.flashminutes.engine.translate;

/**
 * Translation of a minutes session: whether the translated view is on, and the language the
 * paragraphs are written in.
 */
public interface IFlashMinutesTranslateService {
    boolean isTranslateMode();

    void setSourceLang(String lang);
}
