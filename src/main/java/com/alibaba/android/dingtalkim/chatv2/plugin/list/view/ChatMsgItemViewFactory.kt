/*
 * Turns chat messages into view models, and view types into RecyclerView view holders, for the
 * chat list. buildMsgViewModel first resolves a MsgDisplayType for each message, covering
 * placeholders, the thread-detail transform and the thread resolver. It asks ViewHolderRegistry
 * first and otherwise maps the type through a large when, falling back to an unknown-message view
 * model when a checker, a feature switch or the mapping rejects it. getMsgViewModelList and its
 * optimized variant build a whole batch, drop filtered thread messages and wait on each view
 * model's whenReady. They deliver the list once: at once for sync loads, when all are ready, or
 * after a 1000 ms timeout. createViewHolder does the matching job for views, keyed by the integer
 * view type, and inflates the content view before returning.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.adapters.combinedholder.keyword.CombinedKeywordRVViewHolder
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AbsChatRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AggregationCardRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AlbumFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AlbumToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AnnounceRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.AttendanceCardRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.CalendarCardRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.CombinedBlessingMsgRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.CombinedLikesGridRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.CombinedSystemMarkdownMsgRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.CombinedTemplateMsgRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.CombinedTextGridRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.CombinedTextSystemMsgRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.ConfResultRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.DingTextFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.DingTextToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.DingUserPictureFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.DingUserPictureToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.DingVoiceFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.DingVoiceToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.EmptyRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.EncryptMsgFromIncompatibleRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.EncryptMsgFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.EncryptMsgFromRVViewHolderV2
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.EncryptMsgToIncompatibleRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.EncryptMsgToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.EncryptMsgToRVViewHolderV2
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.EncryptPictureReplyFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.EncryptPictureReplyToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.ForwardCombineFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.ForwardCombineToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.GISRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.GreetingRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.GroupActivityCardRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.InteractiveCardFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.InteractiveCardNoAvatarRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.InteractiveCardToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.LegacyBizNameCardRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.LegacyCardMsgRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.LegacyElegantCardRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.LegacyGmicNameCardRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.LegacyMultiLinkRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.MiniAppMarkdownRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.NativeCardFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.NativeCardToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.NewDingCardRVViewHolderV2
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.NewDingCardViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.PictureReplyFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.PictureReplyToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.RecallRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.RecruitmentCardRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.ReplyMsgFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.ReplyMsgToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.RichTextFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.RichTextReplyFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.RichTextReplyToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.RichTextToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.RobotMarkdownExRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.RobotMarkdownExSystemCardRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.RobotMarkdownNoAvatarExRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.RobotMarkdownRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.SecurityInvalidMsgRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.ShieldRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.SystemMarkdownMsgRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.SystemMsgRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.TaoCardRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UnknownErrorMsgFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UnknownErrorMsgToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UnknownMsgV2RVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UnknownQuitMsgRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserCMailFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserCMailToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserCRMLinkRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserCommonVideoRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserEncryptPictureRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserEncryptedAudioFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserEncryptedAudioToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserEncryptedVideoFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserEncryptedVideoToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserFileRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserLinkRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserNamecardRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserOARVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserPictureRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserSpaceLinkFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserSpaceLinkToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserSpacePictureFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserSpacePictureToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserSpaceRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserSpaceVideoRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserTextFromRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserTextToRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserVideoRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder.UserVoiceRVViewHolder
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewmodel.NewDingCardV2ViewModel
import com.alibaba.android.dingtalkim.chatv2.utils.MsgCallback
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.alibaba.wukong.im.Message

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef

import unnamed.ActionParam2
import unnamed.AggregationCardMessage
import unnamed.BaseMsgViewModel
import unnamed.BaseParam
import unnamed.ChatFeatureSwitches
import unnamed.ChatMsgContext
import unnamed.ChatMsgProvider
import unnamed.ChatOdysseyBridge
import unnamed.ConversationUtil
import unnamed.ConvThreadHelper
import unnamed.CreateChatMsgItemParam
import unnamed.DingCardViewModel
import unnamed.DisplayTypeUtils
import unnamed.EncryptedAudioViewModel
import unnamed.EncryptedVideoViewModel
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.FilterParamItem
import unnamed.GISViewModel
import unnamed.ImGrayConfig
import unnamed.InitParam
import unnamed.InitParamHandler
import unnamed.R
import unnamed.Logger
import unnamed.MessageUtils
import unnamed.MiniAppViewModel
import unnamed.MsgCallbackTask
import unnamed.MessageTypeMonitor
import unnamed.NamecardViewModel
import unnamed.NativeCardViewModel
import unnamed.OAViewModel
import unnamed.ParamBase
import unnamed.DingVoiceViewModel
import unnamed.ParamBridgeHandler
import unnamed.ParamHandler
import unnamed.ParamHolder
import unnamed.ParamWrapper
import unnamed.ParamWrapper2
import unnamed.PictureReplyViewModel
import unnamed.PictureViewModel
import unnamed.RecallViewModel
import unnamed.ReplyRequest
import unnamed.RichTextAlbumViewModel
import unnamed.RichTextReplyViewModel
import unnamed.RichTextViewModel
import unnamed.RobotMarkdownViewModel
import unnamed.ShieldViewModel
import unnamed.SpaceLinkViewModel
import unnamed.SpacePictureViewModel
import unnamed.SpaceViewModel
import unnamed.SystemMarkdownExViewModel
import unnamed.SystemMarkdownViewModel
import unnamed.SystemViewModel
import unnamed.ThreadDisplayTypeResolver
import unnamed.ThreadMsgHelper
import unnamed.ThreadUtils
import unnamed.TranslatableMessage
import unnamed.UnknownEncryptViewModel
import unnamed.UnknownViewModel
import unnamed.UserLinkViewModel
import unnamed.UserMsgViewModel
import unnamed.UserTextViewModel
import unnamed.ViewHolderRegistry
import unnamed.VideoViewModel
import unnamed.CRMLinkViewModel
import unnamed.CombinedTextGridViewModel
import unnamed.CombinedTextSystemViewModel
import unnamed.AdsChatViewModel
import unnamed.InteractiveCardViewModel
import unnamed.InteractiveNoAvatarViewModel
import unnamed.DingPictureViewModel

/**
 * Chat Message ItemView Factory
 */
object ChatMsgItemViewFactory {
    private const val LOG_TAG = "ChatMsgItemViewFactory"

    /**
     * Display type that getDisplayType gives to placeholder messages. buildMsgViewModel maps it to
     * UnknownViewModel, and createViewHolder maps its type value to
     * RobotMarkdownExSystemCardRVViewHolder.
     */
    @JvmField
    val defaultDisplayType = MsgDisplayType.Placeholder

    /**
     * Holds the same value as defaultDisplayType, MsgDisplayType.Placeholder.
     */
    @JvmField
    val placeholderDisplayType = MsgDisplayType.Placeholder

    /**
     * Reads the display type stored for the message. For a placeholder message it replaces that
     * type with defaultDisplayType and writes it back through DisplayTypeUtils, so later reads of
     * the same message see the placeholder type too. getUnknownMsgViewModel is one such later
     * read.
     */
    fun getDisplayType(msg: Message): MsgDisplayType {
        // 统一获取消息显示类型
        var t = DisplayTypeUtils.getMsgDisplayType(msg)
        if (MessageUtils.isPlaceholderMessage(msg)) {
            t = defaultDisplayType
            DisplayTypeUtils.setMsgDisplayType(msg, t)
        }
        return t
    }

    /**
     * Builds one view model through buildMsgViewModel and calls whenReady with an empty callback
     * before returning it. Unlike the list methods, nothing here waits for readiness, catches an
     * exception thrown by whenReady or posts a timeout.
     */
    fun createMsgViewModel2(
        param: ChatMsgContext,
        message: Message,
        pageType: ChatMsgPageType,
        viewModelChecker: ChatMsgViewModelChecker?
    ): BaseMsgViewModel {
        val viewModel = buildMsgViewModel(param, message, pageType, viewModelChecker)
        viewModel.whenReady { }

        return viewModel
    }

    /**
     * Builds view models for a batch of messages and hands the list to cb once. Delivery happens
     * in one of three ways: straight away for a sync load, when the number of distinct ready
     * message ids reaches the number of shown view models, or from the 1000 ms timeout.
     * runIfComplete lets the last two share a single delivery.
     */
    fun getMsgViewModelList(
            param: CreateChatMsgItemParam,
            cb: MsgCallback<List<BaseMsgViewModel>>
    ) {
        // A context flag picks the atomic, per-view-model path; the rest of this method is the
        // path that counts ready message ids.
        if (param.chatMsgContext.optimized) {
            getMsgViewModelListOptimized(param, cb)
            return
        }

        val ctx = param.chatMsgContext
        val messages = param.messages
        val isForceSyncLoad = param.isSyncLoad
        val viewModels = mutableListOf<BaseMsgViewModel>()

        val size = messages.size
        // Shared by innerCallback and onLoadTimeout. executeOnce sets it on the first delivery, so
        // a ready-count delivery and the timeout never both call cb.
        val runIfComplete = BooleanRef()
        val innerCallback = Runnable {
            executeOnce(runIfComplete, cb, viewModels)
        }

        // Ids of messages whose view model has reported ready. Because it is a set, a repeated
        // ready call for one message counts once, and two messages sharing an id also count as
        // one.
        val loadedMsg = mutableSetOf<Long>()
        val forceSyncLoadModelExists = BooleanRef()
        // Counts messages dropped by the thread filter. The ready target is the batch size minus
        // this count; for example, 10 messages with 2 hidden need 8 ready ids.
        var hiddenViewModels = IntRef()
        messages.forEachIndexed { index, msg ->
            val viewModel = buildMsgViewModel(ctx, msg, param.pageType, param.viewModelChecker)
            // Filtered messages are never added to viewModels and get no whenReady callback, which
            // is why they must be subtracted from the ready target.
            if (ImGrayConfig.isHideThreadMsgEnabled() &&
                ConvThreadHelper.isThreadEnabledFilter(viewModel, ctx.conversation.isThreadEnabled)
            ) {
                // 被过滤的消息不展示，只计数
                hiddenViewModels.element++
                return@forEachIndexed
            }
            // A single view model flagged isForceSyncLoad makes the whole batch deliver
            // synchronously at the end of the method.
            if (viewModel.isForceSyncLoad) {
                Logger.e(LOG_TAG, "getMsgViewModelList forceSyncLoad viewModel=$viewModel")
                forceSyncLoadModelExists.element = true
            }
            // 利用消息创建消息对象
            viewModels.add(viewModel)
            // The try keeps an exception from one view model from stopping the loop;
            // onViewModelInitError logs and may report it. If whenReady throws before its callback
            // runs, that message id is never added, so the batch can only finish through the
            // timeout or the sync branch.
            try {
                // The callback receives the ready view model as it. It passes the batch state to
                // onMsgViewModelReady, which decides whether this message completes the batch.
                viewModel.whenReady {
                    onMsgViewModelReady(
                        isForceSyncLoad,
                        forceSyncLoadModelExists,
                        loadedMsg,
                        msg,
                        size,
                        hiddenViewModels,
                        innerCallback,
                        it
                    )
                }
            } catch (e: Exception) {
                onViewModelInitError(viewModel, e)
            }
        }

        // Same rule as updateThreadDetailFlag, written inline: only the first shown view model on
        // a thread details page is touched.
        val viewModel = viewModels.firstOrNull()
        val needUpgradeThreadDetailFlag = viewModel != null &&
                param.pageType == ChatMsgPageType.ConvThreadDetails &&
                viewModel.isThreadDetail
        if (needUpgradeThreadDetailFlag) {
            // The flag is true only for a conversation that is not itself a thread detail and a
            // batch of at most one view model. For example, a lone root message gives true, while
            // a root plus one reply gives false.
            viewModel?.threadFlag?.flag =
                !ctx.conversation.isThreadDetail && viewModels.size <= 1
        }
        // Hidden messages are only logged; cb never sees them.
        if (hiddenViewModels.element > 0) {
            Logger.e(LOG_TAG, "getMsgViewModelList hiddenViewModels=" + hiddenViewModels.element)
        }

        // A sync load, asked for by the caller or needed by any view model, delivers straight
        // away, whether or not any view model is ready. It bypasses runIfComplete and posts no
        // timeout.
        if (isForceSyncLoad || forceSyncLoadModelExists.element) {
            cb.execute(viewModels)
        } else {
            // start a timing task
            ThreadUtils.postDelayed(
                {
                    // Runs on ThreadUtils after 1000 ms. If runIfComplete is already set it does
                    // nothing; otherwise it delivers viewModels as they stand, including any that
                    // never became ready.
                    onLoadTimeout(runIfComplete, innerCallback)
                },
                1000, TimeUnit.MILLISECONDS
            )
        }
    }

    /**
     * Same contract as getMsgViewModelList, built on atomics: executed guards the single delivery
     * and remaining counts view models not yet ready. It counts readiness per view model rather
     * than per message id. A view model whose whenReady throws is counted as finished, so one
     * failure does not hold the list back until the timeout.
     */
    fun getMsgViewModelListOptimized(
        param: CreateChatMsgItemParam,
        cb: MsgCallback<List<BaseMsgViewModel>>
    ) {
        val ctx = param.chatMsgContext
        val viewModels = mutableListOf<BaseMsgViewModel>()
        var hiddenViewModels = 0
        var forceSyncLoadModelExists = false
        // Builds and filters exactly as the other path. Hidden messages are skipped entirely and
        // never enter remaining.
        for (msg in param.messages) {
            val viewModel = buildMsgViewModel(ctx, msg, param.pageType, param.viewModelChecker)
            if (ImGrayConfig.isHideThreadMsgEnabled() &&
                ConvThreadHelper.isThreadEnabledFilter(viewModel, ctx.conversation.isThreadEnabled)
            ) {
                hiddenViewModels++
                continue
            }
            if (viewModel.isForceSyncLoad) {
                Logger.e(LOG_TAG, "getMsgViewModelList forceSyncLoad viewModel=$viewModel")
                forceSyncLoadModelExists = true
            }
            viewModels.add(viewModel)
        }
        // Applied before any delivery, so the callback always sees the updated threadFlag.
        updateThreadDetailFlag(param, viewModels)
        if (hiddenViewModels > 0) {
            Logger.e(LOG_TAG, "getMsgViewModelList hiddenViewModels=" + hiddenViewModels)
        }

        // Set once by finishMsgViewModelList. The last item callback and the timeout both race for
        // it through compareAndSet.
        val executed = AtomicBoolean(false)
        // Starts at the number of shown view models. For example, 3 view models count down 2, 1,
        // 0, and the item whose decrement reaches 0 delivers.
        val remaining = AtomicInteger(viewModels.size)

        // With nothing to wait for, the empty list is delivered now and no timeout is posted.
        if (viewModels.isEmpty()) {
            finishMsgViewModelList(executed, remaining, viewModels, cb)
            return
        }

        // Sync path: whenReady is still called on each view model with an empty callback, and
        // errors are reported per item. The list is delivered right after the loop, without
        // waiting and without a timeout.
        if (param.isSyncLoad || forceSyncLoadModelExists) {
            viewModels.forEach {
                try {
                    it.whenReady { }
                } catch (e: Exception) {
                    onViewModelInitError(it, e)
                }
            }
            finishMsgViewModelList(executed, remaining, viewModels, cb)
            return
        }

        viewModels.forEach {
            // Per-item guard, so one view model decrements remaining at most once, even if its
            // callback runs twice or runs and then throws into the catch below.
            val itemExecuted = AtomicBoolean(false)
            val finishItem = createCompleteItemCallback(itemExecuted, remaining, executed, viewModels, cb)

            try {
                it.whenReady {
                    finishItem()
                }
            } catch (e: Exception) {
                // A failed view model is reported and then counted as done, which keeps the batch
                // moving.
                onViewModelInitError(it, e)
                finishItem()
            }
        }

        // If every item finished synchronously inside whenReady, the list is already delivered and
        // no timer is needed.
        if (!executed.get()) {
            ThreadUtils.postDelayed(
                {
                    // After 1000 ms, delivers the list as it stands, unless completion got there
                    // first.
                    onOptimizedLoadTimeout(executed, remaining, viewModels, cb)
                },
                1000,
                TimeUnit.MILLISECONDS
            )
        }
    }

    /**
     * 只回调一次
     */
    private fun executeOnce(
        hasCallback: BooleanRef,
        callback: MsgCallback<List<BaseMsgViewModel>>,
        data: List<BaseMsgViewModel>
    ) {
        // Sets hasCallback before calling back, so a re-entrant call through innerCallback during
        // delivery returns here at once.
        if (hasCallback.element) return
        hasCallback.element = true
        callback.execute(data)
    }

    /**
     * 构造 Viewmodel 初始化完成回调：每个item只计数一次，全部完成后回调列表
     */
    private fun createCompleteItemCallback(
        currentFinished: AtomicBoolean,
        remaining: AtomicInteger,
        allFinished: AtomicBoolean,
        viewModels: List<BaseMsgViewModel>,
        cb: MsgCallback<List<BaseMsgViewModel>>
    ): () -> Unit {
        // The returned lambda closes over one item's currentFinished and the batch-wide remaining
        // and allFinished. finishMsgViewModelList repeats the allFinished check with
        // compareAndSet, so the get here only skips needless work.
        return {
            if (currentFinished.compareAndSet(false, true)) {
                remaining.decrementAndGet()
                // Only the call that sees 0 tries to deliver; earlier items just decrement.
                if (remaining.get() == 0) {
                    if (!allFinished.get()) {
                        finishMsgViewModelList(allFinished, remaining, viewModels, cb)
                    }
                }
            }
        }
    }

    /**
     * Counts a ready message for the non-optimized path and runs innerCallback when the count
     * reaches the number of shown messages. Nothing is counted while forceSyncLoad is true or
     * while the BooleanRef passed in as runThisTaskIfComplete is set.
     */
    private fun onMsgViewModelReady(
        forceSyncLoad: Boolean,
        runThisTaskIfComplete: BooleanRef,
        loadedMsg: MutableSet<Long>,
        msg: Message,
        count: Int,
        hiddenViewModels: IntRef,
        innerCallback: Runnable,
        finishedModel: BaseMsgViewModel
    ) {
        if (!forceSyncLoad && !runThisTaskIfComplete.element) {
            loadedMsg.add(msg.messageId())
            // The target is count minus hiddenViewModels.element, read at the moment the callback
            // runs. For example, 6 messages with 1 hidden complete at the fifth distinct id.
            if (loadedMsg.size == count - hiddenViewModels.element) {
                innerCallback.run()
            }
        }
    }

    /**
     * 回调超时处理逻辑
     */
    private fun onLoadTimeout(
        runThisTaskIfComplete: BooleanRef,
        innerCallback: Runnable
    ) {
        // If innerCallback has already delivered, the timeout does nothing.
        if (runThisTaskIfComplete.element) return
        Logger.e(LOG_TAG, "getMsgViewModelList timeout")
        // Delivers through innerCallback so that executeOnce marks the shared flag, and a late
        // ready callback cannot deliver a second time.
        innerCallback.run()
    }

    /**
     * Single delivery point for the optimized path. compareAndSet lets only the first of the
     * empty-list, sync, completion and timeout callers deliver; later calls return silently.
     * timeout only adds a log line with the outstanding count, for example remaining=2 total=10.
     */
    private fun finishMsgViewModelList(
        executed: AtomicBoolean,
        remaining: AtomicInteger,
        viewModels: List<BaseMsgViewModel>,
        cb: MsgCallback<List<BaseMsgViewModel>>,
        timeout: Boolean = false
    ) {
        if (!executed.compareAndSet(false, true)) {
            return
        }
        if (timeout) {
            Logger.e(LOG_TAG, "getMsgViewModelList timeout remaining=" + remaining.get() + " total=" + viewModels.size)
        }
        cb.execute(viewModels)
    }

    /**
     * 优化路径的超时处理
     */
    private fun onOptimizedLoadTimeout(
        executed: AtomicBoolean,
        remaining: AtomicInteger,
        viewModels: List<BaseMsgViewModel>,
        cb: MsgCallback<List<BaseMsgViewModel>>
    ) {
        // Same delivery as completion, but marked as a timeout so the number of view models still
        // outstanding is logged.
        finishMsgViewModelList(executed, remaining, viewModels, cb, timeout = true)
    }

    /**
     * Error handler shared by both list paths. The stack trace is always logged. A report through
     * MainModuleInterface is sent only when the report switch is on and ChatOdysseyBridge accepts
     * the pair of message id and view model class name.
     */
    fun onViewModelInitError(viewModel: BaseMsgViewModel, error: Exception) {
        logMsg("getMsgViewModel init error e=" + Log.getStackTraceString(error))
        if (!FeatureSwitch2.isReportMsgInitErrorEnabled()) {
            return
        }
        val msgId = viewModel.getMessage().messageId()
        // Simple name of the concrete view model class, for example RecallViewModel, passed as the
        // card type.
        val cardType = viewModel.javaClass.simpleName
        if (!ChatOdysseyBridge.shouldReportInitError(msgId, cardType)) {
            return
        }
        MainModuleInterface.getInstance().reportError("initMsgError", error)
    }

    /**
     * Sets threadFlag on the first view model of a thread details page. The flag is true only when
     * the conversation is not itself a thread detail and the list holds at most one view model.
     * Empty lists, other page types and first view models that are not thread details are left
     * untouched.
     */
    fun updateThreadDetailFlag(
        param: CreateChatMsgItemParam,
        viewModels: List<BaseMsgViewModel>
    ) {
        val vm = viewModels.firstOrNull()
        val needUpgradeThreadDetailFlag = vm != null &&
                param.pageType == ChatMsgPageType.ConvThreadDetails &&
                vm.isThreadDetail
        if (needUpgradeThreadDetailFlag) {
            vm?.threadFlag?.flag =
                !param.chatMsgContext.conversation.isThreadDetail && viewModels.size <= 1
        }
    }

    /**
     * create a viewholder to draw bubble view.
     */
    fun createViewHolder(initParam: InitParam): AbsChatRVViewHolder {

        // Integer view type, compared against MsgDisplayType.typeValue() in each branch below.
        var type = initParam.viewType
        // In a thread-detail conversation the bubble layout is chosen from chatBubbleType: root
        // and reply each get their own layout, and any other bubble type sets layoutId to 0.
        // Outside thread details, layoutId stays as the caller set it.
        if (initParam.chatContext.conversation.isThreadDetail) {
            val bubbleRes = when (initParam.chatBubbleType) {
                AbsChatViewHolder.ChatBubbleType.THREAD_ROOT -> {
                    R.layout.chatting_item_thread_detail_root
                }
                AbsChatViewHolder.ChatBubbleType.THREAD_REPLY -> {
                    R.layout.chatting_item_thread_detail_reply
                }
                else -> 0
            }
            initParam.layoutId = bubbleRes
        }

        // ViewHolderRegistry, when present, gets the first try. A holder it returns is inflated
        // with its own layoutRes and returned, skipping the built-in mapping; a null registry or a
        // null holder falls through.
        ViewHolderRegistry.getInstance()?.let { registry ->
            val involimpVh = registry.createViewHolder(initParam, type)
            if (involimpVh != null) {
                involimpVh.inflateContentView(involimpVh.layoutRes)
                return involimpVh
            }
        }

        // Read once per call and used by the space-link and no-avatar interactive card branches.
        // buildMsgViewModel reads the same two switches for the matching view models.
        val enableSpaceLinkNewPage = ChatFeatureSwitches.isSupportSpaceLinkMsgNewPageEnabled()
        val enableNoAvatarCardMsgNewPage = ChatFeatureSwitches.isSupportNoAvatarCardMsgNewPageEnabled()

        // The first matching branch wins. Each branch builds the holder for one display type, or
        // for a group of types that share a holder. Switched-off types fall to
        // createEmptyViewHolder, as does any type that matches nothing.
        val vh = when {
            type == MsgDisplayType.ToText.typeValue() -> {
                // 用户发送普通文本消息
                UserTextToRVViewHolder.createViewHolder(initParam)
            }
            type == MsgDisplayType.FromText.typeValue() -> {
                // 用户收到文本消息
                UserTextFromRVViewHolder.createViewHolder(initParam)
            }

            // 发出的回复信息
            type == MsgDisplayType.ToReplyMessage.typeValue() -> {
                ReplyMsgToRVViewHolder.create(initParam)
            }

            // 收到的回复信息
            type == MsgDisplayType.FromReplyMessage.typeValue() -> {
                ReplyMsgFromRVViewHolder.create(initParam)
            }

            // 发出的图片消息
            type == MsgDisplayType.ToPicture.typeValue() -> {
                // Picture holders take their direction from the isTo of the display type named in
                // the branch, so one class serves both sent and received pictures.
                UserPictureRVViewHolder.create(
                    initParam,
                    MsgDisplayType.ToPicture.isTo
                )
            }
            // 收到的图片消息
            type == MsgDisplayType.FromPicture.typeValue() -> {
                UserPictureRVViewHolder.create(
                    initParam,
                    MsgDisplayType.FromPicture.isTo
                )
            }
            // 发出的空间图片消息
            type == MsgDisplayType.ToSpacePicture.typeValue() -> {
                UserSpacePictureToRVViewHolder.FACTORY.create(initParam)
            }
            // 收到的空间图片消息
            type == MsgDisplayType.FromSpacePicture.typeValue() -> {
                UserSpacePictureFromRVViewHolder.FACTORY.create(initParam)
            }
            // 发出的加密图片消息
            type == MsgDisplayType.ToEncryptedImage.typeValue() -> {
                // Encrypted images reuse the direction flags of ToPicture and FromPicture rather
                // than those of their own display types.
                UserEncryptPictureRVViewHolder.FACTORY.create(
                    initParam,
                    MsgDisplayType.ToPicture.isTo
                )
            }
            // 收到的加密图片消息
            type == MsgDisplayType.FromEncryptedImage.typeValue() -> {
                UserEncryptPictureRVViewHolder.FACTORY.create(
                    initParam,
                    MsgDisplayType.FromPicture.isTo
                )
            }
            // 发出的视频消息
            type == MsgDisplayType.ToVideo.typeValue() -> {
                UserVideoRVViewHolder.create(
                    initParam,
                    MsgDisplayType.ToVideo.isTo
                )
            }
            // 收到的视频消息
            type == MsgDisplayType.FromVideo.typeValue() -> {
                UserVideoRVViewHolder.create(
                    initParam,
                    MsgDisplayType.FromVideo.isTo
                )
            }
            type == MsgDisplayType.ToCommonVideo.typeValue() -> {
                UserCommonVideoRVViewHolder.FACTORY.create(
                    initParam,
                    MsgDisplayType.ToCommonVideo.isTo
                )
            }
            type == MsgDisplayType.FromCommonVideo.typeValue() -> {
                UserCommonVideoRVViewHolder.FACTORY.create(
                    initParam,
                    MsgDisplayType.FromCommonVideo.isTo
                )
            }
            // Encrypted common video and encrypted video share one holder per direction.
            type == MsgDisplayType.ToEncryptedCommonVideo.typeValue()
                || type == MsgDisplayType.ToEncryptedVideo.typeValue() -> {
                // 发出的加密视频消息
                UserEncryptedVideoToRVViewHolder.FACTORY.create(
                    initParam
                )
            }
            type == MsgDisplayType.FromEncryptedCommonVideo.typeValue()
                || type == MsgDisplayType.FromEncryptedVideo.typeValue() -> {
                // 收到的加密视频消息
                UserEncryptedVideoFromRVViewHolder.FACTORY.create(
                    initParam
                )
            }
            // 加密消息
            type == MsgDisplayType.ToUnknownEncrypt.typeValue() -> {
                // The six encrypted-message types (V1, V2 and incompatible, each sent or received)
                // each get their own holder class.
                EncryptMsgToRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.FromUnknownEncrypt.typeValue() -> {
                EncryptMsgFromRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.ToUnknownEncryptV2.typeValue() -> {
                EncryptMsgToRVViewHolderV2.FACTORY.create(initParam)
            }
            type == MsgDisplayType.FromUnknownEncryptV2.typeValue() -> {
                EncryptMsgFromRVViewHolderV2.FACTORY.create(initParam)
            }
            type == MsgDisplayType.ToIncompatibleEncryptMsg.typeValue() -> {
                EncryptMsgToIncompatibleRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.FromIncompatibleEncryptMsg.typeValue() -> {
                EncryptMsgFromIncompatibleRVViewHolder.FACTORY.create(initParam)
            }
            // 发出的空间视频消息
            type == MsgDisplayType.ToSpaceVideo.typeValue() -> {
                UserSpaceVideoRVViewHolder.create(
                    initParam,
                    MsgDisplayType.ToSpaceVideo.isTo
                )
            }
            // 收到的空间视频消息
            type == MsgDisplayType.FromSpaceVideo.typeValue() -> {
                UserSpaceVideoRVViewHolder.create(
                    initParam,
                    MsgDisplayType.FromSpaceVideo.isTo
                )
            }

            type == MsgDisplayType.FromCRMLink.typeValue() -> {
                UserCRMLinkRVViewHolder.create(initParam, MsgDisplayType.FromCRMLink.isTo)
            }
            type == MsgDisplayType.ToCRMLink.typeValue() -> {
                UserCRMLinkRVViewHolder.create(initParam, MsgDisplayType.ToCRMLink.isTo)
            }

            // Four announce types, plain and DingCard, sent or received, share
            // AnnounceRVViewHolder with no direction flag.
            type == MsgDisplayType.FromAnnounce.typeValue() ||
                type == MsgDisplayType.ToAnnounce.typeValue() ||
                type == MsgDisplayType.FromAnnounceDingCard.typeValue() ||
                type == MsgDisplayType.ToAnnounceDingCard.typeValue() -> {
                AnnounceRVViewHolder.create(initParam)
            }
            type == MsgDisplayType.FromCalendarCard.typeValue() ||
                type == MsgDisplayType.ToCalendarCard.typeValue() -> {
                CalendarCardRVViewHolder.create(initParam)
            }
            type == MsgDisplayType.FromAttendanceCard.typeValue() ||
                type == MsgDisplayType.ToAttendanceCard.typeValue() -> {
                AttendanceCardRVViewHolder.create(initParam)
            }
            type == MsgDisplayType.FromTaoCard.typeValue() ||
                type == MsgDisplayType.ToTaoCard.typeValue() -> {
                // The four Tao card families use one holder class. The Kind argument tells it
                // which card to draw: GOODS, RED_PACKET, COUPON or RESOURCE.
                TaoCardRVViewHolder.FACTORY.create(initParam, kind = TaoCardRVViewHolder.Kind.GOODS)
            }
            type == MsgDisplayType.FromTaoRedPackage.typeValue() ||
                type == MsgDisplayType.ToTaoRedPackage.typeValue() -> {
                TaoCardRVViewHolder.FACTORY.create(
                    initParam,
                    kind = TaoCardRVViewHolder.Kind.RED_PACKET
                )
            }
            type == MsgDisplayType.FromTaoCouponCard.typeValue() ||
                type == MsgDisplayType.ToTaoCouponCard.typeValue() -> {
                TaoCardRVViewHolder.FACTORY.create(
                    initParam,
                    kind = TaoCardRVViewHolder.Kind.COUPON
                )
            }
            type == MsgDisplayType.FromTaoResCard.typeValue() ||
                type == MsgDisplayType.ToTaoResCard.typeValue() -> {
                TaoCardRVViewHolder.FACTORY.create(
                    initParam,
                    kind = TaoCardRVViewHolder.Kind.RESOURCE
                )
            }
            type == MsgDisplayType.FromJobCard.typeValue() ||
                type == MsgDisplayType.ToJobCard.typeValue() -> {
                // Recruitment cards likewise share one holder, distinguished by Kind: JOB, RESUME
                // or AUTH.
                RecruitmentCardRVViewHolder.create(initParam, RecruitmentCardRVViewHolder.Kind.JOB)
            }
            type == MsgDisplayType.FromResumeCard.typeValue() ||
                type == MsgDisplayType.ToResumeCard.typeValue() -> {
                RecruitmentCardRVViewHolder.create(initParam, RecruitmentCardRVViewHolder.Kind.RESUME)
            }
            type == MsgDisplayType.FromResumeAuthCard.typeValue() ||
                type == MsgDisplayType.ToResumeAuthCard.typeValue() -> {
                RecruitmentCardRVViewHolder.create(initParam, RecruitmentCardRVViewHolder.Kind.AUTH)
            }

            // Comment messages are drawn by the robot markdown holder. Both sent branches pass
            // ToRobotMarkdownText.isTo, and both received branches pass
            // FromRobotMarkdownText.isTo.
            type == MsgDisplayType.ToRobotMarkdownText.typeValue() ||
                type == MsgDisplayType.ToComment.typeValue() -> {
                RobotMarkdownRVViewHolder.FACTORY.create(initParam, MsgDisplayType.ToRobotMarkdownText.isTo)
            }
            type == MsgDisplayType.FromRobotMarkdownText.typeValue() ||
                type == MsgDisplayType.FromComment.typeValue() -> {
                RobotMarkdownRVViewHolder.FACTORY.create(initParam, MsgDisplayType.FromRobotMarkdownText.isTo)
            }
            type == MsgDisplayType.ToRobotMarkdownExText.typeValue() -> {
                RobotMarkdownExRVViewHolder.FACTORY.create(
                    initParam,
                    MsgDisplayType.ToRobotMarkdownExText.isTo
                )
            }
            type == MsgDisplayType.FromRobotMarkdownExText.typeValue() -> {
                RobotMarkdownExRVViewHolder.FACTORY.create(
                    initParam,
                    MsgDisplayType.FromRobotMarkdownExText.isTo
                )
            }
            type == MsgDisplayType.RobotMarkdownNoAvatarExText.typeValue() -> {
                // Gated by the same switch that gates RobotMarkdownViewModel for this type in
                // buildMsgViewModel; when it is off, an empty holder is drawn.
                if (ChatFeatureSwitches.isChatV2RobotMarkdownNoAvatarExMessageEnabled()) {
                    RobotMarkdownNoAvatarExRVViewHolder.create(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            // SystemMarkdown and SystemMarkdownEx share one holder, although buildMsgViewModel
            // gives them different view models.
            type == MsgDisplayType.SystemMarkdown.typeValue() ||
                type == MsgDisplayType.SystemMarkdownEx.typeValue() -> {
                SystemMarkdownMsgRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.CombinedTextSystemMarkdown.typeValue() -> {
                CombinedTextSystemMsgRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.CombinedSystemMarkdown.typeValue() -> {
                CombinedSystemMarkdownMsgRVViewHolder.FACTORY.create(initParam)
            }
            // 合并转发消息,收到的消息
            type == MsgDisplayType.FromForwardCombine.typeValue() -> {
                ForwardCombineFromRVViewHolder.FACTORY.create(initParam)
            }
            // 合并转发消息,发出的消息
            type == MsgDisplayType.ToForwardCombine.typeValue() -> {
                ForwardCombineToRVViewHolder.FACTORY.create(initParam)
            }
            // 原生单卡消息，发出的消息
            type == MsgDisplayType.ToNativieCovCard.typeValue() -> {
                NativeCardToRVViewHolder.create(initParam)
            }
            // 原生单卡消息，收到的消息
            type == MsgDisplayType.FromNativieCovCard.typeValue() -> {
                NativeCardFromRVViewHolder.create(initParam)
            }
            // 交互卡、DX卡
            type == MsgDisplayType.FromInteractiveCard.typeValue() ||
                type == MsgDisplayType.FromInteractiveCardDX.typeValue() -> {
                InteractiveCardFromRVViewHolder.create(initParam)
            }
            type == MsgDisplayType.ToInteractiveCard.typeValue() ||
                type == MsgDisplayType.ToInteractiveCardDX.typeValue() -> {
                InteractiveCardToRVViewHolder.create(initParam)
            }
            type == MsgDisplayType.AggregationCard.typeValue() -> {
                // The switch-gated branches from here on follow one pattern: the real holder while
                // the switch is on, createEmptyViewHolder otherwise.
                if (ChatFeatureSwitches.isChatV2AggregationCardMessageEnabled()) {
                    AggregationCardRVViewHolder.createHolder(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.MultipleLink.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyMultiLinkMessageEnabled()) {
                    // The three multi-link types share one holder class, told apart by Kind:
                    // NO_AVATAR, FROM or TO.
                    LegacyMultiLinkRVViewHolder.create(initParam, LegacyMultiLinkRVViewHolder.Kind.NO_AVATAR)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.FromMultiLink.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyMultiLinkMessageEnabled()) {
                    LegacyMultiLinkRVViewHolder.create(initParam, LegacyMultiLinkRVViewHolder.Kind.FROM)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.ToMultiLink.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyMultiLinkMessageEnabled()) {
                    LegacyMultiLinkRVViewHolder.create(initParam, LegacyMultiLinkRVViewHolder.Kind.TO)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.FromBizNameCardStyle.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyBizNameCardMessageEnabled()) {
                    // The boolean is the direction: false for received, true for sent. The Gmic
                    // name card branches follow the same convention.
                    LegacyBizNameCardRVViewHolder.create(initParam, false)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.ToBizNameCardStyle.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyBizNameCardMessageEnabled()) {
                    LegacyBizNameCardRVViewHolder.create(initParam, true)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.FromGmicNameCard.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyGmicNameCardMessageEnabled()) {
                    LegacyGmicNameCardRVViewHolder.create(initParam, false)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.ToGmicNameCard.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyGmicNameCardMessageEnabled()) {
                    LegacyGmicNameCardRVViewHolder.create(initParam, true)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.ElegantCard.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyElegantCardMessageEnabled()) {
                    // Elegant cards use Kind NO_AVATAR, FROM_FORWARD or TO_FORWARD under a single
                    // switch.
                    LegacyElegantCardRVViewHolder.create(initParam, LegacyElegantCardRVViewHolder.Kind.NO_AVATAR)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.FromForwardElegantCard.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyElegantCardMessageEnabled()) {
                    LegacyElegantCardRVViewHolder.create(initParam, LegacyElegantCardRVViewHolder.Kind.FROM_FORWARD)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.ToForwardElegantCard.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyElegantCardMessageEnabled()) {
                    LegacyElegantCardRVViewHolder.create(initParam, LegacyElegantCardRVViewHolder.Kind.TO_FORWARD)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.Card.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyCardMessageEnabled()) {
                    LegacyCardMsgRVViewHolder.create(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.CombinedDupTextMsgRealTime.typeValue() -> {
                CombinedTextGridRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.CombinedPraiseRealTime.typeValue() -> {
                CombinedLikesGridRVViewHolder.create(initParam)
            }
            type == MsgDisplayType.CombinedKeyword.typeValue() -> {
                CombinedKeywordRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.CombinedTemplateMsg.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2CombinedTemplateMessageEnabled()) {
                    CombinedTemplateMsgRVViewHolder.createViewHolder(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.CombinedBlessing.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2CombinedBlessingMessageEnabled()) {
                    CombinedBlessingMsgRVViewHolder.create(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.GroupActivityCardStyle.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2GroupActivityCardEnabled()) {
                    GroupActivityCardRVViewHolder.create(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            // RichTextV2 is not switch-gated. The legacy rich-text types below reuse the same two
            // holders, but only while their switch is on.
            type == MsgDisplayType.FromRichTextV2.typeValue() -> {
                RichTextFromRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.ToRichTextV2.typeValue() -> {
                RichTextToRVViewHolder.create(initParam)
            }
            type == MsgDisplayType.FromRichTextOnlyText.typeValue() ||
                type == MsgDisplayType.FromRichTextImageText.typeValue() ||
                type == MsgDisplayType.FromRichTextLong.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyRichTextMessageEnabled()) {
                    RichTextFromRVViewHolder.FACTORY.create(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.ToRichTextOnlyText.typeValue() ||
                type == MsgDisplayType.ToRichTextImageText.typeValue() ||
                type == MsgDisplayType.ToRichTextLong.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2LegacyRichTextMessageEnabled()) {
                    RichTextToRVViewHolder.create(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.FromRichTextReplyMessage.typeValue() -> {
                RichTextReplyFromRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.ToRichTextReplyMessage.typeValue() -> {
                RichTextReplyToRVViewHolder.FACTORY.create(initParam)
            }
            // 未知消息类型收到的消息
            type == MsgDisplayType.FromUnknown.typeValue() -> {
                UnknownErrorMsgFromRVViewHolder.create(initParam)
            }
            // 未知消息类型发出的消息
            type == MsgDisplayType.ToUnknown.typeValue() -> {
                UnknownErrorMsgToRVViewHolder.create(initParam)
            }
            type == MsgDisplayType.FromUnknownV2.typeValue() ||
                type == MsgDisplayType.ToUnknownV2.typeValue() -> {
                // Direction is computed by comparing type with the To member of the pair, so the
                // From value gives false. The same pattern recurs in the security, no-menu link,
                // DingCard, conference, GIS, namecard and mini app branches.
                UnknownMsgV2RVViewHolder.create(initParam, type == MsgDisplayType.ToUnknownV2.typeValue())
            }
            type == MsgDisplayType.ToUnknownQuit.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2UnknownQuitMessageEnabled()) {
                    UnknownQuitMsgRVViewHolder.create(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.FromSecurityInvalidMsg.typeValue() ||
                type == MsgDisplayType.ToSecurityInvalidMsg.typeValue() -> {
                SecurityInvalidMsgRVViewHolder.create(
                    initParam,
                    type == MsgDisplayType.ToSecurityInvalidMsg.typeValue()
                )
            }
            // 撤回的消息
            type == MsgDisplayType.ReCall.typeValue() -> {
                RecallRVViewHolder.FACTORY.create(initParam)
            }
            // 消息屏蔽提示
            type == MsgDisplayType.Shield.typeValue() -> {
                ShieldRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.FromLink.typeValue() -> {
                UserLinkRVViewHolder.FACTORY.create(initParam, MsgDisplayType.FromLink.isTo)
            }
            type == MsgDisplayType.ToLink.typeValue() -> {
                UserLinkRVViewHolder.FACTORY.create(initParam, MsgDisplayType.ToLink.isTo)
            }
            type == MsgDisplayType.FromNoMenuLink.typeValue() ||
                type == MsgDisplayType.ToNoMenuLink.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2NoMenuLinkMessageEnabled()) {
                    // NoMenuLink types reuse UserLinkRVViewHolder, but only while their own switch
                    // is on.
                    UserLinkRVViewHolder.FACTORY.create(initParam, type == MsgDisplayType.ToNoMenuLink.typeValue())
                } else {
                    createEmptyViewHolder(initParam)
                }
            }

            // 系统消息，公告
            type == MsgDisplayType.System.typeValue() -> {
                SystemMsgRVViewHolder.FACTORY.create(initParam)
            }

            type == MsgDisplayType.AdsChatStyle.typeValue() -> {
                // AdsChatStyle gets the greeting holder only while the greeting switch is on;
                // buildMsgViewModel checks the same switch for AdsChatViewModel.
                if (ChatFeatureSwitches.isGreetingViewholdV2Enabled()) {
                    GreetingRVViewHolder.FACTORY.create(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            // 钉钉卡片消息
            type == MsgDisplayType.FromDingCard.typeValue() || type == MsgDisplayType.ToDingCard.typeValue() -> {
                // DingCard V1 and V2 use different holder classes, each given a direction flag.
                NewDingCardViewHolder.create(initParam, type == MsgDisplayType.ToDingCard.typeValue())
            }
            type == MsgDisplayType.FromDingCardV2.typeValue() || type == MsgDisplayType.ToDingCardV2.typeValue() -> {
                NewDingCardRVViewHolderV2.create(initParam, type == MsgDisplayType.ToDingCardV2.typeValue())
            }
            type == MsgDisplayType.ToVoice.typeValue() -> {
                UserVoiceRVViewHolder.create(
                    initParam,
                    MsgDisplayType.ToVoice.isTo
                )
            }
            type == MsgDisplayType.FromVoice.typeValue() -> {
                UserVoiceRVViewHolder.create(
                    initParam,
                    MsgDisplayType.FromVoice.isTo
                )
            }
            type == MsgDisplayType.ToEncryptedAudio.typeValue() -> {
                UserEncryptedAudioToRVViewHolder.FACTORY.create(
                    initParam
                )
            }
            type == MsgDisplayType.FromEncryptedAudio.typeValue() -> {
                UserEncryptedAudioFromRVViewHolder.FACTORY.create(
                    initParam
                )
            }
            type == MsgDisplayType.ToFile.typeValue() -> {
                // 发出文件消息
                if (FeatureSwitch2.isFixFileBubbleEnabled()) {
                    UserFileRVViewHolder.FACTORY.create(
                        initParam,
                        MsgDisplayType.ToFile.isTo
                    )
                } else {
                    UserVoiceRVViewHolder.create(
                        initParam,
                        MsgDisplayType.ToFile.isTo
                    )
                }
            }
            type == MsgDisplayType.FromFile.typeValue() -> {
                // 收到文件消息
                UserFileRVViewHolder.FACTORY.create(
                    initParam,
                    MsgDisplayType.FromFile.isTo
                )
            }
            // Encrypted files are drawn by the space holder, using the direction of ToSpace or
            // FromSpace.
            type == MsgDisplayType.ToSpace.typeValue() || type == MsgDisplayType.ToEncryptedFile.typeValue() -> {
                UserSpaceRVViewHolder.create(initParam, MsgDisplayType.ToSpace.isTo)
            }
            type == MsgDisplayType.FromSpace.typeValue() || type == MsgDisplayType.FromEncryptedFile.typeValue() -> {
                UserSpaceRVViewHolder.create(initParam, MsgDisplayType.FromSpace.isTo)
            }
            type == MsgDisplayType.ToOA.typeValue() -> {
                UserOARVViewHolder.FACTORY.create(initParam, MsgDisplayType.ToOA.isTo)
            }
            type == MsgDisplayType.FromOA.typeValue() -> {
                UserOARVViewHolder.FACTORY.create(initParam, MsgDisplayType.FromOA.isTo)
            }
            type == MsgDisplayType.ToCMail.typeValue() -> {
                // The mail holders are gated by the same switch as their view model in
                // buildMsgViewModel.
                if (ChatFeatureSwitches.isChatV2MailMessageEnabled()) {
                    UserCMailToRVViewHolder.create(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.FromCMail.typeValue() -> {
                if (ChatFeatureSwitches.isChatV2MailMessageEnabled()) {
                    UserCMailFromRVViewHolder.create(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.FromConfResult.typeValue() ||
                type == MsgDisplayType.ToConfResult.typeValue() -> {
                ConfResultRVViewHolder.FACTORY.create(
                    initParam,
                    type == MsgDisplayType.ToConfResult.typeValue()
                )
            }
            type == MsgDisplayType.FromGIS.typeValue() ||
                type == MsgDisplayType.ToGIS.typeValue() -> {
                GISRVViewHolder.FACTORY.create(initParam, type == MsgDisplayType.ToGIS.typeValue())
            }
            type == MsgDisplayType.FromNamecard.typeValue() ||
                type == MsgDisplayType.ToNamecard.typeValue() -> {
                UserNamecardRVViewHolder.FACTORY.create(
                    initParam,
                    type == MsgDisplayType.ToNamecard.typeValue()
                )
            }
            type == MsgDisplayType.FromMiniApp.typeValue() ||
                type == MsgDisplayType.ToMiniApp.typeValue() -> {
                MiniAppMarkdownRVViewHolder.create(
                    initParam,
                    type == MsgDisplayType.ToMiniApp.typeValue()
                )
            }

            type == MsgDisplayType.ToDingText.typeValue() -> {
                // The Ding text, picture and voice holders take a literal direction: true for To,
                // false for From.
                DingTextToRVViewHolder.FACTORY.create(initParam, true)
            }

            type == MsgDisplayType.FromDingText.typeValue() -> {
                DingTextFromRVViewHolder.FACTORY.create(initParam, false)
            }

            type == MsgDisplayType.ToDingPicture.typeValue() -> {
                DingUserPictureToRVViewHolder.FACTORY.create(initParam, true)
            }

            type == MsgDisplayType.FromDingPicture.typeValue() -> {
                DingUserPictureFromRVViewHolder.FACTORY.create(initParam, false)
            }

            type == MsgDisplayType.ToDingVoice.typeValue() -> {
                DingVoiceToRVViewHolder.FACTORY.create(initParam, true)
            }

            type == MsgDisplayType.FromDingVoice.typeValue() -> {
                DingVoiceFromRVViewHolder.FACTORY.create(initParam, false)
            }
            type == MsgDisplayType.FromPictureReply.typeValue() -> {
                // 收到图片回复消息
                PictureReplyFromRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.ToPictureReply.typeValue() -> {
                // 发出图片回复消息
                PictureReplyToRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.FromEncryptPictureReply.typeValue() -> {
                // 收到加密图片回复消息
                EncryptPictureReplyFromRVViewHolder.FACTORY.create(initParam)
            }
            type == MsgDisplayType.ToEncryptPictureReply.typeValue() -> {
                // 发出加密图片回复消息
                EncryptPictureReplyToRVViewHolder.FACTORY.create(initParam)
            }
            // add space link view holder
            type == MsgDisplayType.FromSpaceLink.typeValue() -> {
                // Uses enableSpaceLinkNewPage, read once above; when off, an empty holder is
                // drawn.
                if (enableSpaceLinkNewPage) {
                    UserSpaceLinkFromRVViewHolder.FACTORY.create(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            type == MsgDisplayType.ToSpaceLink.typeValue() -> {
                if (enableSpaceLinkNewPage) {
                    UserSpaceLinkToRVViewHolder.FACTORY.create(
                        initParam
                    )
                } else {
                    createEmptyViewHolder(initParam)
                }
            }

            // 收到的相册消息
            type == MsgDisplayType.FromRichTextAlbum.typeValue() -> {
                AlbumFromRVViewHolder.create(initParam)
            }
            // 发出的相册消息
            type == MsgDisplayType.ToRichTextAlbum.typeValue() -> {
                AlbumToRVViewHolder.create(initParam)
            }
            // interactive card no avatar
            type == MsgDisplayType.InteractiveCardNoAvatar.typeValue() ||
                type == MsgDisplayType.InteractiveCardDXNoAvatar.typeValue() -> {
                // No-avatar interactive cards, plain and DX, share one holder gated by
                // enableNoAvatarCardMsgNewPage.
                if (enableNoAvatarCardMsgNewPage) {
                    InteractiveCardNoAvatarRVViewHolder.create(initParam)
                } else {
                    createEmptyViewHolder(initParam)
                }
            }
            // Placeholder type; see defaultDisplayType.
            type == defaultDisplayType.typeValue() -> {
                RobotMarkdownExSystemCardRVViewHolder.createHolder(initParam)
            }
            else -> {
                // Any unmatched type gets an empty holder instead of failing.
                createEmptyViewHolder(initParam)
            }
        }
        // Every holder produced by the when, empty ones included, inflates its content view before
        // being returned, as the registry path does.
        vh.inflateContentView(vh.layoutRes)
        return vh
    }

    /**
     * Fallback holder whose view is a bare TextView created in the context of initParam.view. It
     * is used for unmatched or switched-off types.
     */
    fun createEmptyViewHolder(initParam: InitParam): EmptyRVViewHolder {
        val view = TextView(initParam.view.context)
        return EmptyRVViewHolder(initParam, view)
    }

    // 创建消息
    fun buildMsgViewModel(
        param: ChatMsgContext,
        message: Message,
        pageType: ChatMsgPageType,
        viewModelChecker: ChatMsgViewModelChecker?
    ): BaseMsgViewModel {
        // The thread-detail transform applies only when all five conditions hold: thread is
        // enabled, the conversation is a thread detail, the page is ConvThreadDetails, the message
        // is a thread reply, and ThreadMsgHelper says it can be transformed.
        val useOriginMsgInThread =
            param.conversation.isThreadEnabled &&
                    param.conversation.isThreadDetail &&
                    pageType == ChatMsgPageType.ConvThreadDetails &&
                    ConversationUtil.isThreadReply(message) &&
                    ThreadMsgHelper.isTransformable(message)
        // msg is what the view model shows. message is the original, still used for the sender
        // check, the display type lookup, the switch-off fallbacks and the final
        // recordDisplayType.
        val msg = if (useOriginMsgInThread) {
            // 话题详情页中展示转换后的消息
            ThreadMsgHelper.toThreadMessage(message, param.threadInfo)
        } else {
            message
        }
        // Transformed thread replies are always shown as plain text: ToText when sent by the
        // current user, FromText otherwise, whatever type is stored.
        val displayType = if (useOriginMsgInThread) {
            if (MessageUtils.isSentByMe(message)) {
                MsgDisplayType.ToText
            } else {
                MsgDisplayType.FromText
            }
        } else {
            // getDisplayType may rewrite a placeholder message's stored type before it is used
            // here.
            val originType = getDisplayType(message)
            // On the thread details page of a thread-detail conversation,
            // ThreadDisplayTypeResolver can replace the stored type; everywhere else the stored
            // type is used as is.
            if (param.conversation.isThreadDetail && pageType == ChatMsgPageType.ConvThreadDetails) {
                ThreadDisplayTypeResolver.resolve(message, originType)
            } else {
                originType
            }
        }
        // A checker, when given, can veto any message before the registry or the built-in mapping
        // is consulted. A veto yields an unknown view model traced as checker.
        if (viewModelChecker != null && !viewModelChecker.isMessageSupported(msg)) {
            return getUnknownMsgViewModel(param, msg, displayType, pageType, "checker")
        }
        // One parameter object carries the context, the shown message, the resolved type and the
        // page type to whichever view model is built.
        val viewModelParam = ActionParam2(param, msg, displayType, pageType)
        val registry = ViewHolderRegistry.getInstance()
        // A registry factory that returns a view model wins outright and is recorded as a match
        // against msg. A null registry, factory or result falls through to the when.
        registry?.getViewModelFactory(msg)?.createViewModel(viewModelParam)?.let {
            recordDisplayType(msg, displayType, true)
            return it
        }
        // Read once per call for the space-link and no-avatar card branches, mirroring
        // createViewHolder.
        val enableSpaceLinkNewPage = ChatFeatureSwitches.isSupportSpaceLinkMsgNewPageEnabled()
        val enableNoAvatarCardMsgNewPage = ChatFeatureSwitches.isSupportNoAvatarCardMsgNewPageEnabled()
        // Branches map display types to view model classes, and several types can share one class.
        // For example, the robot markdown, markdownEx and comment types all build
        // RobotMarkdownViewModel. Switch-gated branches return an unknown view model, traced
        // switch_off or not_support, when their switch is off.
        val vm = when {
            /**
             * 普通文本消息
             */
            (displayType == MsgDisplayType.ToText ||
                    displayType == MsgDisplayType.FromText) -> UserTextViewModel(viewModelParam)
            (displayType == MsgDisplayType.ToReplyMessage || displayType == MsgDisplayType.FromReplyMessage) -> BaseParam(
                viewModelParam
            )
            (displayType == MsgDisplayType.ToPicture || displayType == MsgDisplayType.FromPicture) -> PictureViewModel(
                viewModelParam
            )
            (displayType == MsgDisplayType.ToEncryptedImage || displayType == MsgDisplayType.FromEncryptedImage) -> ReplyRequest(
                viewModelParam
            )
            (displayType == MsgDisplayType.ToSpacePicture || displayType == MsgDisplayType.FromSpacePicture) -> SpacePictureViewModel(
                viewModelParam
            )
            (displayType == MsgDisplayType.ToVideo || displayType == MsgDisplayType.FromVideo) -> VideoViewModel(
                viewModelParam
            )
            (displayType == MsgDisplayType.ToCommonVideo || displayType == MsgDisplayType.FromCommonVideo) -> MsgCallbackTask(
                viewModelParam
            )

            /**
             * 加密视频消息
             */
            (displayType == MsgDisplayType.ToEncryptedVideo || displayType == MsgDisplayType.FromEncryptedVideo) -> EncryptedVideoViewModel(
                viewModelParam
            )
            (displayType == MsgDisplayType.ToEncryptedCommonVideo || displayType == MsgDisplayType.FromEncryptedCommonVideo) -> EncryptedVideoViewModel(
                viewModelParam
            )

            /**
             * 空间视频消息
             */
            (displayType == MsgDisplayType.ToSpaceVideo || displayType == MsgDisplayType.FromSpaceVideo) -> ChatMsgProvider(
                viewModelParam
            )

            /**
             * 使用markdown渲染的文本消息、评论消息
             */
            (displayType == MsgDisplayType.ToRobotMarkdownText ||
                    displayType == MsgDisplayType.FromRobotMarkdownText ||
                    displayType == MsgDisplayType.ToComment ||
                    displayType == MsgDisplayType.FromComment) -> RobotMarkdownViewModel(viewModelParam)
            /**
             * 使用markdownEx渲染的文本消息
             */
            (displayType == MsgDisplayType.ToRobotMarkdownExText ||
                    displayType == MsgDisplayType.FromRobotMarkdownExText) -> RobotMarkdownViewModel(viewModelParam)

            (displayType == MsgDisplayType.RobotMarkdownNoAvatarExText) -> {
                // Same switch as the no-avatar markdown holder in createViewHolder.
                if (ChatFeatureSwitches.isChatV2RobotMarkdownNoAvatarExMessageEnabled()) {
                    RobotMarkdownViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }

            /**
             * 系统消息
             */
            (displayType == MsgDisplayType.SystemMarkdown) -> SystemMarkdownViewModel(viewModelParam)
            (displayType == MsgDisplayType.SystemMarkdownEx) -> SystemMarkdownExViewModel(viewModelParam)
            (displayType == MsgDisplayType.CombinedSystemMarkdown) -> SystemMarkdownViewModel(
                viewModelParam
            )
            (displayType == MsgDisplayType.CombinedTextSystemMarkdown) ->
                CombinedTextSystemViewModel(viewModelParam)
            /**
             * 合并转发消息
             */
            (displayType == MsgDisplayType.FromForwardCombine ||
                    displayType == MsgDisplayType.ToForwardCombine) -> ParamBridgeHandler(
                viewModelParam
            )

            /**
             * 原生单卡消息
             */
            (displayType == MsgDisplayType.FromNativieCovCard ||
                    displayType == MsgDisplayType.ToNativieCovCard) -> NativeCardViewModel(viewModelParam)

            (displayType == MsgDisplayType.FromInteractiveCard ||
                    displayType == MsgDisplayType.ToInteractiveCard ||
                    displayType == MsgDisplayType.FromInteractiveCardDX ||
                    displayType == MsgDisplayType.ToInteractiveCardDX) -> {
                // Plain and DX interactive cards, in both directions, share one view model with no
                // switch.
                InteractiveCardViewModel(viewModelParam)
            }
            (displayType == MsgDisplayType.AggregationCard) -> {
                // With the switch off, this becomes an unknown view model traced switch_off, typed
                // ToUnknown or FromUnknown according to displayType.isTo.
                if (ChatFeatureSwitches.isChatV2AggregationCardMessageEnabled()) {
                    AggregationCardMessage(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }

            (displayType == MsgDisplayType.CombinedDupTextMsgRealTime) ->
                CombinedTextGridViewModel(viewModelParam)
            (displayType == MsgDisplayType.CombinedPraiseRealTime) ->
                ParamWrapper2(viewModelParam)
            (displayType == MsgDisplayType.CombinedKeyword) ->
                InitParamHandler(viewModelParam)
            (displayType == MsgDisplayType.CombinedTemplateMsg) -> {
                if (ChatFeatureSwitches.isChatV2CombinedTemplateMessageEnabled()) {
                    ParamBase(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.CombinedBlessing) -> {
                // CombinedTemplateMsg and CombinedBlessing both build ParamBase, each under its
                // own switch.
                if (ChatFeatureSwitches.isChatV2CombinedBlessingMessageEnabled()) {
                    ParamBase(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.GroupActivityCardStyle) -> {
                if (ChatFeatureSwitches.isChatV2GroupActivityCardEnabled()) {
                    // Group activity cards construct BaseMsgViewModel itself rather than a
                    // subclass.
                    BaseMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }

            /**
             * 撤回消息
             */
            (displayType == MsgDisplayType.ReCall) ->
                RecallViewModel(viewModelParam)
            /**
             * 屏蔽消息
             */
            (displayType == MsgDisplayType.Shield) ->
                ShieldViewModel(viewModelParam)

            (displayType == MsgDisplayType.FromRichTextV2 || displayType == MsgDisplayType.ToRichTextV2)
            -> RichTextViewModel(viewModelParam)
            (displayType == MsgDisplayType.FromRichTextOnlyText ||
                    displayType == MsgDisplayType.ToRichTextOnlyText ||
                    displayType == MsgDisplayType.FromRichTextImageText ||
                    displayType == MsgDisplayType.ToRichTextImageText ||
                    displayType == MsgDisplayType.FromRichTextLong ||
                    displayType == MsgDisplayType.ToRichTextLong) -> {
                // Legacy rich-text types share RichTextViewModel with RichTextV2, but only while
                // the legacy switch is on.
                if (ChatFeatureSwitches.isChatV2LegacyRichTextMessageEnabled()) {
                    RichTextViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.FromRichTextReplyMessage ||
                    displayType == MsgDisplayType.ToRichTextReplyMessage) -> RichTextReplyViewModel(
                viewModelParam
            )
            // 链接消息
            (displayType == MsgDisplayType.FromLink ||
                    displayType == MsgDisplayType.ToLink) -> UserLinkViewModel(viewModelParam)
            (displayType == MsgDisplayType.FromNoMenuLink ||
                    displayType == MsgDisplayType.ToNoMenuLink) -> {
                if (ChatFeatureSwitches.isChatV2NoMenuLinkMessageEnabled()) {
                    UserLinkViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }

            /**
             * 老通道消息
             */
            (displayType == MsgDisplayType.MultipleLink ||
                    displayType == MsgDisplayType.FromMultiLink ||
                    displayType == MsgDisplayType.ToMultiLink) -> {
                // The legacy families (multi-link, biz name card, Gmic name card, elegant card and
                // card) all build UserMsgViewModel, each gated by its own switch.
                if (ChatFeatureSwitches.isChatV2LegacyMultiLinkMessageEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.FromBizNameCardStyle ||
                    displayType == MsgDisplayType.ToBizNameCardStyle) -> {
                if (ChatFeatureSwitches.isChatV2LegacyBizNameCardMessageEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.FromGmicNameCard ||
                    displayType == MsgDisplayType.ToGmicNameCard) -> {
                if (ChatFeatureSwitches.isChatV2LegacyGmicNameCardMessageEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.ElegantCard ||
                    displayType == MsgDisplayType.FromForwardElegantCard ||
                    displayType == MsgDisplayType.ToForwardElegantCard) -> {
                if (ChatFeatureSwitches.isChatV2LegacyElegantCardMessageEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.Card) -> {
                if (ChatFeatureSwitches.isChatV2LegacyCardMessageEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }

            (displayType == MsgDisplayType.FromCRMLink ||
                    displayType == MsgDisplayType.ToCRMLink) -> {
                if (ChatFeatureSwitches.isChatV2CrmLinkMessageEnabled()) {
                    CRMLinkViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }

            (displayType == MsgDisplayType.FromAnnounce ||
                    displayType == MsgDisplayType.ToAnnounce ||
                    displayType == MsgDisplayType.FromAnnounceDingCard ||
                    displayType == MsgDisplayType.ToAnnounceDingCard) -> {
                // From announce through ToUnknownQuit, the same UserMsgViewModel is built for
                // several families, each under a separate switch.
                if (ChatFeatureSwitches.isChatV2AnnounceMessageEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.FromCalendarCard ||
                    displayType == MsgDisplayType.ToCalendarCard ||
                    displayType == MsgDisplayType.FromAttendanceCard ||
                    displayType == MsgDisplayType.ToAttendanceCard) -> {
                if (ChatFeatureSwitches.isChatV2CalendarAttendanceCardEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.FromTaoCard ||
                    displayType == MsgDisplayType.ToTaoCard ||
                    displayType == MsgDisplayType.FromTaoRedPackage ||
                    displayType == MsgDisplayType.ToTaoRedPackage ||
                    displayType == MsgDisplayType.FromTaoCouponCard ||
                    displayType == MsgDisplayType.ToTaoCouponCard ||
                    displayType == MsgDisplayType.FromTaoResCard ||
                    displayType == MsgDisplayType.ToTaoResCard) -> {
                if (ChatFeatureSwitches.isChatV2ShoppingCardEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.FromJobCard ||
                    displayType == MsgDisplayType.ToJobCard ||
                    displayType == MsgDisplayType.FromResumeCard ||
                    displayType == MsgDisplayType.ToResumeCard ||
                    displayType == MsgDisplayType.FromResumeAuthCard ||
                    displayType == MsgDisplayType.ToResumeAuthCard) -> {
                if (ChatFeatureSwitches.isChatV2RecruitmentCardEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.FromSecurityInvalidMsg ||
                    displayType == MsgDisplayType.ToSecurityInvalidMsg) -> {
                if (ChatFeatureSwitches.isChatV2SecurityInvalidMessageEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.FromUnknownV2 ||
                    displayType == MsgDisplayType.ToUnknownV2) -> {
                // With the switch on, UnknownV2 types become a UserMsgViewModel typed with their
                // own display type; with it off, they become the ToUnknown or FromUnknown
                // fallback.
                if (ChatFeatureSwitches.isChatV2UnknownV2MessageEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }
            (displayType == MsgDisplayType.ToUnknownQuit) -> {
                if (ChatFeatureSwitches.isChatV2UnknownQuitMessageEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }

            /**
             * 系统消息，公告
             */
            (displayType == MsgDisplayType.System) ->
                SystemViewModel(viewModelParam)
            (displayType == MsgDisplayType.AdsChatStyle) ->
                if (ChatFeatureSwitches.isGreetingViewholdV2Enabled()) {
                    // AdsChatStyle is traced as not_support, rather than switch_off, when the
                    // greeting switch is off.
                    AdsChatViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(
                        param,
                        message,
                        displayType,
                        pageType,
                        "not_support"
                    )
                }
            /**
             * 钉钉卡片消息
             */
            (displayType == MsgDisplayType.FromDingCard || (displayType == MsgDisplayType.ToDingCard)) ->
                    DingCardViewModel(viewModelParam)
            (displayType == MsgDisplayType.FromDingCardV2 || (displayType == MsgDisplayType.ToDingCardV2)) ->
                    NewDingCardV2ViewModel(viewModelParam)

            /**
             * 钉钉文本消息
             */
            (displayType == MsgDisplayType.ToDingText || displayType == MsgDisplayType.FromDingText) ->
                    FilterParamItem(viewModelParam)

            /**
             * 钉钉图片消息
             */
            (displayType == MsgDisplayType.ToDingPicture || displayType == MsgDisplayType.FromDingPicture) ->
                    DingPictureViewModel(viewModelParam)

            /**
             * 钉钉语音消息
             */
            (displayType == MsgDisplayType.ToDingVoice || displayType == MsgDisplayType.FromDingVoice) ->
                    DingVoiceViewModel(viewModelParam)

            /**
             * 音频消息
             */
            (displayType == MsgDisplayType.ToVoice || displayType == MsgDisplayType.FromVoice) ->
                    TranslatableMessage(viewModelParam)
            (displayType == MsgDisplayType.ToEncryptedAudio || displayType == MsgDisplayType.FromEncryptedAudio) ->
                    EncryptedAudioViewModel(viewModelParam)
            (displayType == MsgDisplayType.FromFile) || (displayType == MsgDisplayType.ToFile) ->
                    ParamWrapper(viewModelParam)
            (displayType == MsgDisplayType.FromSpace) ||
                    (displayType == MsgDisplayType.ToSpace) ||
                    (displayType == MsgDisplayType.FromEncryptedFile) || (displayType == MsgDisplayType.ToEncryptedFile) -> {
                // Space and encrypted file types share SpaceViewModel, matching the shared holder
                // in createViewHolder.
                SpaceViewModel(viewModelParam)
            }
            (displayType == MsgDisplayType.FromOA) || (displayType == MsgDisplayType.ToOA) ->
                    OAViewModel(viewModelParam)

            /**
             * 邮件消息
             */
            (displayType == MsgDisplayType.FromCMail || displayType == MsgDisplayType.ToCMail) -> {
                if (ChatFeatureSwitches.isChatV2MailMessageEnabled()) {
                    UserMsgViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "switch_off")
                }
            }

            /**
             * 音视频confResult消息
             */
            (displayType == MsgDisplayType.FromConfResult ||
                    displayType == MsgDisplayType.ToConfResult) -> ParamHolder(viewModelParam)

            /**
             * gis
             */
            (displayType == MsgDisplayType.FromGIS ||
                    displayType == MsgDisplayType.ToGIS) -> {
                GISViewModel(viewModelParam)
            }
            (displayType == MsgDisplayType.FromNamecard ||
                    displayType == MsgDisplayType.ToNamecard) ->
                    NamecardViewModel(viewModelParam)

            (displayType == MsgDisplayType.FromMiniApp ||
                    displayType == MsgDisplayType.ToMiniApp) ->
                    MiniAppViewModel(viewModelParam)

            (displayType == MsgDisplayType.FromPictureReply ||
                    displayType == MsgDisplayType.ToPictureReply) ->
                    PictureReplyViewModel(viewModelParam)
            (displayType == MsgDisplayType.FromEncryptPictureReply ||
                    displayType == MsgDisplayType.ToEncryptPictureReply) ->
                    ParamHandler(viewModelParam)
            (displayType == MsgDisplayType.FromSpaceLink ||
                    displayType == MsgDisplayType.ToSpaceLink) -> {
                // A switch-off here is traced as not_support, as with the no-avatar cards below.
                if (enableSpaceLinkNewPage) {
                    SpaceLinkViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "not_support")
                }
            }
            (displayType == MsgDisplayType.FromRichTextAlbum ||
                    displayType == MsgDisplayType.ToRichTextAlbum) -> RichTextAlbumViewModel(viewModelParam)
            (displayType == MsgDisplayType.InteractiveCardNoAvatar) ||
                    displayType == MsgDisplayType.InteractiveCardDXNoAvatar -> {
                if (enableNoAvatarCardMsgNewPage) {
                    InteractiveNoAvatarViewModel(viewModelParam)
                } else {
                    getUnknownMsgViewModel(param, message, displayType, pageType, "not_support")
                }
            }
            (displayType == MsgDisplayType.ToUnknownEncrypt ||
                    displayType == MsgDisplayType.FromUnknownEncrypt ||
                    displayType == MsgDisplayType.ToUnknownEncryptV2 ||
                    displayType == MsgDisplayType.FromUnknownEncryptV2 ||
                    displayType == MsgDisplayType.ToIncompatibleEncryptMsg ||
                    displayType == MsgDisplayType.FromIncompatibleEncryptMsg) -> {
                // The six encrypted-message types share UnknownEncryptViewModel, even though
                // createViewHolder has a separate holder for each type.
                UnknownEncryptViewModel(viewModelParam)
            }
            // Placeholder messages, typed by getDisplayType, build UnknownViewModel and are
            // recorded as a match, unlike the unknown fallback.
            displayType == defaultDisplayType -> {
                UnknownViewModel(viewModelParam)
            }
            else -> return getUnknownMsgViewModel(
                param,
                message,
                displayType,
                pageType,
                "not_support"
            )
        }
        // Reports a match for the original message unless the view model is typed ToUnknown or
        // FromUnknown. getUnknownMsgViewModel builds its param with one of those types and has
        // already reported a mismatch, so switch-off fallbacks are not counted twice. The final
        // else returns before reaching this point.
        if (vm.type != MsgDisplayType.ToUnknown && vm.type != MsgDisplayType.FromUnknown) {
            recordDisplayType(message, displayType, true)
        }
        return vm
    }

    /**
     * Logs at error level under LOG_TAG; used for view model init failures.
     */
    fun logMsg(value: String) {
        Logger.e(LOG_TAG, value)
    }

    /**
     * Fallback for messages that no view model handles. It logs and reports a mismatch with the
     * type stored on the message, which can differ from displayType after a thread resolve. It
     * then builds a UserMsgViewModel typed ToUnknown or FromUnknown by displayType.isTo.
     * mismatchType only labels the log line, for example checker, switch_off or not_support.
     */
    fun getUnknownMsgViewModel(
        param: ChatMsgContext,
        message: Message,
        displayType: MsgDisplayType,
        pageType: ChatMsgPageType,
        mismatchType: String
    ): BaseMsgViewModel {
        val originDisplayType = DisplayTypeUtils.getMsgDisplayType(message)
        Logger.e(LOG_TAG, "getUnknownMsgViewModel originDisplayType=" + originDisplayType.typeValue() +
                " trace=" + mismatchType)
        recordDisplayType(message, originDisplayType, false)
        val type =
            if (displayType.isTo) MsgDisplayType.ToUnknown else MsgDisplayType.FromUnknown

        val viewModelParam = ActionParam2(param, message, type, pageType)
        return UserMsgViewModel(viewModelParam)
    }

    /**
     * Does nothing unless the monitor switch is on. The content type sent is -1 when the message
     * has no content, and the display type is sent as its integer typeValue.
     */
    fun recordDisplayType(message: Message, displayType: MsgDisplayType, isMatch: Boolean) {
        if (!ChatFeatureSwitches.isChatV2MessageTypeMonitorEnabled()) {
            return
        }
        val contentType = message.messageContent()?.type() ?: -1
        if (isMatch) {
            MessageTypeMonitor.reportMatch(contentType, displayType.typeValue())
        } else {
            MessageTypeMonitor.reportMismatch(contentType, displayType.typeValue())
        }
    }

    @JvmStatic
    fun inflateItemView(context: Context?, layoutId: Int, parent: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(layoutId, parent, false)
    }
}
