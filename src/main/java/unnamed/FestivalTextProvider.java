package unnamed;

import java.util.Calendar;

/**
 * Gives the festival text shown under a day of the calendar views (a festival, a solar term or a
 * date of another calendar), when this kind of text is enabled.
 */
public abstract class FestivalTextProvider {

    public abstract boolean isFestivalEnabled();

    /** Prepares the text of the day ahead of drawing. */
    public abstract void preloadFestival(Calendar calendar);

    /** The text of the day; empty when there is none. */
    public abstract String getFestivalText(Calendar calendar);
}
