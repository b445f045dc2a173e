/*
 * Renders a row for something currently happening: a live broadcast when the item is LiveItemData,
 * or a running conference when it is ConfItemData. bind picks which views are visible from the
 * item's type, fills the avatar group and button label, and registers this holder as the action
 * button's click listener. onClick repeats the same type checks to either join the conference or
 * open the live page. updateState only toggles the bottom divider, and start/stop drive the
 * running animation through the AnimationController wrapped around runningAnimView.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.dingtalk.livebase.LiveInterface
import com.alibaba.android.dingtalk.livebase.model.LiveConversationObject
import com.alibaba.android.dingtalkui.widget.button.DtButton
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomInfoModel
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.moban.interfaces.IStartContext
import com.alibaba.android.teleconf.moban.interfaces.IStopContext
import com.alibaba.android.teleconf.mozi.view.ConfGoingAnimationView
import com.alibaba.android.teleconf.widget.AvatarGroupLayout
import com.alibaba.dingtalk.telebase.TelConfInterface
import unnamed.AnimationController
import unnamed.ConfItemData
import unnamed.ConfTracker
import unnamed.ControlTracker
import unnamed.HomeItemData
import unnamed.LiveItemData
import unnamed.R
import unnamed.ResourceUtils
import unnamed.StringResolver
import unnamed.isNotEmptyString

/**
 * The layout is inflated with attachToRoot false, so the container is only used for layout params
 * and is not attached to here.
 */
class RunningViewHolderV2 constructor(container: ViewGroup) : HomeBaseViewHolder<HomeItemData>(
    LayoutInflater.from(container.context).inflate(R.layout.layout_conf_home_item_running_v2, container, false)
) {

    val contentLayout: View = itemView.findViewById(R.id.content_layout)
    val titleView: TextView = itemView.findViewById(R.id.title)
    val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    val descriptionView: TextView = itemView.findViewById(R.id.description)
    val runningAnimView: ConfGoingAnimationView = itemView.findViewById(R.id.v_anim_running)
    val liveIconView: View = itemView.findViewById(R.id.live_icon)
    /**
     * Wraps runningAnimView, which is the only view start and stop act on.
     */
    val animationController: AnimationController = AnimationController(runningAnimView)
    val actionButton: DtButton = itemView.findViewById(R.id.action_btn)
    val avatarGroup: AvatarGroupLayout = itemView.findViewById(R.id.member_avatar_group)
    val bottomDivider: View = itemView.findViewById(R.id.bottom_divider)

    override fun bind(itemData: HomeItemData) {
        super.bind(itemData)
        // Only the action button routes taps to onClick; the rest of itemView gets no listener
        // here.
        actionButton.setOnClickListener(this)
        titleView.text = itemData.title
        // An item that is neither LiveItemData nor ConfItemData only gets its title set, so a
        // recycled row keeps the visibility and text from its previous binding.
        if (itemData is LiveItemData) {
            liveIconView.visibility = View.VISIBLE
            runningAnimView.visibility = View.GONE
            subtitleView.visibility = View.GONE
            descriptionView.visibility = View.GONE
            avatarGroup.visibility = View.GONE

            // The avatar group is shown only when watchUserModel exists; a null avatarInfoList
            // then gives an empty group.
            val watchUserModel = itemData.watchUserModel
            if (watchUserModel == null) {
                avatarGroup.visibility = View.GONE
            } else {
                avatarGroup.visibility = View.VISIBLE
                val avatarList = mutableListOf<AvatarGroupLayout.AvatarItem>()
                watchUserModel.avatarInfoList?.forEach {
                    avatarList.add(AvatarGroupLayout.AvatarItem(it.nick, it.avatar))
                }
                // When uv is null the count falls back to the avatars collected, e.g. three
                // avatarInfoList entries and no uv pass 3.
                val uv = watchUserModel.uv?.toInt() ?: avatarList.size
                avatarGroup.setAvatars(avatarList, uv)
            }
            actionButton.text = StringResolver.getString(R.string.dt_conf_home_enter_live)
        } else if (itemData is ConfItemData) {
            liveIconView.visibility = View.GONE
            runningAnimView.visibility = View.VISIBLE
            subtitleView.visibility = View.GONE
            avatarGroup.visibility = View.VISIBLE
            subtitleView.text = ResourceUtils.appContext().getString(R.string.dt_conf_invite_ticket_colon, itemData.subtitle)

            // A ConfItemData bound here must carry a MoziQueryRoomInfoModel as originalData,
            // otherwise this cast throws.
            val confInfo = itemData.originalData as MoziQueryRoomInfoModel
            val avatarList = mutableListOf<AvatarGroupLayout.AvatarItem>()
            // A null or empty userList leaves the list empty; the total comes separately from
            // activeUserNum, e.g. 2 users with activeUserNum 5 shows 2 avatars against a count of
            // 5, and a null activeUserNum gives 0.
            if (confInfo.userList?.isNotEmpty() == true) {
                for (userInfo in confInfo.userList) {
                    avatarList.add(AvatarGroupLayout.AvatarItem(userInfo.nick, userInfo.avatarMediaId))
                }
            }
            avatarGroup.setAvatars(avatarList, confInfo.activeUserNum ?: 0)
            actionButton.text = StringResolver.getString(R.string.dt_conf_home_enter_conf)
            val description = itemData.description
            // Visibility is set in both branches so a recycled row never keeps a previous item's
            // description.
            if (!description.isNullOrEmpty()) {
                descriptionView.visibility = View.VISIBLE
                descriptionView.text = description
            } else {
                descriptionView.visibility = View.GONE
            }
        }
    }

    /**
     * 打开直播详情页
     */
    fun openLiveRoom(liveInfo: LiveConversationObject) {
        // The click is tracked before the live page opens.
        ControlTracker.instance.uploadClickPropsWithSpmD("PlayLiveEntry_MeetingHomeLive-click")
        // The live page receives these string keys; "from" fixes the entry point to the meeting
        // home list.
        val bundle = Bundle()
        bundle.putString("liveUuid", liveInfo.liveUuid)
        bundle.putString("roomId", liveInfo.roomId)
        bundle.putString("cid", liveInfo.cid)
        bundle.putString("jumpUrl", liveInfo.jumpUrl)
        bundle.putString("from", "MeetingHomeLive")
        LiveInterface.getInstance().openLivePage(itemView.context, bundle)
    }

    override fun onClick(v: View?) {
        if (itemData is ConfItemData) {
            val confData = itemData as ConfItemData
            // Falls back to the room model's logicalRoomId when confId fails isNotEmptyString,
            // e.g. an empty confId with logicalRoomId "r1" joins "r1".
            var confId = confData.confId
            run {
                val originalData = confData.originalData
                if (!confId.isNotEmptyString() && originalData is MoziQueryRoomInfoModel) {
                    if (originalData.logicalRoomId.isNotEmptyString()) {
                        confId = originalData.logicalRoomId
                    }
                }
            }
            DDLog.info("onClick", "confInfo id:$confId")
            // With no usable id the tap is only logged: nothing is tracked and no join happens.
            if (confId.isNotEmptyString()) {
                ConfTracker.track("a21hs.b76902301", "tapOngoingMeeting")
                TelConfInterface.getInstance().joinConference(itemView.context, confId!!)
            }
        } else if (itemData is LiveItemData) {
            // Live items open only when the row's context is an Activity; otherwise, or when
            // originalData is null or not a LiveConversationObject, the tap does nothing.
            if (itemView.context is Activity) {
                val originalData = itemData?.originalData ?: return
                if (originalData is LiveConversationObject) {
                    val liveConversationObject = originalData
                    ConfTracker.track("a21hs.b76902301", "tapOngoingLiving")
                    openLiveRoom(liveConversationObject)
                }
            }
        }
    }

    override fun updateState(isFirst: Boolean, isLast: Boolean, isOnly: Boolean) {
        // Only isLast is read, so the last row has no divider and every other row shows one.
        bottomDivider.visibility = if (isLast) View.GONE else View.VISIBLE
    }

    override fun start(context: IStartContext?) {
        animationController.start()
    }

    override fun stop(context: IStopContext?) {
        animationController.stop()
    }
}
