/*
 * Holds one list item's values as a plain bean: each private field has one getter that returns it
 * unchanged and one setter that stores its argument unchanged, with no checks, copies or derived
 * values. Boxed fields (Integer, Long, Boolean) stay null until set, so null means the value never
 * arrived. The primitive fields businessType, status, incognitoMode, selectState and selected read
 * 0 or false instead. Only fusionType has a starting value, and the two selection flags are
 * serialized along with the server data because none of the fields is transient.
 */
package com.alibaba.android.flash.home.present;

import com.alibaba.android.flash.home.fusion.datasource.FusionType;
import com.alibaba.android.flash.idl.model.CoverStyleUrlModel;
import com.alibaba.android.flash.idl.model.HardwareFileInfoModel;

import java.io.Serializable;

/**
 * An item of the minutes home list: a minutes task (or a voice-recorder recording) with what the
 * list shows of it (title, cover, summary, owner, source, state) and its selection state. Kept as
 * JSON in the list cache.
 */
public class FlashItemData implements Serializable {
    /**
     * Kept fixed at 1 so Java serialization can still read streams written before fields were
     * added or removed. Changing it makes every older stream fail with InvalidClassException, and
     * changing a field's type also breaks reading.
     */
    private static final long serialVersionUID = 1L;

    private String uuid;
    private String taskId;
    /**
     * A primitive, so an item whose business type was never set reads 0 rather than null. The
     * boxed sceneType below does tell an unset value apart.
     */
    private int businessType;
    private Integer sceneType;
    private Long orgId;
    private String orgName;
    /**
     * mediaType and rawMediaType are stored separately and nothing here derives one from the
     * other, so whatever fills the item has to set both.
     */
    private String mediaType;
    private String rawMediaType;
    private String title;
    private String creatorUid;
    private String creatorName;
    /**
     * createTimeStamp, duration and size are boxed Long values. Code that unboxes them must check
     * for null first, or an item built from a partial record throws NullPointerException.
     */
    private Long createTimeStamp;
    private String summary;
    private Long duration;
    private Long size;
    private String cover;
    private Integer remainDays;
    /**
     * A primitive int, so a fresh item reads 0 before any status is set, which is the value the
     * getter's comment gives for done.
     */
    private int status;
    private String sourceId;
    private String sourceName;
    private String policyId;
    private String shareUrl;
    /**
     * A Boolean with three states: true, false, and null when nothing was set. The incognitoMode
     * field below it is a primitive and reads false when unset.
     */
    private Boolean hideApplyPermissionView;
    private boolean incognitoMode;
    private String scene;
    private String linkMinutesInfo;
    /**
     * collected, translateEnableBilingual, needShowAiAnswerBubble and allowReTranscribe are
     * nullable Booleans too, and unboxing a null one throws NullPointerException.
     */
    private Boolean collected;
    private String coverStyle;
    /**
     * coverStyleUrlModel and hardwareFileInfoModel are held by reference. Their getters return the
     * stored object itself, so a change made through it also shows in this item.
     */
    private CoverStyleUrlModel coverStyleUrlModel;
    private String locationInfo;
    private HardwareFileInfoModel hardwareFileInfoModel;
    private String translateLanguage;
    private Boolean translateEnableBilingual;
    private Boolean needShowAiAnswerBubble;
    private Boolean allowReTranscribe;
    private String visitSummary;
    /**
     * The only field with a starting value: a new item counts as FusionType.FLASH until
     * setFusionType is called. That setter does not check its argument, so passing null leaves the
     * field null.
     */
    private FusionType fusionType = FusionType.FLASH;
    private DingerData dingerData;
    /**
     * selectState and selected both start false and are set independently. Nothing here ties them,
     * so clearing selectState leaves selected as it was.
     */
    private boolean selectState;
    private boolean selected;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public Integer getSceneType() {
        return sceneType;
    }

    public void setSceneType(Integer sceneType) {
        this.sceneType = sceneType;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /** The media type as the server gave it, null included. */
    public String getRawMediaType() {
        return rawMediaType;
    }

    public void setRawMediaType(String rawMediaType) {
        this.rawMediaType = rawMediaType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public Long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(Long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getRemainDays() {
        return remainDays;
    }

    public void setRemainDays(Integer remainDays) {
        this.remainDays = remainDays;
    }

    /** The merged state of the task (0 done). */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public Boolean getHideApplyPermissionView() {
        return hideApplyPermissionView;
    }

    public void setHideApplyPermissionView(Boolean hideApplyPermissionView) {
        this.hideApplyPermissionView = hideApplyPermissionView;
    }

    public boolean isIncognitoMode() {
        return incognitoMode;
    }

    public void setIncognitoMode(boolean incognitoMode) {
        this.incognitoMode = incognitoMode;
    }

    /** The scene the task was made in ("dd_hardware" for a recording device). */
    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getLinkMinutesInfo() {
        return linkMinutesInfo;
    }

    public void setLinkMinutesInfo(String linkMinutesInfo) {
        this.linkMinutesInfo = linkMinutesInfo;
    }

    public Boolean getCollected() {
        return collected;
    }

    public void setCollected(Boolean collected) {
        this.collected = collected;
    }

    public String getCoverStyle() {
        return coverStyle;
    }

    public void setCoverStyle(String coverStyle) {
        this.coverStyle = coverStyle;
    }

    public CoverStyleUrlModel getCoverStyleUrlModel() {
        return coverStyleUrlModel;
    }

    public void setCoverStyleUrlModel(CoverStyleUrlModel coverStyleUrlModel) {
        this.coverStyleUrlModel = coverStyleUrlModel;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public HardwareFileInfoModel getHardwareFileInfoModel() {
        return hardwareFileInfoModel;
    }

    public void setHardwareFileInfoModel(HardwareFileInfoModel hardwareFileInfoModel) {
        this.hardwareFileInfoModel = hardwareFileInfoModel;
    }

    public String getTranslateLanguage() {
        return translateLanguage;
    }

    public void setTranslateLanguage(String translateLanguage) {
        this.translateLanguage = translateLanguage;
    }

    public Boolean getTranslateEnableBilingual() {
        return translateEnableBilingual;
    }

    public void setTranslateEnableBilingual(Boolean translateEnableBilingual) {
        this.translateEnableBilingual = translateEnableBilingual;
    }

    public Boolean getNeedShowAiAnswerBubble() {
        return needShowAiAnswerBubble;
    }

    public void setNeedShowAiAnswerBubble(Boolean needShowAiAnswerBubble) {
        this.needShowAiAnswerBubble = needShowAiAnswerBubble;
    }

    public Boolean getAllowReTranscribe() {
        return allowReTranscribe;
    }

    public void setAllowReTranscribe(Boolean allowReTranscribe) {
        this.allowReTranscribe = allowReTranscribe;
    }

    public String getVisitSummary() {
        return visitSummary;
    }

    public void setVisitSummary(String visitSummary) {
        this.visitSummary = visitSummary;
    }

    /** Where the item comes from; a minutes task unless set. */
    public FusionType getFusionType() {
        return fusionType;
    }

    public void setFusionType(FusionType fusionType) {
        this.fusionType = fusionType;
    }

    public DingerData getDingerData() {
        return dingerData;
    }

    public void setDingerData(DingerData dingerData) {
        this.dingerData = dingerData;
    }

    /** Whether the list is in selection mode for this item. */
    public boolean isSelectState() {
        return selectState;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    /** Whether the item is selected. */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
