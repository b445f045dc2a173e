/*
 * Defines a menu item whose type defaults to ConfMenu.Menu.CallMe, shown at MenuShowType.BOTTOM.
 * Its initialize first hands the call to the surgeon dispatch hook under its own key, and runs the
 * parent's initialize only when InstrumentAPI.support does not accept that key.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.panel.control.common.MenuShowType
import com.alibaba.android.teleconf.mozi.panel.menu.ConfMenu
import com.alibaba.android.teleconf.widget.AbstractTeleConfView
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class CallMenu(
    menuType: ConfMenu.Menu = ConfMenu.Menu.CallMe,
    showType: MenuShowType = MenuShowType.BOTTOM
) : MenuItemView(menuType, showType) {

    override fun initialize(initContext: AbstractTeleConfView.InitContext) {
        if (InstrumentAPI.support(surgeonFlag, "1586110209")) {
            surgeonFlag!!.`surgeon$dispatch`("1586110209", arrayOf<Any?>(this, initContext))
            return
        }
        super.initialize(initContext)
    }

    companion object {
        private var surgeonFlag: ISurgeon? = null
    }
}
