package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

/**
 * 转写设置
 * Transcribe settings
 */
public final class MoziTranscribeSettingModel implements Marshal {
    /**
     * 参会人是否允许开启会中录音功能，1 表示允许参会人自己开启个人录音，0 表示由主持人统一开启录音功能
     * Whether allow participants to start per-participant conference recording. Value 1 means allow per-participant recording, 0 means only host is allowed to start recording
     */
    @FieldId(1)
    public Integer allowAllParticipantsStart;
    /**
     * 是否允许保留原音频，1 表示允许用户自行决定是否保留原音频，0 表示由主持人统一决定会议的原音保存方案
     * Whether allow retaining original recording. Value 1 means allow per-participant retain original recording, 0 means let host determine this
     */
    @FieldId(2)
    public String retainOriginalAudio;

    /**
     * Each call sets one field: id 1 must be an Integer and id 2 a String, even though its values
     * read as 1 or 0. Any other type throws ClassCastException, and unknown ids are ignored.
     */
    @Override public void decode(int transportId, Object o) {if (InstrumentAPI.support($surgeonFlag, "-1130627344")) { {$surgeonFlag.surgeon$dispatch("-1130627344",new Object[]{this,transportId,o});return;} } switch(transportId) {case 1 : {this.allowAllParticipantsStart = (Integer)o;break;}case 2 : {this.retainOriginalAudio = (String)o;break;}}}

    /**
     * Static, so one hook covers every instance. When it claims a decode key, it runs instead of
     * the switch.
     */
    private static transient ISurgeon $surgeonFlag;
}
