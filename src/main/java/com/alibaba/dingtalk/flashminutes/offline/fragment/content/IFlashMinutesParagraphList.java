package com.alibaba.dingtalk.flashminutes.offline.fragment.content;

import com.alibaba.dingtalk.flashminutes.idl.model.MinutesParagraphResponseModel;

/**
 * The paragraph list of an offline minutes record, told how loading a page ended.
 */
public interface IFlashMinutesParagraphList {
    void loadSuccess(MinutesParagraphResponseModel response);

    void loadFailed();

    /** Loading failed with the server's message (may be null). */
    void loadFailed(String message);
}
