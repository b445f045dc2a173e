/*
 * Holds client information for updating a conference. decode fills one field per call, choosing
 * the field whose @FieldId number matches the id it is given.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

public class MoziUpdateFieryGoldenEyesClientInfoModel implements Marshal {

    @FieldId(1)
    public String      conferenceId;

    @FieldId(2)
    public String      clientInfo;

    @FieldId(3)
    public String      nickName;

    @FieldId(4)
    public String      deviceId;

    @FieldId(5)
    public String      templatePromptType;

    @FieldId(6)
    public String      scene;

    @FieldId(7)
    public String      resumeTaskId;

    @FieldId(8)
    public Boolean          welcomeSwitch;

    
    /**
     * The value is already decoded and is cast to the field's type. A null value clears the field,
     * and a value of another type throws ClassCastException. When an id is added or renumbered,
     * the annotation and its case must change together.
     */
    @Override
    public void decode(int seq, Object var) {
        switch (seq) {
            case 1:
               this.conferenceId =(String) var;
               break;
            case 2:
               this.clientInfo =(String) var;
               break;
            case 3:
               this.nickName =(String) var;
               break;
            case 4:
               this.deviceId =(String) var;
               break;
            case 5:
               this.templatePromptType =(String) var;
               break;
            case 6:
               this.scene =(String) var;
               break;
            case 7:
               this.resumeTaskId =(String) var;
               break;
            case 8:
               // welcomeSwitch is the only field that is not a String, so id 8 must arrive as a
               // Boolean.
               this.welcomeSwitch =(Boolean) var;
               break;
             // Ids outside 1 to 8 are ignored and leave every field unchanged.
             default:
        }
    }
}
