/*
 * Stand-in for the IM client library's wire model of one typing notice (outside code, not served
 * by any registry): the conversation, the command (1 typing, 2 cancelled) and what is typed (1
 * text, 2 audio).
 */
package com.alibaba.wukong.idl.typing.models;

public class TypingModel {
    public String conversationId;
    public Integer command;
    public Integer type;
}
