/*
 * Shows the current user's avatar, nickname and how many days since first meeting, and opens
 * dialogs to redo the face capture, redo the voiceprint or edit the nickname. onCreate takes both
 * managers from the SharpEyesMainUIController singleton. onViewCreated then binds views, fills
 * them from UserStateManager, wires clicks and registers an observer on faceFeature so each
 * face-feature change posts an avatar refresh. onDestroyView unregisters that observer. A nickname
 * edit runs from TextInputDialog through UserNicknameManager.sendLocked, and its result callback
 * either sets the label or shows a toast.
 */
package com.alibaba.android.sharpeyes.fragment.memory

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.dialog.FaceCollectionPreviewDialog
import com.alibaba.android.sharpeyes.dialog.TextInputDialog
import com.alibaba.android.sharpeyes.fragment.BaseFragment
import com.alibaba.android.sharpeyes.fragment.VoiceCollectionDialogFragment
import com.alibaba.android.sharpeyes.manager.UserNicknameManager
import com.alibaba.android.sharpeyes.manager.UserStateManager
import com.alibaba.dingtalk.dock.common.IObserver
import unnamed.R
import unnamed.Logger
import unnamed.UiAnalytics
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 记忆 - 关于我（"我"）页面
 *
 * 展示并管理当前用户信息：头像、昵称、声纹再录制入口。
 *
 * 数据源：
 *  - avatar → UserStateManager.getUserPhoto()
 *  - nickname → UserStateManager
 *  - meetDate → UserStateManager.activeTime 算距相识天数
 *  - nickname edit → 委托 UserNicknameManager
 */
class SharpEyesUserFragment : BaseFragment() {

    companion object {
        private const val TAG = "SharpEyesUserFragment"
        /** 昵称最大长度 */
        private const val NICKNAME_MAX_LENGTH = 30
    }

    /**
     * lateinit and assigned in onCreate, so any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userNicknameManager: UserNicknameManager

    // ==================== UI Views ====================

    /** 头像 */
    private var avatarView: ImageView? = null

    /** 昵称 */
    private var nicknameView: TextView? = null

    /** 相识日期 */
    private var meetTimeView: TextView? = null

    /** 昵称行（可点击编辑） */
    private var nicknameRowView: View? = null

    /** 声纹再录制按钮 */
    private var reRecordVoiceView: TextView? = null

    // ==================== Manager & Observer ====================

    private lateinit var userStateManager: UserStateManager
    /**
     * The posted FloatArray is ignored; only the change matters. view?.post runs the refresh on
     * the view's UI thread and drops it when there is no view.
     */
    private val stateObserver = object : IObserver<FloatArray> {
        override fun onChange(value: FloatArray?) {
            view?.post { notifyAvatarChanged() }
        }
    }

    // ==================== 生命周期 ====================

    override fun getLayoutId(): Int = R.layout.sharpeyes_fragment_user

    /**
     * Both managers must be fetched here, because onViewCreated and every click handler read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainUIController = SharpEyesMainUIController.getInstance()
        userStateManager = mainUIController.getUserStateManager()
        userNicknameManager = mainUIController.getUserNicknameManager()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.b(TAG, "[onViewCreated] start")

        // 埋点 - 页面展示
        UiAnalytics.track("sharpeyes_ui_memory_owner_show")

        // bindViews must run first, since bindData and bindClickListeners read the view fields it
        // fills.
        bindViews(view)
        bindData()
        bindClickListeners()

        // 监听用户状态变更，刷新头像
        userStateManager.faceFeature.regist(stateObserver)

    }

    /**
     * Unregisters the same stateObserver instance registered in onViewCreated, so each view
     * lifetime has exactly one registration.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 取消注册，避免内存泄漏
        userStateManager.faceFeature.unregist(stateObserver)
    }

    // ==================== 初始化 ====================

    /** 绑定 View 引用 */
    private fun bindViews(view: View) {
        avatarView = view.findViewById(R.id.iv_avatar)
        nicknameView = view.findViewById(R.id.tv_nickname)
        meetTimeView = view.findViewById(R.id.tv_meet_time)
        nicknameRowView = view.findViewById(R.id.ll_nickname_row)
        reRecordVoiceView = view.findViewById(R.id.tv_re_record_voice)
    }

    /** 绑定数据 */
    private fun bindData() {
        // 头像
        refreshAvatar()
        Logger.b(TAG, "[bindData] avatar refreshed")

        val nickname = userStateManager.nickname.get()
        // A null or empty stored nickname shows an empty label.
        nicknameView?.text = if (nickname.isNullOrEmpty()) "" else nickname
        Logger.b(TAG, "[bindData] nickname=$nickname")

        // 相识时长：从 UserStateManager 取
        val activeTime = userStateManager.activeTime.get() ?: 0L
        // A missing activeTime becomes 0, which formatMeetDate turns into an empty string.
        meetTimeView?.text = formatMeetDate(activeTime)
        Logger.b(TAG, "[bindData] activeTime=$activeTime")
    }

    /**
     * 格式化"相识日期"显示文案
     *
     * @param activeTimeMs 相识时刻的时间戳（单位 ms）
     * @return 格式化后的日期+天数文案，activeTimeMs <= 0 时返回空字符串
     */
    private fun formatMeetDate(activeTimeMs: Long): String {
        // Zero or negative timestamps, including the missing-value fallback, hide the meet line.
        if (activeTimeMs <= 0) return ""

        // 提取年月日
        val cal = Calendar.getInstance().apply { timeInMillis = activeTimeMs }
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH) + 1 // Calendar.MONTH 从 0 开始
        val day = cal.get(Calendar.DAY_OF_MONTH)

        // 算距相识天数：起算日取本地自然日 00:00:00（含起算日本身共 1 天）
        val periodStartCal = Calendar.getInstance().apply {
            // The start day is truncated to local midnight, so any time on that day counts from
            // the same point.
            timeInMillis = activeTimeMs
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Today is also truncated to local midnight, so the count changes only when the date
        // changes, not hourly.
        val todayCal = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // A start time later than today clamps to zero difference instead of a negative day count.
        val diffMs = maxOf(
            todayCal.timeInMillis - periodStartCal.timeInMillis,
            0L
        )
        // Adding half a day before integer division rounds to the nearest day, absorbing 23h or
        // 25h days around clock changes; +1 counts the start day itself. Example: start yesterday
        // gives diff 24h, (24h+12h)/24h = 1, plus 1 = 2; a 23h day gives (23h+12h)/24h = 1, still
        // 2.
        val dayCount = maxOf((diffMs + TimeUnit.DAYS.toMillis(1) / 2) / TimeUnit.DAYS.toMillis(1) + 1, 1L)

        // Arguments are passed as year, 1-based month, day, dayCount, and must match the
        // placeholder order in the format resource.
        return getString(
            R.string.sharpeyes_meet_date_format,
            year,
            month,
            day,
            dayCount
        )
    }

    // ==================== 头像 ====================

    /** 从 UserStateManager 刷新头像 */
    private fun refreshAvatar() {
        // A null bitmap falls back to the placeholder drawable, so a cleared photo also resets the
        // avatar.
        val photoBitmap = userStateManager.getUserPhoto()
        if (photoBitmap != null) {
            avatarView?.setImageBitmap(photoBitmap)
            Logger.b(TAG, "[refreshAvatar] photo loaded")
        } else {
            avatarView?.setImageResource(R.drawable.sharpeyes_ic_user_edit)
            Logger.b(TAG, "[refreshAvatar] no photo, showing placeholder")
        }
    }

    /** 通知头像数据已变更 */
    private fun notifyAvatarChanged() {
        refreshAvatar()
    }

    // ==================== 点击事件 ====================

    /** 绑定所有点击事件 */
    private fun bindClickListeners() {
        // 头像 / 人脸重录 → 人脸录制预览弹窗
        val avatarClickListener = View.OnClickListener { onAvatarClick(it) }
        // The avatar and the face re-record row share one listener, so both open the same face
        // preview dialog.
        view?.findViewById<View?>(R.id.iv_avatar)?.setOnClickListener(avatarClickListener)
        view?.findViewById<View?>(R.id.ll_re_record_face)?.setOnClickListener(avatarClickListener)

        // 昵称行 → 弹输入框编辑昵称
        nicknameRowView?.setOnClickListener { onNicknameRowClick(it) }

        // 声纹再录制按钮
        reRecordVoiceView?.setOnClickListener { onRedoVoiceClick(it) }
    }

    /** 头像点击 - 弹出人脸录制弹窗 */
    private fun onAvatarClick(view: View) {
        Logger.b(TAG, "[onClick] avatar clicked")
        UiAnalytics.track("sharpeyes_ui_memory_owner_click_avatar")
        // Each click creates a fresh dialog in childFragmentManager, tagged with its class simple
        // name.
        val dialog = FaceCollectionPreviewDialog()
        dialog.show(childFragmentManager, FaceCollectionPreviewDialog::class.java.simpleName)
    }

    /** 昵称行点击 - 弹输入框编辑昵称 */
    private fun onNicknameRowClick(view: View) {
        Logger.b(TAG, "[onClick] nickname row clicked")
        UiAnalytics.track("sharpeyes_ui_memory_owner_click_nickname")
        showNicknameDialog()
    }

    /** 声纹再录制按钮点击 */
    private fun onRedoVoiceClick(view: View) {
        Logger.b(TAG, "[onClick] voice re-record clicked")
        UiAnalytics.track("sharpeyes_ui_memory_owner_click_redo_voiceprint")
        val dialog = VoiceCollectionDialogFragment()
        dialog.show(childFragmentManager, VoiceCollectionDialogFragment::class.java.simpleName)
    }

    // ==================== 昵称编辑 ====================

    /** 弹出昵称编辑输入框 */
    private fun showNicknameDialog() {
        // requireContext below throws when the fragment is not attached, so the dialog is skipped
        // in that case.
        if (!isAdded) return

        // The dialog is prefilled with the stored nickname. NICKNAME_MAX_LENGTH is the dialog's
        // limit and also appears in the TOO_LONG toast text.
        val dialog = TextInputDialog.Builder(requireContext())
            .setDefaultText(userStateManager.nickname.get())
            .setMaxLength(NICKNAME_MAX_LENGTH)
            .setEmptyErrorText(getString(R.string.sharpeyes_nickname_empty_error))
            .setMaxLengthErrorText(getString(R.string.sharpeyes_nickname_max_length_error, NICKNAME_MAX_LENGTH))
            .setOnConfirmListener { newValue -> updateNickname(newValue) }
            .build()

        dialog.show()
    }

    /** 提交昵称更新（委托 UserNicknameManager） */
    private fun updateNickname(newNickname: String) {
        // Skips the request when detached, so no callback can arrive for a fragment that was
        // already gone.
        if (!isAdded) return

        // The outcome comes back through the listener and is routed to handleNicknameUpdateResult.
        userNicknameManager.sendLocked(
                newNickname,
                object : UserNicknameManager.OnUpdateResultListener {
                    override fun onResult(result: UserNicknameManager.UpdateResult, description: String?) {
                        handleNicknameUpdateResult(result, description)
                    }
                }
        )
    }

    /** 处理昵称更新结果 */
    private fun handleNicknameUpdateResult(
        result: UserNicknameManager.UpdateResult,
        description: String?
    ) {
        // The result can arrive after the fragment is detached; the toasts below call
        // requireContext, which would throw then.
        if (!isAdded) return

        when (result) {
            // On UPDATED and UNCHANGED the label shows description, not the text that was typed.
            UserNicknameManager.UpdateResult.UPDATED -> {
                nicknameView?.text = description
                Logger.b(TAG, "[handleNicknameUpdateResult] nickname updated")
            }
            UserNicknameManager.UpdateResult.UNCHANGED -> {
                nicknameView?.text = description
                Logger.b(TAG, "[handleNicknameUpdateResult] nickname updated")
            }
            // EMPTY, TOO_LONG, INVALID_CHAR and SENSITIVE_WORD leave the label unchanged and only
            // show a toast.
            UserNicknameManager.UpdateResult.EMPTY -> {
                Toast.makeText(requireContext(), R.string.sharpeyes_nickname_empty_error, Toast.LENGTH_SHORT).show()
            }
            UserNicknameManager.UpdateResult.TOO_LONG -> {
                Toast.makeText(requireContext(),
                    getString(R.string.sharpeyes_nickname_max_length_error, NICKNAME_MAX_LENGTH),
                    Toast.LENGTH_SHORT).show()
            }
            UserNicknameManager.UpdateResult.INVALID_CHAR -> {
                Toast.makeText(requireContext(), R.string.sharpeyes_nickname_invalid_char_error, Toast.LENGTH_SHORT).show()
            }
            UserNicknameManager.UpdateResult.SENSITIVE_WORD -> {
                Toast.makeText(requireContext(), R.string.sharpeyes_nickname_sensitive_word_error, Toast.LENGTH_SHORT).show()
            }
            // SUPERSEDED rereads the stored nickname rather than using description, since a later
            // call replaced this one.
            UserNicknameManager.UpdateResult.SUPERSEDED -> {
                // Shadows the field with a non-null local and returns if views were never bound; a
                // null stored nickname shows as empty.
                val nicknameView = nicknameView ?: return
                // 被更新的调用取代，刷新显示为最新值
                val nickname = userStateManager.nickname.get()
                nicknameView.text = nickname ?: ""
            }
        }
    }
}
