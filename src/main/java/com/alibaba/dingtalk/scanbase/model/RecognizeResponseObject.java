package com.alibaba.dingtalk.scanbase.model;

import java.io.Serializable;

/** What an image was recognised as: the kind of content and the content itself. */
public class RecognizeResponseObject implements Serializable {
    public String type;
    public String content;
}
