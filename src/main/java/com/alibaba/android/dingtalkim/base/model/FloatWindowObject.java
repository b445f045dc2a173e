package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * A floating window shown over a group chat: its kind (type, the number of one of
 * {@link FloatWindowType}).
 */
public class FloatWindowObject implements Serializable {

    /** The kinds of floating window (a live stream, a feeds board, an approval), each numbered. */
    public enum FloatWindowType {
        LIVING(1),
        FEEDS(2),
        APPROVAL(3);

        public final int type;

        FloatWindowType(int type) {
            this.type = type;
        }
    }

    public int type;
}
