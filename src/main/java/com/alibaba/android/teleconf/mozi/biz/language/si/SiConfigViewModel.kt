/*
 * Holds the state of the SI channel settings screen as LiveData: the channel list, the channel
 * limit, the language choices and load errors. init must run first, because it captures the
 * current conference session. Without it, loading channels does nothing, and creating, removing or
 * sending fails with "languageService null". Creating or removing a channel re-queries the list on
 * success and then calls the caller's callback. Errors from loading the list go to errorMessage,
 * while errors from those actions go to the caller's callback.
 */
package com.alibaba.android.teleconf.mozi.biz.language.si

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.language.LanguageService
import com.alibaba.android.mozisdk.conf.language.LanguageService.LanguagePair
import com.alibaba.android.mozisdk.conf.language.LanguageService.SiChannelItem
import com.alibaba.android.mozisdk.conf.language.LanguageService.SiChannelQueryResult
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog
import java.util.Locale
import unnamed.ErrorInfo
import unnamed.LanguageItem
import unnamed.R
import unnamed.ResourceUtils

class SiConfigViewModel : ViewModel() {
    private var session: IConfSession? = null

    val channels = MutableLiveData<List<SiChannelItem>>()
    /**
     * Stays at 10 until a channel query reports a positive limit.
     */
    val maxChannels = MutableLiveData<Int>().apply { value = 10 }
    val languageOptions = MutableLiveData<List<LanguageItem>>()
    val errorMessage = MutableLiveData<String>()

    fun init() {
        session = ConfEngine.getInstance().getCurrentSession()
        loadChannels()
        loadLanguages()
    }

    fun loadChannels() {
        val ls = getLanguageService() ?: return
        ls.querySiChannels(object : DDCallback<SiChannelQueryResult?> {
            override fun onSuccess(result: SiChannelQueryResult?) {
                // If the result or its list is null, an empty list is published, so observers
                // clear the old channels rather than keep them.
                channels.value = result?.channels ?: emptyList()
                // A limit of zero or less keeps the previous value; for example, a result with
                // maxChannels 0 leaves 10 in place.
                if (result != null && result.maxChannels > 0) {
                    maxChannels.value = result.maxChannels
                }
                DDLog.info(
                    "SiConfigViewModel",
                    "loadChannels success size=${channels.value?.size} max=${maxChannels.value}"
                )
            }

            override fun onFail(errInfo: ErrorInfo?) {
                DDLog.error("SiConfigViewModel", "loadChannels fail ${errInfo?.errMsg}")
                // Only the tip text is shown to the user, and it may be null.
                errorMessage.value = errInfo?.errorTips
            }
        })
    }

    fun createChannel(
        language1: String,
        language2: String,
        callback: DDCallback<List<SiChannelItem>>
    ) {
        val ls = getLanguageService()
        if (ls == null) {
            callback.onFail(ErrorInfo.of("languageService null"))
            return
        }
        // The service takes a list of pairs, but each call asks for one channel that joins the two
        // given languages.
        val langs: List<LanguagePair> = listOf(
            LanguagePair(
                language1,
                language2
            )
        )
        DDLog.info(
            "SiConfigViewModel",
            "createChannel request language1:" + language1 + " language2:" + language2
        )
        ls.createSiChannels(langs, object : DDCallback<List<SiChannelItem>?> {
            override fun onSuccess(list: List<SiChannelItem>?) {
                // The list is re-queried so that channels takes in the new channel, and the caller
                // gets the list the service returned.
                loadChannels()
                callback.onSuccess(list)
            }

            override fun onFail(errInfo: ErrorInfo?) {
                DDLog.error(
                    "SiConfigViewModel",
                    "createChannel fail language1:" + language1 + " language2:" + language2 + " errCode:" + errInfo?.errCode + " errMsg:" + errInfo?.errMsg + " errorTips:" + errInfo?.errorTips + " failure:" + errInfo
                )
                callback.onFail(errInfo)
            }
        })
    }

    fun removeChannel(channelId: String?, callback: DDCallback<Void?>) {
        val ls = getLanguageService()
        if (ls == null) {
            callback.onFail(ErrorInfo.of("languageService null"))
            return
        }
        ls.removeSiChannel(channelId, object : DDCallback<Void?> {
            override fun onSuccess(result: Void?) {
                // As with create, the list is refreshed after a removal succeeds and before the
                // caller is told.
                loadChannels()
                callback.onSuccess(result)
            }

            override fun onFail(errInfo: ErrorInfo?) {
                DDLog.error("SiConfigViewModel", "removeChannel fail ${errInfo?.errMsg}")
                callback.onFail(errInfo)
            }
        })
    }

    fun sendChannelCard(channelId: String?, reason: String?, callback: DDCallback<String?>) {
        val ls = getLanguageService()
        if (ls == null) {
            callback.onFail(ErrorInfo.of("languageService null"))
            return
        }
        // The caller's callback is passed straight through, with no logging and no list refresh.
        ls.sendSiChannelCard(channelId, reason, callback)
    }

    private fun getLanguageService(): LanguageService? {
        // Returns null before init has run, or when the session is null or gives no
        // LanguageService.
        return if (session != null) session!!.getAPI(LanguageService::class.java) else null
    }

    // Builds the selectable languages, named in the device's current locale.
    fun loadLanguages() {
        // Fixed set of fifteen codes, and languageOptions keeps this order.
        val codes: List<String> =
            listOf(
                "zh",
                "en",
                "ja",
                "ko",
                "fr",
                "de",
                "es",
                "pt",
                "it",
                "ru",
                "ar",
                "th",
                "vi",
                "ms",
                "id"
            )
        val items = codes.map { code ->
            val locale = Locale(code)
            val item = LanguageItem()
            item.languageCode = code
            var name = getLocalizedLanguageName(code)
            // Only "zh" gets an app string; the other codes use the locale's display name, so "fr"
            // under an English default locale becomes "French".
            if (name == null) {
                name = locale.getDisplayLanguage(Locale.getDefault())
            }
            item.displayName = name
            item
        }
        languageOptions.value = items
    }

    /**
     * Returns null for any code but "zh", and also for "zh" when no context is available.
     */
    private fun getLocalizedLanguageName(code: String?): String? {
        if ("zh" != code) {
            return null
        }
        val context = ResourceUtils.context()
        if (context == null) {
            return null
        }
        return context.getString(R.string.dt_calendar_join_meet_info_language_zh)
    }
}
