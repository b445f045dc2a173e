package com.alibaba.android.dingtalkim.base.config;

/**
 * The chat "plus" panel's configuration as an edition of the app registers it: the kinds of
 * entry the panel offers.
 */
public interface ConversationPlusConfig {

    /** An entry of the plus panel. */
    enum EntryType {
        VideoConfChat,
        RedPacket,
        Ding,
        FlashMinutes,
        DingDoc,
        Live,
        DingSchedule,
        DingTask,
        Email,
        Gis,
        NameCard,
        NameCardDing,
        AlipayTransfer,
        GroupBill,
        GroupNote,
        GroupVote,
        InputTranslate,
        Favorite,
        BurnChat,
        Timing,
        Mute,
        SmallGift,
        FullscreenInput,
        Space,
        File
    }
}
