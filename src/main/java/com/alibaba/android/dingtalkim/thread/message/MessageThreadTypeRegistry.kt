/*
 * Decides whether a message's content type and display type are supported under a given chat
 * architecture. Each supported content type keys a Rule that holds the display-type values allowed
 * under CHAT_V1 and under CHAT_V2, plus an extra predicate. matchesRule finds the rule from the
 * message's content type and picks the set for the architecture. It rejects the two no-avatar card
 * display types under CHAT_V2 while the feature switch is off, then tests set membership and the
 * predicate; isInteractiveCardDX builds on it.
 */
package com.alibaba.android.dingtalkim.thread.message

import com.alibaba.android.dingtalkim.base.model.MsgDisplayType
import com.alibaba.wukong.im.Message
import unnamed.ChatFeatureSwitches
import unnamed.DisplayTypeUtils
import unnamed.MessageUtils

/**
 * 集中维护 Thread 消息的协议类型与各聊天架构下支持的展示类型之间的映射关系。
 */
object MessageThreadTypeRegistry {

    /**
     * A rule for one content type: chatV2DisplayTypes defaults to the CHAT_V1 set and extraCheck
     * defaults to accepting every message, so only the 3100 entry differs between architectures
     * and adds a predicate.
     */
    data class Rule(
        val chatV1DisplayTypes: Set<Int>,
        val chatV2DisplayTypes: Set<Int> = chatV1DisplayTypes,
        val extraCheck: (Message) -> Boolean = { true }
    )

    /** 协议类型到规则的映射，键为消息内容类型。 */
    @JvmField
    val rules: Map<Int, Rule> = mapOf(
        1 to Rule(
            toTypeValues(
                MsgDisplayType.FromText,
                MsgDisplayType.ToText,
                MsgDisplayType.FromDingText,
                MsgDisplayType.ToDingText,
                MsgDisplayType.FromDingCard,
                MsgDisplayType.ToDingCard,
                MsgDisplayType.FromDingCardV2,
                MsgDisplayType.ToDingCardV2
            )
        ),
        1200 to Rule(
            toTypeValues(
                MsgDisplayType.FromRobotMarkdownText,
                MsgDisplayType.ToRobotMarkdownText,
                MsgDisplayType.FromRichTextV2,
                MsgDisplayType.ToRichTextV2
            )
        ),
        1205 to Rule(
            toTypeValues(
                MsgDisplayType.FromReplyMessage,
                MsgDisplayType.ToReplyMessage,
                MsgDisplayType.FromRobotMarkdownText,
                MsgDisplayType.ToRobotMarkdownText
            )
        ),
        2950 to Rule(
            toTypeValues(
                MsgDisplayType.FromInteractiveCardDX,
                MsgDisplayType.ToInteractiveCardDX,
                MsgDisplayType.InteractiveCardDXNoAvatar
            )
        ),
        3100 to Rule(
            chatV1DisplayTypes = toTypeValues(
                MsgDisplayType.FromRichTextOnlyText,
                MsgDisplayType.ToRichTextOnlyText,
                MsgDisplayType.FromRichTextImageText,
                MsgDisplayType.ToRichTextImageText,
                MsgDisplayType.FromRichTextLong,
                MsgDisplayType.ToRichTextLong,
                MsgDisplayType.FromRichTextV2,
                MsgDisplayType.ToRichTextV2,
                MsgDisplayType.FromRichTextReplyMessage,
                MsgDisplayType.ToRichTextReplyMessage,
                MsgDisplayType.FromDingCardV2,
                MsgDisplayType.ToDingCardV2,
                MsgDisplayType.FromForwardCombine,
                MsgDisplayType.ToForwardCombine
            ),
            chatV2DisplayTypes = toTypeValues(
                MsgDisplayType.FromRichTextV2,
                MsgDisplayType.ToRichTextV2,
                MsgDisplayType.FromRichTextReplyMessage,
                MsgDisplayType.ToRichTextReplyMessage,
                MsgDisplayType.FromDingCardV2,
                MsgDisplayType.ToDingCardV2,
                MsgDisplayType.FromForwardCombine,
                MsgDisplayType.ToForwardCombine
            ),
            extraCheck = { !MessageUtils.isSpecialMessage(it) }
        )
    )

    /**
     * Holds the key set of rules (1, 1200, 1205, 2950, 3100) and is declared after rules, so rules
     * is already initialized when this is read.
     */
    @JvmField
    val supportedContentTypes: Set<Int> = rules.keys

    fun ruleTypes(): Set<Int> {
        return supportedContentTypes
    }

    /**
     * True only when the message passes matchesRule for this architecture and its content type is
     * 2950, so the same feature-switch and display-type checks apply.
     */
    fun isInteractiveCardDX(message: Message?, app: MessageThreadChatArchitecture): Boolean {
        return matchesRule(message, app) &&
            message?.messageContent()?.type() == 2950
    }

    /**
     * Yields false if the message, its content, the rule for its content type or its display type
     * is null. For example, content type 3100 with display type FromRichTextLong passes under
     * CHAT_V1 if extraCheck holds, but fails under CHAT_V2 because the V2 set omits it.
     */
    fun matchesRule(message: Message?, app: MessageThreadChatArchitecture): Boolean {
        if (message == null) {
            return false
        }
        val messageContent = message.messageContent() ?: return false
        val contentType = messageContent.type()
        val rule = rules[contentType] ?: return false
        val displayType = DisplayTypeUtils.getDisplayType(message) ?: return false
        val supportedTypes = when (app) {
            MessageThreadChatArchitecture.CHAT_V1 -> rule.chatV1DisplayTypes
            MessageThreadChatArchitecture.CHAT_V2 -> rule.chatV2DisplayTypes
        }
        // 无头像卡片在 CHAT_V2 下需开关开启才支持
        if (app == MessageThreadChatArchitecture.CHAT_V2 &&
            (displayType == MsgDisplayType.InteractiveCardNoAvatar ||
                displayType == MsgDisplayType.InteractiveCardDXNoAvatar) &&
            !ChatFeatureSwitches.isSupportNoAvatarCardMsgNewPageEnabled()
        ) {
            return false
        }
        // extraCheck runs only after the display type is found in the set, because &&
        // short-circuits.
        return displayType.typeValue() in supportedTypes && rule.extraCheck(message)
    }

    /**
     * Maps display types to their int values in a linked set, keeping argument order and dropping
     * duplicates.
     */
    fun toTypeValues(vararg displayTypes: MsgDisplayType): Set<Int> {
        return displayTypes.map(MsgDisplayType::typeValue).toCollection(linkedSetOf())
    }
}
