/*
 * Filters long-click menu items by a whitelist of item ids read from the mobile config of a chat
 * context. resetContext replaces whiteList from that config, and filter then checks each item's id
 * against it.
 */
package unnamed

import com.alibaba.android.dingtalkbase.tools.MenuObject
import com.alibaba.android.dingtalkim.filter.IFilter
import com.alibaba.android.dingtalkim.models.MobileConfig
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class LongClickMenuFilter : IFilter<MenuObject?, ChatContext?> {
    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }

    @JvmField
    var whiteList: List<Int>? = null

    override fun filter(filterItem: MenuObject?): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1163115342")) {
            return (`$surgeonFlag`!!.`surgeon$dispatch`("-1163115342", arrayOf<Any?>(this, filterItem))) as Boolean
        }
        // A null whitelist makes contains give null, and null != false is true, so any non-null
        // item passes; with [3, 5], id 5 passes and id 4 fails.
        return if (filterItem == null) false else whiteList?.contains(filterItem.id) != false
    }

    override fun resetContext(context: ChatContext?) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-450024942")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-450024942", arrayOf(this, context))
            return
        }
        val config: MobileConfig? = MobileConfigLoader.getMobileConfig(context?.getConversation(), context?.getConfigScene())
        whiteList = config?.getLongClickMenuWhiteList()
    }
}
