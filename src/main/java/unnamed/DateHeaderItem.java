package unnamed;

/** The header above the schedule entries of one day: the day's text, at the time of its first entry. */
public class DateHeaderItem extends ScheduleItem {
    private final String day;

    public DateHeaderItem(String day, Long time) {
        super(time, 0);
        this.day = day;
    }

    public String getDay() {
        return day;
    }
}
