/*
 * Holds a customer contact filled in by the marshalling library: decode receives a field number
 * and its value, and the switch stores the value in the field that carries the same FieldId. A
 * number that never arrives leaves its field null. Numbers outside 1 to 10 fall to the default
 * branch and are dropped, so unknown fields do not fail decoding.
 */
package com.alibaba.android.dingtalk.userbase.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * Wire model of a contact person of an org's customer: who, how to reach them, their custom
 * fields and the customer they belong to.
 */
public class CrmContactModel implements Marshal {
    @FieldId(1)
    public String contactId;

    @FieldId(2)
    public String name;

    @FieldId(3)
    public String avatarMediaId;

    @FieldId(4)
    public String mobile;

    @FieldId(5)
    public String stateCode;

    /**
     * A boxed Long, so an absent uid stays null instead of 0. Unboxing it without a check throws a
     * NullPointerException.
     */
    @FieldId(6)
    public Long uid;

    @FieldId(7)
    public String customerId;

    @FieldId(8)
    public String customerName;

    @FieldId(9)
    public List<OrgExtPropertyModel> contactExtPropertyList;

    /** Extra fields as the server sends them. */
    @FieldId(10)
    public String data;

    @Override
    public void decode(int index, Object value) {
        // Each cast throws a ClassCastException if a value of another type arrives under a known
        // number. For example, a String sent as field 6 fails here.
        switch (index) {
            case 1:
                contactId = (String) value;
                break;
            case 2:
                name = (String) value;
                break;
            case 3:
                avatarMediaId = (String) value;
                break;
            case 4:
                mobile = (String) value;
                break;
            case 5:
                stateCode = (String) value;
                break;
            case 6:
                uid = (Long) value;
                break;
            case 7:
                customerId = (String) value;
                break;
            case 8:
                customerName = (String) value;
                break;
            case 9:
                // The cast uses a raw List, so the element type is not checked here. A list that
                // holds other types is stored anyway and fails only when an element is read as
                // OrgExtPropertyModel.
                contactExtPropertyList = (List) value;
                break;
            case 10:
                data = (String) value;
                break;
            default:
                break;
        }
    }
}
