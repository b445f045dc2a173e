/*
 * Turns shared web links into chat card models, taking them from a per-URL cache or fetching them
 * remotely, and hands each result to a caller-supplied callback, using null or an empty list when
 * the switch is on, input is missing or a call fails. The batch path builds UrlModel requests
 * carrying the URL's cookies and calls batchUrlToCard, the single and small-batch paths go through
 * ShareReverseInterface parse filters, and the action-card path calls parseUrl or, for a titled
 * ShareUrlModel, first converts two icons to media ids and then calls urlToCard. The private
 * listener classes save good results to the cache before invoking the callback. Usability metrics
 * record RPC success rate, cache hit rate and link counts.
 */
package com.alibaba.android.dingtalkim.linkcard.rpc

import android.text.TextUtils
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.img.ImageUrlToMediaIdHelper
import com.alibaba.android.dingtalkim.linkcard.cache.ILinkCardCache
import com.alibaba.android.dingtalkim.linkcard.model.LinkCardObject
import com.alibaba.android.dingtalkim.linkcard.model.MixTextLinkCardObject
import com.alibaba.android.dingtalkim.models.idl.BatchUrlToCardReq
import com.alibaba.android.dingtalkim.models.idl.BatchUrlToCardResp
import com.alibaba.android.dingtalkim.models.idl.CookieModel
import com.alibaba.android.dingtalkim.models.idl.ShareUrlModel
import com.alibaba.android.dingtalkim.models.idl.UrlModel
import com.alibaba.android.dingtalkim.models.idl.UrlShareModel
import com.alibaba.android.dingtalkim.models.idl.UrlToCardReq
import com.alibaba.android.dingtalkim.models.idl.service.UrlShareIService
import com.alibaba.dingtalk.sharebase.ShareReverseInterface
import com.alibaba.dingtalk.sharebase.idl.ShareModel
import com.alibaba.doraemon.usability.ZeroUsability
import com.alibaba.lightapp.runtime.ddweb.DDCookieManager
import com.alibaba.wukong.im.Message
import unnamed.AppContextHolder
import unnamed.FeatureSwitches
import unnamed.FeatureSwitch2
import unnamed.LinkCardResult
import unnamed.LoadCallback
import unnamed.Logger
import unnamed.ServiceLocator
import unnamed.UrlShareCache
import unnamed.VoidCallback

class LinkCardFetcher {

    /**
     * Read once when the fetcher is built, so a later change of the switch is not seen by this
     * instance. When true, fetchCardsFromLinks, fetchCardsFromUrls and fetchLinkCardInfoWithModel
     * (and through it fetchLinkCardInfo) answer at once with null or an empty list, touching
     * neither cache nor network; fetchCardFromUrl does not check it.
     */
    private val disabled = FeatureSwitch2.isLinkToCardDisabled()

    // 按照 originUrls 的顺序返回
    private fun collectCardsInOrder(originUrls: List<String>, cards: Map<String, LinkCardObject>, onLoadCardInfo: (List<LinkCardObject>) -> Unit) {
        // URLs with no entry in the map are skipped, so the list can be shorter than originUrls,
        // and a repeated URL yields its card twice: urls [a, b, a] with only a mapped gives
        // [cardA, cardA]. The callback runs synchronously on the caller's thread.
        val cardsInOrder = ArrayList<LinkCardObject>()
        // Obtain cards in the order of originUrls.
        originUrls.forEach { url ->
            cards[url]?.let {
                cardsInOrder.add(it)
            }
        }
        onLoadCardInfo(cardsInOrder)
    }

    /**
     * With ogpOnly false the cache is bypassed and every URL is sent; with ogpOnly true only cache
     * misses are sent, and a full hit is answered from the cache alone. On a partial hit the
     * result holds only what the server returns.
     */
    fun fetchCardsFromLinks(cid: String?, originUrls: List<String>?, ogpOnly: Boolean, cache: ILinkCardCache?, onLoadCardInfo: (LinkCardResult?) -> Unit) {
        if (disabled) {
            onLoadCardInfo.invoke(null)
            return
        }
        if (cid == null || originUrls.isNullOrEmpty()) {
            Logger.e("LinkCardFetcher", "fetchCardsFromLinks cid or urls is null")
            onLoadCardInfo.invoke(null)
            return
        }
        val restUrls = ArrayList<String>()
        if (!ogpOnly) {
            restUrls.addAll(originUrls)
        } else {
            // Each lookup reports one cache-hit or cache-miss metric, so N URLs give N reports.
            val cachedCards = HashMap<String, LinkCardObject>()
            originUrls.forEach { url ->
                val cachedCard = cache?.getCardFromCache(url)
                if (cachedCard == null) {
                    reportCacheHit(false)
                    restUrls.add(url)
                } else {
                    cachedCards[url] = cachedCard
                    reportCacheHit(true)
                }
            }
            if (restUrls.isEmpty()) {
                Logger.e("LinkCardFetcher", "fetchCardsFromLinks hit cache")
                // A full cache hit fills only the first list of LinkCardResult; the V2 list and
                // the extension stay null.
                collectCardsInOrder(originUrls, cachedCards) { cards ->
                    onLoadCardInfo.invoke(LinkCardResult(cards, null, null))
                }
                return
            }
        }
        val urlModels = ArrayList<UrlModel>()
        restUrls.forEach { url ->
            urlModels.add(UrlModel().apply {
                this.url = url
                // Cookies are read per URL, so each request entry carries the cookies stored for
                // its own URL.
                cookies = getCookieModels(url)
            })
        }
        // A missing service ends with null before any RPC metric is reported.
        val urlShareService = ServiceLocator.get(UrlShareIService::class.java)
        if (urlShareService == null) {
            Logger.e("LinkCardFetcher", "fetchCardsFromLinks get service is null")
            onLoadCardInfo.invoke(null)
            return
        }
        Logger.e("LinkCardFetcher", "fetchCardsFromLinks cid=$cid ogpOnly=$ogpOnly urls=${restUrls.size}")
        urlShareService.batchUrlToCard(BatchUrlToCardReq().apply {
            this.cid = cid
            this.ogpOnly = ogpOnly
            this.urlModels = urlModels
        }, object : LoadCallback<BatchUrlToCardResp>() {
            override fun onLoadSuccess(resp: BatchUrlToCardResp?) {
                // The success metric counts originUrls, not the URLs actually sent, and is
                // reported before the response is inspected: 5 URLs with 3 cached report
                // link_count 5 while only 2 are sent.
                reportRpcSuccess(originUrls.size, ogpOnly)
                Logger.e("LinkCardFetcher", "fetchCardsFromLinks onLoadSuccess " +
                        "v1=${resp?.linkCardInfos?.size} v2=${resp?.linkCardInfosV2?.size} ext=${resp?.extension?.size}")
                if (resp == null) {
                    onLoadCardInfo.invoke(null)
                    return
                }
                val oldLinkCards = resp.linkCardInfos
                val newLinkCards = resp.linkCardInfosV2
                // Both card lists null or empty yields null even when an extension map came back.
                if (oldLinkCards.isNullOrEmpty() && newLinkCards.isNullOrEmpty()) {
                    onLoadCardInfo.invoke(null)
                    return
                }
                val oldCards = ArrayList<LinkCardObject>()
                // Models that fromUrlToCardModel cannot convert are dropped without a log.
                oldLinkCards?.forEach { resultModel ->
                    val card = LinkCardObject.fromUrlToCardModel(resultModel)
                    card?.run {
                        oldCards.add(this)
                    }
                }

                val newCards = ArrayList<MixTextLinkCardObject>()
                newLinkCards?.forEach { resultModel ->
                    MixTextLinkCardObject.fromUrlToCardModel(resultModel)?.run {
                        newCards.add(this)
                    }
                }
                // The link-count metric counts only converted V2 cards.
                reportLinkCount(newCards.size)

                // Save links in cache.
                newCards.forEach { card ->
                    card.link?.run {
                        cache?.saveCardToCache(this, card)
                    }
                }
                val result = LinkCardResult(oldCards, newCards, resp.extension)
                onLoadCardInfo.invoke(result)
            }

            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                Logger.e("LinkCardFetcher", "fetchCardsFromLinks onException code=$code reason=$reason")
                // Null code or reason is reported as an empty string by reportRpcFailure.
                reportRpcFailure(originUrls.size, ogpOnly, code, reason)
                onLoadCardInfo.invoke(null)
            }
        })
    }

    /**
     * Obtain card info from url.
     */
    fun <T>fetchCardFromUrl(url: String?, cache: ILinkCardCache?, function: (LinkCardObject?)->T) {
        // Not gated by the disabled switch. A cache hit calls back synchronously; a miss goes to
        // parseUrlFilter, whose LinkCardListener caches under the requested url. The callback's
        // return value is discarded.
        if (url == null) {
            function.invoke(null)
            return
        }
        val cachedCard: LinkCardObject? = cache?.getCardFromCache(url)
        if (cachedCard != null) {
            function.invoke(cachedCard)
        } else {
            val listener = LinkCardListener(function, cache, url)
            ShareReverseInterface.getInterfaceImpl().parseUrlFilter(url, listener)
        }
    }

    fun <T> fetchLinkCardInfo(url: String?, sourceMsg: Message?, cid: String?, cache: UrlShareCache?, onLoadCardInfo: (UrlShareModel?) -> T) {
        // Passing a null model means this path always uses parseUrl, never the icon upload and
        // urlToCard chain.
        fetchLinkCardInfoWithModel(url, sourceMsg, cid, null, cache, onLoadCardInfo)
    }

    fun fetchCardsFromUrls(urls: List<String>, cache: ILinkCardCache?, onLoadCardInfo: (List<LinkCardObject>) -> Unit) {
        if (disabled) {
            onLoadCardInfo.invoke(emptyList())
            return
        }
        // Only the first five URLs are looked at; with 7 URLs, the last 2 are ignored and the
        // result covers at most the first 5.
        val batchUrl = urls.take(5)
        val restUrls = ArrayList<String>()
        val cards = HashMap<String, LinkCardObject>()
        batchUrl.forEach { url ->
            val cachedCard: LinkCardObject? = cache?.getCardFromCache(url)
            if (cachedCard == null) {
                restUrls.add(url)
            } else {
                cards[url] = cachedCard
            }
        }
        if (restUrls.isEmpty()) {
            collectCardsInOrder(batchUrl, cards, onLoadCardInfo)
            return
        }
        val filterUrlListener = object : ApiEventListener<List<ShareModel>> {
            override fun onDataReceived(p0: List<ShareModel>?) {
                Logger.e("LinkCardFetcher", "fetchLinkCardInfoPatch onDataReceived, size=${p0?.size}")
                // Server cards are keyed by their own link, so a card shows up in the ordered
                // result only when that link equals one of the batch URLs exactly; it is cached
                // either way.
                p0?.forEach { model ->
                    val card = LinkCardObject.fromShareModel(model) ?: return@forEach
                    val link = card.link
                    if (link != null) {
                        cache?.saveCardToCache(link, card)
                        cards[link] = card
                    }
                }
                collectCardsInOrder(batchUrl, cards, onLoadCardInfo)
            }

            override fun onException(code: String?, reason: String?) {
                Logger.e("LinkCardFetcher", "fetchLinkCardInfoPatch onException, code:${code}, reason:${reason}")
                // On failure the callback gets an empty list, so cards already found in the cache
                // by this call are not returned.
                onLoadCardInfo.invoke(emptyList())
            }

            override fun onProgress(p0: Any?, p1: Int) {
            }
        }
        // Only the cache misses are sent; the hits stay in cards until the response is merged.
        ShareReverseInterface.getInterfaceImpl().parseUrlsFilter(restUrls, filterUrlListener)
    }

    fun <T>fetchLinkCardInfoWithModel(url: String?, sourceMsg: Message?, cid: String?, model: ShareUrlModel?, cache: UrlShareCache?, onLoadCardInfo: (UrlShareModel?) -> T) {
        if (disabled) {
            onLoadCardInfo.invoke(null)
            return
        }
        if (url == null) {
            onLoadCardInfo.invoke(null)
            return
        }
        // A cache hit returns the stored model without logging or looking up the service.
        val cacheModel = cache?.getShareModel(url)
        if (cacheModel != null) {
            onLoadCardInfo.invoke(cacheModel)
        } else {
            var cidInner = cid
            // A null or empty cid falls back to the message's conversation id, which stays null
            // when there is no message.
            if (TextUtils.isEmpty(cid)) {
                val conversation = sourceMsg?.conversation()
                cidInner = conversation?.conversationId()
            }
            // Built before the service check, so it goes unused when the service is missing.
            val actionListener = ActionCardListener<T>(url, cidInner, sourceMsg, this, cache, onLoadCardInfo)
            val urlShareService = ServiceLocator.get(UrlShareIService::class.java)
            if(urlShareService == null) {
                Logger.e("LinkCardFetcher", "get service is null")
                onLoadCardInfo.invoke(null)
                return
            }
            val listener = UrlShareListener(actionListener)
            Logger.e("LinkCardFetcher", "fetchLinkCardInfo url=$url cid=$cid conversationId=$cidInner localId=${sourceMsg?.localId()} useUrlToCard=${model != null && !model.title.isNullOrEmpty()}")
            // A model with a non-empty title takes the icon upload and urlToCard chain; otherwise
            // parseUrl is sent with the message's localId.
            if (model != null && !model.title.isNullOrEmpty()) {
                fetchCardWithUploadedIcon(url, cidInner, model, urlShareService, listener)
            } else {
                urlShareService.parseUrl(cidInner, url, sourceMsg?.localId(), listener)
            }
        }
    }

    /**
     * Chains three steps on one helper: iconUrl is converted to a media id, then originIcon, then
     * urlToCard is sent with the mutated model. Either conversion may fail without stopping the
     * chain.
     */
    private fun fetchCardWithUploadedIcon(url: String, cid: String?, model: ShareUrlModel, urlShareService: UrlShareIService, listener: VoidCallback<UrlShareModel>) {
        val helper = ImageUrlToMediaIdHelper()
        helper.convertToMediaId(AppContextHolder.get().context, model.iconUrl,
                IconUploadCallback(model, helper, UrlToCardCallback(model, url, cid, urlShareService, listener)))
    }

    private class IconUploadCallback(
            private val model: ShareUrlModel,
            private val helper: ImageUrlToMediaIdHelper,
            private val callback: UrlToCardCallback
    ) : ImageUrlToMediaIdHelper.Callback {
        /**
         * On failure iconUrl keeps its original value and the chain still goes on to convert
         * originIcon.
         */
        override fun onFail(url: String?, errorCode: String?, errorMessage: String?) {
            helper.convertToMediaId(AppContextHolder.get().context, model.originIcon, callback)
        }

        override fun onSuccess(originUrl: String?, mediaId: String?) {
            // Writes the media id into the caller's model in place, replacing the icon URL.
            model.iconUrl = mediaId
            helper.convertToMediaId(AppContextHolder.get().context, model.originIcon, callback)
        }
    }

    private class UrlToCardCallback(
            private val model: ShareUrlModel,
            private val url: String,
            private val cid: String?,
            private val service: UrlShareIService,
            private val function: VoidCallback<UrlShareModel>
    ) : ImageUrlToMediaIdHelper.Callback {
        /**
         * Both outcomes send urlToCard, so the card request is made whether or not the second icon
         * converts.
         */
        override fun onSuccess(
                originUrl: String?,
                mediaId: String?
        ) {
            // The model leaves with originIcon set to the new media id.
            model.originIcon = mediaId
            val req = UrlToCardReq()
            req.url = url
            req.cid = cid
            req.shareUrlModel = model
            service.urlToCard(req, function)
        }

        override fun onFail(url: String?, errorCode: String?, errorMessage: String?) {
            val req = UrlToCardReq()
            // this.url is needed because the url parameter shadows the field; the model keeps its
            // unconverted originIcon.
            req.url = this.url
            req.cid = cid
            req.shareUrlModel = model
            service.urlToCard(req, function)
        }
    }

    /**
     * Caches under the requested URL s, not the card's link, and passes a null conversion result
     * on to the callback uncached.
     */
    private class LinkCardListener<T>(private val function: (LinkCardObject?)->T, private val cache: ILinkCardCache?, val s: String) : ApiEventListener<ShareModel>{
        override fun onDataReceived(p0: ShareModel?) {
            val cardObject = LinkCardObject.fromShareModel(p0)
            if (cardObject != null) {
                cache?.saveCardToCache(s, cardObject)
            }
            function.invoke(cardObject)
        }

        override fun onException(code: String?, reason: String?) {
            Logger.e("LinkCardFetcher", "fetchLinkCardInfo fail code=$code reason=$reason")
            function.invoke(null)
        }

        override fun onProgress(p0: Any, p1: Int) {
        }
    }

    /**
     * Logs a summary of which parts of the result are present, then caches only results carrying a
     * shareActionCardModel; results with only interactive or URL-send models are fetched again
     * next time.
     */
    private class ActionCardListener<T> (private val url: String, private val conversationId: String?, private val message: Message?,
                                private val fetcher: LinkCardFetcher,  private val cache: UrlShareCache?, private val function: (UrlShareModel?) -> T) : ApiEventListener<UrlShareModel> {
        override fun onDataReceived(p0: UrlShareModel?) {
            Logger.e("LinkCardFetcher", "fetchLinkCardInfo result url=$url cid=$conversationId localId=${message?.localId()} " +
                    "hasResult=${p0 != null} hasInteractive=${p0?.shareInteractiveCardModel != null} " +
                    "hasAction=${p0?.shareActionCardModel != null} actionTitleEmpty=${TextUtils.isEmpty(p0?.shareActionCardModel?.title)} " +
                    "actionContentEmpty=${TextUtils.isEmpty(p0?.shareActionCardModel?.content)} actionMediaIdEmpty=${TextUtils.isEmpty(p0?.shareActionCardModel?.mediaId)} " +
                    "actionExtKeys=${fetcher.joinExtensionKeys(p0?.shareActionCardModel?.extension)} " +
                    "hasUrlSend=${p0?.urlSendModel != null} urlSendExtKeys=${fetcher.joinExtensionKeys(p0?.urlSendModel?.extension)}")
            if (p0 != null && p0.shareActionCardModel != null) {
                cache?.putShareModel(url, p0)
            }
            function.invoke(p0)
        }

        override fun onException(code: String?, reason: String?) {
            Logger.e("LinkCardFetcher", "fetchLinkCardInfo fail code=$code reason=$reason")
            function.invoke(null)
        }

        override fun onProgress(p0: Any, p1: Int) {
        }
    }

    /**
     * Wraps an ApiEventListener in the VoidCallback type that parseUrl and urlToCard take.
     */
    private class UrlShareListener<T : UrlShareModel>(listener: ApiEventListener<T>) : VoidCallback<T>(listener)

    // extension为空（null或者size=0）时返回 "empty"
    private fun joinExtensionKeys(extension: Map<String, String>?): String {
        /**
         * Null or size 0 both give "empty"; {a=1, b=2} gives "a|b" in the map's iteration order.
         */
        return if (extension.isNullOrEmpty()) {
            "empty"
        } else {
            extension.keys.joinToString("|")
        }
    }

    /**
     * Parses a header like "a=1; b=2" into CookieModel entries; no cookie string yields an empty
     * list.
     */
    private fun getCookieModels(url: String): List<CookieModel> {
        val cookieModels = ArrayList<CookieModel>()
        val cookiesStr = DDCookieManager.getCookie(url)
        if (cookiesStr.isNullOrEmpty()) {
            return cookieModels
        }
        val cookies = cookiesStr.split(";")
        if (cookies.isEmpty()) {
            return cookieModels
        }
        for (cookieStr in cookies) {
            val model = CookieModel()
            cookieStr.trim().let { c ->
                if (c.contains("=")) {
                    // Splitting on every "=" drops values that contain "=", and empty names or
                    // values are dropped too: "a=1; b=; c=x=y" keeps only a.
                    val nameAndValue = c.split("=")
                    if (nameAndValue.size == 2) {
                        model.name = nameAndValue[0].trim()
                        model.value = nameAndValue[1].trim()
                        if (!model.name.isNullOrEmpty() && !model.value.isNullOrEmpty()) {
                            cookieModels.add(model)
                        }
                    }
                }
            }
        }
        return cookieModels
    }

    private fun buildReportParams(originUrlCount: Int, ogpOnly: Boolean): Map<String, String> {
        // LinkedHashMap keeps ogp_only ahead of link_count: (3, true) gives {ogp_only=1,
        // link_count=3}.
        val params = LinkedHashMap<String, String>()
        params["ogp_only"] = if (ogpOnly) "1" else "0"
        params["link_count"] = originUrlCount.toString()
        return params
    }

    private fun reportRpcSuccess(originUrlCount: Int, ogpOnly: Boolean) {
        ZeroUsability.reportSuccess(
            "IM",
            "link_card_rpc_success_rate",
            buildReportParams(originUrlCount, ogpOnly)
        )
    }

    private fun reportRpcFailure(originUrlCount: Int, ogpOnly: Boolean, code: String?, reason: String?) {
        ZeroUsability.reportFail(
            "IM",
            "link_card_rpc_success_rate",
            code ?: "",
            reason ?: "",
            buildReportParams(originUrlCount, ogpOnly)
        )
    }

    private fun reportCacheHit(hitCache: Boolean) {
        if (hitCache) {
            ZeroUsability.reportSuccess("IM", "link_card_cache_hit_rate")
        } else {
            // A miss is reported as a failure with empty code and reason, so the hit rate is hits
            // over all lookups.
            ZeroUsability.reportFail("IM", "link_card_cache_hit_rate", "", "")
        }
    }

    private fun reportLinkCount(linkCount: Int) {
        // The count is sent as a double custom measure, one per successful batch response.
        ZeroUsability.reportCustomMeasure("IM", "link_card_link_count", linkCount.toDouble())
    }

    companion object
}
