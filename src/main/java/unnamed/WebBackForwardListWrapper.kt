package unnamed

import com.alibaba.alimei.cmail.widget.webview.APWebBackForwardList
import com.alibaba.alimei.cmail.widget.webview.APWebHistoryItem
import com.uc.webview.export.WebBackForwardList

/**
 * UC WebBackForwardList -> APWebBackForwardList 适配器。
 *
 * 封装 UC 的 WebBackForwardList 到统一的 WebView 接口。
 */
class WebBackForwardListWrapper(private val list: WebBackForwardList) : APWebBackForwardList {

    /** 当前历史记录索引 */
    override fun getCurrentIndex(): Int {
        return list.currentIndex
    }

    /** 当前历史记录 */
    override fun getCurrentItem(): APWebHistoryItem {
        return ProxyFactory.dynamicProxy(APWebHistoryItem::class.java, list.currentItem)
    }

    /**
     * 获取指定索引的历史项
     *
     * @param index 要获取的历史项索引
     * @return 历史项
     */
    override fun getItemAtIndex(index: Int): APWebHistoryItem {
        return ProxyFactory.dynamicProxy(APWebHistoryItem::class.java, list.getItemAtIndex(index))
    }

    /**
     * 获取历史记录条目总数
     *
     * @return 历史项总数
     */
    override fun getSize(): Int {
        return list.size
    }
}
