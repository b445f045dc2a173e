package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.GroupBillDo;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

    public static long getPayerId(Message message) {
        GroupBillDo bill = bill(message);
        return bill == null ? 0L : bill.payerId;
    }

    /** The one-box (the app cards above the chat) is shown in group chats. */
    public static boolean isOneBoxSupported(Conversation conversation) {
        return conversation != null && conversation.isGroupChat();
    }

    /** A conversation the server marked as checked ("is_checked" of its extension, "1" or "true"). */
    public static boolean isChecked(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        String value = conversation.extension("is_checked");
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** The group bills kept in a conversation's local extras ("group_bills", a JSON list); empty without. */
    public static List<GroupBillDo> parseGroupBills(Map<String, String> localExtras) {
        List<GroupBillDo> bills = new ArrayList<>();
        String json = localExtras == null ? null : localExtras.get("group_bills");
        if (TextUtils.isEmpty(json)) {
            return bills;
        }
        try {
            List<GroupBillDo> parsed = new Gson().fromJson(json, new TypeToken<List<GroupBillDo>>() {
            }.getType());
            if (parsed != null) {
                for (GroupBillDo bill : parsed) {
                    if (bill != null) {
                        bills.add(bill);
                    }
                }
            }
        } catch (JsonParseException e) {
            AppLogger.warn("im", "ConversationChecker", "bad group bills: " + e.getMessage());
        }
        return bills;
    }

    /** The name of the first bill still collecting (status 1), or null when none is. */
    public static String getGroupBillText(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        for (GroupBillDo bill : parseGroupBills(conversation.localExtras())) {
            if (bill.billStatus == 1 && !TextUtils.isEmpty(bill.billName)) {
                return bill.billName;
            }
        }
        return null;
    }

    private static GroupBillDo bill(Message message) {
        Object content = DisplayTypeUtils.getMessageContent(message);
        return content instanceof GroupBillDo ? (GroupBillDo) content : null;
    }
}
