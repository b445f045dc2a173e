package unnamed;

/** Told how far the session pager has scrolled between pages. */
public interface ScrollOffsetListener {

    /** position is the page on the left, offset the fraction (0..1) scrolled toward the next. */
    void onScrolled(int position, float offset);

    /** The pager's overall scroll offset changed. */
    void onOffsetChanged(float offset);
}
