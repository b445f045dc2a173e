/*
 * Stand-in for the native Exchange ActiveSync engine that the mail module talks to through JNI.
 * The engine itself is not rebuilt here; this keeps its Java surface, and AliEasSDK says what
 * answers its calls.
 */
package com.alibaba.alimei.eas.jni;

/** A mail address as the engine takes it: display name and address. */
public class EasAddress {
    public String name;
    public String address;

    public EasAddress() {
    }

    public EasAddress(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name + " <" + address + ">";
    }
}
