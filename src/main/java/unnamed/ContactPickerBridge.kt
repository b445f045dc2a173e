/*
 * Connects a contact picker page to a MailUniChannel and turns what the user submits into a local
 * broadcast of address models. On construction it registers the plain "opened" event, registers
 * the submit, cancel and error events with the uuid appended, and caches whether the account is
 * special. When the page reports opened, the bridge posts a picker configuration. A feature toggle
 * picks which of two builders makes it. On submit, the selection goes through
 * ContactSelectionService and the resulting addresses are broadcast with the request code.
 * Appending the uuid keeps the events of separate bridge instances apart on the same channel.
 */
package unnamed

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.alimei.cmail.model.EResourcePickerItemType
import com.alibaba.alimei.cmail.model.H5PickContactsParamFrameworkModel
import com.alibaba.alimei.cmail.model.H5PickContactsParamItem
import com.alibaba.alimei.cmail.model.H5PickContactsResult
import com.alibaba.alimei.idl.model.ReceiverModel
import com.alibaba.alimei.restfulapi.support.GsonTools
import com.alibaba.alimei.sdk.model.AddressModel
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.fastjson.JSONObject
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber

class ContactPickerBridge(
    private val requestCode: Int,
    private val accountName: String,
    private val channel: MailUniChannel,
    private val uuid: String,
) : IUniSubscriber {

    /**
     * Sent as a string in the "activity_identify" extra of every result broadcast, on success and
     * on failure alike.
     */
    private val activityIdentify: Int
        get() = requestCode

    /**
     * Appended by buildEventName with no separator, so uuid "a1" turns "onSubmit" into
     * "onSubmita1".
     */
    private val eventSuffix: String
        get() = uuid

    /**
     * Set once in init. Both builders read it, but only when the custom data source account check
     * toggle is on.
     */
    private var isSpecialAccount = false

    init {
        // Registered without the suffix, so handleEvent matches it against the plain string
        // "opened".
        channel.registerApi(EVENT_OPENED)
        channel.registerApi(buildEventName(EVENT_SUBMIT))
        channel.registerApi(buildEventName(EVENT_CANCEL))
        channel.registerApi(buildEventName(EVENT_ERROR))
        isSpecialAccount = AccountUtils.isSpecialAccount(accountName)
    }

    /**
     * Dispatch is on targetTask alone; event, isStick and taskId are not read. A targetTask
     * matching none of the four names does nothing.
     */
    override fun handleEvent(
        event: String?,
        targetTask: String?,
        isStick: Boolean,
        taskId: String?,
        eventData: JSONObject,
    ) {
        when (targetTask) {
            EVENT_OPENED -> {
                // The reply goes to the suffixed name, for example "init.paramsa1", so only the
                // page listening under the same uuid receives it.
                channel.postEvent(buildEventName(INIT_PARAMS), buildPickerParams())
            }

            buildEventName(EVENT_SUBMIT) -> {
                // eventData is written to JSON text and parsed again with Gson into
                // H5PickContactsResult. The listener below then receives the resolved receivers
                // asynchronously.
                ContactSelectionService.queryReceivers(
                    GsonTools.getGsonInstance().fromJson(
                        eventData.toJSONString(),
                        H5PickContactsResult::class.java,
                    ),
                    object : ApiEventListener<List<ReceiverModel>> {
                        override fun onDataReceived(data: List<ReceiverModel>?) {
                            // The converted list goes into the broadcast under the
                            // "PACKED_ADDRESSES_STRING" key, next to the request code.
                            val addresses = ContactSelectionService.convertToAddressModelList(data)
                            Intent().apply {
                                action = "com.workapp.choose.people.from.contact"
                                putExtra("activity_identify", activityIdentify.toString())
                                putParcelableArrayListExtra(
                                    "PACKED_ADDRESSES_STRING",
                                    addresses as ArrayList<AddressModel>,
                                )
                                // LocalBroadcastManager delivers only inside this app process.
                                // Receivers must filter on the action set above.
                                LocalBroadcastManager.getInstance(AppContextHolder.getAppContext())
                                    .sendBroadcast(this)
                            }
                        }

                        // Progress updates are ignored; only the final data or the exception
                        // produces a broadcast.
                        override fun onProgress(data: Any?, position: Int) {}

                        // A failed lookup sends the same broadcast with an empty address list.
                        override fun onException(errorCode: String?, errorMessage: String?) {
                            Intent().apply {
                                action = "com.workapp.choose.people.from.contact"
                                putExtra("activity_identify", activityIdentify.toString())
                                putParcelableArrayListExtra(
                                    "PACKED_ADDRESSES_STRING",
                                    ArrayList<AddressModel>(),
                                )
                                LocalBroadcastManager.getInstance(AppContextHolder.getAppContext())
                                    .sendBroadcast(this)
                            }
                        }
                    },
                )
            }

            // Error and cancel are matched but send nothing, so no broadcast reaches the requester
            // in these cases.
            buildEventName(EVENT_ERROR) -> {
            }

            buildEventName(EVENT_CANCEL) -> {
            }
        }
    }

    /**
     * Builds the configuration whose search and paged data source use the non-V2 request URLs and
     * carry no sender address. It offers a recent-conversation opener with count 300 and a search
     * over users and conversations. The items are Friend, Group and Organization, plus CustomDs
     * when the rule below allows it.
     */
    private fun buildLegacyPickerParams(): JSONObject {
        val singleSelectMap = LinkedHashMap<String, Any>()
        singleSelectMap["count"] = 300

        val openSelectComponent = H5PickContactsParamItem(
            "RecentConversation",
            listOf(EResourcePickerItemType.USER.value),
            singleSelectMap,
        )

        val searchParams = LinkedHashMap<String, Any>().apply {
            val customSearchParams = LinkedHashMap<String, Any>().apply {
                put("title", AppContextHolder.getAppContext().getString(R.string.dt_cmail_mail_contacts))
                put("requestUrl", "/r/Adaptor/CMailI/getSelectionComponentCustomDataSearchList")
            }
            put("customOptions", customSearchParams)
        }

        val search = H5PickContactsParamItem(
            "Search",
            listOf(
                EResourcePickerItemType.USER.value,
                EResourcePickerItemType.CONVERSATION.value,
            ),
            searchParams,
        )

        val items = ArrayList<H5PickContactsParamItem>()

        val friendItem = H5PickContactsParamItem(
            "Friend",
            listOf(EResourcePickerItemType.USER.value),
        )

        val groupItem = H5PickContactsParamItem(
            "Group",
            listOf(EResourcePickerItemType.CONVERSATION.value),
        )

        val orgItem = H5PickContactsParamItem(
            "Organization",
            listOf(EResourcePickerItemType.USER.value),
        )

        val dsOptions = LinkedHashMap<String, Any>().apply {
            // 单次加载个数
            put("size", 20)
            // 分页请求地址
            put("requestUrl", "/r/Adaptor/CMailI/getSelectionComponentCustomDataRequestList")
            // The legacy data source passes an empty string here. The sender variant passes a map
            // holding senderEmail instead.
            put("otherParams", "")
            // 列表页默认请求参数
            put("defaultQuerykey", "defaultKey")
        }

        // 自定义数据源中文名
        val channelParams = LinkedHashMap<String, Any>().apply {
            put("name", AppContextHolder.getAppContext().getString(R.string.dt_cmail_mail_contacts))
            put("iconUrl", "MailOutlined")
        }

        val customDS = H5PickContactsParamItem(
            "CustomDs",
            listOf(EResourcePickerItemType.MAIL_ADDRESS_BOOK_RECIPIENT.value),
            dsOptions,
            channelParams,
        )

        items.apply {
            add(friendItem)
            add(groupItem)
            add(orgItem)
            // Toggle off always adds CustomDs. Toggle on adds it only for special accounts, so a
            // non-special account then gets three items instead of four.
            if (FeatureToggles.isCustomDsAccountCheckEnabled()) {
                if (isSpecialAccount) {
                    add(customDS)
                }
            } else {
                add(customDS)
            }
        }

        val framework = H5PickContactsParamFrameworkModel(
            items,
            openSelectComponent,
            search,
        )

        // The framework model is put as an object, not pre-serialized. It sits next to a maxCount
        // of 300.
        return JSONObject().apply {
            put("framework", framework)
            put("maxCount", 300)
        }
    }

    /**
     * Same structure and inclusion rule as buildLegacyPickerParams. The differences are the V2
     * search and list URLs and accountName sent as senderEmail inside otherParams for both
     * requests.
     */
    private fun buildSenderPickerParams(): JSONObject {
        val singleSelectMap = LinkedHashMap<String, Any>()
        singleSelectMap["count"] = 300

        val openSelectComponent = H5PickContactsParamItem(
            "RecentConversation",
            listOf(EResourcePickerItemType.USER.value),
            singleSelectMap,
        )

        val searchParams = LinkedHashMap<String, Any>().apply {
            val customSearchParams = LinkedHashMap<String, Any>().apply {
                put("title", AppContextHolder.getAppContext().getString(R.string.dt_cmail_mail_contacts))
                put("requestUrl", "/r/Adaptor/CMailI/getSelectionComponentCustomDataSearchListV2")
                put("otherParams",
                    LinkedHashMap<String, Any>().apply {
                        put("senderEmail", accountName)
                    },
                )
            }
            put("customOptions", customSearchParams)
        }

        val search = H5PickContactsParamItem(
            "Search",
            listOf(
                EResourcePickerItemType.USER.value,
                EResourcePickerItemType.CONVERSATION.value,
            ),
            searchParams,
        )

        val items = ArrayList<H5PickContactsParamItem>()

        val friendItem = H5PickContactsParamItem(
            "Friend",
            listOf(EResourcePickerItemType.USER.value),
        )

        val groupItem = H5PickContactsParamItem(
            "Group",
            listOf(EResourcePickerItemType.CONVERSATION.value),
        )

        val orgItem = H5PickContactsParamItem(
            "Organization",
            listOf(EResourcePickerItemType.USER.value),
        )

        val dsOptions = LinkedHashMap<String, Any>().apply {
            // 单次加载个数
            put("size", 20)
            // 分页请求地址
            put("requestUrl", "/r/Adaptor/CMailI/getSelectionComponentCustomDataRequestListV2")
            put("otherParams",
                LinkedHashMap<String, Any>().apply {
                    put("senderEmail", accountName)
                },
            )
            // 列表页默认请求参数
            put("defaultQuerykey", "defaultKey")
        }

        // 自定义数据源中文名
        val channelParams = LinkedHashMap<String, Any>().apply {
            put("name", AppContextHolder.getAppContext().getString(R.string.dt_cmail_mail_contacts))
            put("iconUrl", "MailOutlined")
        }

        val customDS = H5PickContactsParamItem(
            "CustomDs",
            listOf(EResourcePickerItemType.MAIL_ADDRESS_BOOK_RECIPIENT.value),
            dsOptions,
            channelParams,
        )

        items.apply {
            add(friendItem)
            add(groupItem)
            add(orgItem)
            if (FeatureToggles.isCustomDsAccountCheckEnabled()) {
                if (isSpecialAccount) {
                    add(customDS)
                }
            } else {
                add(customDS)
            }
        }

        val framework = H5PickContactsParamFrameworkModel(
            items,
            openSelectComponent,
            search,
        )

        return JSONObject().apply {
            put("framework", framework)
            put("maxCount", 300)
        }
    }

    /**
     * The toggle is read on every call, so each "opened" event can pick a different builder.
     */
    private fun buildPickerParams(): JSONObject =
        if (FeatureToggles.isSenderPickerEnabled()) {
            buildSenderPickerParams()
        } else {
            buildLegacyPickerParams()
        }

    private fun buildEventName(eventName: String) = "$eventName$eventSuffix"

    private companion object {
        private const val EVENT_OPENED = "opened"
        private const val EVENT_SUBMIT = "onSubmit"
        private const val EVENT_CANCEL = "onCancel"
        private const val EVENT_ERROR = "onError"

        private const val INIT_PARAMS = "init.params"
    }
}
