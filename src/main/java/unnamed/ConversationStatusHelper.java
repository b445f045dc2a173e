/*
 * Supplies the pieces of a session row's summary text: a coloured status prefix put before the
 * summary, and the fixed texts shown in place of a message's content. Each getter reads one string
 * resource through AppContextHolder when called and keeps nothing, so the object holds no state
 * and one instance can serve every row.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Builds the status part ("[Draft] ", "[@me] " ...) at the start of a session row's summary. */
public class ConversationStatusHelper {

    /** Puts the status, coloured with the span, in front of what the builder holds. */
    public void prependStatus(SpannableStringBuilder builder, CharSequence status, ForegroundColorSpan colorSpan) {
        // A null builder or an empty status leaves the builder unchanged.
        if (builder == null || status == null || status.length() == 0) {
            return;
        }
        // Inserting at 0 shifts what the builder already holds and its spans to the right by the
        // status length.
        builder.insert(0, status);
        if (colorSpan != null) {
            // The span covers exactly the status, e.g. "[Draft] " before "hello" colours indexes 0
            // to 8; exclusive ends keep text later inserted at either edge uncoloured. Without a
            // span the status is inserted plain.
            builder.setSpan(colorSpan, 0, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The summary texts of the list's second lines, read from the app's strings when asked. */
    private static String text(int resId) {
        // Nothing is cached, so each call reads the resource again and reflects the app's current
        // strings.
        return AppContextHolder.getString(resId);
    }

    /**
     * Each getter maps to one last_msg_ string resource; a new summary text needs both a resource
     * and a getter.
     */
    public String getAudioText() {
        return text(R.string.last_msg_audio_text);
    }

    public String getImageText() {
        return text(R.string.last_msg_image_text);
    }

    public String getVideoText() {
        return text(R.string.last_msg_video_text);
    }

    public String getShortVideoText() {
        return text(R.string.last_msg_short_video_text);
    }

    public String getStickerText() {
        return text(R.string.last_msg_sticker_text);
    }

    public String getLocationText() {
        return text(R.string.last_msg_location_text);
    }

    public String getGifText() {
        return text(R.string.last_msg_gif_text);
    }

    public String getCardText() {
        return text(R.string.last_msg_card_text);
    }

    public String getSharedText() {
        return text(R.string.last_msg_shared_text);
    }

    public String getFileText() {
        return text(R.string.last_msg_file_text);
    }

    public String getFolderText() {
        return text(R.string.last_msg_folder_text);
    }

    public String getGroupCardText() {
        return text(R.string.last_msg_group_card_text);
    }

    public String getMiscCardText() {
        return text(R.string.last_msg_misc_card_text);
    }

    public String getRedPacketText() {
        return text(R.string.last_msg_red_packet_text);
    }

    public String getMultiMessageText() {
        return text(R.string.last_msg_multi_message_text);
    }

    public String getShareLinkTip() {
        return text(R.string.last_msg_share_link_tip);
    }

    public String getSpaceTipText() {
        return text(R.string.last_msg_space_tip_text);
    }

    public String getDataError() {
        return text(R.string.last_msg_data_error);
    }

    /**
     * The recall texts come in pairs, one for messages and one for files, and again split by who
     * recalled.
     */
    public String getRecalledByOther() {
        return text(R.string.last_msg_recalled_by_other);
    }

    public String getRecalledFileByOther() {
        return text(R.string.last_msg_recalled_file_by_other);
    }

    public String getRecallText() {
        return text(R.string.last_msg_recall_text);
    }

    public String getRecallFileText() {
        return text(R.string.last_msg_recall_file_text);
    }

    public String getEncryptedNotice() {
        return text(R.string.last_msg_encrypted_notice);
    }

    /**
     * The conference tips are separate resources for success, failure, business and system cases,
     * chosen by the caller.
     */
    public String getConfSuccessTip() {
        return text(R.string.last_msg_conf_success_tip);
    }

    public String getConfFailTip() {
        return text(R.string.last_msg_conf_fail_tip);
    }

    public String getConfBizTip() {
        return text(R.string.last_msg_conf_biz_tip);
    }

    public String getConfSysTip() {
        return text(R.string.last_msg_conf_sys_tip);
    }

    public String getBizTypeText() {
        return text(R.string.last_msg_biz_type_text);
    }

    public String getForwardCombineTip() {
        return text(R.string.last_msg_forward_combine_tip);
    }

    public String getPayCardTip() {
        return text(R.string.last_msg_pay_card_tip);
    }

    public String getCouponTip() {
        return text(R.string.last_msg_coupon_tip);
    }

    public String getBonusTip() {
        return text(R.string.last_msg_bonus_tip);
    }

    public String getRedPackageTip() {
        return text(R.string.last_msg_red_package_tip);
    }

    public String getMiniAppTip() {
        return text(R.string.last_msg_mini_app_tip);
    }

    public String getWantedTip() {
        return text(R.string.last_msg_wanted_tip);
    }

    public String getLiveCardRecordTip() {
        return text(R.string.last_msg_live_card_record_tip);
    }

    public String getCampusStartTip() {
        return text(R.string.last_msg_campus_start_tip);
    }

    public String getCampusEndTip() {
        return text(R.string.last_msg_campus_end_tip);
    }

    /**
     * Resume texts are split by outcome and by whether the user or the other side acted, six
     * resources in all.
     */
    public String getResumeSelfRejected() {
        return text(R.string.last_msg_resume_self_rejected);
    }

    public String getResumeOtherRejected() {
        return text(R.string.last_msg_resume_other_rejected);
    }

    public String getResumeSelfAccepted() {
        return text(R.string.last_msg_resume_self_accepted);
    }

    public String getResumeOtherAccepted() {
        return text(R.string.last_msg_resume_other_accepted);
    }

    public String getResumeSelfPending() {
        return text(R.string.last_msg_resume_self_pending);
    }

    public String getResumeOtherPending() {
        return text(R.string.last_msg_resume_other_pending);
    }

    public String getPayPreviewText() {
        return text(R.string.last_msg_pay_preview_text);
    }

    public String getPayStartTip() {
        return text(R.string.last_msg_pay_start_tip);
    }

    /**
     * The default summary and the empty text are plain resources too; choosing between them is
     * left to the caller.
     */
    public String getDefaultSummaryText() {
        return text(R.string.last_msg_default_summary_text);
    }

    public String getEmptyText() {
        return text(R.string.last_msg_empty_text);
    }
}
