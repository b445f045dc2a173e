/*
 * Carries a pushed question together with its type and options, plus session, tool-call, message
 * and task identifiers. decode fills one field per call, keyed by the @FieldId number.
 */
package com.alibaba.android.sharpeyes.idl.sync.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

public class AskHumanPushModel implements Marshal {
    @FieldId(1)
    public String sessionId;

    @FieldId(2)
    public String toolCallId;

    @FieldId(3)
    public String question;

    @FieldId(4)
    public String questionType;

    @FieldId(5)
    public String options;

    @FieldId(6)
    public String messageId;

    @FieldId(7)
    public String taskId;

    @FieldId(8)
    public String taskName;
    /**
     * Every id from 1 to 8 maps to a String field, so each value must be a String or null. Any
     * other id reaches default and is ignored.
     */
    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.sessionId = (String)o;
                break;
            case 2:
                this.toolCallId = (String)o;
                break;
            case 3:
                this.question = (String)o;
                break;
            case 4:
                this.questionType = (String)o;
                break;
            case 5:
                // options is stored as one raw String; nothing here parses it.
                this.options = (String)o;
                break;
            case 6:
                this.messageId = (String)o;
                break;
            case 7:
                this.taskId = (String)o;
                break;
            case 8:
                this.taskName = (String)o;
                break;
            default:
        }
    }
}
