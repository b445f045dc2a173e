package unnamed;

import com.alibaba.android.dingtalkim.base.model.GroupBillDo;
import com.alibaba.wukong.im.Message;

/**
 * Reads what chat messages carry. The group bill of a message is its display object (see
 * DisplayTypeUtils); a message without one reads as empty (no name, no amount, 0 for counts and
 * states).
 */
public final class ConversationChecker {
    private ConversationChecker() {
    }

    public static String getBillName(Message message) {
        GroupBillDo bill = bill(message);
        return bill == null ? null : bill.billName;
    }

    public static String getPayAmount(Message message) {
        GroupBillDo bill = bill(message);
        return bill == null ? null : bill.payAmount;
    }

    public static int getPayState(Message message) {
        GroupBillDo bill = bill(message);
        return bill == null ? 0 : bill.payState;
    }

    public static int getBillStatus(Message message) {
        GroupBillDo bill = bill(message);
        return bill == null ? 0 : bill.billStatus;
    }

    public static int getPaidCount(Message message) {
        GroupBillDo bill = bill(message);
        return bill == null ? 0 : bill.paidCount;
    }

    public static int getTotalCount(Message message) {
        GroupBillDo bill = bill(message);
        return bill == null ? 0 : bill.totalCount;
    }

    private static GroupBillDo bill(Message message) {
        Object content = DisplayTypeUtils.getMessageContent(message);
        return content instanceof GroupBillDo ? (GroupBillDo) content : null;
    }
}
