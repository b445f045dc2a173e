/*
 * Binds a chat list card that merges several messages into one sender grid, with a +1 button, an
 * all-recalled text and an optional real-time merge animation. bindItemViews looks up the views
 * once and wires the click listeners. Each bindCombinedViewModel call then takes one of three
 * paths: it shows the recalled text, draws the card at once, or plays the animation first and
 * draws when it ends. Drawing always goes through updateDisplay, which calls the subclass hooks
 * onBindTop and onBindBottom around the grid data. Async callbacks compare getCombinedModel() by
 * identity with the model they captured, so results that arrive after the holder is rebound are
 * dropped.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.dingtalkbase.widgets.animator.BaseConsecutiveClickAnimator
import com.alibaba.android.dingtalkim.adapters.combinedholder.duptext.animator.RightToLeftAnimator
import com.alibaba.android.dingtalkim.adapters.combinedholder.sendergrid.RealTimeCombineAnimatorView
import com.alibaba.android.dingtalkim.adapters.combinedholder.senderview.CombinedMsgSenderGridView
import com.alibaba.android.dingtalkim.adapters.combinedholder.senderview.viewholder.CombinedMsgSenderAdapter
import com.alibaba.android.dingtalkim.base.IMInterface
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSONObject
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message

import unnamed.ResourceUtils
import unnamed.DensityUtils
import unnamed.Logger
import unnamed.CombinedPlusOneClickListener
import unnamed.CombinedCacheManager
import unnamed.AvatarConstants
import unnamed.ViewClickTracker
import unnamed.MessageStateChecker
import unnamed.CombinedMsgDisplayHelper
import unnamed.ListUtils3
import unnamed.R
import unnamed.ChatNavigator2
import unnamed.InitParam
import unnamed.ChatFeatureSwitches
import unnamed.ChatBubbleDrawables
import unnamed.CollectionUtils4
import unnamed.CollectionUtils6
import unnamed.ItemModel
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.FeatureSwitch
import unnamed.ParamBase
import unnamed.PlusOneClickListener
import unnamed.SenderGridViewModel

/**
 * Subclasses must supply onSendMessage, onBindTop, onBindBottom and getClickAnimator. The view
 * fields stay null until bindItemViews runs, and every later use of them is a null-safe call.
 */
abstract class BaseCombinedGridRVViewHolder(initParam: InitParam, itemView: View) : BaseCombinedMsgRVViewHolder(initParam, itemView) {

	var plusOneView: View? = null
	var tvAllRecall: TextView? = null
	private var senderLayout: LinearLayout? = null

	var combinedCardView: FrameLayout? = null

	/**
	 *当前卡片+1按钮
	 */
	var btnPlusOne: TextView? = null

	var tvDupText: TextView? = null

	var combinedGridView: CombinedMsgSenderGridView? = null

	private var combineAnimatorView: RealTimeCombineAnimatorView? = null

	/**
	 * Stored on each bind; setSenderGridData reads its sender model, so it yields null before the
	 * first bind.
	 */
	private var viewModel: ParamBase? = null

	/**
	 * Attached as the click listener of plusOneView. sendWithListener checks the disabled state
	 * again at click time, because that state can change after binding. getSendCount falls back to
	 * 0 when the grid view was not found.
	 */
	private val senderListenerHelper: PlusOneClickListener = object : CombinedPlusOneClickListener() {
		override fun sendWithListener(listener: ChatMessageSender.ChatSenderListener) {
			if (MessageStateChecker.isPlusOneDisabled(message, msgContext)) {
				return
			}
			onSendMessage(listener)
		}

		override fun getCombinedModel(): ItemModel? {
			return this@BaseCombinedGridRVViewHolder.getCombinedModel()
		}

		override fun getSendCount(): Int {
			val gridView = this@BaseCombinedGridRVViewHolder.combinedGridView
			return gridView?.getMySendCount() ?: 0
		}

		override fun getClickAnimator(): BaseConsecutiveClickAnimator? {
			return this@BaseCombinedGridRVViewHolder.getClickAnimator()
		}
	}

	/**
	 * 发送消息
	 * 子类重写该方法实现发送功能
	 */
	abstract fun onSendMessage(listener: ChatMessageSender.ChatSenderListener?)

	/**
	 * 更新头布局
	 * 子类重写该方法实现头布局的更新
	 *
	 * @param messageList
	 */
	abstract fun onBindTop(messageList: List<Message>?)

	/**
	 * 更新尾部
	 * 子类重写该方法实现尾部逻辑的更新
	 *
	 * @param messageList
	 */
	abstract fun onBindBottom(messageList: List<Message>?)

	abstract fun getClickAnimator(): BaseConsecutiveClickAnimator?

	override fun bindCombinedViewModel(model: ParamBase) {
		// Recycled holders can keep a running merge animation or the 0→1 scale from animateShow,
		// so both are cleared before new data is bound.
		if (ChatFeatureSwitches.isChatV2RealtimeCombineAnimationEnabled()) {
			combineAnimatorView?.reset()
		}
		combinedCardView?.setScaleX(1.0f)
		combinedCardView?.setScaleY(1.0f)
		super.bindCombinedViewModel(model)
		viewModel = model
		val combinedMsgModel = getCombinedModel()
		// With no model or no messages the method returns before any visibility change, so the
		// views keep their previous state.
		if (combinedMsgModel == null || ListUtils3.isNullOrEmpty(getMessages())) {
			return
		}
		val currMsgList = msgList
		val recalledMsgList = combinedMsgModel.getRecalledMsgs()
		if (CollectionUtils4.isEmpty(currMsgList)) {
			// all recalled
			if (CollectionUtils4.isEmpty(recalledMsgList)) {
				Logger.e("BaseCombinedGridRVViewHolder", "recalledMsgList is empty")
				return
			}
			senderLayout?.visibility = View.GONE
			tvAllRecall?.visibility = View.VISIBLE
			// In the all-recalled state long-press depends on a feature switch; the normal path
			// below always turns it back on.
			combinedCardView?.isLongClickable = FeatureSwitch2.isSysMsgVocDeleteFixEnabled()
			CombinedMsgDisplayHelper.getRecalledDisplayText(getConversation(), recalledMsgList,
					object : Callback<String> {
						override fun onSuccess(s: String?) {
							// The holder may have been rebound while the recalled text was being
							// built; a stale result is ignored.
							if (getCombinedModel() !== combinedMsgModel) {
								return
							}
							tvAllRecall?.text = s
						}

						override fun onException(code: String?, reason: String?) {
							// Falls back to the generic recalled string only for the same model,
							// but the failure is logged in every case.
							if (getCombinedModel() === combinedMsgModel) {
								tvAllRecall?.text = ResourceUtils.getString(R.string.dt_common_msg_has_recalled)
							}
							Logger.errorWithArgs("BaseCombinedGridRVViewHolder", "displayItemView failed, code=", code, ",reason=", reason)
						}

						override fun onProgress(data: String?, progress: Int) {}
					})
			return
		}
		tvAllRecall?.visibility = View.GONE
		senderLayout?.visibility = View.VISIBLE
		// 还原长按功能
		combinedCardView?.isLongClickable = true

		val combineAnimatorView = this.combineAnimatorView
		// If the animator view was not found or either switch is off, the card is drawn directly
		// with no animation.
		if (combineAnimatorView == null || !ChatFeatureSwitches.isChatV2RealtimeCombineAnimationEnabled() || !ChatFeatureSwitches.isRealTimeComMsgAnimationEnabled()) {
			updateDisplay(currMsgList)
			return
		}
		// The extra holds the messages that should fly in. It is cleared when the animation
		// starts, so a later rebind of the same model takes the direct path.
		val animationList = combinedMsgModel.getExtra("realTimeCombineAnimatorMsgList") as List<Message>?
		if (CollectionUtils4.isEmpty(animationList)) {
			updateDisplay(currMsgList)
			return
		}

		//execute animation
		val newMsgList = ArrayList(currMsgList ?: emptyList())
		newMsgList.removeAll(animationList!!)
		if (CollectionUtils4.isEmpty(newMsgList)) {
			combinedCardView?.visibility = View.GONE
		} else {
			updateDisplay(newMsgList)
		}
		combineAnimatorView.visibility = View.VISIBLE
		// adapterPosition can be -1 (RecyclerView.NO_POSITION) when the holder is detached, so it
		// is clamped to 0.
		combineAnimatorView.startAnimation(animationList,
				adapterPosition.coerceAtLeast(0),
				object : AnimatorListenerAdapter() {
					override fun onAnimationStart(animation: Animator) {
						// set combined msg animator message list to null, clear the data to avoid play animation again
						if (getCombinedModel() === combinedMsgModel) {
							combinedMsgModel.putExtra("realTimeCombineAnimatorMsgList", null)
						}
					}

					override fun onAnimationEnd(animation: Animator) {
						if (getCombinedModel() !== combinedMsgModel) { // The data has changed, discard.
							return
						}

						// The card is hidden only when every message was animated; it is then
						// scaled in over 150 ms instead of simply appearing.
						if (combinedCardView == null || combinedCardView!!.visibility != View.VISIBLE) {
							if (combinedCardView != null) {
								animateShow(combinedCardView!!)
							}
						}

						//end animation
						combineAnimatorView.visibility = View.GONE
						// msgList is read again rather than the captured list, so the animated
						// messages and any later changes are included.
						updateDisplay(msgList)
					}
				})
	}

	/**
	 * When +1 is disabled the button is hidden and onBindTop is skipped. The grid and onBindBottom
	 * are always bound.
	 */
	fun updateDisplay(currMsgList: List<Message>?) {
		combinedCardView?.visibility = View.VISIBLE
		if (MessageStateChecker.isPlusOneDisabled(message, msgContext)) {
			plusOneView?.visibility = View.GONE
		} else {
			onBindTop(currMsgList)
		}
		setSenderGridData(currMsgList)
		onBindBottom(currMsgList)
	}

	fun setSenderGridData(currMsgList: List<Message>?) {
		combinedGridView?.setTotalWidth(maxItemWidth)
		combinedGridView?.setData(viewModel?.getSenderModel(), currMsgList, getConversation())
	}

	/**
	 * Width chain: the measured contentGroup width, then (switch on) the card's measured width,
	 * then the chat_item_max_width dimension. Switch off, an unspecified measure(0,0) is used. A
	 * width W gives W − 2×AvatarConstants.PADDING. A null contentGroup returns 0 with no padding
	 * subtracted.
	 */
	val maxItemWidth: Int
		get() {
			val contentView: View? = contentGroup
			var contentMaxWidth = 0
			if (contentView == null) {
				return contentMaxWidth
			}
			contentMaxWidth = contentView.measuredWidth
			if (contentMaxWidth == 0) {
				if (FeatureSwitch.isCombinedMsgRecursiveInflateFixEnabled()) {
					contentMaxWidth = combinedCardView?.measuredWidth ?: 0
				} else {
					contentView.measure(0, 0)
					contentMaxWidth = contentView.measuredWidth
				}
			}
			if (FeatureSwitch.isCombinedMsgRecursiveInflateFixEnabled() && contentMaxWidth == 0) {
				contentMaxWidth = getDimensionPixelSize2(R.dimen.chat_item_max_width)
			}
			return contentMaxWidth - AvatarConstants.PADDING * 2
		}

	override fun bindItemViews(root: View) {
		super.bindItemViews(root)
		combinedCardView = root.findViewById(R.id.combined_card_view)
		combinedCardView?.isLongClickable = true
		tvDupText = root.findViewById(R.id.tv_dup_text)
		tvDupText?.movementMethod = LinkMovementMethod.getInstance()
		tvDupText?.isLongClickable = true
		combinedGridView = root.findViewById(R.id.combined_grid_view)
		tvAllRecall = root.findViewById(R.id.tv_all_recall)

		tvAllRecall?.setBackgroundResource(ChatBubbleDrawables.getRecallBackground())
		tvAllRecall?.setTextColor(ChatBubbleDrawables.getRecallTextColor(activity))

		senderLayout = root.findViewById(R.id.ll_sender_view)
		senderLayout?.setBackgroundResource(ChatBubbleDrawables.getSenderBackground())
		combinedGridView?.setViewModel(SenderGridViewModel(activity))
		// The grid gets the page lifecycle owner only when this switch is on.
		if (ChatFeatureSwitches.isChatPageLeakFixEnabled()) {
			combinedGridView?.setLifecycleOwner(msgContext.lifecycleOwner)
		}

		val animator = RightToLeftAnimator()
		//卡发送插入条目的动画时间差
		animator.setItemDelay(30)
		animator.setAddDuration(400)
		animator.setRemoveDuration(150)
		combinedGridView?.setItemAnimator(animator)

		// +1 clicks go through senderListenerHelper, which ends in the subclass's onSendMessage.
		plusOneView = root.findViewById(R.id.fl_plus_one)
		plusOneView?.setOnClickListener(senderListenerHelper)
		btnPlusOne = root.findViewById(R.id.btn_plus_one)

		// Tapping the grid caches getMessages() under a new sequence id. The more item caches
		// getAllItems() instead. Both then start a preload and open the merged-message page with
		// the same id.
		combinedGridView?.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				ViewClickTracker.track(v)
				val combinedMsgModel = getCombinedModel()
				if (DensityUtils.isActivityActive(activity) && !CollectionUtils4.isEmpty(getMessages()) && combinedMsgModel != null) {
					val cid = getConversation().conversationId()
					if (TextUtils.isEmpty(cid)) {
						Logger.e("BaseCombinedGridRVViewHolder", "initViewHolder cid is empty")
						return
					}
					val sequenceId = DensityUtils.generateSequenceId()
					CombinedCacheManager.getInstance().putMessages(cid, sequenceId, getMessages())
					// The sequence id serves both as the cache key and, as a Long, as the fetch
					// position for the preload.
					preloadCombinedMsg(sequenceId.toLong())
					ChatNavigator2.openCombinedMsgPage(activity, cid, sequenceId, combinedMsgModel)
				} else {
					Logger.e("BaseCombinedGridRVViewHolder", "initViewHolder activity is not active or combinedMsgList is empty or combinedMsgModel is null")
				}
			}
		})

		combinedGridView?.setOnMoreItemClickListener(object : CombinedMsgSenderAdapter.OnItemClickListener {
			override fun onMoreItemClick() {
				val combinedMsgModel = getCombinedModel()
				if (DensityUtils.isActivityActive(activity) && combinedMsgModel != null) {
					val allMessages = combinedMsgModel.getAllItems()
					if (CollectionUtils6.isEmpty(allMessages)) {
						Logger.e("BaseCombinedGridRVViewHolder", "onClick allItems is empty")
						return
					}
					val cid = getConversation().conversationId()
					if (TextUtils.isEmpty(cid)) {
						Logger.e("BaseCombinedGridRVViewHolder", "onClick cid is empty")
						return
					}
					val sequenceId = DensityUtils.generateSequenceId()
					CombinedCacheManager.getInstance().putMessages(cid, sequenceId, allMessages)
					preloadCombinedMsg(sequenceId.toLong())
					ChatNavigator2.openCombinedMsgPage(activity, cid, sequenceId, combinedMsgModel)
				} else {
					Logger.e("BaseCombinedGridRVViewHolder", "onClick activity is not active or mMsgModel == null || mConversation == null")
				}
			}
		})
		// With the switch off the field is set to null, so bind, recycle and reset all skip the
		// animator.
		if (ChatFeatureSwitches.isChatV2RealtimeCombineAnimationEnabled()) {
			combineAnimatorView = root.findViewById(R.id.fl_combine_animator)
			if (combineAnimatorView != null) {
				combineAnimatorView?.setVisibility(View.GONE)
				// The host is given as a lambda, so the conversation's long id is read when the
				// animator asks for it, not at bind time.
				combineAnimatorView?.setHost { ConversationUtils.getConversationLongId(getConversation()) }
			}
		} else {
			combineAnimatorView = null
		}
	}

	/**
	 * Empty when there is no model; can be null if the model's getMessages returns null.
	 */
	val msgList: List<Message>?
		get() {
			val currMsgList: List<Message>?
			currMsgList = if (getCombinedModel() == null) {
				emptyList<Message>()
			} else {
				val combinedMsgModel = getCombinedModel()
				combinedMsgModel?.getMessages()
			}
			return currMsgList
		}

	override fun getCardView(): View? {
		return combinedCardView
	}

	override fun onRecycled() {
		if (ChatFeatureSwitches.isChatV2RealtimeCombineAnimationEnabled()) {
			combineAnimatorView?.reset()
		}
		super.onRecycled()
	}

	/**
	 * Fetches 20 messages starting at offset 0 and stamps preloadStart. GridHistoryCallback adds
	 * the rest of the payload and hands it back to publishPreloadData.
	 */
	fun preloadCombinedMsg(timeStamp: Long) {
		val cid = getConversation().conversationId()
		val preloadData = JSONObject()
		preloadData.put("preloadStart", System.currentTimeMillis())
		IMInterface.getInstance().fetchCombinedMessages(cid, timeStamp, 0, 20, GridHistoryCallback(cid, preloadData, this))
	}

	override fun resetBinding() {
		if (ChatFeatureSwitches.isChatV2RealtimeCombineAnimationEnabled()) {
			combineAnimatorView?.reset()
		}
		combinedCardView?.setScaleX(1.0f)
		combinedCardView?.setScaleY(1.0f)
		super.resetBinding()
	}

	fun animateShow(leadView: View) {
		// show cardView
		leadView.visibility = View.VISIBLE
		val animSet = AnimatorSet()
		val anim1 = ObjectAnimator.ofFloat(leadView, "scaleX", 0.0f, 1.0f)
		val anim2 = ObjectAnimator.ofFloat(leadView, "scaleY", 0.0f, 1.0f)
		animSet.duration = 150
		animSet.play(anim1).with(anim2)
		animSet.start()
	}

	/**
	 * Publishes the payload as event im_h5_preload_data on the channel returned for the given id;
	 * a null payload is dropped.
	 */
	fun publishPreloadData(cid: String?, preloadData: JSONObject?) {
		if (preloadData == null) {
			return
		}
		LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(cid)
				.publish("im_h5_preload_data", true, preloadData)
	}

	companion object {
		fun getItemLayoutId(): Int {
			return R.layout.chatting_item_combined_msg_grid_style
		}
	}
}
