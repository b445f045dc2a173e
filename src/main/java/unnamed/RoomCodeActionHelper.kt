/*
 * Builds a bottom action sheet for one room code entry. It always has copy and send items, and
 * adds a delete item only when the channel item is not marked fromPreConf. A tap is routed by the
 * item's position: copy writes the room code to the clipboard and shows a toast, and send runs the
 * caller's callback. Delete opens a confirmation dialog whose positive button dismisses it and
 * then runs the caller's delete callback. The helper keeps no state between calls.
 */
package unnamed

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment
import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogV2Fragment
import com.alibaba.android.mozisdk.conf.language.LanguageService.SiChannelItem
import kotlin.jvm.JvmStatic

/**
 * 房间码操作 ActionSheet 管理类
 * 集中处理房间码的复制、发送、删除操作
 */
object RoomCodeActionHelper {

    /**
     * 显示房间码操作 ActionSheet
     *
     * @param activity 用于显示对话框
     * @param channelItem 房间信息
     * @param resendCount 删除确认标题中显示的数字
     * @param onSendToChat 发送到聊天窗口的回调
     * @param onDeleteRoom 删除房间的回调
     */
    @JvmStatic
    fun showRoomCodeActionSheet(
        activity: FragmentActivity,
        channelItem: SiChannelItem,
        resendCount: Int,
        onSendToChat: () -> Unit,
        onDeleteRoom: () -> Unit
    ) {
        // If the activity is reported as not alive, nothing is built or shown.
        if (!DensityUtils.isActivityAlive(activity)) {
            return
        }

        // The order of items added to this list fixes the positions 0, 1 and 2 that the click
        // listener below matches on. Reordering the items here must be mirrored in that when
        // block.
        val builderList: MutableList<DtActionSheetItemBuilder> = ArrayList()

        val copyItem = DtActionSheetItemBuilder(activity)
        copyItem.setStyle(ActionSheetStyle())
        copyItem.setContentText(activity.getString(R.string.dt_conf_interpreter_copy_roomcode))
        copyItem.setIconFontRes(R.string.ding_icons_Copy_L_outlined)
        builderList.add(copyItem)

        val sendItem = DtActionSheetItemBuilder(activity)
        sendItem.setStyle(ActionSheetStyle())
        sendItem.setContentText(activity.getString(R.string.dt_cmail_send_to_im))
        sendItem.setIconFontRes(R.string.ding_icons_Share_L_outlined)
        builderList.add(sendItem)

        // 只有为 true 时才显示删除选项
        val isOwner = !channelItem.fromPreConf
        if (isOwner) {
            val deleteItem = DtActionSheetItemBuilder(activity)
            deleteItem.setStyle(DeleteActionSheetStyle())
            deleteItem.setContentText(activity.getString(R.string.dt_message_delete))
            deleteItem.setIconFontRes(R.string.ding_icons_Delete_L_outlined)
            builderList.add(deleteItem)
        }

        // which is the tapped item's position. The delete item is added last, so position 2 exists
        // only for owners. The isOwner check repeats that guard, and any other position does
        // nothing.
        val onAction = DialogInterface.OnClickListener { _, which ->
            when (which) {
                0 -> copyRoomCodeToClipboard(activity, channelItem) // 复制房间码
                1 -> onSendToChat() // 发送到聊天
                2 -> if (isOwner) { // 删除数据
                    showDeleteConfirmDialog(activity, resendCount, onDeleteRoom)
                }
            }
        }

        DtBottomSheetDialogV2Fragment.Builder(activity, activity.supportFragmentManager)
            .setItems(builderList)
            .setOnItemClickListener(onAction)
            .show()
    }

    /**
     * 显示删除确认对话框
     */
    fun showDeleteConfirmDialog(
        activity: FragmentActivity,
        resendCount: Int,
        onConfirm: () -> Unit
    ) {
        val dialog = DtAlertDialogFragment.Builder(activity, activity.supportFragmentManager)

        // resendCount fills the format argument of the title string, so the number the caller
        // passed appears in the confirmation title.
        dialog.setTitle(activity.getString(R.string.dt_conf_mozi_si_remove_confirm_title, resendCount))
            .setMessage(R.string.dt_conf_interpreter_remove_confirm_msg)
            .setPositiveButton(R.string.dt_conf_mozi_si_remove, DialogInterface.OnClickListener { di, _ ->
                di.dismiss()
                // The dialog is dismissed before the caller's delete action runs. The negative
                // button only dismisses, so onConfirm never runs on cancel.
                onConfirm()
            })
            .setNegativeButton(R.string.dt_common_cancel, DialogInterface.OnClickListener { di, _ ->
                di.dismiss()
            })
            .setCancelable(true)
        if (!dialog.isShowing()) {
            dialog.show()
        }
    }

    /**
     * 复制房间码到剪贴板
     */
    fun copyRoomCodeToClipboard(
        activity: FragmentActivity, channelItem: SiChannelItem
    ) {
        // A null room code ends the method with no clipboard write and no toast.
        val roomCode = channelItem.roomCode ?: return
        ClipboardUtils.copyText(
            activity,
            roomCode,
            null
        )
        ToastHelper.get().commonNotify(
            R.string.dt_conf_interpreter_roomcode_copied
        )
    }
}
