/*
 * Gives the settings divider layout id for a BaseTeleConfView, unless InstrumentAPI.support
 * accepts the flag, in which case the layout id comes from the flag's dispatch call, cast to Int.
 */
package unnamed

import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI

class DividerItem2() : BaseTeleConfView() {
    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }

    override fun getLayoutId(): Int {
        return if (InstrumentAPI.support(`$surgeonFlag`, "-2130503504")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-2130503504", arrayOf(this)) as Int
        } else R.layout.teleconf_layout_mozi_video_conf_running_settings_divider
    }
}
