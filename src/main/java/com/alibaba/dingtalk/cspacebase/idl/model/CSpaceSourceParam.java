package com.alibaba.dingtalk.cspacebase.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** Wire model of where a cloud drive file was reached from: the scene, the source id and the operation. */
public class CSpaceSourceParam implements Marshal {
    @FieldId(1)
    public String scene;

    @FieldId(2)
    public String sid;

    @FieldId(3)
    public String operate;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                scene = (String) value;
                break;
            case 2:
                sid = (String) value;
                break;
            case 3:
                operate = (String) value;
                break;
            default:
                break;
        }
    }
}
