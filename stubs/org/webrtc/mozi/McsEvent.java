/*
 * Stand-in for the RTC engine's media-client event (outside code, not served by any registry): a
 * code and its attributes as text.
 */
package org.webrtc.mozi;

public class McsEvent {
    private final int code;
    private final String attr;

    public McsEvent(int code, String attr) {
        this.code = code;
        this.attr = attr;
    }

    public int getCode() {
        return code;
    }

    public String getAttr() {
        return attr;
    }
}
