package com.alibaba.android.dingtalkim.chat.input.skill

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.wukong.im.Conversation

/**
 * Tells which chats are with an assistant robot (a robot conversation whose peer is a bot user)
 * and whether their input bar offers the robot's skills (a remote switch, off unless stored on).
 */
class RobotSkillManager {
    companion object {
        private const val USER_TYPE_BOT = 5

        fun isWukongRobot(conversation: Conversation?, profile: UserProfileObject?): Boolean {
            return conversation != null && profile != null && ConversationUtils.isRobotConversation(conversation) &&
                profile.userType == USER_TYPE_BOT
        }

        fun isSkillSupported(conversation: Conversation?, profile: UserProfileObject?): Boolean {
            return isWukongRobot(conversation, profile) &&
                GaeaConfigInterface.getInstance().getBoolean("im", "im_robot_skill_enable_android", false)
        }
    }
}
