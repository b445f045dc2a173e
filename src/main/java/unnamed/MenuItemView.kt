/*
 * A conference menu item view that finds its label, icon, gradient icon, superscript, red dot and
 * Lottie child views in initView. It then shows one menu's data by looking it up through ConfMenu
 * with the session stored there. initView must run before binding, since the child views and the
 * session stay null until then. A click calls onMenuClicked and then passes the menu type to
 * ConfMenu.onMenuClick. pause stops a running animation, and resume rebinds the current menu
 * before resuming it.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.moban.interfaces.IPauseContext
import com.alibaba.android.teleconf.moban.interfaces.IResumeContext
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.mozi.panel.control.common.MenuShowType
import com.alibaba.android.teleconf.mozi.panel.menu.ConfMenu
import com.alibaba.android.teleconf.widget.AbstractTeleConfView
import com.alibaba.android.teleconf.widget.GradientIconFontTextView

open class MenuItemView(menuType: ConfMenu.Menu, val showType: MenuShowType = MenuShowType.DEFAULT) : BaseMenuItem(menuType, showType), ISuspendable {

    /**
     * bindData overwrites this and getMenuType returns it, so resume and clicks use the most
     * recently bound menu rather than the constructor value.
     */
    open var menu: ConfMenu.Menu = menuType

    protected var labelView: TextView? = null

    private var iconView: TextView? = null

    private var gradientIconView: GradientIconFontTextView? = null

    private var superscriptView: TextView? = null

    var redDotView: View? = null

    protected var lottieView: LottieAnimationView? = null

    protected var session: IConfSession? = null

    /**
     * The DEFAULT show type uses the common item layout, and every other show type uses the bottom
     * control tab layout.
     */
    override fun getLayoutRes(): Int {
        if (showType == MenuShowType.DEFAULT) {
            return R.layout.teleconf_layout_mozi_video_common_menu_itemview
        }
        return R.layout.teleconf_layout_mozi_video_conf_bottom_control_tab_v3
    }

    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)
        // The session is kept for the lookup in bindMenu, and the child views are reached through
        // safe calls afterwards.
        session = initContext.session()
        labelView = rootView().findViewById(R.id.tv_label)
        iconView = rootView().findViewById(R.id.tv_icon)
        gradientIconView = rootView().findViewById(R.id.tv_icon_gradient)
        superscriptView = rootView().findViewById(R.id.tv_superscript)
        redDotView = rootView().findViewById(R.id.view_red_dot)
        lottieView = rootView().findViewById(R.id.lottie_animation_view)
        // The handler keeps initContext so that the click can be re-dispatched with a context
        // rebuilt around this item's root view.
        rootView().setOnClickListener {
            this.onItemClick(initContext, it)
        }
    }

    override fun pause(context: IPauseContext?) {
        lottieView?.apply {
            if (isAnimating) {
                pauseAnimation()
            }
        }
    }

    override fun resume(context: IResumeContext?) {
        // Rebinding first refreshes the data and the Lottie visibility, so the visibility check
        // below sees the current state.
        bindMenu(getMenuType())
        lottieView?.apply {
            // The animation resumes only when bindData left the Lottie view visible, which happens
            // only when an animation is set.
            if (visibility == View.VISIBLE) {
                resumeAnimation()
            }
        }
    }

    private fun onItemClick(initContext: AbstractTeleConfView.InitContext, view: View) {
        onMenuClicked()
        // Re-dispatch with this item's root view as the view of the init context
        ConfMenu.onMenuClick(getMenuType(), AbstractTeleConfView.InitContext(
                initContext.context(),
                initContext.lifecycleOwner(),
                initContext.parentView(),
                initContext.controller(),
                initContext.session(),
                rootView()))
    }

    open fun bindData(data: MenuItemData?) {
        // Null data leaves every view as it was.
        if (data == null) {
            return
        }
        menu = data.menu
        val context = rootView().context
        // The icon is reset to visible on each bind because an earlier Lottie bind may have hidden
        // it.
        iconView?.visibility = View.VISIBLE
        MenuBarBinder.bindActionItem(context, iconView, labelView, data)
        if (!TextUtils.isEmpty(data.superscript)) {
            superscriptView?.visibility = View.VISIBLE
            superscriptView?.text = data.superscript
        } else {
            superscriptView?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(data.gradientIcon)) {
            gradientIconView?.visibility = View.VISIBLE
            gradientIconView?.text = data.gradientIcon
            gradientIconView?.setGradientColor(data.gradientColor)
        } else {
            gradientIconView?.visibility = View.GONE
        }
        // A Lottie animation wins: it hides both the plain icon and the gradient icon, even when
        // the gradient icon was just shown above.
        if (!TextUtils.isEmpty(data.lottieAnimation)) {
            lottieView?.visibility = View.VISIBLE
            iconView?.visibility = View.GONE
            gradientIconView?.visibility = View.GONE
            lottieView?.setAnimation(data.lottieAnimation)
        } else {
            // A running animation is paused before the view is hidden, and because the view is
            // then hidden, resume will not restart it.
            lottieView?.apply {
                if (isAnimating) {
                    pauseAnimation()
                }
            }
            lottieView?.visibility = View.GONE
        }

        // The red dot follows showRedDot on every bind, so a previous dot is cleared when the flag
        // is false.
        redDotView?.visibility = if (data.showRedDot) View.VISIBLE else View.GONE
    }

    fun bindMenu(menu: ConfMenu.Menu?) {
        // A null menu is ignored. Otherwise the data comes from ConfMenu with the session from
        // initView, which is still null if initView has not run.
        if (menu == null) {
            return
        }
        bindData(ConfMenu.getItemData(menu, session))
    }

    override fun getMenuType(): ConfMenu.Menu {
        return menu
    }
}
