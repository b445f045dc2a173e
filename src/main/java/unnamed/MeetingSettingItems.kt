/*
 * Builds the meeting settings screens out of SettingGroup lists of SwitchItem and ActionItem rows:
 * voice print, AI transcription, audio, general meeting, video and privacy groups. It also renders
 * those groups into inflated group views. Each builder reads the current state when it runs, from
 * SettingManager settings, AsrSettingHelper's stored values, FeatureFlags4 and, during a meeting,
 * the session's AsrService. It captures those objects in the row's handler. So a group has to be
 * rebuilt to show state changed elsewhere. Toggles write straight back to the captured setting or
 * to the session. Taps on ActionItem rows only forward their item id to an OnSettingClickListener.
 */
package unnamed

import android.content.Context
import android.graphics.Outline
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView
import com.alibaba.android.dingtalkui.grouplist.DtGroupListView
import com.alibaba.android.dingtalkui.widget.DtSwitchView
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.asr.AsrService
import com.alibaba.android.mozisdk.framework.extension.ValueExtension
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.chat.setting.ChatDanmakuSetting
import com.alibaba.android.teleconf.mozi.biz.aiagent.AsrSettingHelper
import com.alibaba.android.teleconf.mozi.biz.purchase.ConfBizFunction
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingClickListener
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.ApplySpeakSetting
import com.alibaba.android.teleconf.mozi.setting.data.item.ConfThemeSetting
import com.alibaba.android.teleconf.mozi.setting.data.item.EnhanceNoiseMusicModeSetting
import com.alibaba.android.teleconf.mozi.setting.data.item.EnhanceNoiseType
import com.alibaba.android.teleconf.mozi.setting.data.item.SpeakerModeVadSetting
import com.alibaba.android.teleconf.mozi.setting.data.item.VideoMirrorSetting
import com.alibaba.android.teleconf.operation.TeleFlavorConfigUtils
import com.alibaba.android.teleconf.utils.OnSettingSelectListener
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener

object MeetingSettingItems {

    /**
     * The voice print switch is always added. The "my voice" row is added only when voice print is
     * on or a recording exists. For example, enableVoicePrint=false with hasRecord=false gives a
     * one-row group.
     */
    fun buildVoicePrintGroup(context: Context,
                             enableVoicePrint: Boolean,
                             hasRecord: Boolean,
                             selectListener: OnSettingSelectListener?,
                             clickListener: OnSettingClickListener?): SettingGroup {
        val items = ArrayList<SettingItem>()
        items.add(SwitchItem(R.id.conf_manage_item_voice_print,
                ResourceUtils.getString(context, R.string.dt_flash_minutes_voice_print),
                ResourceUtils.getString(context, R.string.dt_flash_minutes_voice_print_desc),
                enableVoicePrint
        ) { view: View?, isChecked: Boolean -> dispatchVoicePrintSwitchChanged(selectListener, view, isChecked) })

        // hasRecord chooses both strings of the row: the "already recorded" subtitle with the
        // clear action, or the description with the capture action. The row also stays visible
        // when voice print is off but a recording remains.
        if (enableVoicePrint || hasRecord) {
            items.add(ActionItem(R.id.conf_manage_item_my_voice,
                    ResourceUtils.getString(context, R.string.dt_flash_minutes_my_voice),
                    ResourceUtils.getString(context, if (hasRecord) R.string.dt_flash_minutes_my_voice_already else R.string.dt_flash_minutes_my_voice_desc),
                    ResourceUtils.getString(context, if (hasRecord) R.string.ann_clear else R.string.dt_flash_minutes_capture_voice)
            ) { v: View? -> dispatchMyVoiceClick(clickListener, v) })
        }
        // The title is empty, so renderSettingGroups hides the header of this group.
        return SettingGroup("", items)
    }

    /**
     * The custom view has to be set before the two findViewById calls, because tv_title and
     * extra_info exist only in that tips layout. Tapping extra_info shows the tips string as a
     * notification capped at two lines.
     */
    fun bindTipsItem(itemView: DtCommonListItemView, titleResId: Int, tipsResId: Int) {
        itemView.setItemStyle(1)
        itemView.setCustomView(R.layout.layout_tele_setting_with_tips_view)
        itemView.findViewById<TextView>(R.id.tv_title).setText(titleResId)
        itemView.findViewById<TextView>(R.id.extra_info).setOnClickListener { v: View? -> dispatchTipsClick(itemView, tipsResId, v) }
    }

    /**
     * The selector and arrow are changed, and the select view stops taking clicks. The row's own
     * click listener is left as it is.
     */
    fun bindDisabledOptionView(optionView: DtCommonListItemView) {
        optionView.setSelectorPosition(2)
        optionView.getSelectView().isClickable = false
        optionView.rightArrow.visibility = View.GONE
    }

    /**
     * This replaces any click listener already on the row, such as the one renderSettingGroups
     * sets for an ActionItem. Call it after rendering, or the row's normal action wins.
     */
    fun bindDisabledItemWithTips(itemView: DtCommonListItemView, tips: String) {
        itemView.titleMain?.alpha = 0.4f
        itemView.titleSub1?.alpha = 0.4f
        itemView.setOnClickListener { v: View? -> showTipToastOnClick(tips, v) }
    }

    /**
     * When the row has no switch, nothing happens. Otherwise the switch is dimmed to 40% and both
     * its click listener and its clickability are removed.
     */
    fun disableSwitch(itemView: DtCommonListItemView) {
        val wSwitch: View? = itemView.getSwitch()
        if (wSwitch != null) {
            wSwitch.alpha = 0.4f
            wSwitch.setOnClickListener(null)
            wSwitch.isClickable = false
        }
    }

    /**
     * Unlike disableSwitch, the switch stays clickable. Its click listener is replaced by one that
     * shows the tips text.
     */
    fun disableSwitchWithTips(itemView: DtCommonListItemView, tips: String) {
        val wSwitch: View? = itemView.getSwitch()
        if (wSwitch != null) {
            wSwitch.alpha = 0.4f
            wSwitch.setOnClickListener { v: View? -> showTipToast(tips, v) }
        }
    }

    /**
     * Both the row and its switch may be null; either one being null makes this a no-op.
     */
    fun setSwitchChecked(aSwitch: DtCommonListItemView?, enable: Boolean) {
        aSwitch?.switch?.isChecked = enable
    }

    /**
     * The two branches have to stay symmetric because the same row can be bound again after the
     * mode changes. The else branch resets clickable and enabled, undoing a setInteractive(false)
     * left from an earlier music-mode bind.
     */
    fun bindMusicModeItem(itemView: DtCommonListItemView, value: MusicModeValue) {
        if (value.isMusicMode()) {
            itemView.titleMain.setTextColor(
                    ThemeUtils.resolveColor(itemView.context,
                            R.attr.tele_ui_attr_common_level3_base,
                            R.color.ui_common_level3_base_color))
            itemView.actionTitle.text = ResourceUtils.getString(itemView.context, R.string.dt_conf_video_enhance_noise_close)
            ViewStateUtils.setInteractive(itemView, false)
        } else {
            itemView.titleMain.setTextColor(
                    ThemeUtils.resolveColor(itemView.context,
                            R.attr.tele_ui_attr_common_level1_base,
                            R.color.ui_common_level1_base_color))
            itemView.actionTitle.text = getNoiseSuppressionText(itemView.context, value)
            itemView.isClickable = true
            itemView.isEnabled = true
        }
    }

    /**
     * Matches on getValue() against the CLOSE, WEAK and STRONG constants. A null mode, a null type
     * or any other value returns an empty string. In renderSettingGroups, an empty action text
     * gives the narrow 0.5f action weight.
     */
    fun getNoiseSuppressionText(context: Context?, musicMode: MusicModeValue?): String {
        val type: EnhanceNoiseType? = musicMode?.getNoiseType()
        if (type?.getValue() == EnhanceNoiseType.CLOSE.getValue()) {
            return ResourceUtils.getString(context, R.string.dt_conf_video_enhance_noise_close)
        } else if (type?.getValue() == EnhanceNoiseType.WEAK.getValue()) {
            return ResourceUtils.getString(context, R.string.dt_conf_video_enhance_noise_weak)
        } else if (type?.getValue() == EnhanceNoiseType.STRONG.getValue()) {
            return ResourceUtils.getString(context, R.string.dt_conf_video_enhance_noise_strong)
        }
        return ""
    }

    /**
     * The "mute_on_join" remote value is mapped as follows: -1 gives the force-enable text, 0
     * gives force-disable, and any other number gives the auto-mute-over-6 text.
     */
    fun getMuteOnJoinText(confSession: IConfSession?, context: Context?): String {
        val remoteExtension: ValueExtension? = confSession?.getRemoteExtension()
        val muteOnJoinValue: String? = remoteExtension?.getString("mute_on_join")
        val parsedMuteOnJoinValue: Int = ConvertUtils.toInt(muteOnJoinValue)
        return if (parsedMuteOnJoinValue == -1) {
            ResourceUtils.getString(context, R.string.dt_conf_mute_on_join_force_enable)
        } else if (parsedMuteOnJoinValue == 0) {
            ResourceUtils.getString(context, R.string.dt_conf_mute_on_join_force_disable)
        } else {
            ResourceUtils.getString(context, R.string.dt_conf_mute_on_join_force_auto_mute_over_6)
        }
    }

    /**
     * This summary is worked out separately from getMuteOnJoinText. A missing or empty value falls
     * back to ConfDefaults.getMuteOnJoin(). For example, "-1" gives the device-open message, "0"
     * the not-enabled text, and "5" the auto-mute-more-than-count text.
     */
    fun getMuteOnJoinSummary(confSession: IConfSession?, context: Context?): String {
        val remoteExtension: ValueExtension? = confSession?.getRemoteExtension()
        val muteOnJoinValue: String? = remoteExtension?.getString("mute_on_join")
        var muteOnJoin = 0
        if (muteOnJoinValue != null && !TextUtils.isEmpty(muteOnJoinValue)) {
            try {
                muteOnJoin = Integer.parseInt(muteOnJoinValue)
            } catch (e: Exception) {
                // 解析失败时按 0 处理
            }
        } else {
            // Only a missing or empty value uses the default. A value that is present but not
            // numeric leaves muteOnJoin at its initial 0.
            muteOnJoin = ConfDefaults.getMuteOnJoin()
        }
        return if (muteOnJoin == -1) {
            ResourceUtils.getString(context, R.string.dt_conf_mozi_device_open_message)
        } else if (muteOnJoin == 0) {
            ResourceUtils.getString(context, R.string.df_conf_watermark_not_enabled)
        } else {
            ResourceUtils.getString(context, R.string.dt_conf_video_auto_mute_more_then_count)
        }
    }

    /**
     * With the retain-audio flag off, this returns one titled AI group. With it on, the untitled
     * agent group is split by item id. The auto-ASR switch goes into a "future meetings" group and
     * every other item goes into a "permissions and retention" group. A bucket that ends up with
     * no items produces no group.
     */
    fun buildAiSettingGroups(context: Context, confSession: IConfSession?, clickListener: OnSettingClickListener? = null, sessionOnlyEntry: Boolean = false): List<SettingGroup> {
        if (!FeatureFlags4.isMinutesRetainAudioEnabled()) {
            return listOf(buildAiAgentGroup(context, confSession, clickListener, true, sessionOnlyEntry))
        }

        // groupTitle is false here because each split group gets its own title below.
        val aiGroup: SettingGroup = buildAiAgentGroup(context, confSession, clickListener, false, sessionOnlyEntry)
        val autoGenerateItems = ArrayList<SettingItem>()
        val restItems = ArrayList<SettingItem>()
        // Each bucket keeps the order that buildAiAgentGroup added the items in.
        for (item: SettingItem in aiGroup.items) {
            if (item.id == R.id.conf_manage_item_ai_auto_asr) {
                autoGenerateItems.add(item)
            } else {
                restItems.add(item)
            }
        }
        val groups = ArrayList<SettingGroup>()
        if (!autoGenerateItems.isEmpty()) {
            groups.add(SettingGroup(context.getString(R.string.dt_conf_ai_future_meetings), autoGenerateItems, null))
        }
        if (!restItems.isEmpty()) {
            groups.add(SettingGroup(context.getString(R.string.dt_conf_ai_permissions_and_retention), restItems, null))
        }
        return groups
    }

    /**
     * Three cases are handled. With confSession null (before the meeting), the switches reflect
     * stored corp-level values. When the user is in a meeting as host, they reflect the session's
     * AsrInfo, except where the flag logic selects stored values. When in a meeting but not host,
     * only the auto-ASR switch, plus the retain-audio switch when flagged, is added.
     */
    fun buildAiAgentGroup(context: Context, confSession: IConfSession?, clickListener: OnSettingClickListener? = null, groupTitle: Boolean = true, sessionOnlyEntry: Boolean = false): SettingGroup {
        val aiItems = ArrayList<SettingItem>()
        // The corp id comes from the meeting when there is one, and otherwise from CorpIdProvider.
        // Every AsrSettingHelper read and write for this group is keyed by it.
        val corpId: Long = confSession?.getConfInfo()?.getCorpId() ?: CorpIdProvider.getCorpId()

        // 自动转写开启会议转写纪要
        aiItems.add(
          SwitchItem(R.id.conf_manage_item_ai_auto_asr,
            ResourceUtils.getString(context, R.string.dt_conf_ai_agent_auto_asr),
            ResourceUtils.getString(context, R.string.dt_conf_setting_enabled_for_all_conf),
            AsrSettingHelper.isEnabledAfterQuery(corpId)) { view, isChecked -> handleAutoOpenAsrChanged(confSession, view, isChecked) })

        // 允许所有人发起转写纪要
        if (confSession == null) {
            // 预创会
            aiItems.add(
              SwitchItem(R.id.conf_manage_item_ai_allow_asr,
                ResourceUtils.getString(context, R.string.dt_conf_ai_agent_allow_asr),
                ResourceUtils.getString(context, R.string.dt_conf_ai_setting_tips),
                AsrSettingHelper.isAllParticipantsStartAllowed(corpId)) { view, isChecked -> handleAllowAsrChanged(confSession, sessionOnlyEntry, view, isChecked) })

            // 允许所有人查看会议转写纪要
            if (!FeatureFlags4.isDefaultFeatureEnabled2()) {
                // Before the meeting, the view switch is checked when the stored receiver type is
                // 0. handleAllowViewAsrChanged writes 0 for checked and 1 for unchecked.
                aiItems.add(
                  SwitchItem(R.id.conf_manage_item_ai_allow_view_asr,
                    ResourceUtils.getString(context, R.string.dt_conf_ai_agent_allow_view_asr),
                    ResourceUtils.getString(context, R.string.dt_conf_ai_agent_allow_view_asr_desc),
                    AsrSettingHelper.getReceiverType2(corpId) == 0) { view, isChecked -> handleAllowViewAsrChanged(view, isChecked) })
            }
        } else if (confSession.getSelf().isHost(true)) {
            // 普通会中 + 主持人
            val asrService: AsrService? = confSession.getAPI(AsrService::class.java)
            // When the service or its info is missing, asrInfo is null and both session-based
            // switches below start unchecked. The allow-ASR switch reads the stored corp value
            // only when the retain-audio flag is on and this is not a session-only entry;
            // otherwise it reads the meeting's allowParticipantsStart.
            val asrInfo: AsrService.AsrInfo? = asrService?.getAsrInfo()
            // 允许所有人发起转写纪要
            aiItems.add(
              SwitchItem(R.id.conf_manage_item_ai_allow_asr,
                ResourceUtils.getString(context, R.string.dt_conf_ai_agent_allow_asr),
                ResourceUtils.getString(context, R.string.dt_conf_ai_setting_tips),
                if (FeatureFlags4.isMinutesRetainAudioEnabled() && !sessionOnlyEntry) AsrSettingHelper.isAllParticipantsStartAllowed(corpId)
                else asrInfo != null && asrInfo.allowParticipantsStart
              ) { view, isChecked -> handleHostAllowAsrChanged(confSession, sessionOnlyEntry, view, isChecked) })
            // 允许所有人查看会议转写纪要
            if (!FeatureFlags4.isDefaultFeatureEnabled2()) {
                // The checked state comes from the meeting's current receiverType. Toggling it
                // writes both the stored value and the session.
                aiItems.add(
                  SwitchItem(R.id.conf_manage_item_ai_allow_view_asr,
                    ResourceUtils.getString(context, R.string.dt_conf_ai_agent_allow_view_asr),
                    ResourceUtils.getString(context, R.string.dt_conf_ai_agent_allow_view_asr_desc),
                    asrInfo != null && asrInfo.receiverType == 0) { view, isChecked -> handleAllowViewAsrSessionChanged(confSession, view, isChecked) })
            }
        }

        // 转写纪要接收设置
        if (FeatureFlags4.isDefaultFeatureEnabled2() && (confSession == null || confSession.getSelf()?.isHost(true) == true)) {
            // With the flag off, the meeting's values are used whenever a session exists. With the
            // flag on, sessionOnlyEntry decides. For example, flag on, in a meeting and
            // sessionOnlyEntry=false reads the stored corp receiver type.
            val resolveInMeetingSessionOnly = if (!FeatureFlags4.isMinutesRetainAudioEnabled()) confSession != null else sessionOnlyEntry
            // A missing service or AsrInfo falls back to 0, which is then shown as the "all"
            // receive range.
            val receiverType: Int = if (resolveInMeetingSessionOnly) confSession?.getAPI(AsrService::class.java)?.getAsrInfo()?.receiverType ?: 0 else AsrSettingHelper.getReceiverType2(corpId)
            // Receiver type 0 shows "all". Any other value shows the meeting creator's name, or
            // the generic creator text.
            val receiverTypeTips: String = if (receiverType == 0) {
                ResourceUtils.getString(context, R.string.dt_conf_minutes_receive_range_all)
            } else {
                // The creator name is read only in session-only mode. In stored mode it is null,
                // so the generic creator text is used.
                val creatorName: String? = if (resolveInMeetingSessionOnly) confSession?.getAPI(AsrService::class.java)?.getAsrInfo()?.creatorName else null
                // A non-empty name N is shown as N followed by the initiator label in parentheses.
                // An empty name falls back to the generic creator string.
                if (creatorName != null && creatorName.length != 0) "$creatorName(${ResourceUtils.getString(context, R.string.dt_conf_initiator)})"
                else ResourceUtils.getString(context, R.string.dt_conf_minutes_receive_range_creator)
            }
            // Tapping only forwards conf_minutes_permission_setting to the listener. The caller
            // opens whatever page follows and must rebuild to show a new range.
            aiItems.add(
              ActionItem(R.id.conf_minutes_permission_setting,
                ResourceUtils.getString(context, R.string.dt_conf_ai_send_transcribe_after_meeting),
                ResourceUtils.getString(context, R.string.dt_conf_ai_setting_tips),
                receiverTypeTips) { v -> dispatchMinutesPermissionSettingClick(clickListener, v) })
        }

        // 查看转写纪要权限入口
        if (!FeatureFlags4.isDefaultFeatureEnabled2() && (confSession == null || confSession.getSelf()?.isHost(true) == true)) {
            // Before the meeting, the ids come from the stored role setting. In a meeting they
            // come from the session's AsrInfo, and a missing service or info gives null.
            val subResourceIds: List<String>? = if (confSession == null) {
                AsrSettingHelper.getRoleSubResourceIds2(corpId)
            } else {
                confSession.getAPI(AsrService::class.java)?.getAsrInfo()?.subResourceIds
            }
            // The row reads "summary only" only when the list contains the exact element
            // "Summary". Null or any other contents read "all".
            val summaryOnly: Boolean = subResourceIds != null && subResourceIds.contains("Summary")
            // This row passes a null subtitle, unlike the receive-range row above.
            aiItems.add(
              ActionItem(R.id.conf_manage_item_minutes_view_permission,
                ResourceUtils.getString(context, R.string.dt_conf_minutes_view_permission_title),
                null,
                if (summaryOnly) ResourceUtils.getString(context, R.string.dt_conf_minutes_view_permission_summary_only) else ResourceUtils.getString(context, R.string.dt_conf_minutes_view_permission_all),
              ) { v -> dispatchViewPermissionClick(clickListener, v) })
        }

        // retain audio item
        if (FeatureFlags4.isMinutesRetainAudioEnabled()) {
            // Added last. When buildAiSettingGroups splits this group, the row lands in the
            // permissions-and-retention group.
            aiItems.add(buildRetainAudioItem(context, confSession, sessionOnlyEntry))
        }

        // An empty title makes renderSettingGroups hide the header.
        return SettingGroup(if (groupTitle) context.getString(R.string.dt_conf_ai_setting) else "", aiItems, null)
    }

    /**
     * Mute-on-join and the noise/music rows are always added. Speed mode appears only in a
     * meeting. The call-me switch needs both an in-meeting screen and PstnInviteV2 being enabled
     * for ConfEngine's current session. That current session is checked even when a different
     * confSession is passed in.
     */
    fun buildAudioSettingGroup(context: Context, title: String, clickListener: OnSettingClickListener?,
                               isPreConf: Boolean, confSession: IConfSession? = null): SettingGroup {
        val audioItems = ArrayList<SettingItem>()

        // 会议静音设置
        val mutePresetSetting: MuteSetting? = SettingManager.getSetting(TeleSettingKey.MicDefaultMutePreset) as MuteSetting?
        audioItems.add(
          SwitchItem(R.id.conf_manage_item_mute_when_join,
            ResourceUtils.getString(context, R.string.dt_conf_mute_mic_when_join),
            null,
            mutePresetSetting != null && mutePresetSetting.isEnabled()) { view, isChecked -> dispatchMuteOnJoinSettingChanged(mutePresetSetting, view, isChecked) })

        // 音频模式
        val hasBonded: Boolean
        // hasBonded is assigned and used only in this branch; pre-meeting screens never query
        // speed mode.
        if (!isPreConf) {
            hasBonded = NodeFormatter.isSpeedModeOn(confSession)
            audioItems.add(
              SwitchItem(R.id.conf_manage_item_audio_mode,
                ResourceUtils.getString(context, R.string.dt_conf_speed_mode),
                ResourceUtils.getString(context, R.string.dt_conf_speed_mode_desc),
                hasBonded) { view, isChecked -> handleSpeedModeChanged(confSession, view, isChecked) })
        }

        // 噪声抑制
        val noiseSetting: EnhanceNoiseMusicModeSetting? = SettingManager.getSetting(TeleSettingKey.EnhanceNoiseMusicMode) as EnhanceNoiseMusicModeSetting?
        val noiseMode: MusicModeValue? = noiseSetting?.get(MusicModeValue()) ?: null
        // The noise row and the music-mode switch share the single noiseMode read here. The music
        // toggle changes that same object and writes it back. If the setting is missing, noiseMode
        // is null: the noise text is empty, the switch starts unchecked and its handler saves
        // nothing.
        audioItems.add(
          ActionItem(R.id.conf_manage_item_noise_suppression,
            ResourceUtils.getString(context, R.string.dt_conf_video_enhance_noise_v2),
            ResourceUtils.getString(context, R.string.dt_conf_video_enhance_noise_detail),
            getNoiseSuppressionText(context, noiseMode),
          ) { view -> dispatchNoiseSuppressionClick(clickListener, view) })

        // 高保真音乐模式
        audioItems.add(
          SwitchItem(R.id.conf_manage_item_music_mode,
            ResourceUtils.getString(context, R.string.dt_mozi_music_mode),
            ResourceUtils.getString(context, R.string.dt_mozi_high_music_mode_detail),
            noiseMode != null && noiseMode.isMusicMode()) { view, isChecked -> handleMusicModeChanged(noiseMode, noiseSetting, view, isChecked) })

        // 弱网提示
        if (!isPreConf && ConfFeatureUtils.isFunctionEnabled(ConfEngine.getInstance().getCurrentSession(), ConfBizFunction.PstnInviteV2)) {
            // The hint switch is added only when the setting exists in SettingManager. The cast
            // accepts null, so a missing setting shows as unchecked.
            val callSelfHintSetting: BadNetworkCallSelfHintSetting? = SettingManager.getSetting(TeleSettingKey.BadNetworkCallSelfHint) as BadNetworkCallSelfHintSetting?
            audioItems.add(
              SwitchItem(R.id.conf_manage_item_call_me,
                ResourceUtils.getString(context, R.string.dt_conf_mozi_bad_network_call_me_tip),
                ResourceUtils.getString(context, R.string.dt_conf_mozi_bad_network_call_me_tip_detail),
                callSelfHintSetting != null && callSelfHintSetting.isEnabled()) { view, isChecked -> dispatchCallSelfHintSettingChanged(callSelfHintSetting, view, isChecked) })
        }

        // Rows appear in the order they were added above.
        return SettingGroup(title, audioItems)
    }

    /**
     * Most rows appear only when their SettingManager entry exists. Cloud record is added whenever
     * its feature flag is on or the screen is in a meeting. Theme needs both the theme argument
     * and a ConfThemeSetting.
     */
    fun buildMeetingSettingGroup(context: Context, title: String, clickListener: OnSettingClickListener?,
                                 isPreConf: Boolean, theme: Boolean): SettingGroup {
        val meetingItems = ArrayList<SettingItem>()

        // 云录制
        if (FeatureFlags4.isCloudRecordSettingEnabled() || !isPreConf) {
            // Cloud record has no subtitle and no action text, so it gets the narrow action weight
            // when rendered.
            meetingItems.add(
              ActionItem(R.id.conf_manage_item_cloud_record,
                ResourceUtils.getString(context, R.string.dt_conf_cloud_record),
                null,
                null) { view -> dispatchCloudRecordClick(clickListener, view) })
        }

        // 主题切换
        if (theme && SettingManager.getSetting(TeleSettingKey.Theme) as ConfThemeSetting? != null) {
            // The action text depends on AppearanceConfig.getAppearance(): "app", "default" and
            // "light" map to their own strings, and any other value shows the dark text.
            meetingItems.add(
              ActionItem(R.id.conf_manage_item_theme,
                ResourceUtils.getString(context, R.string.dt_conf_video_setting_appearance),
                null, ResourceUtils.getString(context,
                  when (AppearanceConfig.getAppearance()) {
                      "app" -> R.string.dt_conf_video_setting_appearance_follow_app
                      "default" -> R.string.dt_conf_video_setting_appearance_follow_system
                      "light" -> R.string.dt_conf_video_setting_appearance_light
                      else -> R.string.dt_conf_video_setting_appearance_dark
                  }
                )) { view -> dispatchThemeClick(clickListener, view) })
        }

        // 自动隐藏控制面板
        val autoHideSetting: AutoHideSetting? = SettingManager.getSetting(TeleSettingKey.AutoHideConfControl) as AutoHideSetting?
        if (autoHideSetting != null) {
            // Only rows whose setting object exists are shown. The handler writes to that same
            // instance.
            meetingItems.add(
              SwitchItem(R.id.conf_manage_item_auto_hide_conf_control,
                ResourceUtils.getString(context, R.string.dt_conf_mozi_auto_hide_bar),
                null,
                autoHideSetting.isEnabled()) { view, isChecked -> dispatchAutoHideSettingChanged(autoHideSetting, view, isChecked) })
        }

        // 申请取消静音对话框
        val showApplySpeakSetting: ApplySpeakSetting? = SettingManager.getSetting(TeleSettingKey.ShowApplySpeak) as ApplySpeakSetting?
        if (showApplySpeakSetting != null) {
            // The checked state is read once here. Toggling writes to the same setting object the
            // state was read from.
            meetingItems.add(
              SwitchItem(R.id.conf_manage_item_apply_speak_dialog,
                ResourceUtils.getString(context, R.string.dt_conf_apply_cancel_mute_setting_title),
                null,
                showApplySpeakSetting.isEnabled()) { view, isChecked -> dispatchShowApplySpeakSettingChanged(showApplySpeakSetting, view, isChecked) })
        }

        // show chat danmaku
        if (TeleFlavorConfigUtils.isChatDanmakuEnabled()) {
            // This needs both the flavor switch and an existing setting entry.
            val danmuSetting: ChatDanmakuSetting? = SettingManager.getSetting(TeleSettingKey.ChatDanmaku) as ChatDanmakuSetting?
            if (danmuSetting != null) {
                meetingItems.add(
                  SwitchItem(R.id.conf_manage_item_show_chat,
                    ResourceUtils.getString(context, R.string.dt_conf_show_chat_danmaku),
                    ResourceUtils.getString(context, R.string.dt_conf_chat_show_danmaku_subtitle),
                    danmuSetting.isEnabled()) { view, isChecked -> dispatchShowChatDanmakuSettingChanged(danmuSetting, view, isChecked) })
            }
        }

        // speaker mode
        val speakerModeSetting: SpeakerModeVadSetting? = SettingManager.getSetting(TeleSettingKey.SpeakerModeVad) as SpeakerModeVadSetting?
        if (speakerModeSetting != null) {
            // The initial state uses getValue(false), while toggling goes through setValue rather
            // than setEnabled.
            meetingItems.add(
              SwitchItem(R.id.conf_manage_item_speaker_first,
                ResourceUtils.getString(context, R.string.dt_conf_setting_voice_encourage),
                ResourceUtils.getString(context, R.string.dt_conf_setting_voice_encourage_hint),
                speakerModeSetting.getValue(false)) { view, isChecked -> dispatchSpeakerModeSettingChanged(speakerModeSetting, view, isChecked) })
        }

        // The title is used as given, so an empty one hides the header.
        return SettingGroup(title, meetingItems)
    }

    /**
     * Same as buildMeetingSettingGroup with the theme row allowed.
     */
    fun buildMeetingSettingGroupWithTheme(context: Context, title: String, clickListener: OnSettingClickListener?,
                                          isPreConf: Boolean): SettingGroup {
        return buildMeetingSettingGroup(context, title, clickListener, isPreConf, true)
    }

    /**
     * Each of the three rows is added only when its setting exists, so the group can come back
     * with no items.
     */
    fun buildVideoSettingGroup(context: Context, title: String, isPreConf: Boolean): SettingGroup {
        val videoItems = ArrayList<SettingItem>()

        // 镜像
        val videoMirrorSetting: VideoMirrorSetting? = SettingManager.getSetting(TeleSettingKey.VideoMirror) as VideoMirrorSetting?
        if (videoMirrorSetting != null) {
            videoItems.add(
              SwitchItem(R.id.conf_manage_item_cam_mirror,
                ResourceUtils.getString(context, R.string.dt_conf_video_mirror),
                ResourceUtils.getString(context, R.string.dt_conf_video_mirror_footnote),
                videoMirrorSetting.isEnabled()) { view, isChecked -> dispatchVideoMirrorSettingChanged(videoMirrorSetting, view, isChecked) })
        }

        // 视频防抖
        val videoStabilizationSetting: StabilizationSetting? = SettingManager.getSetting(TeleSettingKey.VideoStabilization) as StabilizationSetting?
        if (videoStabilizationSetting != null) {
            videoItems.add(
              SwitchItem(R.id.conf_manage_item_video_stabilization,
                ResourceUtils.getString(context, R.string.dt_conf_mozi_video_stabilization),
                null,
                videoStabilizationSetting.isEnabled()) { view, isChecked -> dispatchVideoStabilizationSettingChanged(videoStabilizationSetting, view, isChecked) })
        }

        // auto focus
        val autoFocusSetting: AutoFocusSetting? = SettingManager.getSetting(TeleSettingKey.VideoAutoFocusing) as AutoFocusSetting?
        if (autoFocusSetting != null) {
            videoItems.add(
              SwitchItem(R.id.conf_manage_item_video_auto_focus,
                ResourceUtils.getString(context, R.string.dt_conf_mozi_video_auto_focusing),
                null,
                autoFocusSetting.isEnabled()) { view, isChecked -> dispatchToggleAutoFocus(autoFocusSetting, view, isChecked) })
        }

        return SettingGroup(title, videoItems)
    }

    /**
     * Privilege description and report depend on the flavor config. Collect-info is always added,
     * so this group never comes back empty.
     */
    fun buildPrivacyGroup(context: Context, title: String, clickListener: OnSettingClickListener?): SettingGroup {
        val privacyItems = ArrayList<SettingItem>()

        // 隐私说明
        if (TeleFlavorConfigUtils.isPrivilegeDescriptionEnabled()) {
            privacyItems.add(
              ActionItem(R.id.conf_manage_item_privilege_description,
                ResourceUtils.getString(context, R.string.dt_conf_privilege_description),
                null,
                null) { view -> dispatchPrivilegeClick(clickListener, view) })
        }

        // 举报
        if (TeleFlavorConfigUtils.isReportEnabled()) {
            privacyItems.add(
              ActionItem(R.id.conf_manage_item_report,
                ResourceUtils.getString(context, R.string.dt_conf_screen_share_report),
                null,
                null) { view -> dispatchReportClick(clickListener, view) })
        }

        // 收集个人信息
        privacyItems.add(
          ActionItem(R.id.conf_manage_item_collect_info,
            ResourceUtils.getString(context, R.string.dt_conf_collection_info),
            null,
            null) { view -> dispatchCollectInfoClick(clickListener, view) })

        return SettingGroup(title, privacyItems)
    }

    /**
     * The theme argument does not apply here. This passes bindListItem through with a null group
     * binder and no title binder.
     */
    fun renderSettingGroupList(
      rootView: ViewGroup,
      groups: List<SettingGroup>,
      bindListItem: ((DtCommonListItemView, Int) -> Unit)? = null) {
        renderSettingGroups(rootView, groups, bindListItem, null)
    }

    /** Renders the groups into rootView, each row passed to bindListItem. */
    fun renderSettingGroupsSimple(
      rootView: ViewGroup,
      groups: List<SettingGroup>,
      bindListItem: ((DtCommonListItemView, Int) -> Unit)?) {
        // Relies on the defaults of renderSettingGroups for the group and title binders.
        renderSettingGroups(rootView, groups, bindListItem)
    }

    /**
     * For each group, inflates a group view, rounds the corners of its list, sets the title and
     * optional mask, then adds one DtCommonListItemView per item, bound by item type. The index
     * given to bindListItem is the position within its own group and restarts at 0 for each group.
     * bindGroupView is called once, on rootView, after all groups are added, not once per group.
     */
    fun renderSettingGroups(
      rootView: ViewGroup,
      groups: List<SettingGroup>,
      bindListItem: ((DtCommonListItemView, Int) -> Unit)? = null,
      bindGroupView: ((View) -> Unit)? = null,
      bindGroupTitleView: ((TextView) -> Unit)? = null) {
        val context = rootView.context
        for (group: SettingGroup in groups) {
            // The view is inflated with attachToRoot=false so that rootView's layout params apply.
            // It is then added explicitly after the outline is set.
            val groupView = LayoutInflater.from(context).inflate(R.layout.lyt_tele_conf_setting_group_item, rootView, false)
            val settingGroupTitle: TextView = groupView.findViewById(R.id.conf_setting_group_title)
            val settingGroupList: DtGroupListView = groupView.findViewById(R.id.conf_setting_group_list)

            // 圆角裁剪
            settingGroupList.setClipToOutline(true)
            // The rounded rect is rebuilt from the view's current size each time an outline is
            // asked for, so the clipping follows size changes.
            settingGroupList.setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, AvatarConstants.cornerRadius)
                }
            })
            rootView.addView(groupView)

            // After this, the title can only be found by group.titleId, not by
            // conf_setting_group_title.
            settingGroupTitle.setId(group.titleId)
            // A blank title hides the header entirely instead of leaving an empty gap.
            settingGroupTitle.visibility = if (group.title.length > 0) View.VISIBLE else View.GONE
            settingGroupTitle.text = group.title
            bindGroupTitleView?.invoke(settingGroupTitle)

            // 有遮罩点击事件时置灰并显示遮罩
            val maskClickListener: View.OnClickListener? = group.maskClickListener
            // A masked group is dimmed to 24% alpha and its mask view takes the taps. Its rows are
            // still built below.
            if (maskClickListener != null) {
                groupView.alpha = 0.24f
                val maskView: View? = groupView.findViewById(R.id.conf_setting_group_mask)
                maskView?.visibility = View.VISIBLE
                maskView?.setOnClickListener(maskClickListener)
            }
            val subItemSize: Int = group.items.size
            // i is the index inside this group, so the second row of any group is passed as 1.
            for (i in 0 until subItemSize) {
                val settingItem = group.items[i]
                val listItem = DtCommonListItemView(context)
                // The row id is the item id, which lets callers look rows up with the
                // conf_manage_item ids.
                listItem.setId(settingItem.id)
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                settingGroupList.addView(listItem, ViewGroup.LayoutParams(-1, -2))
                listItem.setActionType(settingItem.actionType)
                listItem.setItemStyle(2)
                listItem.setTitleText(settingItem.title)
                listItem.setSubTitleText(settingItem.subTitle)
                // Titles and subtitles can wrap to up to five lines.
                listItem.titleMain?.maxLines = 5
                listItem.titleSub1?.maxLines = 5
                settingItem.tag?.let { listItem.tag = it }
                if (settingItem is ActionItem) {
                    listItem.actionTitle.apply {
                        TextStyleUtils.setText(this, settingItem.actionText)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, AvatarConstants.actionTextSize)
                    }
                    // A null or empty action text gets a 0.5f weight, and any text gets 2.5f. For
                    // example, noise suppression with "" gets 0.5f.
                    listItem.setActionLayoutWeight(if (settingItem.actionText.isNullOrEmpty()) 0.5f else 2.5f)
                    listItem.setOnClickListener(settingItem.clickListener)
                } else if (settingItem is SwitchItem) {
                    // The checked state is set before the listener is attached. Showing the
                    // initial value therefore does not run the item's handler.
                    listItem.switch.isChecked = settingItem.isChecked
                    listItem.switch.setOnCheckedChangeListener(settingItem.checkedChangeListener)
                } else if (settingItem is AvatarItem) {
                    // The alpha flag is read once per avatar row. An item's alpha is applied to
                    // the avatar and title only when the flag is on and the alpha is not null.
                    val convertAlpha = AvatarStyleConfig.isAlphaEnabled()
                    listItem.setAvatarType(1)
                    listItem.iftAvatarView?.apply {
                        text = settingItem.iconText
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, AvatarConstants.iconTextSize)
                        setTextColor(ResourceUtils.getColor(context, R.color.ui_common_level1_base_color))
                        if (convertAlpha) {
                            settingItem.alpha?.let { alpha = it.toFloat() }
                        }
                    }
                    listItem.titleMain?.apply {
                        if (convertAlpha) {
                            settingItem.alpha?.let { alpha = it.toFloat() }
                        }
                    }
                    listItem.actionTitle.apply {
                        TextStyleUtils.setText(this, settingItem.actionText)
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, AvatarConstants.actionTextSize)
                    }
                    listItem.setActionLayoutWeight(if (settingItem.actionText.isNullOrEmpty()) 0.5f else 2.5f)
                    listItem.setOnClickListener(settingItem.clickListener)
                } else if (settingItem is AvatarSwitchItem) {
                    listItem.setAvatarType(1)
                    listItem.iftAvatarView?.apply {
                        text = settingItem.iconText
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, AvatarConstants.iconTextSize)
                        setTextColor(ResourceUtils.getColor(context, R.color.ui_common_level1_base_color))
                    }
                    listItem.switch.isChecked = settingItem.isChecked
                    listItem.switch.setOnCheckedChangeListener(settingItem.checkedChangeListener)

                }

                // This runs after the type-specific binding, so the caller can override anything
                // set above for the row.
                bindListItem?.invoke(listItem, i)
            }
        }

        // This hook gets the root container, after every group has been added.
        bindGroupView?.invoke(rootView)
    }

    private fun dispatchVoicePrintSwitchChanged(targetListener: OnSettingSelectListener?,
                                                eventView: View?,
                                                isChecked: Boolean) {
        // Only the voice print id and the new state are forwarded; the view is ignored.
        targetListener?.onSelectChanged(R.id.conf_manage_item_voice_print, isChecked)
    }

    private fun dispatchMyVoiceClick(targetClickListener: OnSettingClickListener?, clickView: View?) {
        // This only forwards the my-voice id. Capturing or clearing is handled by the listener.
        targetClickListener?.onClick(R.id.conf_manage_item_my_voice)
    }

    /**
     * The tips string is resolved from the row's context and shown in at most two lines.
     */
    private fun dispatchTipsClick(groupItemView: DtCommonListItemView, tipsResId: Int, clickView: View?) {
        val string: String = ResourceUtils.getString(groupItemView.context, tipsResId)
        NotifyHelper.getInstance().commonStringNotifyWithMaxLine(string, 2)
    }

    private fun showTipToast(tipText: String, eventView: View?) {
        // Used as the switch click handler by disableSwitchWithTips.
        NotifyHelper.getInstance().commonNotify(tipText)
    }

    private fun showTipToastOnClick(tipText: String, eventView: View?) {
        // Used as the row click handler by bindDisabledItemWithTips.
        NotifyHelper.getInstance().commonNotify(tipText)
    }

    private fun dispatchMinutesPermissionSettingClick(parentClickListener: OnSettingClickListener?, clickView: View?) {
        // Forwards the receive-range row id only.
        parentClickListener?.onClick(R.id.conf_minutes_permission_setting)
    }

    private fun dispatchViewPermissionClick(parentClickListener: OnSettingClickListener?, clickView: View?) {
        // Forwards the view-permission row id only.
        parentClickListener?.onClick(R.id.conf_manage_item_minutes_view_permission)
    }

    /**
     * In session-only mode, the initial state comes from RetainAudioHelper for the given session.
     * Otherwise it comes from the stored setting. The context is captured so that turning the
     * switch off can show a confirm dialog.
     */
    fun buildRetainAudioItem(context: Context, confSession: IConfSession?, sessionOnlyEntry: Boolean): SwitchItem {
        val isOn: Boolean = if (sessionOnlyEntry) RetainAudioHelper.needsRetainAudioConfirm(confSession) else AsrSettingHelper.isRetainOriginalAudio()
        return SwitchItem(
          R.id.conf_manage_item_minutes_retain_audio,
          ResourceUtils.getString(context, R.string.dt_conf_retain_original_audio),
          ResourceUtils.getString(context, R.string.dt_conf_ai_setting_tips),
          isOn) { view, isChecked -> handleRetainAudioSwitch(confSession, sessionOnlyEntry, context, view, isChecked) }
    }

    /**
     * This is the pre-meeting switch, so confSession is null here. The event is tracked without
     * session args, and the change is passed on to applyAsrSetting.
     */
    private fun handleAllowAsrChanged(confSession: IConfSession?, splitAudioSetting: Boolean, eventView: View?, isChecked: Boolean) {
        ConfTracker.trackEvent(if (isChecked) "Inmeeting_setting_ai_allow_asr_on" else "Inmeeting_setting_ai_allow_asr_off")
        applyAsrSetting(confSession, isChecked, splitAudioSetting)
    }

    private fun handleAllowViewAsrChanged(eventView: View?, isChecked: Boolean) {
        ConfTracker.trackEvent(if (isChecked) "Inmeeting_setting_ai_allow_view_asr_on" else "Inmeeting_setting_ai_allow_view_asr_off")
        // Checked stores receiver type 0 and unchecked stores 1. Nothing is sent to a session.
        AsrSettingHelper.setReceiverType2(if (isChecked) 0 else 1)
    }

    private fun handleAutoOpenAsrChanged(confSession: IConfSession?, eventView: View?, isChecked: Boolean) {
        ConfTracker.trackEventWithArgs(if (isChecked) "Inmeeting_setting_ai_auto_open_asr_on" else "Inmeeting_setting_ai_auto_open_asr_off", ConfTracker.getSessionArgs(confSession))
        // This only updates the stored summary flag. Meetings already in progress are not updated
        // here.
        AsrSettingHelper.setAiSummaryEnabled(isChecked)
    }

    private fun handleHostAllowAsrChanged(confSession: IConfSession, splitAudioSetting: Boolean, eventView: View?, isChecked: Boolean) {
        ConfTracker.trackEventWithArgs(if (isChecked) "Inmeeting_setting_ai_allow_asr_on" else "Inmeeting_setting_ai_allow_asr_off", ConfTracker.getSessionArgs(confSession))
        // Same flow as the pre-meeting handler, except that the event carries this meeting's args.
        applyAsrSetting(confSession, isChecked, splitAudioSetting)
    }

    private fun handleAllowViewAsrSessionChanged(confSession: IConfSession, eventView: View?, isChecked: Boolean) {
        ConfTracker.trackEventWithArgs(if (isChecked) "Inmeeting_setting_ai_allow_view_asr_on" else "Inmeeting_setting_ai_allow_view_asr_off", ConfTracker.getSessionArgs(confSession))
        // Updates both the stored value and the live meeting, so the next pre-meeting screen shows
        // the same choice. The session update passes a null callback, so its failure is not shown.
        val receiverType = if (isChecked) 0 else 1
        AsrSettingHelper.setReceiverType2(receiverType)
        confSession.getAPI(AsrService::class.java)?.updateReceiverType(receiverType, null)
    }

    private fun handleSpeedModeChanged(confSession: IConfSession?, eventView: View, isChecked: Boolean) {
        ConfTracker.trackSpmEvent("a21hs.b67393872", if (isChecked) "openVoiceMode" else "closeVoiceMode", ConfTracker.getSessionArgs(confSession))
        // Applying the mode comes before logging, and the cause string marks the change as manual.
        NodeFormatter.applyMode(confSession, isChecked, "cause_speed_mode_manual")
        ConfActionLogger.log(confSession, if (isChecked) "open_audio_mode" else "close_audio_mode", null, "[network][media]", "8")
    }

    private fun handleMusicModeChanged(musicModeValue: MusicModeValue?, noiseSetting: EnhanceNoiseMusicModeSetting?,
                                       eventView: View?, isChecked: Boolean) {
        // With a null value nothing is saved, even though the switch has already moved.
        if (musicModeValue != null) {
            musicModeValue.setMusicMode(isChecked)
            noiseSetting?.set(musicModeValue)
        }
    }

    /**
     * Turning the switch on applies the change at once. Turning it off first shows a confirm
     * dialog. In split mode only the current meeting is updated. Otherwise
     * applyRetainOriginalAudio updates the meeting and then the stored setting. In both paths, the
     * first dialog callback turns retention off and the second sets the switch back to checked.
     */
    private fun handleRetainAudioSwitch(confSession: IConfSession?, splitAudioSetting: Boolean, hostContext: Context,
                                        eventView: View, isChecked: Boolean) {
        ConfTracker.trackEventWithArgs(if (isChecked) "Inmeeting_setting_ai_retain_audio_on" else "Inmeeting_setting_ai_retain_audio_off", ConfTracker.getSessionArgs(confSession))
        if (splitAudioSetting) {
            if (isChecked) {
                applyRetainOriginalAudioForSession(confSession, eventView, true)
            } else {
                RetainAudioHelper.showCloseConfirmDialog(
                  hostContext, { restoreRetainAudioOnCancel(confSession, eventView) }, { resetSwitchStateOnFail(eventView) },
                  R.string.dt_conf_disable_retain_audio_current_meeting_confirm_desc)
            }
        } else {
            if (isChecked) {
                applyRetainOriginalAudio(confSession, eventView, true)
            } else {
                RetainAudioHelper.showCloseConfirmDialog(hostContext,
                  { restoreRetainAudioOnSession(confSession, eventView) }, { resetSwitchOnCancel(eventView) })
            }
        }
    }

    private fun resetSwitchStateOnFail(eventView: View) {
        // Passing false makes applyInvertedSwitch call setChecked(true), which puts the switch
        // back on.
        applyInvertedSwitch(eventView, false)
    }

    private fun restoreRetainAudioOnCancel(confSession: IConfSession?, eventView: View) {
        // Turns retention off for the given meeting only.
        applyRetainOriginalAudioForSession(confSession, eventView, false)
    }

    private fun restoreRetainAudioOnSession(confSession: IConfSession?, eventView: View) {
        // Turns retention off in the meeting, and then in the stored setting.
        applyRetainOriginalAudio(confSession, eventView, false)
    }

    private fun resetSwitchOnCancel(eventView: View) {
        applyInvertedSwitch(eventView, false)
    }

    /**
     * Without any session, only the stored setting is written, with failure handling that flips
     * the switch back. With a session, the server update runs first. On failure the switch is
     * inverted, for example isChecked=true gives setChecked(false), and an error is shown. On
     * success the stored setting is written, and a failure there only shows a save-failed toast.
     */
    fun applyRetainOriginalAudio(confSession: IConfSession?, eventView: View, isChecked: Boolean) {
        val session = confSession ?: RetainAudioHelper.getCurrentConfSession()
        if (session == null) {
            applyRetainAudioWithCallback(eventView, isChecked, true)
            return
        }

        session.getAPI(AsrService::class.java)?.updateRetainOriginalAudio(isChecked, object : DDCallback<Any> {
            override fun onFail(error: ErrorInfo?) {
                applyInvertedSwitch(eventView, isChecked)
                RetainAudioHelper.showCommonStringNotify(error)
            }

            override fun onSuccess(res: Any?) {
                applyRetainAudioWithCallback(eventView, isChecked, false)
            }
        })
    }

    /**
     * A null session or missing AsrService makes this a no-op, leaving the switch in its new
     * state. Success needs no work because the switch already shows the requested value.
     */
    fun applyRetainOriginalAudioForSession(confSession: IConfSession?, eventView: View, isChecked: Boolean) {
        confSession?.getAPI(AsrService::class.java)?.updateRetainOriginalAudio(isChecked, object : DDCallback<Any> {
            override fun onFail(error: ErrorInfo?) {
                applyInvertedSwitch(eventView, isChecked)
                RetainAudioHelper.showCommonStringNotify(error)
            }

            override fun onSuccess(res: Any?) {
            }
        })
    }

    /**
     * splitAudioSetting only chooses the failure reaction: true inverts the switch and shows a
     * retry toast, while false shows a save-failed toast and keeps the switch as it is.
     */
    private fun applyRetainAudioWithCallback(eventView: View, isChecked: Boolean, splitAudioSetting: Boolean) {
        AsrSettingHelper.setRetainOriginalAudio2(isChecked, object : ConfigUpdateResultListener {
            override fun onFail(errorCode: String?, errorMessage: String?) {
                if (splitAudioSetting) {
                    applyInvertedSwitch(eventView, isChecked)
                    RetainAudioHelper.showRetryLaterToast()
                } else {
                    RetainAudioHelper.showSaveFailedToast()
                }
            }

            override fun onSuccess() {
            }
        })
    }

    /**
     * A view that is not a DtSwitchView is ignored. Otherwise the switch is set to the opposite of
     * isChecked.
     */
    private fun applyInvertedSwitch(eventView: View, isChecked: Boolean) {
        (eventView as? DtSwitchView)?.setChecked(!isChecked)
    }

    /**
     * With the flag off, the value is stored and pushed to the given meeting. With the flag on in
     * split mode, only the given meeting is updated. With the flag on otherwise, it is stored and
     * pushed to the given meeting or, failing that, the current one. All session calls pass a null
     * callback.
     */
    fun applyAsrSetting(confSession: IConfSession?, isChecked: Boolean, splitAudioSetting: Boolean) {
        if (!FeatureFlags4.isMinutesRetainAudioEnabled()) {
            AsrSettingHelper.setAllowAllParticipantsStart2(isChecked)
            confSession?.getAPI(AsrService::class.java)?.enableParticipantsStartAsr(isChecked, null)
            return
        }

        if (splitAudioSetting) {
            confSession?.getAPI(AsrService::class.java)?.enableParticipantsStartAsr(isChecked, null)
            return
        }

        AsrSettingHelper.setAllowAllParticipantsStart2(isChecked)
        val api: AsrService? = (confSession ?: RetainAudioHelper.getCurrentConfSession())?.getAPI(AsrService::class.java)
        api?.enableParticipantsStartAsr(isChecked, null)
    }

    private fun dispatchShowApplySpeakSettingChanged(showApplySpeakSetting: ApplySpeakSetting, eventView: View, isChecked: Boolean) {
        // Writes to the setting instance captured when the group was built.
        showApplySpeakSetting.setEnabled(isChecked)
    }

    private fun dispatchShowChatDanmakuSettingChanged(danmuSetting: ChatDanmakuSetting, eventView: View?, isChecked: Boolean) {
        // Writes to the setting instance captured when the group was built.
        danmuSetting.setEnabled(isChecked)
    }

    private fun dispatchCollectInfoClick(parentClickListener: OnSettingClickListener?, clickView: View?) {
        // Forwards the collect-info id only.
        parentClickListener?.onClick(R.id.conf_manage_item_collect_info)
    }

    private fun dispatchToggleAutoFocus(autoFocusSetting: AutoFocusSetting, eventView: View?, isChecked: Boolean) {
        // Writes to the setting instance captured when the group was built.
        autoFocusSetting.setEnabled(isChecked)
    }

    private fun dispatchSpeakerModeSettingChanged(speakerModeSetting: SpeakerModeVadSetting, eventView: View?, isChecked: Boolean) {
        // Speaker mode is stored with setValue, matching the getValue read at build time.
        speakerModeSetting.setValue(isChecked)
    }

    private fun dispatchMuteOnJoinSettingChanged(mutePresetSetting: MuteSetting?, eventView: View, isChecked: Boolean) {
        // The setting may be null when it was missing at build time; the toggle is then dropped.
        mutePresetSetting?.setEnabled(isChecked)
    }

    private fun dispatchNoiseSuppressionClick(parentClickListener: OnSettingClickListener?, clickView: View?) {
        // Forwards the noise-suppression id. The level is chosen elsewhere, so the row's text
        // updates only after a rebuild.
        parentClickListener?.onClick(R.id.conf_manage_item_noise_suppression)
    }

    private fun dispatchCallSelfHintSettingChanged(callSelfHintSetting: BadNetworkCallSelfHintSetting?, eventView: View?, isChecked: Boolean) {
        // Null-safe because the hint setting can be absent from SettingManager.
        callSelfHintSetting?.setEnabled(isChecked)
    }

    private fun dispatchAutoHideSettingChanged(autoHideSetting: AutoHideSetting, eventView: View?, isChecked: Boolean) {
        // Writes to the setting instance captured when the group was built.
        autoHideSetting.setEnabled(isChecked)
    }

    private fun dispatchCloudRecordClick(parentClickListener: OnSettingClickListener?, clickView: View?) {
        // Forwards the cloud-record id only.
        parentClickListener?.onClick(R.id.conf_manage_item_cloud_record)
    }

    private fun dispatchThemeClick(parentClickListener: OnSettingClickListener?, clickView: View?) {
        // Forwards the theme id. The new appearance text shows only after the group is rebuilt.
        parentClickListener?.onClick(R.id.conf_manage_item_theme)
    }

    private fun dispatchPrivilegeClick(parentClickListener: OnSettingClickListener?, clickView: View?) {
        // Forwards the privilege-description id only.
        parentClickListener?.onClick(R.id.conf_manage_item_privilege_description)
    }

    private fun dispatchReportClick(parentClickListener: OnSettingClickListener?, clickView: View?) {
        // Forwards the report id only.
        parentClickListener?.onClick(R.id.conf_manage_item_report)
    }

    private fun dispatchVideoMirrorSettingChanged(videoMirrorSetting: VideoMirrorSetting, eventView: View, isChecked: Boolean) {
        // Writes to the setting instance captured when the group was built.
        videoMirrorSetting.setEnabled(isChecked)
    }

    private fun dispatchVideoStabilizationSettingChanged(videoStabilizationSetting: StabilizationSetting, eventView: View, isChecked: Boolean) {
        // Writes to the setting instance captured when the group was built.
        videoStabilizationSetting.setEnabled(isChecked)
    }
}
