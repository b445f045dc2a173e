/*
 * Turns PortalTaskModel records into FlashItemData list items, classifies items by business type,
 * fusion type and scene, decides whether refreshed data differs from what is shown, and stores
 * each tab's list as JSON in user preferences. toFlashItem builds an item and falls back to
 * getBusinessTypeTitle for a missing source name. isSameItem and areListsEquivalent rely on the
 * classifiers and on isSameCoverStyle. saveToCache and loadFromCache share the key
 * "sp_key_flash_data_list_" + tabId. The object keeps no state of its own.
 */
package unnamed

import com.alibaba.android.flash.home.fusion.datasource.FusionType
import com.alibaba.android.flash.home.present.FlashItemData
import com.alibaba.android.flash.idl.FlashBizType
import com.alibaba.android.flash.idl.model.CoverStyleUrlModel
import com.alibaba.android.flash.idl.model.PortalTaskModel
import com.google.gson.reflect.TypeToken

object FlashItemHelper {
    fun isMeetingUploadOrAsr(businessType: Int?): Boolean {
        // A null type gives false, and SUMMARY counts here only in getBusinessTypeTitle, not in
        // this check.
        return businessType != null && (businessType == FlashBizType.MEETING.value ||
                businessType == FlashBizType.UPLOAD.value ||
                businessType == FlashBizType.ASR.value)
    }

    fun getBusinessTypeTitle(businessType: Int): String {
        // Several business types share one string: MEETING, SUMMARY and ASR all get the meetings
        // title. LIVE_ANCHOR and LIVE_AUDIENCE both get the live title. Any code not matched,
        // including unknown values, gets the "other" string.
        return ResourceUtils.getString(
            if (businessType == FlashBizType.MEETING.value ||
                businessType == FlashBizType.SUMMARY.value ||
                businessType == FlashBizType.ASR.value
            ) {
                R.string.dt_common_meetings
            } else if (businessType == FlashBizType.UPLOAD.value) {
                R.string.dt_space_upload
            } else if (businessType == FlashBizType.LIVE_ANCHOR.value
                || businessType == FlashBizType.LIVE_AUDIENCE.value
            ) {
                R.string.dt_common_live
            } else if (businessType == FlashBizType.FLASH_HOME.value) {
                R.string.dt_flash_minutes_title
            } else if (businessType == FlashBizType.FLASH_MEETING.value) {
                R.string.dt_full_calendar_flash_event_card_corner_text_v3
            } else if (businessType == FlashBizType.DOC.value) {
                R.string.dt_common_document
            } else {
                R.string.dt_flash_minutes_other
            }
        )
    }

    fun toFlashItem(model: PortalTaskModel): FlashItemData {
        val flashItem = FlashItemData()
        // Each optional field is copied only when non-null, so a missing field keeps
        // FlashItemData's own default.
        model.uuid?.let { flashItem.setUuid(it) }
        model.taskId?.let { flashItem.setTaskId(it) }
        model.businessType?.let { flashItem.setBusinessType(it) }
        model.sceneType?.let { flashItem.setSceneType(it) }
        // orgId is copied only when positive, so 0 or a negative id leaves the default.
        model.orgId?.let { if (it > 0) flashItem.setOrgId(model.orgId) }
        if (model.orgName != null) {
            flashItem.setOrgName(model.orgName)
        }
        model.mediaType?.let { flashItem.setMediaType(it) }

        // Unlike mediaType above, the raw media type is copied even when null, but only while the
        // feature flag is on.
        if (FeatureFlags4.isFlashDetailIncognitoOptEnabled()) {
            flashItem.setRawMediaType(model.mediaType)
        }
        model.title?.let { flashItem.setTitle(it) }

        //优先取 flashUserInfo 字段
        if (model.flashUserInfo != null) {
            // flashUserInfo takes priority; a null uid becomes a null creatorUid rather than the
            // string "null".
            val aggUid = model.flashUserInfo!!.uid
            flashItem.creatorUid = if (aggUid != null) aggUid.toString() else null
            flashItem.creatorName = model.flashUserInfo!!.name
        }
        //为空时取 creator 字段
        if (flashItem.creatorUid == null || flashItem.creatorName == null) {
            model.creator?.let {
                flashItem.creatorUid = it.uid
                flashItem.creatorName = model.creator!!.nickName
            }
        }

        model.startTime?.let { flashItem.setCreateTimeStamp(it) }
        model.fullTextSummary?.let { flashItem.setSummary(it) }
        model.duration?.let { flashItem.setDuration(it) }
        model.size?.let { flashItem.setSize(it) }
        model.cover?.let { flashItem.setCover(it) }
        model.remainDays?.let { flashItem.setRemainDays(it) }
        // The stored status is derived from businessType and status together, not copied raw.
        flashItem.setStatus(
            AppLogger4.mergeStatus(
                model.businessType,
                model.status
            )
        )
        // Source id and name are set only together and only when sourceId exists; a name without
        // an id is ignored.
        if (model.sourceInfoModel != null && model.sourceInfoModel!!.sourceId != null) {
            flashItem.setSourceId(model.sourceInfoModel!!.sourceId)
            flashItem.setSourceName(model.sourceInfoModel!!.name)
        }
        // A null or empty source name is replaced by the type title. For example, an UPLOAD item
        // with no sourceInfoModel shows the upload string. The title uses flashItem.businessType,
        // which is the item's default when the model had none.
        if (flashItem.sourceName == null || flashItem.sourceName?.isEmpty() == true) {
            flashItem.setSourceName(getBusinessTypeTitle(flashItem.businessType))
        }

        model.policyId?.let { flashItem.setPolicyId(it) }
        model.shareUrl?.let { flashItem.setShareUrl(it) }
        model.isHideApplyPermissionView?.let { flashItem.setHideApplyPermissionView(it) }
        model.isIncognitoMode?.let { flashItem.setIncognitoMode(it) }

        model.scene?.let { flashItem.setScene(it) }
        model.linkMinutesInfo?.let { flashItem.setLinkMinutesInfo(it) }
        model.collected?.let { flashItem.setCollected(it) }
        model.coverStyle?.let { flashItem.setCoverStyle(it) }
        model.coverStyleUrlModel?.let { flashItem.setCoverStyleUrlModel(it) }
        model.locationInfo?.let { flashItem.setLocationInfo(it) }
        model.hardwareFileInfoModel?.let { flashItem.setHardwareFileInfoModel(it) }
        model.translateLanguage?.let { flashItem.setTranslateLanguage(it) }
        model.translateEnableBilingual?.let { flashItem.setTranslateEnableBilingual(it) }
        model.needShowAiAnswerBubble?.let { flashItem.setNeedShowAiAnswerBubble(it) }
        model.allowReTranscribe?.let { flashItem.setAllowReTranscribe(it) }

        model.visitSummary?.let { flashItem.setVisitSummary(it) }

        return flashItem
    }

    /**
     * 是否为语音转写或硬件设备上传
     */
    fun isDingerOrHardware(itemData: FlashItemData): Boolean {
        // Hardware items need the FLASH fusion type, so the two tests never match the same item.
        return isDingerType(itemData.fusionType) || isHardwareItem(itemData)
    }

    fun isDingerType(fusionType: FusionType): Boolean {
        return fusionType == FusionType.DINGER || fusionType == FusionType.DINGER_HISTORY
    }

    /**
     * 是否为语音转写
     */
    fun isDingerItem(itemData: FlashItemData): Boolean {
        // Applies the same test as isDingerType to the item's fusion type.
        return itemData.fusionType == FusionType.DINGER || itemData.fusionType == FusionType.DINGER_HISTORY
    }

    /**
     * 是否为语音转写（非硬件）
     */
    fun isPureDinger(itemData: FlashItemData): Boolean {
        return isDingerType(itemData.fusionType) && !isHardwareItem(itemData)
    }

    /**
     * 是否为硬件设备上传
     */
    fun isHardwareItem(data: FlashItemData): Boolean {
        // All four conditions must hold: FLASH fusion type, scene "dd_hardware", status equal to
        // 0, and hardware file info present.
        return data.fusionType == FusionType.FLASH &&
                "dd_hardware" == data.scene &&
                data.status == 0 && data.hardwareFileInfoModel != null
    }


    /**
     * 判断两个list的数据是否相同
     *
     * @return 是否相同
     */
    fun areListsEquivalent(
        left: List<FlashItemData?>,
        right: List<FlashItemData?>
    ): Boolean {
        // Two empty lists also return false, so a caller treats them as changed.
        if (left.isEmpty() || right.isEmpty() || left.size != right.size) {
            return false
        }
        for (i in left.indices) {
            // Items are compared by position, so the same items in a different order are not
            // equivalent; a null element throws through !!.
            if (left[i]!!.getUuid() != right[i]!!.getUuid()) {
                return false
            }
            //根据不同的字段过滤数据
            if (left[i]!!.getTitle() != right[i]!!
                    .getTitle() || left[i]!!.summary != right[i]!!
                    .summary || left[i]!!.getCover() != right[i]!!
                    .cover || left[i]!!.getRemainDays() != right[i]!!
                    .getRemainDays() || left[i]!!.getStatus() != right[i]!!
                    .getStatus() || left[i]!!.collected != right[i]!!
                    .collected || !isSameCoverStyle(
                    left[i]!!.coverStyleUrlModel,
                    right[i]!!.coverStyleUrlModel
                )
            ) {
                return false
            }
            if (left[i]!!.isIncognitoMode != right[i]!!
                    .isIncognitoMode
            ) {
                return false
            }
            // sourceId is compared only while the switch is on.
            if (FeatureSwitches.isSourceIdCheckEnabled() &&
                left[i]!!.sourceId != right[i]!!.sourceId
            ) {
                // 判断 SourceId 是否相同
                return false
            }
        }
        return true
    }

    fun isSameItem(newItem: FlashItemData, oldItem: FlashItemData): Boolean {
        var result = false
        if (isDingerItem(newItem)) {
            // 对比 uuid、dinger 的 minutesId，或 fid 与 deviceId
            if (newItem.getUuid() == oldItem.getUuid() ||
                newItem.dingerData?.minutesId == oldItem.getUuid() ||
                newItem.dingerData?.fid != null &&
                newItem.dingerData?.fid?.toString() == oldItem.hardwareFileInfoModel?.fid &&
                newItem.dingerData?.deviceId == oldItem.hardwareFileInfoModel?.deviceId?.toString()
            ) {
                result = true
            }
        } else if (isHardwareItem(newItem)) {
            // Mirrors the dinger case, so a hardware item and the dinger item for the same file
            // match in either direction.
            if (newItem.getUuid() == oldItem.getUuid() ||
                newItem.hardwareFileInfoModel?.fid != null &&
                newItem.hardwareFileInfoModel?.fid == oldItem.dingerData?.fid?.toString() &&
                newItem.hardwareFileInfoModel?.deviceId?.toString() == oldItem.dingerData?.deviceId
            ) {
                result = true
            }
        } else {
            // Any other item matches on uuid alone.
            result = newItem.getUuid() == oldItem.getUuid()
        }
        return result
    }


    fun isSameCoverStyle(
        model1: CoverStyleUrlModel?,
        model2: CoverStyleUrlModel?
    ): Boolean {
        var result = false
        // Two nulls are equal and a single null is unequal; two models are equal when both light
        // and dark URLs match.
        if (model1 == null && model2 == null) {
            result = true
        } else if (model1 != null && model2 != null) {
            if (model1.lightUrl == model2.lightUrl && model1.darkUrl == model2.darkUrl) {
                result = true
            }
        }
        return result
    }

    fun loadFromCache(tabId: String): ArrayList<FlashItemData> {
        // A missing key yields "", which returns an empty list without parsing.
        var data =
            PreferenceUtils2.getUserStringWithDefault("sp_key_flash_data_list_" + tabId, "")
        if (data.isEmpty()) {
            return ArrayList()
        }
        val type =
            object : TypeToken<List<FlashItemData>>() {}.type
        // The TypeToken keeps the generic element type so Gson builds FlashItemData objects; the
        // parse result can be null and is then neither iterated nor sized.
        val list = JsonParser2.fromJson<ArrayList<FlashItemData>>(data, type)
        if (list != null) {
            for (item in list) {
                // Selection flags are cleared, so cached items never come back selected.
                item.setSelectState(false)
                item.setSelected(false)
            }
        }
        AppLogger4.logInfo(
            "FlashItemData",
            "loadFromCache, tabId=$tabId, dataSize=" + list?.size
        )
        return list
    }

    fun saveToCache(tabId: String, list: List<FlashItemData?>?) {
        // 如果没有任何数据了，需要清空
        var data: String? = ""
        val count = list?.size ?: 0
        if (list != null) {
            data = JsonParser2.toJson(list)
        }
        AppLogger4.logInfo(
            "FlashItemData",
            "saveToCache, tabId=$tabId, dataSize=$count"
        )
        // Overwrites any earlier value for this tab.
        PreferenceUtils2.putUserString("sp_key_flash_data_list_" + tabId, data)
    }
}
