package com.alibaba.android.flash.idl.model;

import java.io.Serializable;
import java.util.List;

/**
 * A minutes task as the portal lists it: which business object it belongs to (bizId), its media
 * ("audio" or "video"), cover, duration and the media files to play.
 */
public class PortalTaskModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String uuid;
    public String taskId;
    public String bizId;
    public String title;
    public String mediaType;
    public String cover;
    public Long duration;
    public Long size;
    public Long startTime;
    public Integer status;
    public Integer businessType;
    public Integer sceneType;
    public Long orgId;
    public String orgName;
    public String fullTextSummary;
    /** 2 once the summary has been extracted. */
    public Integer summaryExtractStatus;
    public String shareUrl;
    public String policyId;
    public Integer remainDays;
    public Boolean isHideApplyPermissionView;
    public MinutesPlayInfoModel playInfo;
    public List<MinutesAvModel> avList;

    /** The owner (preferred over creator). */
    public FlashUserInfoModel flashUserInfo;
    public FlashCreatorModel creator;
    public SourceInfoModel sourceInfoModel;
    public Boolean isIncognitoMode;
    /** The scene the task was made in, e.g. "dd_hardware" for a recording device. */
    public String scene;
    public String linkMinutesInfo;
    public Boolean collected;
    public String coverStyle;
    public CoverStyleUrlModel coverStyleUrlModel;
    public String locationInfo;
    public HardwareFileInfoModel hardwareFileInfoModel;
    public String translateLanguage;
    public Boolean translateEnableBilingual;
    public Boolean needShowAiAnswerBubble;
    public Boolean allowReTranscribe;
    public String visitSummary;
}
