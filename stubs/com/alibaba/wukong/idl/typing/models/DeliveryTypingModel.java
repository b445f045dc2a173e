/*
 * Stand-in for the IM client library's wire model of a typing push (outside code, not served by
 * any registry): the typing notices it delivers.
 */
package com.alibaba.wukong.idl.typing.models;

import java.util.List;

public class DeliveryTypingModel {
    public List<TypingModel> typingModels;
}
