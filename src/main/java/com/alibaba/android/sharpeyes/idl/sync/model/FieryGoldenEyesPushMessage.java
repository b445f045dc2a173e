/*
 * Envelope for one push: header fields (command, message id, push time, room) plus one slot per
 * kind of nested payload. decode assigns each value by its tag; nested payloads arrive as
 * instances of their model types, and the offline tasks arrive as a list. Only the slots whose
 * tags are present get set, so others stay null and a reader must null-check the slot it expects.
 */
package com.alibaba.android.sharpeyes.idl.sync.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * A push to the assistant: its command, message id, time and room, and the model the command carries.
 */
public class FieryGoldenEyesPushMessage implements Marshal {
    @FieldId(1)
    public String command;

    @FieldId(2)
    public String messageId;

    @FieldId(3)
    public Long pushTime;

    @FieldId(4)
    public String roomId;

    /**
     * Tags 5 and 6 share the AgentMessageModel type, so only the tag tells an agent message apart
     * from a conference-assistant one.
     */
    @FieldId(5)
    public AgentMessageModel agentMessageModel;

    @FieldId(6)
    public AgentMessageModel conferenceAssistantModel;

    @FieldId(7)
    public AskHumanPushModel askHumanPushModel;

    @FieldId(8)
    public PermissionPushModel permissionPushModel;

    @FieldId(9)
    public CallPhonePushModel callPhonePushModel;

    @FieldId(10)
    public CallConferencePushModel callConferencePushModel;

    @FieldId(11)
    public SendMessagePushModel sendMessagePushModel;

    @FieldId(12)
    public MaskImageGenerationModel maskImageGenerationModel;

    @FieldId(13)
    public List<OfflineTaskPushModel> offlineTaskPushModel;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                command = (String) value;
                break;
            case 2:
                messageId = (String) value;
                break;
            case 3:
                pushTime = (Long) value;
                break;
            case 4:
                roomId = (String) value;
                break;
            case 5:
                // Each nested cast throws ClassCastException if the value under that tag is not
                // the expected model type.
                agentMessageModel = (AgentMessageModel) value;
                break;
            case 6:
                conferenceAssistantModel = (AgentMessageModel) value;
                break;
            case 7:
                askHumanPushModel = (AskHumanPushModel) value;
                break;
            case 8:
                permissionPushModel = (PermissionPushModel) value;
                break;
            case 9:
                callPhonePushModel = (CallPhonePushModel) value;
                break;
            case 10:
                callConferencePushModel = (CallConferencePushModel) value;
                break;
            case 11:
                sendMessagePushModel = (SendMessagePushModel) value;
                break;
            case 12:
                maskImageGenerationModel = (MaskImageGenerationModel) value;
                break;
            case 13:
                // The unchecked cast checks only that the value is a List; the elements are not
                // checked until they are read as OfflineTaskPushModel.
                offlineTaskPushModel = (List<OfflineTaskPushModel>) value;
                break;
            // Unknown tags are ignored, leaving every field as it was.
            default:
                break;
        }
    }
}
