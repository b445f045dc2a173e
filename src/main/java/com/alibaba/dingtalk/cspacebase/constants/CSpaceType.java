package com.alibaba.dingtalk.cspacebase.constants;

/**
 * The kinds of cloud drive space. The server names the space a file belongs to with a number
 * (its "belong"); fromBelong turns it into the space type the pages use, -1 when unknown.
 */
public final class CSpaceType {
    public static final int UNKNOWN = -1;
    public static final int PERSONAL = 1;
    public static final int ORG = 2;
    public static final int GROUP = 3;
    public static final int DEPARTMENT = 4;
    public static final int ORG_GROUP = 5;
    public static final int CHAT_FILE = 6;

    private CSpaceType() {
    }

    public static int fromBelong(int belong) {
        switch (belong) {
            case PERSONAL:
            case ORG:
            case GROUP:
            case DEPARTMENT:
            case ORG_GROUP:
            case CHAT_FILE:
                return belong;
            default:
                return UNKNOWN;
        }
    }
}
