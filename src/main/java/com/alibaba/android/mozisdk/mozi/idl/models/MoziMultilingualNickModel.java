/*
 * Holds one language and name pair, filled by decode; each transport id matches the FieldId on the
 * field it sets.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/** A user's name in one language (e.g. "en"). */
public final class MoziMultilingualNickModel implements Marshal {
    @FieldId(1)
    public String lang;

    @FieldId(2)
    public String nick;

    @Override
    public void decode(int transportId, Object o) {
        // Ids other than 1 and 2 are ignored, and a value of another type throws
        // ClassCastException.
        switch (transportId) {
            case 1:
                this.lang = (String) o;
                break;
            case 2:
                this.nick = (String) o;
                break;
            default:
                break;
        }
    }
}
