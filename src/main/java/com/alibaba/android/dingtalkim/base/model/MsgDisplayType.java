/*
 * Numbers each kind of chat bubble with an int type value and answers two questions about
 * messages. isTo takes the side from the constant's name, not from its number. isSupportedMarkdown
 * takes only a message's content type and checks it against a fixed set of codes.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * How a message is shown in the chat list: one constant per kind of bubble, with From (received)
 * and To (sent by me) variants where the side matters. The type value is the adapter view type of
 * the constant; Placeholder is the type given to placeholder messages that have no content yet.
 */
public enum MsgDisplayType {
    /**
     * Values run from 0 to 154 without gaps, each equal to its constant's position. Up to
     * ToUnknownV2 at 125, From is even and To is odd, but the unpaired ToUnknownQuit at 126 shifts
     * that: FromUnknownV2 is 127 and ToUnknownV2 is 128. So the parity of a value does not tell
     * the side.
     */
    FromAnnounce(0),
    ToAnnounce(1),
    FromAnnounceDingCard(2),
    ToAnnounceDingCard(3),
    FromAttendanceCard(4),
    ToAttendanceCard(5),
    FromBizNameCardStyle(6),
    ToBizNameCardStyle(7),
    FromCMail(8),
    ToCMail(9),
    FromCRMLink(10),
    ToCRMLink(11),
    FromCalendarCard(12),
    ToCalendarCard(13),
    FromComment(14),
    ToComment(15),
    FromCommonVideo(16),
    ToCommonVideo(17),
    FromConfResult(18),
    ToConfResult(19),
    FromDingCard(20),
    ToDingCard(21),
    FromDingCardV2(22),
    ToDingCardV2(23),
    FromDingPicture(24),
    ToDingPicture(25),
    FromDingText(26),
    ToDingText(27),
    FromDingVoice(28),
    ToDingVoice(29),
    FromEncryptPictureReply(30),
    ToEncryptPictureReply(31),
    FromEncryptedAudio(32),
    ToEncryptedAudio(33),
    FromEncryptedCommonVideo(34),
    ToEncryptedCommonVideo(35),
    FromEncryptedFile(36),
    ToEncryptedFile(37),
    FromEncryptedImage(38),
    ToEncryptedImage(39),
    FromEncryptedVideo(40),
    ToEncryptedVideo(41),
    FromFile(42),
    ToFile(43),
    FromForwardCombine(44),
    ToForwardCombine(45),
    FromForwardElegantCard(46),
    ToForwardElegantCard(47),
    FromGIS(48),
    ToGIS(49),
    FromGmicNameCard(50),
    ToGmicNameCard(51),
    FromIncompatibleEncryptMsg(52),
    ToIncompatibleEncryptMsg(53),
    FromInteractiveCard(54),
    ToInteractiveCard(55),
    FromInteractiveCardDX(56),
    ToInteractiveCardDX(57),
    FromJobCard(58),
    ToJobCard(59),
    FromLink(60),
    ToLink(61),
    FromMiniApp(62),
    ToMiniApp(63),
    FromMultiLink(64),
    ToMultiLink(65),
    FromNamecard(66),
    ToNamecard(67),
    FromNativieCovCard(68),
    ToNativieCovCard(69),
    FromNoMenuLink(70),
    ToNoMenuLink(71),
    FromOA(72),
    ToOA(73),
    FromPicture(74),
    ToPicture(75),
    FromPictureReply(76),
    ToPictureReply(77),
    FromReplyMessage(78),
    ToReplyMessage(79),
    FromResumeAuthCard(80),
    ToResumeAuthCard(81),
    FromResumeCard(82),
    ToResumeCard(83),
    FromRichTextAlbum(84),
    ToRichTextAlbum(85),
    FromRichTextImageText(86),
    ToRichTextImageText(87),
    FromRichTextLong(88),
    ToRichTextLong(89),
    FromRichTextOnlyText(90),
    ToRichTextOnlyText(91),
    FromRichTextReplyMessage(92),
    ToRichTextReplyMessage(93),
    FromRichTextV2(94),
    ToRichTextV2(95),
    FromRobotMarkdownExText(96),
    ToRobotMarkdownExText(97),
    FromRobotMarkdownText(98),
    ToRobotMarkdownText(99),
    FromSecurityInvalidMsg(100),
    ToSecurityInvalidMsg(101),
    FromSpace(102),
    ToSpace(103),
    FromSpaceLink(104),
    ToSpaceLink(105),
    FromSpacePicture(106),
    ToSpacePicture(107),
    FromSpaceVideo(108),
    ToSpaceVideo(109),
    FromTaoCard(110),
    ToTaoCard(111),
    FromTaoCouponCard(112),
    ToTaoCouponCard(113),
    FromTaoRedPackage(114),
    ToTaoRedPackage(115),
    FromTaoResCard(116),
    ToTaoResCard(117),
    FromText(118),
    ToText(119),
    FromUnknown(120),
    ToUnknown(121),
    FromUnknownEncrypt(122),
    ToUnknownEncrypt(123),
    FromUnknownEncryptV2(124),
    ToUnknownEncryptV2(125),
    ToUnknownQuit(126),
    FromUnknownV2(127),
    ToUnknownV2(128),
    FromVideo(129),
    ToVideo(130),
    FromVoice(131),
    ToVoice(132),
    /**
     * The constants from here to the end have neither a From nor a To prefix, so isTo returns
     * false for each of them.
     */
    AdsChatStyle(133),
    AggregationCard(134),
    Card(135),
    CombinedBlessing(136),
    CombinedDupTextMsgRealTime(137),
    CombinedKeyword(138),
    CombinedPraiseRealTime(139),
    CombinedSystemMarkdown(140),
    CombinedTemplateMsg(141),
    CombinedTextSystemMarkdown(142),
    ElegantCard(143),
    GroupActivityCardStyle(144),
    InteractiveCardDXNoAvatar(145),
    InteractiveCardNoAvatar(146),
    MultipleLink(147),
    ReCall(148),
    RobotMarkdownNoAvatarExText(149),
    Shield(150),
    System(151),
    SystemMarkdown(152),
    SystemMarkdownEx(153),
    /**
     * Placeholder is last, so it holds the highest value, 154; a constant added after it would
     * take 155.
     */
    Placeholder(154);

    /**
     * It is set once in the constructor and read through typeValue().
     */
    private final int typeValue;

    MsgDisplayType(int typeValue) {
        this.typeValue = typeValue;
    }

    public int typeValue() {
        return typeValue;
    }

    /** Whether the bubble is one of my own (sent) messages, shown on the right. */
    public boolean isTo() {
        // The result depends only on the constant's name. ToUnknownQuit gives true, FromText gives
        // false, and a prefixless constant such as ReCall gives false. Renaming a constant can
        // therefore change its side.
        return name().startsWith("To");
    }

    /**
     * Whether the message is a markdown message this client renders (robot markdown, markdown with
     * icon or buttons, mini-app markdown and the system markdown card).
     */
    public static boolean isSupportedMarkdown(Message message) {
        // A missing message, or one whose messageContent() is null, counts as not supported rather
        // than throwing.
        if (message == null) {
            return false;
        }
        MessageContent content = message.messageContent();
        if (content == null) {
            return false;
        }
        // Only the content type is checked, never the text. Type 1202 returns true, while 1205 or
        // 1300 falls to default and returns false.
        switch (content.type()) {
            case 1200:
            case 1201:
            case 1202:
            case 1203:
            case 1204:
            case 1400:
                return true;
            default:
                return false;
        }
    }
}
