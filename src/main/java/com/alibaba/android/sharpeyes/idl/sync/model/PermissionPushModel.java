/*
 * Carries a pushed permission request for a tool call. It holds session, message and task ids, the
 * tool's name, kind and raw arguments, the offered options, and the risk, category, command and
 * danger details. decode fills one String field per call, matched by the @FieldId number.
 */
package com.alibaba.android.sharpeyes.idl.sync.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

public class PermissionPushModel implements Marshal {
    @FieldId(1)
    public String sessionId;

    @FieldId(2)
    public String toolCallId;

    @FieldId(3)
    public String toolName;

    @FieldId(4)
    public String toolKind;

    @FieldId(5)
    public String rawArgs;

    @FieldId(6)
    public String options;

    @FieldId(7)
    public String messageId;

    @FieldId(8)
    public String taskId;

    @FieldId(9)
    public String taskName;

    @FieldId(10)
    public String riskLevel;

    @FieldId(11)
    public String category;

    @FieldId(12)
    public String command;

    @FieldId(13)
    public String dangerCategory;

    @FieldId(14)
    public String commandDetail;


    /**
     * All fourteen ids map to String fields, so a non-String value for any of them throws
     * ClassCastException, and a null clears the field. Shared names sit at different ids than in
     * AskHumanPushModel: messageId, taskId and taskName are 7, 8 and 9 here but 6, 7 and 8 there.
     * The two classes therefore cannot share one id mapping.
     */
    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                this.sessionId = (String) o;
                break;
            case 2:
                this.toolCallId = (String) o;
                break;
            case 3:
                this.toolName = (String) o;
                break;
            case 4:
                this.toolKind = (String) o;
                break;
            case 5:
                // rawArgs and options are kept exactly as received, with no parsing.
                this.rawArgs = (String) o;
                break;
            case 6:
                this.options = (String) o;
                break;
            case 7:
                this.messageId = (String) o;
                break;
            case 8:
                this.taskId = (String) o;
                break;
            case 9:
                this.taskName = (String) o;
                break;
            case 10:
                this.riskLevel = (String) o;
                break;
            case 11:
                this.category = (String) o;
                break;
            case 12:
                this.command = (String) o;
                break;
            case 13:
                this.dangerCategory = (String) o;
                break;
            case 14:
                this.commandDetail = (String) o;
                break;
            // Ids below 1 or above 14 are ignored without error, leaving the model unchanged.
            default:
        }
    }
 }
