/*
 * Plugin entry for the home plus menu that declares the create-document entry type together with
 * its title and icon. It reports itself as enabled but not visible. Its click only uploads a
 * tracking event and opens nothing.
 */
package unnamed

import android.view.View
import com.alibaba.android.dingtalk.extension.action.Iconfont
import com.alibaba.android.rimet.config.home.HomePlusConfig
import com.alibaba.android.rimet.yxkt.R
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin

/**
 * 新建文档
 */
@RegisterPlugin("home_more_create_document")
open class HomeCreateDocumentEntry : HomePlusEntryBase() {

    override fun getTitleResId(): Int {
        return com.alibaba.android.rimet.yxkt.R.string.dt_cspace_new_file_title
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun isVisible(): Boolean {
        // Always false, so the entry is hidden wherever visibility is checked.
        return false
    }

    override fun getEntryType(): HomePlusConfig.EntryType {
        return HomePlusConfig.EntryType.CREATE_DOCUMENT
    }

    /**
     * The only effect of a click is the tracking upload; subclasses of this open class can
     * override it.
     */
    override fun onClick(view: View?) {
        ControlTracker.getInstance().uploadClickPropsWithSpmD("addbutton_adddoc_click")
    }

    override fun getIcon(): Iconfont {
        return Iconfont(com.taobao.taopai.business.R.string.ding_icons_CreateNewDocument_L_outlined)
    }

    override fun getTitle(): String {
        return ResourceUtils.getString(R.string.dt_cspace_new_file_title)
    }
}
