/*
 * format takes the last rule, sums the counts into one number, and hands it to number. number
 * writes the number as letters, roman digits or decimal, and falls back to decimal when the rule's
 * type code maps to no kind.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.model.ListPrefixRule;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.OrderedListEnum;

import java.util.List;
import java.util.Locale;

/**
 * Writes the prefix of a list entry from the rule of its (innermost) level: a bullet for an
 * unordered level, else the entry's number in the level's numbering kind followed by a dot. The
 * number is the sum of the earlier entries' counts plus the entry's own.
 */
public final class ListPrefixFormatter {

    /**
     * Paired by index with ROMAN_DIGITS, largest first, including subtractive pairs such as 900
     * and 4.
     */
    private static final int[] ROMAN_VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};

    private static final String[] ROMAN_DIGITS = {"m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"};

    private final List<ListPrefixRule> rules;

    public ListPrefixFormatter(List<ListPrefixRule> rules) {
        this.rules = rules;
    }

    public String format(List<Integer> existedCount, int current) {
        if (rules == null || rules.isEmpty()) {
            return "";
        }
        // Only the last rule, the innermost level, decides the prefix.
        ListPrefixRule rule = rules.get(rules.size() - 1);
        if (rule == null) {
            return "";
        }
        // Only an ordered value of 1 means ordered; null or any other value gives the unordered
        // prefix, or an empty string when none is set.
        if (rule.getOrdered() == null || rule.getOrdered() != 1) {
            return rule.getUnorderedPrefix() == null ? "" : rule.getUnorderedPrefix();
        }
        // Example: existedCount [3, null, 2] and current 1 give 1 + 3 + 0 + 2 = 6.
        int number = current;
        if (existedCount != null) {
            for (Integer count : existedCount) {
                number += count == null ? 0 : count;
            }
        }
        OrderedListEnum kind = OrderedListEnum.fromCode(rule.getOrderedType());
        String separator = rule.getParentSeparator() == null ? "" : rule.getParentSeparator();
        // The parent separator comes before the number, so a separator "1." with decimal 6 gives
        // "1.6."
        return separator + number(kind == null ? OrderedListEnum.DECIMAL : kind, number) + ".";
    }

    private static String number(OrderedListEnum kind, int n) {
        switch (kind) {
            case LOWER_ALPHA:
                return alpha(n);
            case UPPER_ALPHA:
                return alpha(n).toUpperCase(Locale.ROOT);
            case LOWER_ROMAN:
                return roman(n);
            case UPPER_ROMAN:
                return roman(n).toUpperCase(Locale.ROOT);
            default:
                return String.valueOf(n);
        }
    }

    /** 1 -> a, 26 -> z, 27 -> aa. */
    private static String alpha(int n) {
        // Zero and negative numbers have no letter form and are written as digits.
        if (n <= 0) {
            return String.valueOf(n);
        }
        StringBuilder sb = new StringBuilder();
        while (n > 0) {
            // Decrementing first makes each letter stand for 1 to 26. For 28: 27 gives 'b' and
            // leaves 1, then 0 gives 'a', so the result is "ab".
            n--;
            sb.insert(0, (char) ('a' + n % 26));
            n /= 26;
        }
        return sb.toString();
    }

    private static String roman(int n) {
        // Numbers outside 1 to 3999 are written as digits, because the table's largest symbol is
        // 1000.
        if (n <= 0 || n >= 4000) {
            return String.valueOf(n);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ROMAN_VALUES.length; i++) {
            // The conversion subtracts greedily: 14 takes x and leaves 4, then iv, giving "xiv".
            while (n >= ROMAN_VALUES[i]) {
                sb.append(ROMAN_DIGITS[i]);
                n -= ROMAN_VALUES[i];
            }
        }
        return sb.toString();
    }
}
