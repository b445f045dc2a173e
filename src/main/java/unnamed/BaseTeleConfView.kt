/*
 * Base for conference views that keeps the host Activity and FragmentManager from init, and the
 * conference session and session key from each update.
 */
package unnamed

import android.app.Activity

import androidx.annotation.CallSuper
import androidx.fragment.app.FragmentManager

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.moban.interfaces.IUpdatable
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

/**
 * 会议视图基类。
 *
 * 保存初始化上下文中的 Activity、FragmentManager，以及更新参数中的会话数据。
 */
abstract class BaseTeleConfView : AbstractTeleConfView(), IUpdatable, ISuspendable {

    var activity: Activity? = null
        private set
    var fragmentManager: FragmentManager? = null
        private set
    var session: IConfSession? = null
    @JvmField var sessionKey: String? = null

    override fun init(initContext: AbstractTeleConfView.InitContext) {
        super.init(initContext)
        // activity stays null when the init context is not an Activity.
        activity = initContext.context() as? Activity
        fragmentManager = initContext.fragmentManager()
    }

    /**
     * Params of any other type leave session and sessionKey unchanged, and overrides must call
     * super so these fields refresh.
     */
    @CallSuper
    override fun update(data: IUpdateParam?) {
        if (data is ConfUpdateParam) {
            session = data.getConfSession()
            sessionKey = data.getSessionKey()
        }
    }

    /**
     * Pause and resume do nothing at this level.
     */
    override fun pause(paused: IPauseContext?) {}
    override fun resume(resumed: IResumeContext?) {}
}
