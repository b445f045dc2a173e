/*
 * Binds one group-member row of a RecyclerView member list: avatar, name, org line, role and
 * custom role labels, section letter, divider, selection checkbox, VIP icon, AI tag and device
 * status. Feature-switch values are read once in init. Per-holder toggles are set through the
 * setters. bind(position, args) then refreshes the row's views from args.members[position] and its
 * neighbours. Profile and org lookups that miss the cache are fetched asynchronously, and their
 * callbacks (the inline listeners, ProfileCallback, OrgInfoCallback) call back into applyProfile,
 * updateAiTag or updateOrgText on this holder. Bind ends by letting each listener in
 * args.viewHolderListeners adjust the role, letter and divider views.
 */
package com.alibaba.android.dingtalkim.chat.member.viewholder

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalk.plugin.biz.Module
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalk.userbase.vip365.DingVipCacheBoolean
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface
import com.alibaba.android.dingtalk.userbase.vip365.DingtalkVipBenefit
import com.alibaba.android.dingtalk.userbase.vip365.VipIconDisplayType
import com.alibaba.android.dingtalk.userbase.vip365.VipIconImageView
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkbase.utils.StringUtils
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView
import com.alibaba.android.dingtalkim.ai.AIWorkerTagView
import com.alibaba.android.dingtalkim.chat.externalgroup.ExternalGroupManager
import com.alibaba.android.dingtalkim.chat.member.arg.SelectMode
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.imtools.ListenerUtils
import com.alibaba.android.dingtalkim.plugin.extension.IGroupCustomRolePlugin
import com.alibaba.wukong.im.Conversation
import kotlin.jvm.internal.Ref
import unnamed.AdsViewObject
import unnamed.AtAllPermissions
import unnamed.ChatConversationUtils
import unnamed.ChatFeatureSwitches
import unnamed.ChatNavigator2
import unnamed.ChatTrackUtils
import unnamed.R
import unnamed.ColoredRoleLabelStyle
import unnamed.ConfigStore
import unnamed.DensityUtils
import unnamed.DeviceStatusApiHolder
import unnamed.DeviceStatusUtils
import unnamed.FeatureSwitch2
import unnamed.FeatureSwitches
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch
import unnamed.AbTestFlags
import unnamed.GroupMember
import unnamed.GroupRoleLabelHelper
import unnamed.Logger
import unnamed.MemberIdentityMapper
import unnamed.MemberListArgs
import unnamed.NickInfo
import unnamed.PluginIds
import unnamed.PluginServiceLocator
import unnamed.ResourceUtils
import unnamed.RoleLabelStyle
import unnamed.RoleSettingNavigator
import unnamed.TintedIconDrawable
import unnamed.UserProfileUtils
import unnamed.BooleanUtils

class MemberViewHolder(context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val checkBox: CheckBox
    /**
     * Set only in bind. Anything that reads it (roleClickListener, openProfile, ProfileCallback,
     * OrgInfoCallback's refresh) needs bind to have run first, or the lateinit access throws.
     */
    internal lateinit var member: GroupMember
    private val statusView: PersonStatusView
    private val divider: View
    private val orgView: TextView
    private val nameView: TextView
    private val roleView: TextView
    private val labelLayout: LinearLayout
    private val robotView: TextView
    private val letterView: TextView
    private val avatar: AvatarImageView
    private val inactiveView: TextView
    private val customRoleAdsView: AdsView
    private val pcStateView: View
    /**
     * Either the v2 or the older VIP icon view, chosen in init by vipV2Enabled. Like aiTagView and
     * outsideDetailView it is nullable, so every use goes through a null-safe call.
     */
    private val vipStatusView: ImageView?
    private val aiTagView: AIWorkerTagView?
    private val outsideDetailView: TextView?
    
    private var conversationType = 0
    /**
     * Assigned in init and used for resources, dp conversion and as the source of the Activity for
     * navigation and callbacks.
     */
    private var context: Context? = null
    private var conversation: Conversation? = null
    /**
     * orgEnabled, profileEnabled, deviceStatusEnabled and vipIconVisible change only through the
     * setters and are read during bind, so set them before binding for a row to reflect them.
     * customRoleEnabled and activityIdentify are recomputed at the start of every bind.
     */
    private var orgEnabled = true
    private var customRoleEnabled = false
    private var profileEnabled = true
    private var deviceStatusEnabled = false
    private var vipIconVisible = false
    private var activityIdentify = false
    
    /**
     * These switch values are captured once in init, so switch changes after the holder is created
     * do not reach it.
     */
    private val vipV2Enabled: Boolean
    private val vipWidthFixed: Boolean
    private val vipIconLayoutSupported: Boolean
    private val newRoleMode: Boolean
    private val vipIconFeature: Boolean
    private val activityIdentifyEnabled: Boolean
    private var singleChatActivityIdentify = false
    /**
     * Also evaluated at construction. When true, rows that skip the normal profile display still
     * load a profile for the AI tag through loadProfile(true).
     */
    private val profileFetchEnabled = FeatureSwitches2.enableMemberDigitalEmployeeTagV2()
    
    /**
     * Opens role settings for the bound member only when the context is an Activity. Then, if the
     * red-dot view is showing, it stores false under the not-clicked preference so
     * shouldShowRoleTip stops returning true, and hides the dot.
     */
    private val roleClickListener = View.OnClickListener {
        context?.let { ctx ->
            if (ctx is Activity) {
                RoleSettingNavigator.openRoleSetting(ctx, member.cid, member.uid, 
                    ChatTrackUtils.getConversationTrackParams(conversation))
            }
        }
        if (customRoleAdsView.visibility == View.VISIBLE) {
            ConfigStore.putBoolean("pref_key_set_group_role_not_clicked", false)
            setRedDot(customRoleAdsView, false)
        }
    }

    fun setOrgEnabled(enabled: Boolean) {
        orgEnabled = enabled
    }

    fun setProfileEnabled(enabled: Boolean) {
        profileEnabled = enabled
    }

    fun setVipIconVisible(visible: Boolean) {
        vipIconVisible = visible
    }

    fun setDeviceStatusEnabled(enabled: Boolean) {
        deviceStatusEnabled = enabled
    }

    /**
     * The result is wrapped with the row's Activity and ends in OrgInfoCallback, which refreshes
     * the org text only if the returned org id matches the member's.
     */
    private fun loadOrgInfo(member: GroupMember) {
        ExternalGroupManager.fetchMemberOrgInfo(
            conversation, member,
            ListenerUtils.wrapCallback(DensityUtils.findActivity(context), OrgInfoCallback(member, this))
        )
    }

    /**
     * True only when the switch captured in init is on and identifyType equals the
     * activity-identify-at constant. isActivityIdentifyStyle computes the same condition.
     */
    private fun isActivityIdentifyAt(args: MemberListArgs): Boolean =
        activityIdentifyEnabled && "ACTIVITY_IDENTIFY_AT" == args.identifyType

    /**
     * Decides whether this row and the next belong to the same group. The last row returns false,
     * and a next row with intimacy zero or more returns true. Otherwise chatType 2 compares org
     * names, any pair involving a robot is true only if both are robots, and the rest compare
     * sortKey first letters with '#' as fallback. Example: "Anna" then "Alex" give 'A' and 'A', so
     * true.
     */
    private fun shouldShowDivider(position: Int, args: MemberListArgs): Boolean {
        if (position < args.members.size - 1) {
            val nextMember = args.members[position + 1]
            if (nextMember.intimacy < 0) {
                if (args.chatType == 2) {
                    return TextUtils.equals(nextMember.orgName, member.orgName)
                }
                if (member.isRobot || nextMember.isRobot) {
                    return member.isRobot && nextMember.isRobot
                }
                val sortKey = StringUtils.getFirstLetter(member.sortKey, '#')
                return StringUtils.getFirstLetter(nextMember.sortKey, '#') == sortKey
            }
            return true
        }
        return false
    }

    private fun loadProfile(isActivityIdentify: Boolean) {
        // In activity-identify mode with profile loading switched off, the tag is updated with a
        // null profile and nothing is fetched.
        if (isActivityIdentify && !FeatureSwitch2.isLoadProfileEnabled()) {
            updateAiTag(null, isActivityIdentify)
            return
        }
        val uid = member.uid
        val cachedProfile = ContactInterface.getInstance().getLocalUserProfile(uid)
        // A cached profile that is not stale is used directly. Otherwise the tag is first updated
        // with a null profile, then refreshed when the fetch answers.
        if (cachedProfile != null && !cachedProfile.isStale) {
            updateAiTag(cachedProfile, isActivityIdentify)
            return
        }
        updateAiTag(null, isActivityIdentify)
        // ProfileCallback drops the answer if this holder has since been bound to a different uid.
        ContactInterface.getInstance().fetchUserProfile(
            uid,
            ListenerUtils.wrapApiListener(context, ProfileCallback(uid, this, isActivityIdentify))
        )
    }

    fun bind(position: Int, args: MemberListArgs) {
        // These fields must be set before refreshUserInfo and updateOrgText run, since both read
        // member, conversation, activityIdentify and singleChatActivityIdentify.
        conversationType = args.chatType
        member = args.members[position]
        conversation = args.conversation
        customRoleEnabled = FeatureSwitch2.isGroupRoleFeatureEnabled(conversation)
        activityIdentify = isActivityIdentifyAt(args)
        singleChatActivityIdentify = isSingleChatActivityIdentify(args)
        
        // refreshUserInfo clears orgView first. updateOrgText runs after it and, when orgEnabled,
        // replaces orgView's text, including any local-contact text that applyProfile set from a
        // cached profile.
        refreshUserInfo()
        if (orgEnabled) {
            updateOrgText(args, true)
        }
        
        // The robot label shows only for robot members outside activity-identify mode.
        if (!member.isRobot || activityIdentify) {
            robotView.visibility = View.GONE
        } else {
            robotView.visibility = View.VISIBLE
            styleRobotLabel(context, robotView, R.string.icon_assistant, R.color.ui_common_level2_base_color)
            robotView.setBackgroundResource(R.drawable.im_bg_robot_label)
            robotView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f)
            robotView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        
        // Conversations that use nick avatars build the avatar from member.userIdSource instead of
        // the member's avatar URL and media id.
        if (ConversationUtils.useNickAvatar(args.conversation)) {
            avatar.setAvatar(null, NickInfo.build(member.userIdSource, true), null)
        } else {
            avatar.setAvatar(member.avatarUrl, member.avatarMediaId, null)
        }
        
        if (FeatureSwitch2.isAiWorkerDisplayNameOptEnabled()) {
            nameView.text = member.nickName
        } else {
            nameView.text = member.displayName
        }
        
        // Activity-identify mode gives human members an 18dp business-card icon whose click opens
        // their profile. Other rows hide the view and drop the listener, so a recycled row keeps
        // no old click handler.
        val showOutsideDetail = activityIdentify && !member.isRobot
        if (showOutsideDetail) {
            outsideDetailView?.visibility = View.VISIBLE
            val color = ResourceUtils.getColor(context, R.color.ui_common_level2_base_color)
            val drawableSize = DensityUtils.dpToPx(context, 18.0f)
            val drawable = TintedIconDrawable(ResourceUtils.getString(R.string.ding_icons_BusinessCard_L_outlined), color)
            drawable.setSize(drawableSize)
            drawable.setBounds(0, 0, drawableSize, drawableSize)
            outsideDetailView?.setCompoundDrawables(drawable, null, null, null)
            outsideDetailView?.setOnClickListener { view -> openProfile(this@MemberViewHolder, view) }
        } else {
            outsideDetailView?.visibility = View.GONE
            outsideDetailView?.setOnClickListener(null)
        }
        
        if (FeatureSwitch2.isAccessibilityOptEnabled()) {
            itemView.contentDescription = nameView.text
        }
        
        // The name is capped at 240dp by default; the VIP branch below may later narrow it.
        val maxNameWidth = DensityUtils.dpToPx(context, 240.0f)
        // Activity-identify mode hides the VIP icon. Otherwise the icon appears only when the
        // feature and vipIconVisible are on, the member's VIP icon benefit status is 1, and the
        // cached VIP status is true.
        if (activityIdentify) {
            vipStatusView?.visibility = View.GONE
            nameView.maxWidth = maxNameWidth
        } else if (vipIconFeature && vipIconVisible) {
            val hasVipIcon = DingVipInterface.getInstance().getBenefitStatus(member.uid, DingtalkVipBenefit.VIP_ICON) == 1
            val showVipIcon = DingVipInterface.getInstance().getVipStatusCache(member.uid) == DingVipCacheBoolean.CACHE_TRUE
            // With the layout switch on, an MBTI icon is 36dp and any other icon 16dp. The width
            // is written to layoutParams unless vipWidthFixed.
            if (vipIconLayoutSupported) {
                if (hasVipIcon && showVipIcon) {
                    // The width is kept in a Ref.IntRef that the posted runnable reads later.
                    // limitNameWidth subtracts it from the name view's layout width and caps the
                    // result at maxNameWidth.
                    val widthHolder = Ref.IntRef()
                    widthHolder.element = DensityUtils.dpToPx(context, 16.0f)
                    vipStatusView?.let { statusView ->
                        if (statusView is VipIconImageView) {
                            statusView.setUid(member.uid)
                            if (statusView.iconType == VipIconDisplayType.MBTI) {
                                widthHolder.element = DensityUtils.dpToPx(context, 36.0f)
                                if (!vipWidthFixed) {
                                    statusView.layoutParams.width = widthHolder.element
                                }
                            } else {
                                widthHolder.element = DensityUtils.dpToPx(context, 16.0f)
                                if (!vipWidthFixed) {
                                    statusView.layoutParams.width = widthHolder.element
                                }
                            }
                        }
                    }
                    vipStatusView?.visibility = View.VISIBLE
                    // Posted to nameView, so the width limit is applied after this bind call
                    // returns rather than inline.
                    nameView.post(Runnable { limitNameWidth(this@MemberViewHolder, widthHolder, maxNameWidth) })
                } else {
                    vipStatusView?.visibility = View.GONE
                    nameView.maxWidth = maxNameWidth
                }
            } else {
                // Without the layout switch, the name keeps the full 240dp cap and only the icon's
                // visibility changes.
                nameView.maxWidth = maxNameWidth
                (vipStatusView as? VipIconImageView)?.setUid(member.uid)
                vipStatusView?.visibility = if (hasVipIcon && showVipIcon) View.VISIBLE else View.GONE
            }
        } else {
            nameView.maxWidth = maxNameWidth
        }
        
        // The IM plugin registered for this conversation can veto custom role labels through
        // showCustomRoleLabel. With no plugin, the labels are allowed.
        val module = PluginServiceLocator.getInstance().getPluginContainer(Module.IM)
        val customRolePlugin = module.getPlugin(
            PluginIds.fromConversation(args.conversation),
            IGroupCustomRolePlugin::class.java
        )
        
        if (args.isCustomRoleShown && customRoleEnabled &&
            (customRolePlugin == null || customRolePlugin.showCustomRoleLabel())
        ) {
            labelLayout.visibility = View.VISIBLE
            val labelStyle = createRoleLabelStyle(args)
            // Labels become clickable only in READ_ONLY mode. That also requires identifyType to
            // be empty or the show-member value, the user to be able to @all in this conversation,
            // and custom roles not to be hidden.
            var hasRolePermission = false
            if (args.selectMode == SelectMode.READ_ONLY) {
                var shouldShowTip = args.identifyType.isNullOrEmpty() || 
                    "activity_identify_show_member" == args.identifyType
                shouldShowTip = shouldShowTip && AtAllPermissions.canAtAll(args.conversation)
                hasRolePermission = shouldShowTip && !args.isCustomRoleHidden
            }
            GroupRoleLabelHelper.bindRoleLabels(
                context, args.conversation, labelLayout, null,
                member.orgIds, labelStyle, 
                if (hasRolePermission) roleClickListener else null, true
            )
            // The red dot shows only on a clickable label row whose member can be @-mentioned and
            // has no orgIds. The label layout must still be visible after binding, and the
            // not-clicked preference must still hold.
            if (hasRolePermission && AtAllPermissions.canAtMember(args.conversation, member.uid) &&
                member.orgIds.isNullOrEmpty() && labelLayout.visibility == View.VISIBLE && shouldShowRoleTip
            ) {
                setRedDot(customRoleAdsView, true)
            } else {
                setRedDot(customRoleAdsView, false)
            }
        } else {
            labelLayout.visibility = View.GONE
        }
        
        // Role 1 shows the owner title, role 2 the admin title, and any other role hides the view.
        when (member.role) {
            1L -> {
                roleView.visibility = View.VISIBLE
                roleView.setText(R.string.conversation_owner)
            }
            2L -> {
                roleView.visibility = View.VISIBLE
                roleView.setText(R.string.dt_im_conversation_setting_admin_title)
            }
            else -> roleView.visibility = View.GONE
        }
        
        updateLetter(args, position, roleColorRes)
        updateDivider(args, position)
        updateCheckBox(args)
        updateDeviceStatus()
        
        // Runs after every local update, so a listener's changes to roleView, letterView or
        // divider stand until the next bind.
        for (listener in args.viewHolderListeners) {
            listener.onRefreshMemberRole(roleView, position)
            listener.onRefreshItemLetter(letterView, position)
            listener.onRefreshDividerLine(divider, position)
        }
    }

    /**
     * Only activity-identify-at rows whose member has hideLetter set lose their letter in
     * updateGroupLetter.
     */
    private fun shouldHideLetter(args: MemberListArgs): Boolean =
        isActivityIdentifyAt(args) && member.hideLetter

    /**
     * Like isActivityIdentifyAt, but it also requires a single-chat conversation; a null
     * conversation gives false. When true, updateOrgText blanks the org view.
     */
    private fun isSingleChatActivityIdentify(args: MemberListArgs): Boolean =
        activityIdentifyEnabled && "ACTIVITY_IDENTIFY_AT" == args.identifyType &&
            args.conversation?.isSingleChat == true

    /**
     * OrgInfoCallback's refresh passes null here, which yields false. Otherwise it needs
     * activity-identify-at and a group chat that ConversationUtils does not class as inner.
     */
    private fun shouldShowGroupOrg(args: MemberListArgs?): Boolean =
        args != null && isActivityIdentifyAt(args) && conversation != null &&
            conversation!!.isGroupChat && !ConversationUtils.isInnerGroup(conversation, true)

    /**
     * Colour resource for the org icon, picked by newRoleMode. Both updateLetter and updateOrgText
     * use it.
     */
    val roleColorRes: Int
        get() = if (newRoleMode) member.orgIconColorV2 else member.orgIconColor

    private fun isActivityIdentifyStyle(args: MemberListArgs): Boolean =
        activityIdentifyEnabled && "ACTIVITY_IDENTIFY_AT" == args.identifyType

    /**
     * Builds a new red-dot AdsViewObject on each call and pushes the requested visibility to the
     * given view.
     */
    private fun setRedDot(view: AdsView, visible: Boolean) {
        val adsViewObject = AdsViewObject()
        adsViewObject.setStyleType(AdsStyleType.STYLE_REDDOT.value)
        adsViewObject.setShow(visible)
        view.update(adsViewObject)
    }

    /**
     * Returns early when the layout has no AI tag view. With profile loading on, the tag comes
     * from getAiWorkerTagInfo and is shown only with a non-empty name; activity-identify mode
     * keeps digital-employee tags only. With loading off, the tag is visible only for a special
     * profile outside activity-identify mode.
     */
    @JvmOverloads
    internal fun updateAiTag(profile: UserProfileObject?, isActivityIdentify: Boolean = false) {
        val tagView = aiTagView ?: return
        
        if (FeatureSwitch2.isLoadProfileEnabled()) {
            var tagInfo = ContactInterface.getInstance().getAiWorkerTagInfo(profile)
            if (isActivityIdentify && tagInfo != null && !tagInfo.isDigitalTagEmployee()) {
                tagInfo = null
            }
            if (tagInfo != null && !TextUtils.isEmpty(tagInfo.getName())) {
                tagView.bindTag(tagInfo.getName(), tagInfo.getTextColor(), tagInfo.getBorderColor())
                tagView.visibility = View.VISIBLE
            } else {
                tagView.visibility = View.GONE
            }
        } else {
            if (isActivityIdentify || !UserProfileUtils.isSpecialProfile(profile)) {
                tagView.visibility = View.GONE
            } else {
                tagView.visibility = View.VISIBLE
            }
        }
    }

    private fun updateDivider(args: MemberListArgs, position: Int) {
        val shouldHide = if (AbTestFlags.isUiV8BubbleEnabled()) {
            !shouldShowDivider(position, args)
        } else {
            shouldShowDivider(position, args)
        }
        divider.visibility = if (shouldHide) View.VISIBLE else View.GONE
    }

    /**
     * Sets the section text and decides whether it repeats the previous row's. Example for
     * chatType other than 2: sortKeys "Bob" then "Ben" both give "B", so the second row's letter
     * is hidden. A robot after a human compares "robot" with a one-letter string, so its letter
     * stays visible.
     */
    private fun updateLetter(args: MemberListArgs, position: Int, colorRes: Int) {
        // Section-header lists use updateGroupLetter instead.
        if (args.isSectionHeader) {
            updateGroupLetter(args, position)
        } else {
            // chatType 2 groups rows by org name, showing the others string when the name is
            // empty. A named org gets an org icon padded 10dp or 6dp, depending on the switch.
            if (args.chatType == 2) {
                if (TextUtils.isEmpty(member.orgName)) {
                    letterView.text = ResourceUtils.getString(R.string.dt_im_grouo_member_others)
                    letterView.setCompoundDrawables(null, null, null, null)
                } else {
                    letterView.text = member.orgName
                    val orgIconDrawable = ChatConversationUtils.getOrgIconDrawable(context, colorRes)
                    letterView.setCompoundDrawables(orgIconDrawable, null, null, null)
                    val padding = if (ChatFeatureSwitches.isMemberOrgIconMarginFixEnabled()) 10 else 6
                    letterView.compoundDrawablePadding = DensityUtils.dpToPx(context, padding.toFloat())
                }
                // Members with intimacy zero or more take the intimacy-default label in place of
                // the org name or letter.
                if (member.intimacy >= 0) {
                    letterView.text = ResourceUtils.getString(R.string.dt_search_intimacy_type_default)
                }
            } else {
                letterView.setCompoundDrawables(null, null, null, null)
                if (member.isRobot) {
                    letterView.setText(R.string.dt_im_robot_robotmark)
                } else {
                    letterView.text = StringUtils.getFirstLetter(member.sortKey, '#').toString()
                }
                if (member.intimacy >= 0) {
                    letterView.text = ResourceUtils.getString(R.string.dt_search_intimacy_type_default)
                }
            }
            
            if (position > 0) {
                val prevMember = args.members[position - 1]
                val shouldHideLetter: Boolean
                // In chatType 2, consecutive intimacy rows share one header. Other rows share it
                // when the previous row is also non-intimacy and has the same org name.
                if (args.chatType == 2) {
                    shouldHideLetter = if (member.intimacy >= 0) {
                        prevMember.intimacy >= 0
                    } else {
                        prevMember.intimacy < 0 && TextUtils.equals(prevMember.orgName, member.orgName)
                    }
                } else {
                    // "rec" and "robot" serve only as comparison keys. Intimacy rows and robot
                    // rows group among themselves and never match a single-letter key.
                    val currentLetter = when {
                        member.intimacy >= 0 -> "rec"
                        member.isRobot -> "robot"
                        else -> {
                            val letterChar = StringUtils.getFirstLetter(member.sortKey, '#')
                            "" + letterChar
                        }
                    }
                    
                    val prevLetter = when {
                        prevMember.intimacy >= 0 -> "rec"
                        prevMember.isRobot -> "robot"
                        else -> {
                            val letterChar = StringUtils.getFirstLetter(prevMember.sortKey, '#')
                            "" + letterChar
                        }
                    }
                    
                    shouldHideLetter = prevLetter == currentLetter
                }
                
                letterView.visibility = if (shouldHideLetter) View.GONE else View.VISIBLE
            } else {
                // The first row hides its letter only when its member is the owner and either
                // chatType is 1 or the org name is empty.
                val shouldHideLetter = !args.isSectionHeader && member.role == 1L && 
                    (args.chatType == 1 || TextUtils.isEmpty(member.orgName))
                letterView.visibility = if (shouldHideLetter) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * In section-header lists the header is the sortKey's first letter. It is hidden when it
     * matches the previous row's letter, always shown right after an owner row, and hidden on the
     * first row when that row's member is the owner.
     */
    private fun updateGroupLetter(args: MemberListArgs, position: Int) {
        letterView.setCompoundDrawables(null, null, null, null)
        
        // Clears the text as well as hiding it, so a recycled row keeps no stale letter.
        if (shouldHideLetter(args)) {
            letterView.text = null
            letterView.visibility = View.GONE
            return
        }
        
        val currentLetter = StringUtils.getFirstLetter(member.sortKey, '#')
        letterView.text = currentLetter.toString()
        
        if (position > 0) {
            val prevMember = args.members[position - 1]
            if (prevMember.role == 1L) {
                letterView.visibility = View.VISIBLE
            } else {
                val letterStr = currentLetter.toString()
                var prevLetter = StringUtils.getFirstLetter(prevMember.sortKey, '#')
                val prevLetterStr = prevLetter.toString()
                letterView.visibility = if (prevLetterStr == letterStr) View.GONE else View.VISIBLE
            }
        } else {
            letterView.visibility = if (member.role == 1L) View.GONE else View.VISIBLE
        }
    }

    /**
     * bind calls this with args and checkOrgInfo true; OrgInfoCallback calls it with the defaults.
     * A refresh after an org-info fetch therefore never starts another fetch.
     */
    @JvmOverloads
    internal fun updateOrgText(args: MemberListArgs? = null, checkOrgInfo: Boolean = false) {
        // Single-chat activity-identify rows get an empty, hidden org view with no icon.
        if (singleChatActivityIdentify) {
            orgView.text = null
            orgView.visibility = View.GONE
            orgView.setCompoundDrawables(null, null, null, null)
            return
        }
        
        val isExternal = ConversationUtils.isExternalConversation(conversation)
        val isExternalGroup = ExternalGroupManager.isExternalGroup(conversation)
        val isSingleExternal = ConversationUtils.isCrossOrgGroup(conversation) || isExternalGroup
        
        // Outside activity-identify mode, the org shows only when conversationType is 1 and the
        // conversation has org id 0 or is external, cross-org or an external group.
        val displayOrg = if (activityIdentify) {
            shouldShowGroupOrg(args)
        } else {
            conversationType == 1 && (
                ConversationUtils.getOrgId(conversation) == 0L || isExternal || isSingleExternal
            )
        }
        
        val orgName = if (displayOrg) member.orgName else null
        orgView.text = orgName
        orgView.visibility = if (orgName.isNullOrEmpty()) View.GONE else View.VISIBLE
        
        // The icon and padding are applied whether or not the org text is empty.
        val orgIconDrawable = ChatConversationUtils.getOrgIconDrawable(context, roleColorRes)
        orgView.setCompoundDrawables(orgIconDrawable, null, null, null)
        val padding = if (ChatFeatureSwitches.isMemberOrgIconMarginFixEnabled()) 10 else 6
        orgView.compoundDrawablePadding = DensityUtils.dpToPx(context, padding.toFloat())
        
        // Only external groups with an empty org name fetch org info.
        if (checkOrgInfo && (orgName == null || orgName.isEmpty()) && isExternalGroup) {
            loadOrgInfo(member)
        }
    }

    private fun updateDeviceStatus() {
        // The PC state indicator shows only when device status is enabled, the row is not in
        // activity-identify mode, and DeviceStatusUtils finds a live device among the member's
        // devices.
        if (!deviceStatusEnabled || activityIdentify) {
            pcStateView.visibility = View.GONE
        } else {
            val deviceStatusAPI = DeviceStatusApiHolder.get()
            val devices = deviceStatusAPI.getUserDeviceStatus(member.uid).deviceStatusInfoList
            pcStateView.visibility = if (DeviceStatusUtils.hasLiveDevice(devices)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Selection state comes from args.chooseControl when present, otherwise from selectedSet,
     * disabledSet and isSelected. Checked in order: disabled gives unchecked and locked, requested
     * gives checked and locked, already selected gives checked and editable, and anything else
     * gives unchecked and editable. Example: a member in both selectedSet and disabledSet ends up
     * unchecked and disabled.
     */
    private fun updateCheckBox(args: MemberListArgs) {
        val identity = MemberIdentityMapper.toIdentity(member)
        var isRequestSelect = false
        var isHasSelected = false
        var isDisable = false
        
        val chooseControl = args.chooseControl
        if (chooseControl != null) {
            isDisable = chooseControl.isDisable(identity)
            isRequestSelect = chooseControl.isRequestSelect(identity)
            isHasSelected = chooseControl.isHasSelected(identity)
        } else {
            isRequestSelect = args.selectedSet.contains(identity)
            isDisable = args.disabledSet.contains(identity)
            isHasSelected = args.isSelected(member.uid)
        }
        
        when {
            isDisable -> {
                checkBox.isChecked = false
                checkBox.isEnabled = false
            }
            isRequestSelect -> {
                checkBox.isChecked = true
                checkBox.isEnabled = false
            }
            isHasSelected -> {
                checkBox.isChecked = true
                checkBox.isEnabled = true
            }
            else -> {
                checkBox.isChecked = false
                checkBox.isEnabled = true
            }
        }
        
        // The box is visible only in MULTIPLE select mode, though its checked and enabled state is
        // set in every mode.
        checkBox.visibility = if (args.selectMode != SelectMode.MULTIPLE) View.GONE else View.VISIBLE
    }

    /**
     * Resets org text, status and the inactive mark, then fills them from the member's profile. A
     * cached profile applies at once. A missing one is fetched and applied only if the result's
     * uid matches the member bound at callback time.
     */
    private fun refreshUserInfo() {
        orgView.text = ""
        statusView.setText("")
        inactiveView.visibility = View.GONE
        statusView.visibility = View.GONE
        
        // Activity-identify rows and rows with profiles disabled skip the status display. With the
        // fetch switch on, they still load a profile for the AI tag.
        if (!activityIdentify && profileEnabled) {
            val profile = ContactInterface.getInstance().getCachedUserProfile(member.uid)
            if (profile != null) {
                applyProfile(profile)
            } else {
                // The AI tag stays hidden until a fetched profile is applied.
                aiTagView?.visibility = View.GONE
                ContactInterface.getInstance().fetchUserProfile(
                    member.uid,
                    object : ApiEventListener<UserProfileObject?> {
                        override fun onDataReceived(result: UserProfileObject?) {
                            if (result == null || member.uid != result.uid) {
                                return
                            }
                            applyProfile(result)
                        }
                        
                        override fun onException(errorCode: String?, errorMessage: String?) {
                            Logger.e("MemberViewHolder", "getUserProfile failed, code=$errorCode, reason=$errorMessage")
                        }

                        override fun onProgress(data: Any?, progress: Int) {}
                    }
                )
            }
        } else if (profileFetchEnabled) {
            loadProfile(true)
        } else {
            aiTagView?.visibility = View.GONE
        }
    }

    /**
     * An inactive profile shows the inactive mark, and if the profile is a local contact, orgView
     * also gets the local-contact string. The status view and robot label text are rebound from
     * the profile on every call, even while the robot label is hidden.
     */
    internal fun applyProfile(profile: UserProfileObject?) {
        updateAiTag(profile)
        
        if (profile != null && !BooleanUtils.isTrue(profile.isActive)) {
            inactiveView.visibility = View.VISIBLE
            if (profile.isMyLocalContact) {
                orgView.text = ResourceUtils.getString(R.string.in_my_local_contact)
            }
        }
        
        ConversationUtils.bindUserStatus(statusView, profile)
        robotView.text = ChatConversationUtils.getRobotLabelText(profile)
    }

    /**
     * Returns the name text only while the AI tag is visible, otherwise null.
     */
    val nameText: String?
        get() = if (aiTagView != null && aiTagView.visibility == View.VISIBLE) {
            nameView.text?.toString()
        } else {
            null
        }

    /**
     * Always false when the clear switch is on. Otherwise true until roleClickListener stores
     * false under the preference key.
     */
    private val shouldShowRoleTip: Boolean
        get() {
            if (ChatFeatureSwitches.isClearRedDot230223Enabled()) {
                return false
            }
            return ConfigStore.getBoolean("pref_key_set_group_role_not_clicked", true)
        }

    /**
     * Activity-identify-at lists use a coloured label style. Every style gets a text size of 13
     * and a height of 24.
     */
    private fun createRoleLabelStyle(args: MemberListArgs): RoleLabelStyle {
        val labelStyle: RoleLabelStyle
        if (isActivityIdentifyStyle(args)) {
            labelStyle = ColoredRoleLabelStyle()
            labelStyle.color = ResourceUtils.getColor(context, R.color.ui_common_level2_base_color)
        } else {
            labelStyle = RoleLabelStyle()
        }
        labelStyle.textSize = 13.0f
        labelStyle.height = 24.0f
        return labelStyle
    }

    private fun styleRobotLabel(context: Context?, textView: TextView?, @StringRes textRes: Int, @ColorRes colorRes: Int) {
        // Intentionally empty.
    }

    companion object {
        /**
         * Does nothing when no Activity can be found from the view's context. It opens the profile
         * at once from the cache when present; otherwise it opens it after a fetch, passing
         * whatever result the fetch delivers. Fetch errors are ignored.
         */
        fun openProfile(holder: MemberViewHolder, view: View) {
            val activity = DensityUtils.findActivity(view.context)
            if (activity == null) return
            
            val profile = ContactInterface.getInstance().getCachedUserProfile(holder.member.uid)
            if (profile != null) {
                ChatNavigator2.openUserProfile(holder.conversation, activity, profile)
            } else {
                ContactInterface.getInstance().fetchUserProfile(
                    holder.member.uid,
                    object : ApiEventListener<UserProfileObject?> {
                        override fun onDataReceived(result: UserProfileObject?) {
                            ChatNavigator2.openUserProfile(holder.conversation, activity, result)
                        }
                        
                        override fun onException(errorCode: String?, errorMessage: String?) {}

                        override fun onProgress(data: Any?, progress: Int) {}
                    }
                )
            }
        }

        /**
         * Only a positive layout width is used, so MATCH_PARENT and WRAP_CONTENT, which are
         * negative constants, leave maxWidth unchanged. Example: width 600px, icon 48px and max
         * 720px give min(552, 720) = 552px.
         */
        fun limitNameWidth(holder: MemberViewHolder, iconWidth: Ref.IntRef, maxWidth: Int) {
            holder.nameView.layoutParams?.let { layoutParams ->
                val currentWidth = layoutParams.width
                if (currentWidth > 0) {
                    val newWidth = Math.min(currentWidth - iconWidth.element, maxWidth)
                    holder.nameView.maxWidth = newWidth
                }
            }
        }
    }

    /**
     * Switch values are read before the view lookups because vipV2Enabled decides which VIP view
     * id is looked up. Views absent from the layout leave the nullable fields null.
     */
    init {
        this.context = context
        
        vipV2Enabled = DingVipInterface.getInstance().isVipV2Enabled()
        vipWidthFixed = DingVipInterface.getInstance().isIconWidthFixed()
        vipIconLayoutSupported = ChatFeatureSwitches.isMemberVipIconSizeFixEnabled()
        newRoleMode = FeatureSwitch.isSuffixCommonFixEnabled()
        vipIconFeature = FeatureSwitch2.isDefaultEnabled()
        activityIdentifyEnabled = FeatureSwitch2.isAtGroupOutsideMemberEnabled()
        
        checkBox = itemView.findViewById(R.id.cb)
        divider = itemView.findViewById(R.id.divider)
        avatar = itemView.findViewById(R.id.iv_avatar)
        statusView = itemView.findViewById(R.id.dd_user_status)
        orgView = itemView.findViewById(R.id.tv_org)
        nameView = itemView.findViewById(R.id.tv_name)
        roleView = itemView.findViewById(R.id.tv_role)
        labelLayout = itemView.findViewById(R.id.label_layout)
        customRoleAdsView = itemView.findViewById(R.id.custom_role_ads_view)
        robotView = itemView.findViewById(R.id.tv_robot)
        letterView = itemView.findViewById(R.id.tv_letter)
        inactiveView = itemView.findViewById(R.id.tv_inactive)
        vipStatusView = if (vipV2Enabled) {
            itemView.findViewById(R.id.iv_vip_status_v2)
        } else {
            itemView.findViewById(R.id.iv_vip_status)
        }
        pcStateView = itemView.findViewById(R.id.pc_state_view_id)
        aiTagView = itemView.findViewById(R.id.ai_profile_tag)
        outsideDetailView = itemView.findViewById(R.id.tv_outside_detail)
    }
}
