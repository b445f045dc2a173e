/*
 * Holds the settings for a V2 mail send: a client id, a send mode, the item and folder ids of a
 * source mail, and whether to replace the MIME content. The fields are public and mutable, and
 * each getter returns the field's current value unless the instrumentation hook in $surgeonFlag
 * claims the call. toString renders every field in a single line.
 */
package com.alibaba.alimei.eas.jni;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class EasSendMailOptions {
    private static transient ISurgeon $surgeonFlag;

    public String clientId;

    /**
     * Defaults to NORMAL, and the five-argument constructor keeps that default when given a null
     * mode, so neither constructor leaves it null; only a direct assignment to the public field
     * can.
     */
    public EasSendMailMode mode = EasSendMailMode.NORMAL; // 模式
    public String sourceItemId; // 原邮件id

    // 原邮件folderId
    public String sourceFolderId;

    // 是否替换mime
    public boolean replaceMime = false;

    /**
     * Every argument except mode is stored as given, nulls included.
     */
    public EasSendMailOptions(final String clientId, final EasSendMailMode mode, final String sourceItemId, final String sourceFolderId, final boolean replaceMime) {
        this.clientId = clientId;
        if (mode != null)
            this.mode = mode;
        this.sourceItemId = sourceItemId;
        this.sourceFolderId = sourceFolderId;
        this.replaceMime = replaceMime;
    }

    /**
     * Leaves clientId, sourceItemId and sourceFolderId null, mode NORMAL and replaceMime false
     * until the public fields are set.
     */
    public EasSendMailOptions() {
    }

    public String getClientId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1597449806")) {
            return (String) surgeon.surgeon$dispatch("-1597449806", new Object[]{this});
        }
        return clientId;
    }

    public EasSendMailMode getMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "522262424")) {
            return (EasSendMailMode) surgeon.surgeon$dispatch("522262424", new Object[]{this});
        }
        return mode;
    }

    public boolean getReplaceMime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1870887890")) {
            // The hook's result is cast to Boolean and then unboxed to the primitive return type.
            return (Boolean) surgeon.surgeon$dispatch("1870887890", new Object[]{this});
        }
        return replaceMime;
    }

    public String getSourceFolderId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "226586384")) {
            return (String) surgeon.surgeon$dispatch("226586384", new Object[]{this});
        }
        return sourceFolderId;
    }

    public String getSourceItemId() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "974179061")) {
            return (String) surgeon.surgeon$dispatch("974179061", new Object[]{this});
        }
        return sourceItemId;
    }

    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "922981356")) {
            return (String) surgeon.surgeon$dispatch("922981356", new Object[]{this});
        }
        // Null fields print as the text null, and mode prints through the enum's own toString. For
        // example, a default instance gives "EasSendMailOptions{clientId=null,mode=" plus the mode
        // text, followed by ",sourceItemId=null,sourceFolderId=null,replaceMime=false}".
        return "EasSendMailOptions{"
                + "clientId=" + clientId + ","
                + "mode=" + mode + ","
                + "sourceItemId=" + sourceItemId + ","
                + "sourceFolderId=" + sourceFolderId + ","
                + "replaceMime=" + replaceMime
                + "}";
    }
}
