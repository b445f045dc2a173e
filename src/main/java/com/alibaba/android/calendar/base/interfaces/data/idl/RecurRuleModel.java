/*
 * Receives a decoded repeat rule one field at a time: decode gets a field number and its value,
 * and stores the value in the field whose @FieldId carries that number, cast to that field's type.
 */
package com.alibaba.android.calendar.base.interfaces.data.idl;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;

import java.util.List;

/**
 * The repeat rule of a calendar event, in the parts of an iCalendar RRULE: frequency, end time or
 * count, interval, the day, week, month and position lists, and the first day of the week.
 */
public class RecurRuleModel implements Marshal {
    @FieldId(1)
    public String freq;

    @FieldId(2)
    public Long until;

    @FieldId(3)
    public Integer count;

    @FieldId(4)
    public Integer interval;

    @FieldId(5)
    public List<String> byDayListOfWeek;

    @FieldId(6)
    public List<Integer> byDayListOfMonth;

    @FieldId(7)
    public List<Integer> byDayListOfYear;

    @FieldId(8)
    public List<Integer> byWeekListOfYear;

    @FieldId(9)
    public List<Integer> byMonthListOfYear;

    @FieldId(10)
    public List<Integer> bySetPosList;

    @FieldId(11)
    public String weekStart;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        // The case numbers must stay equal to the @FieldId numbers above. A value whose type
        // differs from the field's makes the cast throw ClassCastException.
        switch (index) {
            case 1:
                freq = (String) value;
                break;
            case 2:
                // A null value clears the field, since casting null never fails.
                until = (Long) value;
                break;
            case 3:
                count = (Integer) value;
                break;
            case 4:
                interval = (Integer) value;
                break;
            case 5:
                // The cast is unchecked: the element type is not tested here, so a list of the
                // wrong element type fails only when one of its elements is later read.
                byDayListOfWeek = (List<String>) value;
                break;
            case 6:
                byDayListOfMonth = (List<Integer>) value;
                break;
            case 7:
                byDayListOfYear = (List<Integer>) value;
                break;
            case 8:
                byWeekListOfYear = (List<Integer>) value;
                break;
            case 9:
                byMonthListOfYear = (List<Integer>) value;
                break;
            case 10:
                bySetPosList = (List<Integer>) value;
                break;
            case 11:
                weekStart = (String) value;
                break;
            // A number with no field here is skipped, not treated as an error.
            default:
                break;
        }
    }
}
