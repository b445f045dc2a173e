/*
 * Robolectric tests of the search filter drop-downs. A MultiChoiceDropDownPanel is driven by a
 * FilterPresenter built from one choice group of chats; the tests pick, confirm and reset options
 * and record what the presenter reports. A CalendarDropDownPanel and a bare FilterCalendarView are
 * tapped day by day to check the reported span and how a range restarts. Panels are built with
 * createView() and then shown against an anchor, and recursive helpers find options by id and days
 * by type.
 */
package com.alibaba.android.search.template.filter.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.search.model.idl.models.MultipleChoiceGroup;
import com.alibaba.android.search.model.idl.models.SingleChoiceItem;
import com.alibaba.android.search.template.filter.widget.calendarview.data.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ChoiceGroupModel;
import unnamed.DayView;
import unnamed.FilterData;
import unnamed.FilterPresenter;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFilterPanelTest {

    /**
     * Builds one group with code "cid". Item names are keyed by the default locale's language so
     * they resolve in the running locale, and values are names lower-cased with Locale.ROOT. For
     * example, "Budget" becomes the value "budget" and is reported as "cid=budget". Each confirmed
     * selection list is appended to applied.
     */
    private static FilterPresenter chatFilter(List<List<String>> applied, String... names) {
        MultipleChoiceGroup group = new MultipleChoiceGroup();
        group.groupCode = "cid";
        group.name = Collections.singletonMap(Locale.getDefault().getLanguage(), "Chats");
        group.multipleChoiceItems = new ArrayList<>();
        for (String name : names) {
            SingleChoiceItem item = new SingleChoiceItem();
            item.value = name.toLowerCase(Locale.ROOT);
            item.name = Collections.singletonMap(Locale.getDefault().getLanguage(), name);
            group.multipleChoiceItems.add(item);
        }
        return new FilterPresenter(new FilterData("Chats", Collections.singletonList(new ChoiceGroupModel(group))),
                applied::add);
    }

    /**
     * Matches the display_name texts and returns the parent, the option view that takes the click.
     * It throws instead of returning null, so a failing test names the missing option.
     */
    private static View optionNamed(View root, String name) {
        for (View option : findAll(root, R.id.display_name)) {
            if (name.contentEquals(((TextView) option).getText())) {
                return (View) option.getParent();
            }
        }
        throw new AssertionError("no option " + name);
    }

    /**
     * Unlike the other walkers here, it tests the id on every view, containers included, and still
     * descends into a matching view.
     */
    private static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    @Test
    public void pickedChatsAreAppliedOnConfirmAndResetClearsThem() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The anchor is added to the content view so it is attached to a window when the panel is
        // shown against it.
        View anchor = new View(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(anchor);
        List<List<String>> applied = new ArrayList<>();
        FilterPresenter presenter = chatFilter(applied, "Design", "Budget", "Travel");

        MultiChoiceDropDownPanel panel = new MultiChoiceDropDownPanel(activity, presenter);
        // createView() runs before show(), which needs the content and sections it builds.
        panel.createView();
        panel.show(anchor);
        assertTrue(panel.isShowing());
        // One choice group gives exactly one section.
        assertEquals(1, panel.sections.size());
        View budget = optionNamed(panel.contentView, "Budget");
        budget.performClick();
        assertTrue(budget.isSelected());
        panel.confirmButton.performClick();

        assertFalse(panel.isShowing());
        // Confirm closes the panel and reports the selection as one list holding "cid=budget". The
        // presenter keeps it, so a later panel can start from it.
        assertEquals(Collections.singletonList("cid=budget"), applied.get(0));
        assertTrue(presenter.isSelected("cid", "budget"));

        // Opened again, the panel starts from the applied selection; reset and confirm clear it.
        MultiChoiceDropDownPanel again = new MultiChoiceDropDownPanel(activity, presenter);
        again.createView();
        again.show(anchor);
        assertTrue(optionNamed(again.contentView, "Budget").isSelected());
        again.contentView.findViewById(R.id.btn_reset).performClick();
        assertFalse(optionNamed(again.contentView, "Budget").isSelected());
        again.confirmButton.performClick();
        // After reset and confirm the listener receives null, not an empty list, and the
        // presenter's current selection is null too.
        assertNull(applied.get(1));
        assertNull(presenter.getCurrentSelection());
    }

    /**
     * Returns the text of the first TextView found depth-first under button, or null when there is
     * none.
     */
    private static String textOf(View button) {
        List<View> texts = new ArrayList<>();
        collectTexts(button, texts);
        return texts.isEmpty() ? null : ((TextView) texts.get(0)).getText().toString();
    }

    /**
     * Stops at a TextView and does not look inside it; other containers are searched child by
     * child.
     */
    private static void collectTexts(View view, List<View> out) {
        if (view instanceof TextView) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void panelWithoutOptionsDoesNotShow() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View anchor = new View(activity);
        MultiChoiceDropDownPanel panel = new MultiChoiceDropDownPanel(activity,
                new FilterPresenter(new FilterData("Chats", null), null));
        panel.createView();
        panel.show(anchor);
        assertFalse(panel.isShowing());
        assertEquals(0, panel.sections.size());
    }

    @Test
    public void dateFilterReportsThePickedSpan() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View anchor = new View(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(anchor);
        CalendarDay[] picked = new CalendarDay[2];
        // The callback writes the first and last day of the confirmed span into picked.
        CalendarDropDownPanel panel = new CalendarDropDownPanel(activity, false, (first, last) -> {
            picked[0] = first;
            picked[1] = last;
        });
        panel.createView();
        panel.show(anchor);
        FilterCalendarView calendar = panel.contentView.findViewById(R.id.filter_calendar);
        calendar.setCurrentMonth(new CalendarDay(2024, 2, 1));
        // Tapping day 5 and then day 9 gives the span 5 to 9 of the month set just above.
        dayView(calendar, 5).performClick();
        dayView(calendar, 9).performClick();
        // The looper is idled between the day taps and the confirm tap.
        shadowOf(Looper.getMainLooper()).idle();
        panel.contentView.findViewById(R.id.btn_confirm).performClick();

        assertEquals(new CalendarDay(2024, 2, 5), picked[0]);
        assertEquals(new CalendarDay(2024, 2, 9), picked[1]);
        assertFalse(panel.isShowing());
    }

    @Test
    public void rangeSelectionRestartsWhenTheEndIsBeforeTheStart() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // The calendar is inflated from the panel's layout with no panel at all. root supplies
        // layout params, but the view is not attached.
        FilterCalendarView calendar = (FilterCalendarView) activity.getLayoutInflater()
                .inflate(R.layout.search_filter_date_panel, root, false).findViewById(R.id.filter_calendar);
        calendar.setCurrentMonth(new CalendarDay(2024, 2, 1));
        // Day 20 starts a range; day 3 comes before it, so the selection restarts with day 3
        // alone. Day 4 then ends the range, giving two selected dates.
        dayView(calendar, 20).performClick();
        dayView(calendar, 3).performClick();
        assertEquals(Collections.singletonList(new CalendarDay(2024, 2, 3)), calendar.getSelectedDates());
        dayView(calendar, 4).performClick();
        assertEquals(2, calendar.getSelectedDates().size());
        // Seven columns of equal width: the screen less 16dp on each side.
        assertTrue(calendar.tileSize > 0);
    }

    /**
     * Empty cells have a null day and are skipped. The isInMonth check stops a day number shown in
     * a neighbouring month's cells from matching. It throws when no cell matches.
     */
    private static DayView dayView(FilterCalendarView calendar, int dayOfMonth) {
        for (View view : findAllDays(calendar)) {
            DayView day = (DayView) view;
            if (day.getDay() != null && day.getDay().getDay() == dayOfMonth && day.getDay().isInMonth(calendar.getCurrentMonth())) {
                return day;
            }
        }
        throw new AssertionError("no day " + dayOfMonth);
    }

    /**
     * Collects DayView instances depth-first without looking inside them.
     */
    private static List<View> findAllDays(View root) {
        List<View> found = new ArrayList<>();
        if (root instanceof DayView) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAllDays(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
