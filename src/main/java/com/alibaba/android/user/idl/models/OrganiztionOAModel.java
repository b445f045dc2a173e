/*
 * Holds an icon media id, a title and an address for an org; decode sets each by its FieldId
 * number.
 */
package com.alibaba.android.user.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * Wire model of an org's office entry: icon, title and address.
 */
public class OrganiztionOAModel implements Marshal {
    @FieldId(1)
    public String iconMediaId;

    @FieldId(2)
    public String title;

    @FieldId(3)
    public String url;

    @Override
    public void decode(int index, Object value) {
        // Numbers outside 1 to 3 are ignored; a value of the wrong type for a known number throws
        // ClassCastException.
        switch (index) {
            case 1:
                iconMediaId = (String) value;
                break;
            case 2:
                title = (String) value;
                break;
            case 3:
                url = (String) value;
                break;
            default:
                break;
        }
    }
}
