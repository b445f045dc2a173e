package com.alibaba.dingtalk.flashminutes.engine;

import com.alibaba.dingtalk.flashminutes.engine.offlineflashminutes.OfflineFlashMinutesBizType;

/**
 * What identifies a minutes session: its task, organization, the business it belongs to (a
 * meeting room id for meetings) and, for offline records, the offline business type.
 */
public class FlashMinutesUniqueInfo {
    private Long taskId;
    private Long orgId;
    private String bizId;
    private Integer originBizType;
    private OfflineFlashMinutesBizType offlineFlashMinutesBizType;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public Integer getOriginBizType() {
        return originBizType;
    }

    public void setOriginBizType(Integer originBizType) {
        this.originBizType = originBizType;
    }

    public OfflineFlashMinutesBizType getOfflineFlashMinutesBizType() {
        return offlineFlashMinutesBizType;
    }

    public void setOfflineFlashMinutesBizType(OfflineFlashMinutesBizType type) {
        this.offlineFlashMinutesBizType = type;
    }

    /** Whether the session is an offline record (it has an offline business type). */
    public boolean isOfflineFlashMinutes() {
        return offlineFlashMinutesBizType != null;
    }
}
