package unnamed

import android.app.Activity
import android.content.Context
import com.alibaba.android.dingtalk.wave.WaveCardSDKManager
import com.alibaba.android.dingtalkim.utils.InteractiveCardUtils
import com.alibaba.wukong.im.Message
import com.dingtalk.nest.wave_card.WaveCardCacheType
import com.dingtalk.nest.wave_card.WaveCardModel

/**
 * Works on a wave card message (a card that shows a live summary): copies the text it shows.
 */
class WaveCardUtils(private val message: Message, private val context: Context) {

    /** Copies the card's text to the clipboard and tells the user how it went. */
    fun copyToClipboard(): Boolean {
        val text = MessageUtils.getContentText(message)
        val success = !text.isNullOrEmpty() && ClipboardUtils.copyText(context, text, "")
        ToastUtils.showCopyResult(context as? Activity, success)
        return success
    }

    companion object {
        /** The card a card message carries, as the local card store holds it; null when it holds none. */
        @JvmStatic
        fun getWaveCardModel(message: Message?): WaveCardModel? {
            if (message == null) {
                return null
            }
            val request = CardRequestFactory.create(InteractiveCardUtils.getCardId(message), message)
            val param = CardParamBuilder.buildParam(request, null, null)
            val result = WaveCardSDKManager.getInstance().serviceWaveCard
                .fetchCardInfoList(arrayListOf(param), WaveCardCacheType.LOCALDB)
            return result?.listModel?.firstOrNull()
        }
    }
}
