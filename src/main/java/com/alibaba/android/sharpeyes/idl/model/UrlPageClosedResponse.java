/*
 * Returns an accepted flag and a status string under numbers 1 and 2. accepted stays null when no
 * value is decoded for it.
 */
package com.alibaba.android.sharpeyes.idl.model;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * The server's answer to a closed page.
 */
public class UrlPageClosedResponse implements Marshal {
    @FieldId(1)
    public Boolean accepted;

    @FieldId(2)
    public String status;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                accepted = (Boolean) value;
                break;
            case 2:
                status = (String) value;
                break;
            default:
                break;
        }
    }
}
