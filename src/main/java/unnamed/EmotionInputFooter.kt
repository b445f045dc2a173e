/*
 * Drives the emotion panel of a rich-edit footer, holding the emotion list, listeners and button
 * switches until an EmotionFooterView is bound. Before binding, each setter only stores its value.
 * bindView then sets up the view, hides disabled buttons, applies any deferred dismiss, and
 * replays every stored value into the view. Last, behind a feature switch, it connects a drag
 * handle and the panel to a FooterHeightController. Through the controller and the host, the panel
 * can be resized or dismissed by dragging.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.IFooterHost
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.IEmotionFooter
import com.alibaba.android.dingtalkbase.widgets.views.richinput.v3.heightcontroller.DragHandleView
import com.alibaba.android.dingtalkbase.widgets.views.richinput.v3.heightcontroller.FooterHeightController

class EmotionInputFooter(host: IFooterHost, map: Map<RichEditButtonTypeEnum?, BaseInputFooter>) :
  BaseInputFooter(host, RichEditButtonTypeEnum.EMOTION, map) {

  /**
   * Stays null until bindView runs, or for good if the inflated view is not an EmotionFooterView,
   * and then every forwarding setter does nothing.
   */
  private var footerView: EmotionFooterView? = null
  /**
   * This and the listener setters below store the value first and forward it only when the view
   * exists, so bindView can replay them by self-assignment.
   */
  var emotionList: List<EmotionItem2>? = null
    set(list) {
      field = list
      if (footerView != null) {
        footerView!!.setEmotionList(list)
      }
    }
  var emotionClickListener: EmotionGridView.OnEmotionClickListener? = null
    set(onEmotionClickListener) {
      field = onEmotionClickListener
      if (footerView != null) {
        footerView!!.setEmotionClickListener(onEmotionClickListener)
      }
    }
  var deleteClickListener: EmotionFooterView.EmotionDeleteClickListener? = null
    set(emotionDeleteClickListener) {
      field = emotionDeleteClickListener
      if (footerView != null) {
        footerView!!.setEmotionDeleteClickListener(emotionDeleteClickListener)
      }
    }
  var footerButtonClickListener: EmotionFooterView.OnEmotionButtonClickListener? = null
    set(onEmotionButtonClickListener) {
      field = onEmotionButtonClickListener
      if (footerView != null) {
        footerView!!.setOnEmotionButtonClickListener(onEmotionButtonClickListener)
      }
    }
  var sendClickListener: View.OnClickListener? = null
    set(onClickListener) {
      field = onClickListener
      if (footerView != null) {
        footerView!!.setSendButtonOnClickListener(onClickListener)
      }
    }
  var enterClickListener: View.OnClickListener? = null
    set(onClickListener) {
      field = onClickListener
      if (footerView != null) {
        footerView!!.setEnterClickListener(onClickListener)
      }
    }
  /**
   * Set when dismissFooter is called before a view is bound, and cleared by bindView once the
   * deferred dismiss is applied.
   */
  private var hidePending = false

  private var dragHandle: DragHandleView? = null
  /**
   * Setting this to false hides the search button on a bound view, and setting it to true does not
   * show the button again.
   */
  var searchEnabled = true
    set(value) {
      field = value
      refreshSearchButton()
    }
  var storeEnabled = true
    set(value) {
      field = value
      refreshStoreButton()
    }
  var dragEnabled = true
    set(value) {
      field = value
      dragHandle?.setDragEnabled(value)
    }

  override val layoutResId: Int
    get() = R.id.vs_emotion_footer_view

  override fun bindView(view: View?) {
    super.bindView(view)
    footerView = view as? EmotionFooterView
    footerView?.initView()

    // 刷新按钮状态
    refreshSearchButton()
    refreshStoreButton()

    footerView?.refreshContent(true)

    // Runs after refreshContent, so a hide requested before binding still ends with the panel
    // dismissed.
    if (hidePending) {
      footerView?.dismiss()
      hidePending = false
    }

    // 将各个监听器同步到EmotionFooterView中
    emotionList = emotionList
    emotionClickListener = emotionClickListener
    deleteClickListener = deleteClickListener
    footerButtonClickListener = footerButtonClickListener
    sendClickListener = sendClickListener
    enterClickListener = enterClickListener

    initDragHandle(view)
  }

  fun initDragHandle(view: View?) {
    if (!FeatureSwitches.isInputBoxRevampV3Enabled()) return
    if (view == null) return
    // dragHandle is stored before the parent check, so the dragEnabled setter still reaches the
    // handle even if no controller is built.
    val handle = view.findViewById<DragHandleView>(R.id.drag_handle) ?: return
    dragHandle = handle
    handle.setDragEnabled(dragEnabled)
    val container = view.parent as? ViewGroup ?: return
    val context = container.context
    val peekProvider = host.peekHeightProvider()
    // The peek height comes from the host, and the maximum is built from the ratio 0.68 through
    // HeightProviderFactory.
    val maxProvider = HeightProviderFactory.ofScreenRatio(context, 0.68f)
    val controller = FooterHeightController(container, peekProvider, maxProvider).apply {
      dismissThresholdDp = 100f
    }
    // 优先使用 rich_input_layout 祖先，否则向上查找 RichEditToolbar，都没有则用容器本身
    var dragDismissHost: View? = container.findAncestorById(R.id.rich_input_layout)
    if (dragDismissHost == null) {
      dragDismissHost = container.parent as? View
      // Climbs the parent chain until it finds a RichEditToolbar. If none is found the loop ends
      // with null, and the next line falls back to the container.
      while (dragDismissHost != null && dragDismissHost !is RichEditToolbar) {
        dragDismissHost = dragDismissHost.parent as? View
      }
    }
    dragDismissHost = dragDismissHost ?: container
    controller.contentView = dragDismissHost
    controller.peekDragEnabled = true
    // Lets the host react before a drag dismiss finishes, and the actual hiding goes through
    // hideFooterContainerByDrag.
    controller.preDismissAction = Runnable { host.notifyFooterDragDismissStart() }
    controller.showPeekIfHidden()
    handle.setController(controller)
    handle.setOnDismiss { host.hideFooterContainerByDrag() }
    (view as? EmotionFooterView)?.apply {
      setV3HeightController(controller)
      setContentSwipeDismissEnabled(this@EmotionInputFooter.isContentSwipeDismissEnabled())
      setV3OnSwipeDownDismiss { host.hideFooterContainerByDrag() }
    }
  }

  /**
   * Starts from the parent, so the receiver itself never matches, and returns null once the chain
   * reaches a view whose parent is not a View.
   */
  fun View.findAncestorById(targetId: Int): View? {
    var current = parent as? View
    while (current != null) {
      if (current.id == targetId) return current
      current = current.parent as? View
    }
    return null
  }


  /**
   * 隐藏表情面板逻辑
   */
  fun dismissFooter() {
    // When no view is bound yet, the elvis branch records the request so bindView can dismiss the
    // panel later.
    footerView?.dismiss()
      ?: run {
        hidePending = true
      }

  }

  val emotionFooter: IEmotionFooter?
    get() {
      // Asks the base class to inflate first, yet the result can still be null if the inflated
      // view is not an EmotionFooterView.
      ensureViewInflated()
      return footerView
    }

  fun refreshSearchButton() {
    if (!searchEnabled) {
      footerView?.setButtonVisible(EmotionFooterView.EmotionButtonTypeEnum.EmotionSearch, false)
    }
  }

  fun refreshStoreButton() {
    if (!storeEnabled) {
      footerView?.setButtonVisible(EmotionFooterView.EmotionButtonTypeEnum.EmotionStore, false)
    }
  }

  fun isContentSwipeDismissEnabled(): Boolean {
    return AbTestFlags.isInputFooterSwipeDismissEnabled()
  }
}
