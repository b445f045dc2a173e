/*
 * Carries what is needed to bring the agent into a conference: the conferenceId, a nickName, an
 * optional dialogId, the deviceId, a scene and two flags. decode stores each of the seven numbered
 * values in its own field.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Calls the agent into a meeting, continuing a dialog when one is given.
 */
public class MoziCallFieryGoldenEyesAgentModel implements Marshal {
    @FieldId(1)
    public String conferenceId;

    @FieldId(2)
    public String nickName;

    /**
     * Stays null unless number 3 is decoded.
     */
    @FieldId(3)
    public String dialogId;

    /**
     * downstreamDebug and welcomeSwitch are boxed, so null marks a flag that was not sent rather
     * than false.
     */
    @FieldId(4)
    public Boolean downstreamDebug;

    @FieldId(5)
    public String deviceId;

    @FieldId(6)
    public String scene;

    @FieldId(7)
    public Boolean welcomeSwitch;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                conferenceId = (String) value;
                break;
            case 2:
                nickName = (String) value;
                break;
            case 3:
                dialogId = (String) value;
                break;
            case 4:
                downstreamDebug = (Boolean) value;
                break;
            case 5:
                deviceId = (String) value;
                break;
            case 6:
                scene = (String) value;
                break;
            case 7:
                welcomeSwitch = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
