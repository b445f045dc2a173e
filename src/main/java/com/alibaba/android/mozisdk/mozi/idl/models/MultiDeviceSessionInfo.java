package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * How a user's several devices share one meeting session: whether more than one device joined,
 * and which participant (device) has the microphone, the camera, the screen cast and the published
 * video stream.
 */
public final class MultiDeviceSessionInfo implements Marshal {
    @FieldId(1)
    public Boolean multiDeviceJoin;

    @FieldId(2)
    public String micOpenParticipantId;

    @FieldId(3)
    public String cameraOpenParticipantId;

    @FieldId(4)
    public String screencastParticipantId;

    @FieldId(5)
    public String videoStreamPubParticipantId;

    @Override
    public void decode(int transportId, Object o) {
        switch (transportId) {
            case 1:
                this.multiDeviceJoin = (Boolean) o;
                break;
            case 2:
                this.micOpenParticipantId = (String) o;
                break;
            case 3:
                this.cameraOpenParticipantId = (String) o;
                break;
            case 4:
                this.screencastParticipantId = (String) o;
                break;
            case 5:
                this.videoStreamPubParticipantId = (String) o;
                break;
            default:
                break;
        }
    }
}
