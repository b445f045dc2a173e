/*
 * Stand-in for the IM client library's thread-expiry timeline (outside code, not served by any
 * registry): it remembers since when topic-group threads and thread replies in normal groups are
 * switched on, so that older threads can be told apart. Kept in memory.
 */
package com.alibaba.wukong.im;

public final class ConvThreadExpiredTimeLine {
    public static final ConvThreadExpiredTimeLine INSTANCE = new ConvThreadExpiredTimeLine();

    private volatile long grayEnableTime;
    private volatile long normalGroupGrayEnableTime;

    private ConvThreadExpiredTimeLine() {
    }

    /** Records the first time topic-group threads were on; 0 means they are off again. */
    public synchronized void checkToUpdateGrayEnableTime(long time) {
        if (time <= 0) {
            grayEnableTime = 0;
        } else if (grayEnableTime == 0) {
            grayEnableTime = time;
        }
    }

    /** Records the first time thread replies in normal groups were on; 0 means they are off again. */
    public synchronized void checkToUpdateNormalGroupGrayEnableTime(long time) {
        if (time <= 0) {
            normalGroupGrayEnableTime = 0;
        } else if (normalGroupGrayEnableTime == 0) {
            normalGroupGrayEnableTime = time;
        }
    }

    public static long getNormalGroupGrayEnableTime() {
        return INSTANCE.normalGroupGrayEnableTime;
    }
}
