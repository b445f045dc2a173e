/*
 * Backs a customizable @-mention panel, keyed by conversation id. queryAtItems resolves the
 * conversation and then takes one of two paths: it runs a remote search and merges local matches
 * into it, or it filters the member list locally. Either path returns FlashMinutesTrackInfo rows
 * inside a MarkdownReplyData. insertAtSpans checks the rows the user picked against the current
 * panel session, the count limit and at-all permission, then sends a local broadcast that inserts
 * the mentions. State is shared through the per-cid PendingDialog: items caches members, nameMap
 * holds the role names written by local queries, and seed numbers the inserts. Role rows can
 * therefore only be inserted after a local query has filled nameMap for the same session.
 */
package com.alibaba.android.dingtalkim.chat.member.customize

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.android.dingtalk.search.base.SearchInterface
import com.alibaba.android.dingtalk.search.base.idl.model.GroupAtRequest
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.chat.member.business.MemberHelper
import com.alibaba.android.dingtalkim.chat.member.business.PinyinCache
import com.alibaba.android.dingtalkim.chat.member.model.CustomGroupRole
import com.alibaba.android.dingtalkim.chat.member.model.CustomGroupRoles
import com.alibaba.android.dingtalkim.context.SceneContextType
import com.alibaba.android.dingtalkim.context.model.SceneContextObjectWrapper
import com.alibaba.doraemon.performance.DDStringBuilderProxy
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.ConversationService
import com.alibaba.wukong.im.IMEngine
import unnamed.AppContextHolder
import unnamed.ApiCallback2
import unnamed.AtAllPermissions
import unnamed.AtAllPolicy
import unnamed.ControlTracker
import unnamed.FeatureSwitches2
import unnamed.FeatureSwitch2
import unnamed.FlashMinutesTrackInfo
import unnamed.GroupMember
import unnamed.IntentFactory
import unnamed.Logger
import unnamed.MarkdownReplyData
import unnamed.MemberQueryFields
import unnamed.MemberQueryOptions
import unnamed.MemberRoleQueryService
import unnamed.PageCallback
import unnamed.PendingDialogHolder
import unnamed.RoleQueryBuilder
import unnamed.R

/**
 * 自定义@成员的数据源。
 *
 * 全量成员懒加载后缓存到 [PendingDialogHolder.PendingDialog.items]。
 */
object CustomizeAtDataSource {
    private const val TAG = "IM_CustomizeAt"

    /**
     * Maps each cid to the callbacks waiting on one in-flight member load. An entry exists only
     * while a load is running. Every access synchronizes on the map itself, and takePendingLoads
     * removes the entry once the load succeeds or fails.
     */
    private val pendingMemberLoads = HashMap<String, MutableList<ApiCallback2<List<GroupMember>>>>()

    /**
     * 拉取 @ 成员列表。
     *
     * @param remote 为 true 且关键词非空时走远程搜索；否则走本地缓存匹配群成员
     */
    fun queryAtItems(cid: String?, keyword: String?, remote: Boolean, listener: ApiEventListener<MarkdownReplyData>?) {
        // Without a listener the call does nothing at all, not even marking the panel ready.
        if (listener == null) return
        if (cid.isNullOrEmpty()) {
            listener.onException("-1", "cid is empty")
            return
        }
        // The session is marked ready before the async conversation lookup starts. If no panel is
        // registered for the cid, this does nothing and the query still proceeds.
        val pending = PendingDialogHolder.getPendingByCid(cid)
        pending?.ready = true
        IMEngine.getIMService(ConversationService::class.java).getConversation(object : ApiCallback2<Conversation?>() {
            override fun onSuccess(conversation: Conversation?) {
                if (conversation == null) {
                    listener.onException("-1", "conversation not found")
                    return
                }
                // A null keyword becomes empty. So remote=true with keyword "  " trims to "" and
                // takes the local path, which returns every member plus the at-all row.
                val normalizedKeyword = keyword?.trim().orEmpty()
                // remote 且有关键词时走远程搜索，否则走本地匹配
                if (remote && normalizedKeyword.isNotEmpty()) {
                    searchRemote(conversation, normalizedKeyword, listener)
                } else {
                    queryLocalMembers(conversation, normalizedKeyword, listener)
                }
            }

            // Lookup failures are passed on with their original code and reason.
            override fun onException(code: String?, reason: String?) {
                Logger.e(TAG, "queryAtItems getConversation exception, code:$code, reason:$reason")
                listener.onException(code, reason)
            }
        }, cid)
    }

    /**
     * 关闭底部面板。
     */
    fun closePanel(cid: String?, listener: ApiEventListener<Void>?) {
        // Dismissal is posted to the main looper, so the fragment is dismissed on the main thread
        // whichever thread calls this. The listener is told it succeeded right away, before the
        // dismissal runs, and even when no panel exists for the cid.
        if (cid.isNullOrEmpty()) {
            listener?.onException("-1", "invalid params")
            return
        }
        val pending = PendingDialogHolder.getPendingByCid(cid)
        Handler(Looper.getMainLooper()).post { dismissBottomSheet(pending) }
        listener?.onDataReceived(null)
    }

    /**
     * Validates and inserts the selected rows. On failure it reports one of these codes: -1 for
     * bad or empty input, -2 when no panel is showing, -5 for an unknown role, -3 when over the
     * limit, -4 when at-all is restricted. When the selection contains the at-all row, the result
     * arrives asynchronously after a conversation lookup.
     */
    fun insertAtSpans(cid: String?, items: List<FlashMinutesTrackInfo>?, source: String?, listener: ApiEventListener<Void>?) {
        if (cid.isNullOrEmpty() || items.isNullOrEmpty()) {
            listener?.onException("-1", "invalid params")
            return
        }
        val pending = PendingDialogHolder.getPendingByCid(cid)
        if (pending == null) {
            Logger.e(TAG, "insertAtSpans rejected, panel not showing, cid:$cid, source:$source")
            listener?.onException("-2", "customize at panel is not showing for this cid")
            return
        }

        val memberItems = ArrayList<FlashMinutesTrackInfo>()
        items.forEach {
            // Rows with a positive uid (createTime) other than the role marker 12L count as
            // members, even when they carry the member's role id (startTime). Rows with
            // startTime > 0 and no uid or the role marker go to the role list below.
            if (it.createTime > 0 && it.createTime != 12L) memberItems.add(it)
        }
        // The first row per uid is kept, so uids [5, 5, 7] become [5, 7]. Picking a member twice
        // yields one span.
        val effectiveMemberItems = memberItems
            .distinctBy { it.createTime }
        val roleItems = ArrayList<FlashMinutesTrackInfo>()
        items.forEach { if (it.startTime > 0 && (it.createTime <= 0 || it.createTime == 12L)) roleItems.add(it) }

        // roleNames从panel session的nameMap中查询
        val roleItemsDistinct = roleItems.distinctBy { it.startTime }
        val roleNames = ArrayList<CustomGroupRole>(roleItemsDistinct.size)
        for (item in roleItemsDistinct) {
            // nameMap is written only by queryLocalMembers for this same session. A role id that
            // panel never listed fails the whole request with -5, and nothing is inserted.
            val name = pending.nameMap[item.startTime]
            if (name.isNullOrEmpty()) {
                Logger.e(TAG, "insertAtSpans rejected, invalid roleId:${item.startTime}, cid:$cid")
                listener?.onException("-5", "role is not available in current panel")
                return
            }
            val role = CustomGroupRole()
            role.id = item.startTime
            role.name = name
            roleNames.add(role)
        }

        // Rows with neither a positive uid nor a positive role id are dropped silently. If nothing
        // usable remains, the request fails with -1.
        if (effectiveMemberItems.isEmpty() && roleNames.isEmpty()) {
            listener?.onException("-1", "invalid params")
            return
        }

        val selection = AtSelection(effectiveMemberItems, roleNames)

        // 上限校验：总项数（非重复成员 + 角色）超过上限拒绝
        val maxCount = FeatureSwitch2.getAtMaxMemberCount()
        val totalCount = selection.members.size + selection.roles.size
        if (maxCount > 0 && totalCount > maxCount) {
            Logger.e(TAG, "insertAtSpans rejected, count:$totalCount exceeds max:$maxCount, cid:$cid")
            listener?.onException("-3", "at items exceed max count $maxCount")
            return
        }

        // @全员权限鉴权
        val hasAtAll = selection.members.any { it.createTime == 10L }
        if (hasAtAll) {
            IMEngine.getIMService(ConversationService::class.java).getConversation(object : ApiCallback2<Conversation?>() {
                override fun onSuccess(conversation: Conversation?) {
                    if (conversation == null) {
                        Logger.e(TAG, "insertAtSpans rejected, conversation not found, cid:$cid")
                        listener?.onException("-1", "conversation not found")
                        return
                    }
                    // When atAllType is 0, anyone may mention all. With any other value, only the
                    // owner or an admin may.
                    if (conversation.atAllType != 0 && !AtAllPermissions.isOwnerOrAdmin(conversation, UserEngineInterface.getInstance().currentUid)) {
                        Logger.e(TAG, "insertAtSpans rejected, at all restricted, cid:$cid")
                        listener?.onException("-4", "at all is restricted for current user")
                        return
                    }
                    doInsertAtSpans(cid, pending, selection, listener)
                }

                override fun onException(code: String?, reason: String?) {
                    Logger.e(TAG, "insertAtSpans getConversation exception, code:$code, reason:$reason")
                    listener?.onException(code, reason)
                }
            }, cid)
        } else {
            doInsertAtSpans(cid, pending, selection, listener)
        }
    }

    /**
     * Carries the de-duplicated members and the resolved roles together, so the count check and
     * the insert see the same lists.
     */
    data class AtSelection(val members: List<FlashMinutesTrackInfo>, val roles: List<CustomGroupRole>)

    /**
     * Turns member rows into user identities, then, holding the session's lock, re-checks the
     * session and broadcasts the insert intent. The tracking event and onDataReceived happen only
     * when the broadcast was sent.
     */
    private fun doInsertAtSpans(cid: String, pending: PendingDialogHolder.PendingDialog, selection: AtSelection, listener: ApiEventListener<Void>?) {
        val users = ArrayList<UserIdentityObject>(selection.members.size)
        selection.members.forEach { item ->
            val user = UserIdentityObject()
            user.uid = item.createTime
            // The at-all row gets the localized at_all_nick string as its nick. Every other member
            // uses the nick stored in bizId when it was listed.
            user.nick = if (item.createTime == 10L) {
                AppContextHolder.getInstance().applicationContext.getString(R.string.at_all_nick)
            } else {
                item.bizId // 选中的群成员使用昵称
            }
            users.add(user)
        }

        // 加锁后重新校验当前 cid 的 pending 仍是同一面板会话，避免检查期间面板已切换
        var succeeded = false
        /**
         * Locking on the session object serializes inserts for that session, so concurrent inserts
         * read and bump seed one at a time. The check uses identity, so a newer session for the
         * same cid fails with -2.
         */
        synchronized(pending) {
            val current = PendingDialogHolder.getPendingByCid(cid)
            if (current == null || current !== pending) {
                Logger.e(TAG, "doInsertAtSpans rejected, panel session changed during check, cid:$cid")
                return@synchronized
            }
            // The intent carries the seed value before the increment. With seed 3, the broadcast
            // carries 3 and the session then holds 4.
            val atIdentity = IntentFactory.createInsertAtIntent(current.identifier, current.seed)
            // Each extra is added only when its list is non-empty. A members-only selection
            // therefore sends no role-list key at all.
            if (users.isNotEmpty()) {
                atIdentity.putParcelableArrayListExtra("choose_user_identities", users)
            }
            if (selection.roles.isNotEmpty()) {
                atIdentity.putParcelableArrayListExtra("choose_role_list", ArrayList(selection.roles))
            }
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().applicationContext).sendBroadcast(atIdentity)
            current.seed = current.seed + 1
            succeeded = true
        }
        /**
         * succeeded stays false only when the session check inside the lock failed.
         */
        if (!succeeded) {
            listener?.onException("-2", "customize at panel is not showing for this cid")
            return
        }
        ControlTracker.getInstance().ctrlClicked("android_customize_at_insert")
        listener?.onDataReceived(null)
    }

    /**
     * 从本地群成员缓存里按关键词前缀 / 模糊（nick/alias/pinyin/拼音首字母）匹配。
     */
    private fun queryLocalMembers(conversation: Conversation, keyword: String, listener: ApiEventListener<MarkdownReplyData>) {
        // The session is captured before the async member and role loads. It is compared by
        // identity afterwards, so a late result from an older panel does not overwrite a newer
        // panel's nameMap.
        val pendingAtLocalQuery = PendingDialogHolder.getPendingByCid(conversation.conversationId())
        loadMembers(conversation, object : ApiCallback2<List<GroupMember>>() {
            override fun onSuccess(members: List<GroupMember>) {
                queryCustomRoles(conversation, members) { roles ->
                    // 根据roleId获取角色信息
                    val roleMap = roles.associateBy { it.id }
                    // 验证pending仍为发起查询时的会话
                    val pending = PendingDialogHolder.getPendingByCid(conversation.conversationId())
                    if (pending === pendingAtLocalQuery && pendingAtLocalQuery != null) {
                        pendingAtLocalQuery.nameMap = roles.associate { it.id to (it.name ?: "") }
                    }
                    val showCount = FeatureSwitches2.isCustomizeAtDisplayCountEnabled()

                    val allItems = java.util.ArrayList<FlashMinutesTrackInfo>()
                    // The at-all row is added only when the keyword is empty, and then always as
                    // the first row.
                    if (keyword.isEmpty()) {
                        allItems.add(buildAtAllItem(conversation, members, showCount))
                    }

                    val isExternalUserEnabled = FeatureSwitch2.isAtGroupOutsideMemberEnabled()
                    val currentUid = UserEngineInterface.getInstance().currentUid
                    // When outside members are enabled, the current user is listed, and role
                    // counts exclude only a member whose uid is 0. Otherwise the current user is
                    // skipped in the list and excluded from role counts.
                    val excludeUid = if (isExternalUserEnabled) 0L else currentUid
                    members.forEach { member ->
                        if (!isExternalUserEnabled && member.uid == currentUid) return@forEach
                        // 当关键词不为空时，才进行搜索匹配
                        if (keyword.isNotEmpty() && !matchesMember(member, keyword)) return@forEach
                        val m = FlashMinutesTrackInfo()
                        m.createTime = member.uid
                        m.bizId = member.nick
                        m.title = if (TextUtils.isEmpty(member.alias)) member.nick else member.alias
                        m.taskId = member.avatarMediaId
                        m.live = true
                        // A member row also carries its first available role in startTime and
                        // referrer. This is why insertAtSpans decides member versus role by
                        // createTime first.
                        findRole(member, roleMap)?.let {
                            m.startTime = it.id
                            m.referrer = it.name
                        }
                        allItems.add(m)
                    }

                    val result = buildResult(conversation, keyword, allItems)
                    // Role rows are not filtered by the keyword. A search for "li" still returns
                    // every role found for the group, as extraItems.
                    result.extraItems = roles.map { role -> buildRoleItem(role, members, excludeUid, showCount) }
                    listener.onDataReceived(result)
                }
            }


            override fun onException(code: String?, reason: String?) {
                Logger.e(TAG, "queryLocalMembers exception, code:$code, reason:$reason")
                listener.onException(code, reason)
            }
        })
    }

    private fun queryCustomRoles(conversation: Conversation, members: List<GroupMember>, function: (List<CustomGroupRole>) -> Unit) {
        // When the switch is off or no positive role ids exist, the callback runs at once, on the
        // calling thread, with an empty list.
        if (!FeatureSwitch2.isGroupRoleFeatureEnabled(conversation)) {
            function(emptyList())
            return
        }
        // 从群成员数据中提取所有自定义角色ID，只保留正数
        val roleIds = LinkedHashSet<Long>()
        members.forEach { member ->
            member.roleIds?.forEach { roleId ->
                val id = roleId.toLong()
                if (id > 0) roleIds.add(id)
            }
        }

        if (roleIds.isEmpty()) {
            function(emptyList<CustomGroupRole>())
            return
        }

        // 构建roleQuery
        val roleQuery = RoleQueryBuilder<CustomGroupRoles>().setCid(conversation.conversationId()).setSceneType(SceneContextType.CUSTOM_ROLE).setContextKey(null).setBasicFields(MemberQueryFields.basicFields).setExtraFields(MemberQueryFields.extraFields)
        // The role query covers the whole conversation. Results are then narrowed to ids members
        // actually hold and that have a non-empty name. A failure degrades to no roles instead of
        // failing the listing.
        MemberRoleQueryService.getInstance().query(roleQuery, object : PageCallback<SceneContextObjectWrapper<CustomGroupRoles?>?>() {

            override fun onSuccess(wrapper: SceneContextObjectWrapper<CustomGroupRoles?>?) {
                val roles = ArrayList<CustomGroupRole>()
                wrapper?.contextData?.roles?.forEach { role ->
                    if (role != null && roleIds.contains(role.id) && !role.name.isNullOrEmpty()) {
                        roles.add(role)
                    }
                }
                function(roles)
            }

            override fun onException(code: String?, reason: String?) {
                Logger.e(TAG, "queryCustomRoles exception, code:$code, reason:$reason")
                function(emptyList<CustomGroupRole>())
            }

        })
    }

    private fun searchRemote(conversation: Conversation, keyword: String, listener: ApiEventListener<MarkdownReplyData>) {
        val request = GroupAtRequest()
        request.cid = conversation.conversationId()
        request.scene = 4
        request.keyword = keyword
        request.memberCount = conversation.totalMembers()

        // Success and failure both reach mergeWithLocalMatches. A failed remote search falls back
        // to local matching with null profiles.
        SearchInterface.getInstance().searchGroupAtMembers(request, object : ApiEventListener<List<UserProfileObject>> {
            override fun onProgress(data: Any?, progress: Int) {}

            override fun onException(code: String?, reason: String?) {
                Logger.e(TAG, "searchRemote exception, code:$code, reason:$reason")
                mergeWithLocalMatches(conversation, keyword, null, listener)
            }

            override fun onDataReceived(profiles: List<UserProfileObject>?) {
                mergeWithLocalMatches(conversation, keyword, profiles, listener)
            }
        })
    }

    /**
     * Remote profiles come first, in server order, followed by local matches whose uid has not
     * been seen: remote [7, 9] and local matches [9, 12] give [7, 9, 12]. Only remote rows carry
     * the extension map. Neither kind gets role fields, and no at-all row or extraItems are
     * produced.
     */
    private fun mergeWithLocalMatches(conversation: Conversation, keyword: String, profiles: List<UserProfileObject>?, listener: ApiEventListener<MarkdownReplyData>) {
        val allItems = ArrayList<FlashMinutesTrackInfo>()
        val seenUids = HashSet<Long>()
        val isExternalUserEnabled = FeatureSwitch2.isAtGroupOutsideMemberEnabled()
        val currentUid = UserEngineInterface.getInstance().currentUid

        profiles?.forEach { profile ->
            if (!isExternalUserEnabled && profile.uid == currentUid) return@forEach
            // add returns false for a uid already present, so repeats within the remote list are
            // skipped too.
            if (!seenUids.add(profile.uid)) return@forEach
            val m = FlashMinutesTrackInfo()
            m.createTime = profile.uid
            m.bizId = profile.nick
            m.title = if (TextUtils.isEmpty(profile.alias)) profile.nick else profile.alias
            m.taskId = profile.avatarMediaId
            m.live = true
            m.extraParams = profile.extensionMap?.takeIf { it.isNotEmpty() }
            allItems.add(m)
        }
        loadMembers(conversation, object : ApiCallback2<List<GroupMember>>() {
            override fun onSuccess(members: List<GroupMember>) {
                members.forEach { member ->
                    if (!isExternalUserEnabled && member.uid == currentUid) return@forEach
                    if (seenUids.contains(member.uid)) return@forEach
                    if (!matchesMember(member, keyword)) return@forEach
                    seenUids.add(member.uid)
                    val m = FlashMinutesTrackInfo()
                    m.createTime = member.uid
                    m.bizId = member.nick
                    m.title = if (TextUtils.isEmpty(member.alias)) member.nick else member.alias
                    m.taskId = member.avatarMediaId
                    m.live = true
                    allItems.add(m)
                }
                listener.onDataReceived(buildResult(conversation, keyword, allItems))
            }

            // If the remote search returned a list, even an empty one, those rows are still
            // delivered. The error is passed on only when both remote and local failed.
            override fun onException(code: String?, reason: String?) {
                Logger.e(TAG, "mergeWithLocalMatches local query exception, code:$code, reason:$reason")
                if (profiles != null) {
                    listener.onDataReceived(buildResult(conversation, keyword, allItems))
                } else {
                    listener.onException(code, reason)
                }
            }
        })
    }

    /**
     * Has three outcomes. Members cached on the session go to the callback synchronously. If a
     * load for the cid is already running, the callback is queued. Otherwise a new load starts.
     * The cached list is not refreshed while the session lives.
     */
    private fun loadMembers(conversation: Conversation, callback: ApiCallback2<List<GroupMember>>) {
        val cid = conversation.conversationId()
        // 当前pending缓存如果有members则优先返回pending的member
        val pendingContainsMember = PendingDialogHolder.getPendingByCid(cid)
        val cachedMembers = pendingContainsMember?.items
        if (cachedMembers != null) {
            callback.onSuccess(cachedMembers)
            return
        }

        // 同一 cid 的并发加载只发起一次，其余回调排队等待结果
        synchronized(pendingMemberLoads) {
            val callbacks = pendingMemberLoads[cid]
            if (callbacks != null) {
                callbacks.add(callback)
                return
            }
            pendingMemberLoads[cid] = mutableListOf(callback)
        }

        val opts = MemberQueryOptions(includeRoles = true, includeExtension = true)
        MemberHelper.instance.queryMembers(conversation, opts, object : ApiCallback2<List<GroupMember>>() {
            override fun onSuccess(members: List<GroupMember>) {
                // The result is cached only if a session exists for the cid when the load
                // completes. That may not be the session that was current when the load began.
                PendingDialogHolder.getPendingByCid(cid)?.items = members
                // The entry is removed before the callbacks run. A call made from inside a
                // callback therefore either hits the cache or starts a fresh load.
                takePendingLoads(cid).forEach { it.onSuccess(members) }
            }

            override fun onException(code: String?, reason: String?) {
                takePendingLoads(cid).forEach { it.onException(code, reason) }
            }
        })
    }

    private fun dismissBottomSheet(pending: PendingDialogHolder.PendingDialog?) {
        // A missing session, reference or dialog makes this a no-op.
        val fragmentRef = pending?.fragmentRef
        val dialog = fragmentRef?.get()
        dialog?.dismissAllowingStateLoss()
    }

    private fun takePendingLoads(cid: String): List<ApiCallback2<List<GroupMember>>> {
        val list = synchronized(pendingMemberLoads) {
            pendingMemberLoads.remove(cid)
        }
        // Returns an empty list when nothing is waiting, so a missing entry leads to no callbacks.
        return list ?: emptyList()
    }

    /** 按成员的 roleId 顺序返回第一个匹配的自定义角色，无匹配返回 null */
    private fun findRole(member: GroupMember, roleMap: Map<Long, CustomGroupRole>): CustomGroupRole? {
        // The sequence stops at the first hit. With roleIds [4, 8] and only role 8 in roleMap,
        // role 8 is returned.
        return member.roleIds?.asSequence()
            ?.mapNotNull { roleMap[it.toLong()] }
            ?.firstOrNull()
    }

    /**
     * The at-all row is always listed for an empty keyword. When atAllType is nonzero and the
     * current user is neither owner nor admin, the row is disabled and source holds the
     * explanatory title. A member count appears in the title only when the display switch is on
     * and AtAllPolicy does not hide it.
     */
    private fun buildAtAllItem(conversation: Conversation, members: List<GroupMember>, showCount: Boolean): FlashMinutesTrackInfo {
        val currentUid = UserEngineInterface.getInstance().currentUid
        val restricted = conversation.atAllType != 0 && !AtAllPermissions.isOwnerOrAdmin(conversation, currentUid)
        val context = AppContextHolder.getInstance().applicationContext
        val shortNick = context.getString(R.string.at_all_nick)
        val atAll = FlashMinutesTrackInfo()
        atAll.createTime = 10L
        atAll.bizId = shortNick
        atAll.title = when {
            !showCount || AtAllPolicy.hideAtAllCount(conversation) -> shortNick
            else -> context.getString(R.string.at_all_format, countMembers(members, currentUid))
        }
        atAll.enabled = !restricted
        atAll.live = true
        if (restricted) {
            atAll.source = context.getString(R.string.dt_im_conversation_owner_admin_at_all_title)
        }
        return atAll
    }

    /**
     * createTime 12L marks a role row, and startTime carries the role id back to insertAtSpans.
     * Both branches set the same fields; only the count suffix differs. A role with 3 counted
     * members gets its dt_at_role text with " (3)" appended, and a count of 0 adds nothing.
     */
    private fun buildRoleItem(role: CustomGroupRole, members: List<GroupMember>, excludeUid: Long, showCount: Boolean): FlashMinutesTrackInfo {
        var roleNickName = AppContextHolder.getInstance().applicationContext.getString(R.string.dt_at_role, role.name)
        val roleItem = FlashMinutesTrackInfo()
        if (showCount) {
            val count = countRoleMembers(role.id, members, excludeUid)
            roleItem.createTime = 12L
            roleItem.bizId = role.name
            if (count > 0) {
                roleNickName += " ($count)"
            }
            roleItem.title = roleNickName
        } else {
            roleItem.createTime = 12L
            roleItem.bizId = role.name
            roleItem.title = roleNickName
        }
        roleItem.live = true
        roleItem.startTime = role.id
        roleItem.referrer = role.name
        return roleItem
    }

    /**
     * Hidden members and the current user are skipped, and the set counts each uid once. Uids [1,
     * 2, 2, 3 (hidden)] with current user 1 give 1.
     */
    private fun countMembers(members: List<GroupMember>, currentUid: Long): Int {
        val uids = HashSet<Long>()
        members.forEach { member ->
            if (!member.isHidden &&
                member.uid != currentUid
            ) {
                uids.add(member.uid)
            }
        }
        return uids.size
    }

    /**
     * Each member entry adds at most 1, because of the break, so roleIds [5, 5] count once for
     * role 5. Unlike countMembers, this does not de-duplicate by uid.
     */
    private fun countRoleMembers(roleId: Long, members: List<GroupMember>, excludeUid: Long): Int {
        if (roleId <= 0) return 0
        var count = 0
        members.forEach { member ->
            if (!member.isHidden && member.uid != excludeUid) {
                val rids = member.roleIds
                if (rids != null) {
                    for (rid in rids) {
                        if (rid == roleId) {
                            count++
                            break
                        }
                    }
                }
            }
        }
        return count
    }

    /**
     * Takes the first character of each '^'-separated segment, skipping empty segments and those
     * starting with '?'. "zhang^?^san" gives "zs".
     */
    private fun pinyinInitials(pinyin: String): String {
        val ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder()
        pinyin.split("\\^".toRegex()).forEach { s ->
            if (s.isNotEmpty() && s[0] != '?') {
                ddStringBuilder.append(s[0])
            }
        }

        return ddStringBuilder.toString() // 拼音首字母
    }

    /**
     * Nick, display name, real name and alias match case-insensitively anywhere in the text.
     * Pinyin forms match anywhere once '^' and '?' are stripped, or by initials as a prefix.
     * Remark matches only as a prefix. The keyword "zs" matches a nickPinyin of "zhang^san"
     * through its initials.
     */
    private fun matchesMember(member: GroupMember, keyword: String): Boolean {
        if (TextUtils.isEmpty(keyword)) return true
        // 直接用成员字段匹配
        listOf(member.nick, member.displayName, member.realName, member.alias)
            .any { it?.contains(keyword, true) ?: false }
            .let { if (it) return true }
        // pinyin / pinyinNick: 先去掉 ^ 和 ? 再匹配
        listOf(member.nickPinyin, member.displayNamePinyin, PinyinCache.getInstance().toPinyin(member.realName), member.aliasPinyin).forEach { raw ->
            if (raw.isNullOrEmpty()) return@forEach
            val processedPinyin = raw.filter { it != '^' && it != '?' }
            if (processedPinyin.contains(keyword, true)) return true
            if (pinyinInitials(raw).startsWith(keyword, true)) return true
        }
        // remark 单独匹配
        val remark = member.remark
        if (!remark.isNullOrEmpty() && remark.startsWith(keyword, true)) return true
        return false
    }

    /**
     * type carries the same maximum count that insertAtSpans enforces, and name carries the cid.
     */
    private fun buildResult(conversation: Conversation, keyword: String, items: List<FlashMinutesTrackInfo>): MarkdownReplyData {
        val result = MarkdownReplyData()
        result.name = conversation.conversationId()
        result.summary = keyword
        result.type = FeatureSwitch2.getAtMaxMemberCount()
        result.items = items
        return result
    }
}
