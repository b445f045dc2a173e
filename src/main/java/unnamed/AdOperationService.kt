/*
 * Requests ad content from the CallAdminIService found through ServiceLocator2, and reports user
 * actions on that content back to it. Each public entry point builds a request model from enum
 * values and attributes, logs it as JSON, and hands the service a private callback class. That
 * callback picks a concrete AdOperationPresentContent subclass from the response's contentType,
 * fills it from the JSON content and attaches the raw response as model. Single and batch fetches
 * share parseContent. The single fetch uses it only when the guide-to-ad flag is on; otherwise it
 * falls back to a narrower inline match.
 */
package unnamed

import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.mozi.biz.adoperation.AdOperationBusinessType
import com.alibaba.android.teleconf.mozi.biz.adoperation.AdOperationConfirmType
import com.alibaba.android.teleconf.mozi.biz.adoperation.AdOperationPresentType
import com.alibaba.android.teleconf.mozi.biz.adoperation.AdOperationResourceType
import com.alibaba.android.teleconf.mozi.biz.adoperation.content.AdOperationConfBottomControlContent
import com.alibaba.android.teleconf.mozi.biz.adoperation.content.AdOperationConfHomePersonalContent
import com.alibaba.android.teleconf.mozi.biz.adoperation.content.AdOperationConfMemberShareContent
import com.alibaba.android.teleconf.mozi.biz.adoperation.content.AdOperationConfMoreFunctionContent
import com.alibaba.android.teleconf.mozi.biz.adoperation.content.AdOperationConfNormalGuideContent
import com.alibaba.android.teleconf.mozi.biz.adoperation.content.AdOperationConfShareTipsContent
import com.alibaba.android.teleconf.mozi.biz.adoperation.content.AdOperationConfTopTooltipsContent
import com.alibaba.android.teleconf.mozi.biz.adoperation.content.AdOperationDialogPresentContent
import com.alibaba.android.teleconf.mozi.biz.adoperation.content.AdOperationFloatPresentContent
import com.alibaba.android.teleconf.mozi.biz.adoperation.content.AdOperationLinkPresentContent
import com.alibaba.android.teleconf.mozi.biz.adoperation.content.AdOperationPresentContent
import com.alibaba.android.teleconf.sdk.idl.model.AdContentBatchReqModel
import com.alibaba.android.teleconf.sdk.idl.model.AdContentBatchRspModel
import com.alibaba.android.teleconf.sdk.idl.model.AdContentReqModel
import com.alibaba.android.teleconf.sdk.idl.model.AdContentRspModel
import com.alibaba.android.teleconf.sdk.idl.model.ConfirmAdContentReqModel
import com.alibaba.android.teleconf.sdk.idl.model.ResultModel
import com.alibaba.android.teleconf.sdk.idl.service.CallAdminIService

object AdOperationService {
  /**
   * Only logs the outcome, so no caller ever learns whether a confirmation succeeded; param is the
   * request JSON, kept for the log lines.
   */
  private class ConfirmAdCallback(private val param: String) : LoadCallback<ResultModel>() {
    override fun onLoadSuccess(result: ResultModel?) {
      DDLog.e("TeleConfAdOperationService", "confirmAdContent success, param: $param, code: ${result?.code}")
    }

    override fun onException(code: String?, reason: String?, exception: Throwable?) {
      DDLog.warn("TeleConfAdOperationService", "confirmAdContent failed, param: $param, code: $code, $reason")
    }
  }

  /**
   * param is the request JSON, kept for logging; callback may be null, in which case the parsed
   * result is discarded.
   */
  private class GetAdCallback(
    private val param: String,
    private val callback: DDCallback<AdOperationPresentContent>?
  ) : LoadCallback<AdContentRspModel>() {
    override fun onLoadSuccess(result: AdContentRspModel?) {
      DDLog.e("TeleConfAdOperationService", "getAdContent success, param: $param, result: ${JsonUtils.toJson(result)}")
      // Stays null when content is empty or no type matches, so the caller gets onSuccess(null)
      // rather than onFail in those cases.
      var specificContent: AdOperationPresentContent? = null
      // With the flag on, every conference type is recognised. With it off, only float, dialog,
      // link and, behind its own flag, normal guide are matched, so for example a
      // CONF_MEMBER_SHARE response yields null.
      if (FeatureFlags4.isGuideToAdEnabled()) {
        specificContent = parseContent(result)
      } else if (result != null && !result.content.isNullOrEmpty()) {
        if (AdOperationPresentType.FLOAT_PRESENT_MOBILE.value == result.contentType) {
          specificContent = result.content?.let { content ->
            JsonUtils.fromJson(content, AdOperationFloatPresentContent::class.java)
          }
        } else if (AdOperationPresentType.DIALOG_PRESENT_MOBILE.value == result.contentType) {
          specificContent = result.content?.let { content ->
            JsonUtils.fromJson(content, AdOperationDialogPresentContent::class.java)
          }
        } else if (AdOperationPresentType.LINK_PRESENT_MOBILE.value == result.contentType) {
          specificContent = result.content?.let { content ->
            JsonUtils.fromJson(content, AdOperationLinkPresentContent::class.java)
          }
        } else if (FeatureFlags4.isConfHitWallGuideEnabled()
            && AdOperationPresentType.CONF_NORMAL_GUIDE.value == result.contentType) {
          specificContent = result.content?.let { content ->
            JsonUtils.fromJson(content, AdOperationConfNormalGuideContent::class.java)
          }
        }

        // Keeps the raw response on the content, which holds the fields that confirmAdContent
        // copies into its report.
        specificContent?.model = result
      }

      callback?.onSuccess(specificContent)
    }

    override fun onException(code: String?, reason: String?, exception: Throwable?) {
      val error = ErrorInfo.ofCodeAndReason(code, reason)
      DDLog.warn("TeleConfAdOperationService", "getAdContent failed, param: $param, ${ErrorInfo.describe(error)}")
      callback?.onFail(error)
    }
  }

  /**
   * Handles a batch response for the conference resource types requested by getConfAdContents.
   */
  private class BatchGetAdCallback(
    private val callback: DDCallback<List<AdOperationPresentContent?>>?
  ) : LoadCallback<AdContentBatchRspModel>() {
    override fun onLoadSuccess(result: AdContentBatchRspModel?) {
      log("batchGetAdContent success ${result?.rspModelList?.size}")
      // A null response returns without calling the callback at all, so the caller gets neither
      // success nor failure.
      if (result == null) {
        return
      }

      // mapNotNull drops responses that parse to null. The list can therefore be shorter than the
      // request and does not line up with the request order by position: five types requested, two
      // empty, gives three items.
      val block = result.rspModelList.mapNotNull { rsp -> parseContent(rsp) }
      callback?.onSuccess(block)
    }

    override fun onException(code: String?, reason: String?, exception: Throwable?) {
      log("batchGetAdContent failure code=$code reason=$reason")
      callback?.onFail(ErrorInfo.ofCodeAndReason(code, reason))
    }
  }

  /**
   * 将广告内容的操作类型上报到后台
   */
  fun confirmAdContent(result: AdContentRspModel?, type: AdOperationConfirmType) {
    // No response means nothing to report; the call silently does nothing.
    if (result == null) {
      return
    }

    val service = ServiceLocator2.get(CallAdminIService::class.java)
    // Without the service the report is dropped silently, unlike the fetch methods, which call
    // onFail.
    if (service == null) {
      return
    }

    val param = ConfirmAdContentReqModel()
    param.resourceType = result.resourceType
    param.activityId = result.activityId
    param.contentType = result.contentType
    param.currentVersion = result.currentVersion
    // contentAction carries which action was taken, while the other fields identify the exact
    // content and version being confirmed.
    param.contentAction = type.value
    val paramJson = JsonUtils.toJson(param)
    DDLog.e("TeleConfAdOperationService", "confirmAdContent, param: $paramJson")
    service.confirmAdContent(param, ConfirmAdCallback(paramJson))
  }

  /**
   * 获取广告内容
   */
  fun getAdContent(
    business: AdOperationBusinessType,
    resource: AdOperationResourceType,
    attributes: Map<String, String>?,
    callback: DDCallback<AdOperationPresentContent>?
  ) {
    val service = ServiceLocator2.get(CallAdminIService::class.java)
    if (service == null) {
      // Fails synchronously, before any request is built.
      callback?.onFail(ErrorInfo.ofMessage("no ad service"))
      return
    }

    val param = AdContentReqModel()
    param.business = business.value
    param.resourceType = resource.value
    param.attributes = attributes
    val paramJson = JsonUtils.toJson(param)
    DDLog.e("TeleConfAdOperationService", "getAdContent, param: $paramJson")
    service.getAdContent(param, GetAdCallback(paramJson, callback))
  }

  /**
   * 获取会议相关的广告内容
   */
  fun getConfAdContents(
    attributes: Map<String, String>?,
    callback: DDCallback<List<AdOperationPresentContent?>>?
  ) {

    // Five conference resource types go out in one batch request in this order.
    val list = arrayListOf<AdOperationResourceType>()
    list += AdOperationResourceType.MEETING_CONF
    list += AdOperationResourceType.MEETING_CONF_MORE
    list += AdOperationResourceType.MEETING_CONF_SHARE
    list += AdOperationResourceType.MEETING_CONF_MEMBER
    list += AdOperationResourceType.MEETING_CONF_CONTROL_BAR

    batchGetAdContent(list, AdOperationBusinessType.CONF, attributes, callback)
  }

  /**
   * 批量获取广告内容
   */
  private fun batchGetAdContent(
    list: List<AdOperationResourceType>,
    type: AdOperationBusinessType,
    attributes: Map<String, String>?,
    callback: DDCallback<List<AdOperationPresentContent?>>?) {

    log("getBatchAdContentInternal")

    val service = ServiceLocator2.get(CallAdminIService::class.java)
    if (service == null) {
      callback?.onFail(ErrorInfo.ofMessage("no ad service"))
      return
    }

    val param = AdContentBatchReqModel()
    param.business = type.value
    // The service takes the raw enum values rather than the enum types.
    val resourceList = list.map { it.value }
    param.resourceTypeList = resourceList
    param.attributes = attributes
    val paramJson = JsonUtils.toJson(param)
    log("getBatchAdContentInternal, param: $paramJson")
    service.batchGetAdContent(param, BatchGetAdCallback(callback))
  }

  /**
   * 根据orgId获取组织相关的广告内容
   */
  fun getOrgAdContent(
    resource: AdOperationResourceType,
    orgId: String?,
    attributes: MutableMap<String, String>?,
    callback: DDCallback<AdOperationPresentContent>?
  ) {
    // When attributes is non-null, orgId is written into the caller's own map. When orgId is null,
    // attributes are passed on unchanged, possibly as null.
    var newAttributes = attributes

    if (orgId != null) {
      if (newAttributes == null) {
        // A fresh map is created only when there is an orgId to store.
        newAttributes = mutableMapOf()
      }
      newAttributes["orgId"] = orgId
    }

    getAdContent(AdOperationBusinessType.CONF, resource, newAttributes, callback)
  }

  /**
   * 根据请求结果解析对应类型的广告展示内容
   */
  private fun parseContent(result: AdContentRspModel?): AdOperationPresentContent? {
    var specificContent: AdOperationPresentContent? = null

    // Null or empty content returns null before any type check, so no model is attached.
    if (result == null || result.content.isNullOrEmpty()) {
      return null
    }

    log("getContent type=${result.contentType}")

    // Checks run in order and the first matching contentType wins. CONF_NORMAL_GUIDE matches only
    // while its flag is on, and any unlisted type falls through to null.
    if (AdOperationPresentType.FLOAT_PRESENT_MOBILE.value == result.contentType) {
      specificContent = result.content?.let { content ->
        JsonUtils.fromJson(content, AdOperationFloatPresentContent::class.java)
      }
    } else if (AdOperationPresentType.DIALOG_PRESENT_MOBILE.value == result.contentType) {
      specificContent = result.content?.let { content ->
        JsonUtils.fromJson(content, AdOperationDialogPresentContent::class.java)
      }
    } else if (AdOperationPresentType.CONF_MEMBER_SHARE.value == result.contentType) {
      specificContent = result.content?.let { content ->
        JsonUtils.fromJson(content, AdOperationConfMemberShareContent::class.java)
      }
    } else if (AdOperationPresentType.CONF_MORE_FUNCTION.value == result.contentType) {
      specificContent = result.content?.let { content ->
        JsonUtils.fromJson(content, AdOperationConfMoreFunctionContent::class.java)
      }
    } else if (AdOperationPresentType.CONF_SHARE_TIPS.value == result.contentType) {
      specificContent = result.content?.let { content ->
        JsonUtils.fromJson(content, AdOperationConfShareTipsContent::class.java)
      }
    } else if (AdOperationPresentType.CONF_TOP_TOOLTIPS.value == result.contentType) {
      specificContent = result.content?.let { content ->
        JsonUtils.fromJson(content, AdOperationConfTopTooltipsContent::class.java)
      }
    } else if (AdOperationPresentType.CONF_HOME_PERSONAL.value == result.contentType) {
      specificContent = result.content?.let { content ->
        JsonUtils.fromJson(content, AdOperationConfHomePersonalContent::class.java)
      }
    } else if (FeatureFlags4.isConfHitWallGuideEnabled()
        && AdOperationPresentType.CONF_NORMAL_GUIDE.value == result.contentType) {
      specificContent = result.content?.let { content ->
        JsonUtils.fromJson(content, AdOperationConfNormalGuideContent::class.java)
      }
    } else if (AdOperationPresentType.LINK_PRESENT_MOBILE.value == result.contentType) {
      specificContent = result.content?.let { content ->
        JsonUtils.fromJson(content, AdOperationLinkPresentContent::class.java)
      }
    } else if (AdOperationPresentType.CONF_CONTROL_BAR_GUIDE.value == result.contentType) {
      specificContent = result.content?.let { content ->
        JsonUtils.fromJson(content, AdOperationConfBottomControlContent::class.java)
      }
    }

    // The raw response is attached only when parsing produced content.
    specificContent?.model = result
    return specificContent
  }

  /**
   * Routes through Logger4 under the same tag that the DDLog calls use.
   */
  private fun log(string: String) {
    Logger4.log("TeleConfAdOperationService", string)
  }
}
