package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.search.template.filter.widget.calendarview.data.CalendarDay;

/**
 * One day of a calendar: the day's number in a tile, a filled circle when the day is selected (a
 * range's inner days get a lighter one), dimmed when it is outside the month shown.
 */
public class DayView extends FrameLayout {
    private final TextView label;
    private final GradientDrawable selection = new GradientDrawable();
    private CalendarDay day;

    public DayView(Context context) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        selection.setShape(GradientDrawable.OVAL);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setDay(CalendarDay day) {
        this.day = day;
        label.setText(String.valueOf(day.getDay()));
    }

    public CalendarDay getDay() {
        return day;
    }

    /** The size of the day's circle, width and height in pixels. */
    public void setSize(int[] size) {
        LayoutParams params = (LayoutParams) label.getLayoutParams();
        params.width = size[0];
        params.height = size[1];
        label.setLayoutParams(params);
    }

    /** 0 not selected, 1 an end of the selection, 2 inside a selected range. */
    public void setSelectionState(int state) {
        if (state == 0) {
            label.setBackground(null);
            label.setTextColor(Color.DKGRAY);
            return;
        }
        selection.setColor(state == 1 ? Color.rgb(0x00, 0x89, 0xFF) : Color.rgb(0xD6, 0xEB, 0xFF));
        label.setBackground(selection);
        label.setTextColor(state == 1 ? Color.WHITE : Color.DKGRAY);
    }

    public void setInMonth(boolean inMonth) {
        setAlpha(inMonth ? 1f : 0.35f);
    }
}
